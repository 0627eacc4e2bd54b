/*
 * Button handler for the empty recent-broadcast dialog; pressing it asks the fragment to send its
 * refresh message.
 */
package cn.velnovex.edog.function.traffic;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final RecentBroadcastFragment fragment;

    RetryClickListener(RecentBroadcastFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        this.fragment.sendRefreshMessage();
    }
}
