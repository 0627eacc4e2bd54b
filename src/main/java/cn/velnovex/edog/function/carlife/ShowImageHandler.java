package cn.velnovex.edog.function.carlife;

import android.os.Handler;
import android.os.Message;

class ShowImageHandler extends Handler {
    final ShowImageForData activity;

    ShowImageHandler(ShowImageForData activity) {
        super();
        this.activity = activity;
    }

    // Polls until the pager has laid out its pages, then makes every page close the screen on click
    @Override
    public void handleMessage(Message msg) {
        if (this.activity.viewPager == null) {
            return;
        }
        // Pages exist once the last child is non-null.
        if (this.activity.viewPager.getChildAt(this.activity.viewPager.getChildCount() - 1) != null) {
            // Drops any queued polls so the listeners are attached once.
            this.activity.handler.removeMessages(0);
            int count = this.activity.viewPager.getChildCount();
            int i = 0;
            while (i < count) {
                this.activity.viewPager.getChildAt(i).setOnClickListener(new ShowImageFinishClickListener(this));
                ++i;
            }
        } else {
            // Polls again after 50 ms until pages appear.
            this.activity.handler.sendEmptyMessageDelayed(0, 50);
        }
    }
}
