/*
 * Keeps a process-wide stack of screens, each pushed with the view that holds its btn_after
 * button, so any code can reach the top screen and change that button or close it. Two private
 * static lists run in parallel: index i of activityStack and index i of viewStack belong to the
 * same push, since push adds to both and finishTop removes from both at the same index. Entries
 * leave the stack only through finishTop.
 */
package cn.velnovex.edog.utils;

import android.view.View;
import android.widget.ImageButton;

import cn.velnovex.edoglite.R;

import com.actionbarsherlock.app.SherlockFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {

    private static List<SherlockFragmentActivity> activityStack = new ArrayList<SherlockFragmentActivity>();
    private static List<View> viewStack = new ArrayList<View>();

    /**
     * Returns null when the stack is empty, and the other methods check for that before touching
     * the top.
     */
    public static SherlockFragmentActivity getTopActivity() {
        return activityStack.size() <= 0 ? null : activityStack.get( activityStack.size() - 1 );
    }

    /**
     * The screen that shows the switch button (btn_after) goes on top.
     */
    public static void push( SherlockFragmentActivity activity, View view ) {
        activityStack.add( activity );
        viewStack.add( view );
    }

    public static View getTopView() {
        return viewStack.size() <= 0 ? null : viewStack.get( viewStack.size() - 1 );
    }

    public static void setAfterButtonImage( int resid ) {
        if( getTopView() != null ) {
            ImageButton btn = getTopView() != null ? (ImageButton)getTopView()
                    .findViewById( R.id.btn_after ) : null;
            if( btn != null ) {
                btn.setImageResource( resid );
                btn.setVisibility( View.VISIBLE );
            }
        }
    }

    public static void updateAfterButton( int resid, CharSequence title ) {
        if( getTopView() != null ) {
            ImageButton btn = getTopView() != null ? (ImageButton)getTopView()
                    .findViewById( R.id.btn_after ) : null;
            if( btn != null ) {
                // A resid of 0 hides the button with INVISIBLE, so it keeps its layout space; any
                // other id shows the button with that image.
                if( resid == 0 ) {
                    btn.setVisibility( View.INVISIBLE );
                } else {
                    btn.setVisibility( View.VISIBLE );
                    btn.setImageResource( resid );
                }
            }
        }
    }

    public static void finishTop() {
        int count;
        if( getTopActivity() != null ) {
            getTopActivity().finish();
            count = activityStack.size();
            // Both lists lose their last element at the same index, which keeps each activity
            // paired with its view.
            activityStack.remove( count - 1 );
            viewStack.remove( count - 1 );
        }
    }

    public static void finishTopWithAnimation() {
        // The top activity is captured first because finishTop removes it from the stack, after
        // which getTopActivity would return the one below it.
        SherlockFragmentActivity top = getTopActivity();
        if( top != null ) {
            finishTop();
            top.overridePendingTransition(
                    R.anim.push_left_in,
                    R.anim.push_right_out );
        }
    }

}
