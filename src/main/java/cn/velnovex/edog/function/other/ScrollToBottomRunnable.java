/*
 * Smoothly scrolls a ScrollView down by the amount a target view's measured height exceeds the
 * scroll view's own height.
 */
package cn.velnovex.edog.function.other;

import android.view.View;
import android.widget.ScrollView;

class ScrollToBottomRunnable implements Runnable {
    final LoginActivity activity;
    final ScrollView scrollView;
    final View target;

    ScrollToBottomRunnable(LoginActivity activity, ScrollView scrollView, View target) {
        this.activity = activity;
        this.scrollView = scrollView;
        this.target = target;
    }

    @Override
    public void run() {
        if (scrollView != null && target != null) {
            // A 900 px target in a 600 px view scrolls to 300. A 400 px target gives -200, which
            // is clamped to 0, so the view stays at the top.
            int scrollDelta = target.getMeasuredHeight() - scrollView.getHeight();
            if (scrollDelta < 0) {
                scrollDelta = 0;
            }
            scrollView.smoothScrollTo(0, scrollDelta);
        }
    }
}
