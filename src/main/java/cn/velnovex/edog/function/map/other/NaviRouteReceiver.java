/*
 * Listens for a navigation broadcast and passes its routestate extra to the detail screen's
 * showRouteError. Nothing is received until registerAction is called with an action, and
 * unregister stops it. Both go through the context given to the constructor, not the one passed to
 * onReceive.
 */
package cn.velnovex.edog.function.map.other;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

class NaviRouteReceiver extends BroadcastReceiver {
	   final PoiDetailActivity owner;

		private Context context;

		public NaviRouteReceiver(PoiDetailActivity w, Context context) {
			super();
			this.owner = w;
			this.context = context;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only this action, matched without regard to case, is acted on.
			if (intent.getAction().equalsIgnoreCase("com.autonavi.action.INTENT_ACTION_NAVI")) {
				Bundle bundle = intent.getExtras();
				int routestate = bundle.getInt("routestate");
				owner.showRouteError(routestate);
			}
		}

		public void registerAction(String action) {
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction(action);
			// RECEIVER_NOT_EXPORTED keeps broadcasts from other apps away from this receiver.
			context.registerReceiver(this, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		}

		public void unregister() {
			// Unregistering a receiver that is not registered throws; the exception is printed and
			// swallowed.
			try {
				context.unregisterReceiver(this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
