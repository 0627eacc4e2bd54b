/*
 * Click handler that saves the edited favorite: it sets flags on AddPointActivity and
 * SearchResultActivity, stores a new FavoriteEntry through MapUtils, then closes the screen.
 */
package cn.velnovex.edog.function.map.navi.favorite;

import android.view.View;

import cn.velnovex.edog.common.MapUtils;
import cn.velnovex.edog.function.map.navi.search.SearchResultActivity;
import cn.velnovex.edog.function.map.other.AddPointActivity;
import cn.velnovex.edog.model.FavoriteEntry;

class SaveFavoriteClickListener implements View.OnClickListener {
   final ModifyFavoriteActivity activity;

   SaveFavoriteClickListener(ModifyFavoriteActivity activity) {
      this.activity = activity;
   }

   public void onClick(View view) {
      AddPointActivity.setPendingAction(1);
      SearchResultActivity.setRefreshFlag(1);
      // The name text is trimmed, so "  Home " is stored as "Home"; type and poiItem come from the
      // activity's fields.
      FavoriteEntry entry = new FavoriteEntry(this.activity.nameInput.editText.getText().toString().trim(), this.activity.type, this.activity.poiItem);
      MapUtils.addFavoriteEntry(entry);
      this.activity.finishWithAnimation();
   }
}
