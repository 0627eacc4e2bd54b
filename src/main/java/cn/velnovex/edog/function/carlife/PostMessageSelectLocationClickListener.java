/*
 * Forwards a click on its view to the location activity's handleClick, holding no state or logic
 * of its own.
 */
package cn.velnovex.edog.function.carlife;

import android.view.View;

class PostMessageSelectLocationClickListener implements View.OnClickListener {
    final PostMessageSelectLocationActivity activity;

    PostMessageSelectLocationClickListener(PostMessageSelectLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.handleClick();
    }
}
