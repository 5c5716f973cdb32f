// Stand-in for the MagicIndicator library: a view drawn under the titles that follows the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.ViewGroup;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /** The row holding the title views, one child per page. */
    void onPositionDataProvide(ViewGroup titleContainer);
}
