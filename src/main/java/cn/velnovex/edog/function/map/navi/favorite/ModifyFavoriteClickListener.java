/*
 * Click handler that closes ModifyFavoriteActivity through finishWithAnimation without storing any
 * favorite.
 */
package cn.velnovex.edog.function.map.navi.favorite;

import android.view.View;

class ModifyFavoriteClickListener implements View.OnClickListener {
   final ModifyFavoriteActivity activity;

   ModifyFavoriteClickListener(ModifyFavoriteActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      this.activity.finishWithAnimation();
   }
}
