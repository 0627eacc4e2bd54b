/*
 * Relays navigation-result broadcasts to DestHistoryActivity: register attaches it to the stored
 * context for one action, onReceive passes the routestate extra to showRouteError, and unregister
 * detaches it.
 */
package cn.velnovex.edog.function.map.navi.histroy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

class HistoryNaviReceiver extends BroadcastReceiver {
   final DestHistoryActivity activity;
   private Context context;

   public HistoryNaviReceiver(DestHistoryActivity activity, Context context) {
      this.activity = activity;
      this.context = context;
   }

   public void onReceive(Context receiverContext, Intent intent) {
      // The action is matched without regard to case, and a missing routestate extra makes getInt
      // return 0.
      if(intent.getAction().equalsIgnoreCase("com.autonavi.action.INTENT_ACTION_NAVI")) {
         this.activity.showRouteError(intent.getExtras().getInt("routestate"));
      }

   }

   public void register(String action) {
      IntentFilter filter = new IntentFilter();
      filter.addAction(action);
      // RECEIVER_NOT_EXPORTED keeps broadcasts sent by other apps from reaching this receiver.
      this.context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
   }

   public void unregister() {
      try {
         // A failure here, such as detaching a receiver that is not registered, is printed rather
         // than thrown.
         this.context.unregisterReceiver(this);
      } catch(Exception exception) {
         exception.printStackTrace();
      }
   }
}
