/*
 * Click handler for the title bar's left button that closes DestHistoryActivity through
 * finishWithAnimation.
 */
package cn.velnovex.edog.function.map.navi.histroy;

import android.view.View;

class HistoryBackClickListener implements View.OnClickListener {
   final DestHistoryActivity activity;

   HistoryBackClickListener(DestHistoryActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      this.activity.finishWithAnimation();
   }
}
