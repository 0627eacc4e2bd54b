/*
 * Handles messages to the traffic fragment's handler: 20 sets the title and hides the right
 * button, 21 sets the title and shows the right button wired to the more board, and 22 switches to
 * the tab index carried in obj.
 */
package cn.velnovex.edog.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class TrafficHandlerCallback
    implements Handler.Callback
{

    final TrafficQueryFragment owner;

    TrafficHandlerCallback(TrafficQueryFragment fragment)
    {
        owner = fragment;
    }

    public boolean handleMessage(Message message)
    {
    	switch (message.what) {
	        case 20:
	        	owner.titleText.setText((String)message.obj);
	        	owner.rightButton.setVisibility(View.INVISIBLE);    
	        	break;
	        	
	        case 21:
	        	owner.rightButton.setVisibility(View.VISIBLE);
				// A new listener is attached on each message 21, replacing any earlier one.
				owner.rightButton.setOnClickListener(new MoreBoardClickListener(this));    
				owner.titleText.setText((String)message.obj);
	    		break;
	    		
	        case 22:
	        	TrafficQueryFragment.selectTab(owner, (Integer)message.obj);
	        	break;
    	}
        // Returning false lets the Handler also run its own handleMessage after this callback.
        return false;
    }
}
