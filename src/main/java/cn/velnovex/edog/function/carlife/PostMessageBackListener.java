/*
 * Calls the post activity's goBack on any click of its view, leaving all back handling to that
 * activity.
 */
package cn.velnovex.edog.function.carlife;

import android.view.View;

class PostMessageBackListener implements View.OnClickListener {
    final PostMessageActivity activity;

    PostMessageBackListener(PostMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.goBack();
    }
}
