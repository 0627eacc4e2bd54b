/*
 * Passes the route state from a navigation broadcast to the search activity's showRouteError.
 * register must run before any broadcast arrives, and unregister releases the receiver through the
 * same context given to the constructor.
 */
package cn.velnovex.edog.function.map.navi.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

class NaviStateReceiver extends BroadcastReceiver {

	final SearchMainActivity activity;
	private Context context;

	public NaviStateReceiver(SearchMainActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The action match ignores case; Bundle.getInt gives 0 when the routestate extra is
		// absent.
		if (intent.getAction().equalsIgnoreCase("com.autonavi.action.INTENT_ACTION_NAVI")) {
			int routeState = intent.getExtras().getInt("routestate");
			activity.showRouteError(routeState);
		}

	}

	public void register(String action) {
		IntentFilter filter = new IntentFilter();
		filter.addAction(action);
		context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
	}

	public void unregister() {
		// A failure here, such as unregistering twice, is printed and swallowed, so the activity
		// can call unregister more than once.
		try {
			context.unregisterReceiver(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
