/*
 * Closes the image viewer through the handler's activity when a page is clicked. It keeps nothing
 * but the handler.
 */
package cn.velnovex.edog.function.carlife;

import android.view.View;

class ShowImageFinishClickListener implements View.OnClickListener {
    final ShowImageHandler handler;

    ShowImageFinishClickListener(ShowImageHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View view) {
        this.handler.activity.finish();
    }
}
