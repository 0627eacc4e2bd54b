/*
 * Reports each touch on the speedometer view to its callback handler as empty message 1539,
 * skipped when that handler is null.
 */
package cn.velnovex.edog.function.map.other;

import android.view.MotionEvent;
import android.view.View;

class HudTouchListener
  implements View.OnTouchListener
{
  final SpeedoHudView owner;

  HudTouchListener(SpeedoHudView owner)
  {
    this.owner = owner;
  }

  @Override
  public boolean onTouch(View v, MotionEvent e)
  {
    // 通知视图被触摸
    if (this.owner.callbackHandler != null)
      this.owner.callbackHandler.sendEmptyMessage(1539);
    // Returning false leaves the touch unconsumed, so the view's own handling still runs.
    return false;
  }
}
