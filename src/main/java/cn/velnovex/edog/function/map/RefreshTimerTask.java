/*
 * Timer task that refreshes each entry of activity.refreshItems with its index on the Timer's
 * thread, then sends message 1 to refreshHandler so follow-up work runs on that handler's thread.
 */
package cn.velnovex.edog.function.map;

import android.os.Message;

import java.util.TimerTask;

import cn.velnovex.edog.fragment.EdogFragment;

 public final  class RefreshTimerTask extends TimerTask
  { 
	  final EdogFragment activity  ;

	  public RefreshTimerTask(EdogFragment act)
	  {
		activity=act  ;
	  } 
	  @Override
	  public void run()
		{
		  // The list size is read again on each pass.
		  for (int i = 0; i < activity.refreshItems.size(); i++)
				activity.refreshItem(activity.refreshItems.get(i), i);
			Message msg = new Message();
			msg.what = 1;
			activity.refreshHandler.sendMessage(msg);
	  } 
  }
