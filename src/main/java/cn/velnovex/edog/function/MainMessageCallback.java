package cn.velnovex.edog.function;

import android.os.Handler;
import android.os.Message;

import cn.velnovex.edog.common.MapUtils;
import cn.velnovex.edog.fragment.EdogFragment;
import cn.velnovex.edog.utils.ActivityStack;
import cn.velnovex.edoglite.R;

/**
 * Handles the messages posted to the main activity.
 */
class MainMessageCallback implements Handler.Callback {

    final MainActivity activity;

    MainMessageCallback(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {

    	switch(msg.what) {
        case 65539:
            if (msg.arg1 == 1)
                ActivityStack.setAfterButtonImage( R.drawable.btn_map_switch );
            else
                ActivityStack.setAfterButtonImage( R.drawable.btn_speedo_switch );
            break;
        case 65540:
        	// These null checks cover the path where setupUi was skipped.
        	if (activity.menuFragment != null)
        		activity.menuFragment.refresh();
        	break;
        case 65552:
        	activity.finish();
        	break;
        case 131074:
        	activity.updateWakeLock();
            break;
        case 134217730:
            if( activity.menuFragment!=null ){
                activity.menuFragment.showCarlifeMode();
            }
            break;
        // Sets keepInBackground. If a sub page is shown and no return is pending yet, only a
        // return is requested; otherwise toggle() runs.
        case 1879048192:
            activity.keepInBackground = true;
            if (MapUtils.isSubPageShown()
                    && !MapUtils.isReturnRequested()) {
                MapUtils.setReturnRequested( true );
            }
            else
                activity.toggle();
            break;
        // These four codes clear keepInBackground, so BACK shows the main page instead of the exit
        // dialog.
        case 1879048193:
        case 1879048194:
        case 1879048195:
        case 1879048196:
            activity.keepInBackground = false;
            activity.toggle();
            break;
        default:
            // the main screen's own codes (cameras, panels, routes) go on to its handler
            EdogFragment navi = (EdogFragment) activity.getSupportFragmentManager().findFragmentByTag("navi");
            if (navi != null && navi.getHandler() != null)
                navi.getHandler().handleMessage(msg);
            break;
        }
    	return false;
    }
}
