// Stands in for the sliding-menu library's activity: a SherlockFragmentActivity whose window
// (with its action bar, when enabled) sits in front of a SlidingMenu holding the behind view.
package cn.velnovex.edog.thirdparty.slidingmenu.app;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.velnovex.edog.thirdparty.slidingmenu.SlidingMenu;

import com.actionbarsherlock.app.SherlockFragmentActivity;

public class SlidingFragmentActivity extends SherlockFragmentActivity {

    private SlidingMenu slidingMenu;
    private boolean slidingActionBarEnabled = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        slidingMenu = new SlidingMenu(this);
    }

    /** Moves the window's content (or all of its decor, action bar included) in front of the menu. */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ViewGroup parent = (ViewGroup) (slidingActionBarEnabled ? getWindow().getDecorView()
                : findViewById(android.R.id.content));
        View above = parent.getChildAt(0);
        parent.removeView(above);
        // the content is opaque with the window's background, so the menu behind shows only beside it
        TypedArray a = getTheme().obtainStyledAttributes(new int[] { android.R.attr.windowBackground });
        above.setBackgroundResource(a.getResourceId(0, 0));
        a.recycle();
        slidingMenu.setContent(above);
        parent.addView(slidingMenu);
    }

    /** Views of the menu behind are found too, before the menu joins the window. */
    @Override
    public View findViewById(int id) {
        View view = super.findViewById(id);
        return view != null || slidingMenu == null ? view : slidingMenu.findViewById(id);
    }

    public void setBehindContentView(int layoutResId) {
        slidingMenu.setMenu(getLayoutInflater().inflate(layoutResId, null));
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    public void setSlidingActionBarEnabled(boolean enabled) {
        slidingActionBarEnabled = enabled;
    }

    public void toggle() {
        slidingMenu.toggle();
    }
}
