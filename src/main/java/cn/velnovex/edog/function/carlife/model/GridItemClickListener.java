/*
 * Opens ShowImageForData when a grid cell is tapped. It starts the screen from the row view's
 * context and passes the tapped position under "position" and the row's full URL list under
 * "imgStrings".
 */
package cn.velnovex.edog.function.carlife.model;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.velnovex.edog.function.carlife.ShowImageForData;

import java.util.ArrayList;

class GridItemClickListener implements AdapterView.OnItemClickListener {
   final ArrayList imageUrls;
   final CarLifeItemView itemView;
   
   GridItemClickListener(CarLifeItemView itemView,ArrayList imageUrls) {
	   this.itemView = itemView;
	   this.imageUrls = imageUrls;
   }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 打开图片浏览界面
		Intent intent = new Intent(itemView.context, ShowImageForData.class);
		// The position indexes the same list that the grid cells were built from.
		intent.putExtra("position", position);
		intent.putStringArrayListExtra("imgStrings", imageUrls);
		itemView.context.startActivity(intent);
	}
}
