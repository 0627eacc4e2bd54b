/*
 * Starts the post activity's submit on any click of its view. All submit logic lives in that
 * method.
 */
package cn.velnovex.edog.function.carlife;

import android.view.View;

class PostMessageSubmitListener implements View.OnClickListener {
    final PostMessageActivity activity;

    PostMessageSubmitListener(PostMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.submit();
    }
}
