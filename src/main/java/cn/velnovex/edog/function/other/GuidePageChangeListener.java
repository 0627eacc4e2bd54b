/*
 * Keeps the guide's dot indicators in step with the pager. Scroll events are only logged, and a
 * page selection repaints the dots.
 */
package cn.velnovex.edog.function.other;

import android.support.v4.view.ViewPager;

import cn.velnovex.edog.utils.Logger;
import cn.velnovex.edoglite.R;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    final MyGuideViewActivity activity;

    GuidePageChangeListener(MyGuideViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        Logger.logMessage("Guide Page onPageScrollStateChanged " + state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
        Logger.logMessage("Guide Page onPageScrolled " + position + "  " + positionOffset + "  "
                + positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        Logger.logMessage("Guide Page Change " + position);
        // Each pass marks the selected dot focused again and resets every other dot. With four
        // pages and position 2, dots 0, 1 and 3 end up plain and dot 2 focused.
        for (int i = 0; i < activity.indicators.length; i++) {
            activity.indicators[position].setBackgroundResource(R.drawable.page_indicator_focused);
            if (position != i) {
                activity.indicators[i].setBackgroundResource(R.drawable.page_indicator);
            }
        }
    }
}
