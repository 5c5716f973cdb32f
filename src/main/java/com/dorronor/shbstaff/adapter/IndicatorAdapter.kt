/*
 * Supplies tab titles and a triangular indicator to a MagicIndicator CommonNavigator from the
 * IndicatorEntry list in data. Each tab is a color-transition title wrapped in a badge container.
 * A count badge is added only when the entry's count is positive. Tapping a tab reports its index
 * through onTabSelectListener. Titles read data only when they are created, so later edits to data
 * show only after the navigator asks for its titles again.
 */
package com.dorronor.shbstaff.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.TextView
import com.dorronor.shbstaff.R
import com.dorronor.shbstaff.utils.dp2px
import com.dorronor.shbstaff.utils.toIntValue
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.TriangularPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule

class IndicatorAdapter : CommonNavigatorAdapter() {

    /**
     * Receives the index of the tapped tab; while this is null, taps have no effect.
     */
    var onTabSelectListener: ((index: Int) -> Unit)? = null

    var data: MutableList<IndicatorEntry> = mutableListOf()

    override fun getCount(): Int {
        return if (data.isNotEmpty()) data.size else 0
    }

    override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
        val badgePagerTitleView = BadgePagerTitleView(context)
        val simplePagerTitleView = ColorTransitionPagerTitleView(context)
        simplePagerTitleView.text = data[index].title
        simplePagerTitleView.textSize = 15f
        simplePagerTitleView.normalColor = Color.parseColor("#333333")
        simplePagerTitleView.selectedColor = Color.parseColor("#249AEC")
        simplePagerTitleView.setOnClickListener {
            onTabSelectListener?.invoke(index)
        }
        badgePagerTitleView.innerPagerTitleView = simplePagerTitleView
        // Only entries whose count gives a toIntValue above zero get a badge, and the badge shows
        // the raw count text. For example, "3" gets a badge and "0" gets none.
        if (data[index].count.toIntValue() > 0) {
            //红点
            val badgeTextView =
                LayoutInflater.from(context).inflate(R.layout.item_point_text_layout, badgePagerTitleView, false) as TextView
            badgeTextView.text = data[index].count

            // The badge is anchored to the right and top edges of the title content, each shifted
            // by -3dp. context is asserted non-null here, so a null context throws.
            badgePagerTitleView.setXBadgeRule(BadgeRule(BadgeAnchor.CONTENT_RIGHT, -3.dp2px(context!!)))
            badgePagerTitleView.setYBadgeRule(BadgeRule(BadgeAnchor.CONTENT_TOP, -3.dp2px(context)))
            badgePagerTitleView.badgeView = badgeTextView
        }
        // Turning off auto-cancel keeps the badge visible after its tab is selected.
        badgePagerTitleView.isAutoCancelBadge = false
        return badgePagerTitleView
    }

    override fun getIndicator(context: Context?): IPagerIndicator {
        val indicator = TriangularPagerIndicator(context)
        // Draws a triangle 7dp high and 14dp wide, pointing from a light gray base line.
        indicator.triangleHeight = 7.dp2px(context!!)
        indicator.triangleWidth = 14.dp2px(context)
        indicator.lineColor = Color.parseColor("#F0F0F0")
        return indicator
    }
}
