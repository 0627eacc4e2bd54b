package cn.velnovex.edog.function.setting;

import android.graphics.Bitmap;

/**
 * Handed to the image loader per row; its callback ignores the bitmap.
 */
class RecommendImageListener extends com.a.a.b.a.i{

	final RecommendAdapter adapter;
	
	RecommendImageListener(RecommendAdapter adapter){
		this.adapter = adapter;
	}
	
	@Override
	public void a(Bitmap loadedImage) {
		
	}
}
