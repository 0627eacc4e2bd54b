/*
 * Pager adapter over views the activity builds beforehand; it only reads the list and never adds
 * or removes entries.
 */
package cn.velnovex.edog.function.other;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shows the guide's pages, MyGuideViewActivity.pageViews, in order.
 */
class GuidePagerAdapter extends PagerAdapter {

	final MyGuideViewActivity activity;

	GuidePagerAdapter(MyGuideViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return activity.pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The page view itself is the key that instantiateItem returns, so identity is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The same view is reused when a page comes back, so destroyItem must have detached it
		// first, or addView fails because the view still has a parent.
		View page = activity.pageViews.get(position);
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
