// Stands in for the sliding-menu library the app carried in its own package: a FrameLayout with
// the menu behind and the content in front, which toggle() slides aside and back.
package cn.velnovex.edog.thirdparty.slidingmenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    private View content;
    private Drawable shadow;
    private int shadowWidth;
    private int behindOffset;
    private boolean menuShowing;

    public SlidingMenu(Context context) {
        super(context);
    }

    /** The menu stays hidden until toggle() shows it, so touches on the content never reach it. */
    public void setMenu(View menu) {
        menu.setVisibility(INVISIBLE);
        addView(menu, 0);
    }

    public void setContent(View view) {
        content = view;
        addView(view);
    }

    public void setShadowWidthRes(int resId) {
        shadowWidth = getResources().getDimensionPixelSize(resId);
    }

    public void setShadowDrawable(int resId) {
        shadow = getResources().getDrawable(resId, null);
    }

    /** How much of the content stays in view while the menu shows. */
    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
    }

    /** The menu's share of the content's travel during a slide; toggle() jumps, so it has none. */
    public void setBehindScrollScale(float scale) {
    }

    public void toggle() {
        menuShowing = !menuShowing;
        content.setTranslationX(menuShowing ? getWidth() - behindOffset : 0);
        if (getChildCount() > 1)
            getChildAt(0).setVisibility(menuShowing ? VISIBLE : INVISIBLE);
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (shadow != null && content != null) {
            int left = (int) content.getTranslationX();
            shadow.setBounds(left - shadowWidth, 0, left, getHeight());
            shadow.draw(canvas);
        }
    }
}
