/*
 * Forwards a click on the HUD mode button to the app's main handler as empty message 1538, and
 * does nothing while no main handler exists.
 */
package cn.velnovex.edog.function.map.other;

import android.view.View;

import cn.velnovex.edog.App;

class HudModeClickListener
  implements View.OnClickListener
{
  final SpeedoHudView owner;

  HudModeClickListener(SpeedoHudView owner)
  {
    this.owner = owner;
  }

  @Override
  public void onClick(View v)
  {
	  // 通知HUD模式按钮被点击
	  if(App.messageCenter.getMainHandler()!=null){
		  App.messageCenter.getMainHandler().sendEmptyMessage(1538);
	  }
  }
}
