/*
 * Receives navigation status broadcasts and passes their "routestate" value to the fragment's
 * onRouteStateChanged. Nothing arrives until registerAction has registered the receiver against
 * the Context given to the constructor.
 */
package cn.velnovex.edog.function.map;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import cn.velnovex.edog.fragment.EdogFragment;

	/**
	 * 接收导航状态广播
	 * 
	 */
	public class NaviBroadcastReceiver extends BroadcastReceiver
	{ 
		final EdogFragment activity  ;
		/**
		 * Used only for registration; onReceive's own context parameter shadows it.
		 */
		private Context context;

		public NaviBroadcastReceiver(EdogFragment act,Context glContext)
		{
			activity=act  ;
			context = glContext;
		}

		@Override
		public void onReceive(Context context, Intent intent)
		{
			// Only this action is handled; other registered actions are ignored.
			if (intent.getAction().equalsIgnoreCase("com.autonavi.action.INTENT_ACTION_NAVI"))
			{
				// Bundle.getInt gives 0 when "routestate" is absent.
				int state = intent.getExtras().getInt("routestate");
				activity.onRouteStateChanged(state) ;  	
			} 
		}
		
		// 注册接收广播
		public void registerAction(String action)
		{
			IntentFilter filter = new IntentFilter();
			filter.addAction(action);
			// RECEIVER_NOT_EXPORTED keeps other apps' broadcasts from reaching this receiver.
			context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
		}
	}
