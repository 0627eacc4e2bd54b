/*
 * Opens ShowImageForData for a row's single image, passing only the first URL of the list under
 * "singleImageUrl" and no position.
 */
package cn.velnovex.edog.function.carlife.model;

import android.content.Intent;
import android.view.View;

import cn.velnovex.edog.function.carlife.ShowImageForData;

import java.util.ArrayList;

class SingleImageClickListener implements View.OnClickListener {
	final ArrayList imageUrls;
	final CarLifeItemView itemView;

	SingleImageClickListener(CarLifeItemView itemview,ArrayList imageUrls) {
		this.itemView = itemview;
		this.imageUrls = imageUrls;
	}

	@Override
	public void onClick(View v) {
		// 打开图片浏览界面
		Intent intent = new Intent(itemView.context, ShowImageForData.class);
		// Needs a non-empty list; CarLifeItemView installs this listener only when the list has
		// exactly one URL.
		intent.putExtra("singleImageUrl", (String)this.imageUrls.get(0));
		itemView.context.startActivity(intent);
	}

}
