package cn.velnovex.edog.function.carlife;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import cn.velnovex.edoglite.R;

import java.util.ArrayList;

/**
 * One page per picture URL: the picture with a spinner until it has loaded. A tap on any page
 * closes the viewer.
 */
class ShowImageAdapter extends PagerAdapter {
	final ShowImageForData activity;
	final ArrayList<String> urls;

	ShowImageAdapter(ShowImageForData activity, ArrayList<String> urls) {
		this.activity = activity;
		this.urls = urls;
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View page = activity.getLayoutInflater().inflate(R.layout.showimg_item, container, false);
		ImageView imageView = (ImageView) page.findViewById(R.id.showimg_image);
		ProgressBar progressBar = (ProgressBar) page.findViewById(R.id.showimg_progress);
		activity.imageLoader.displayImage(urls.get(position), imageView, activity.displayOptions,
				new CarLifeImageLoadListener(this, progressBar, imageView));
		// Pages made after ShowImageHandler's pass close the viewer too.
		page.setOnClickListener(new ShowImageFinishClickListener((ShowImageHandler) activity.handler));
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
