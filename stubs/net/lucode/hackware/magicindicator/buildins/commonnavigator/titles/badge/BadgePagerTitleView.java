// Stand-in for the MagicIndicator library: wraps a title view and shows a badge view placed by rules.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class BadgePagerTitleView extends FrameLayout implements IPagerTitleView {
    private IPagerTitleView innerPagerTitleView;
    private View badgeView;
    private BadgeRule xBadgeRule;
    private BadgeRule yBadgeRule;
    private boolean autoCancelBadge = true;

    public BadgePagerTitleView(Context context) {
        super(context);
    }

    public IPagerTitleView getInnerPagerTitleView() { return innerPagerTitleView; }

    public void setInnerPagerTitleView(IPagerTitleView inner) {
        if (innerPagerTitleView != null) removeView((View) innerPagerTitleView);
        innerPagerTitleView = inner;
        addView((View) inner, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getBadgeView() { return badgeView; }

    public void setBadgeView(View badge) {
        if (badgeView != null) removeView(badgeView);
        badgeView = badge;
        if (badge != null) addView(badge);
    }

    public void setXBadgeRule(BadgeRule rule) { xBadgeRule = rule; requestLayout(); }

    public void setYBadgeRule(BadgeRule rule) { yBadgeRule = rule; requestLayout(); }

    /** true: selecting this title removes its badge. */
    public boolean isAutoCancelBadge() { return autoCancelBadge; }

    public void setAutoCancelBadge(boolean autoCancelBadge) { this.autoCancelBadge = autoCancelBadge; }

    @Override
    public void onSelected(int index, int totalCount) {
        innerPagerTitleView.onSelected(index, totalCount);
        if (autoCancelBadge) setBadgeView(null);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        innerPagerTitleView.onDeselected(index, totalCount);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (badgeView == null || innerPagerTitleView == null) return;
        // Content edges: the text's bounds for a text title, the view's bounds otherwise.
        View inner = (View) innerPagerTitleView;
        int contentRight = inner.getRight();
        int contentTop = inner.getTop();
        if (inner instanceof TextView) {
            Paint paint = ((TextView) inner).getPaint();
            float textWidth = paint.measureText(((TextView) inner).getText().toString());
            Paint.FontMetrics fm = paint.getFontMetrics();
            contentRight = Math.round(inner.getLeft() + (inner.getWidth() + textWidth) / 2);
            contentTop = Math.round(inner.getTop() + (inner.getHeight() - (fm.descent - fm.ascent)) / 2);
        }
        int x = place(xBadgeRule, contentRight, contentTop);
        int y = place(yBadgeRule, contentRight, contentTop);
        badgeView.layout(x, y, x + badgeView.getMeasuredWidth(), y + badgeView.getMeasuredHeight());
    }

    /**
     * This stub knows only two anchors, CONTENT_RIGHT and CONTENT_TOP, while the library's
     * BadgeAnchor has more, so both the x and y rules pick from these two edges; a rule left null
     * throws NullPointerException at layout.
     */
    private static int place(BadgeRule rule, int contentRight, int contentTop) {
        return (rule.anchor == BadgeAnchor.CONTENT_RIGHT ? contentRight : contentTop) + rule.offset;
    }
}
