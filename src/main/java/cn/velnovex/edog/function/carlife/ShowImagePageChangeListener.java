/*
 * Keeps the viewer's dot row in step with the pager. Each newly selected page calls highlightDot
 * with its position, and the scroll callbacks do nothing.
 */
package cn.velnovex.edog.function.carlife;

import android.support.v4.view.ViewPager;

class ShowImagePageChangeListener implements ViewPager.OnPageChangeListener {
    final ShowImageForData activity;

    ShowImagePageChangeListener(ShowImageForData activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        this.activity.highlightDot(position);
    }
}
