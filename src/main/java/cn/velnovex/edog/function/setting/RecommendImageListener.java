/*
 * Image loading listener made by RecommendAdapter for each icon; it keeps the adapter, but its
 * completion callback does nothing.
 */
package cn.velnovex.edog.function.setting;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class RecommendImageListener extends SimpleImageLoadingListener{

	final RecommendAdapter adapter;
	
	RecommendImageListener(RecommendAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		
	}
}
