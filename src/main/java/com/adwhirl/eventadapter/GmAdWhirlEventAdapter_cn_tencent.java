package com.adwhirl.eventadapter;

import android.view.View;
import android.widget.RelativeLayout;

import com.adwhirl.AdWhirlLayout;
import com.tencent.mobwin.AdListener;
import com.tencent.mobwin.AdView;

/**
 * Shows a Tencent banner centered in the AdWhirl layout and forwards the SDK's listener events to
 * the shared adapter base class. init empties the layout, attaches a wrap-content view and then
 * calls rotateThreadedDelayed. The listener uses the base fetch-done flag so the first result
 * decides between resetRolloverOnly and doRollover, while later receipts count impressions.
 * dispose hides the view, drops the listener and clears the field.
 */
class GmAdWhirlEventAdapter_cn_tencent extends IGmAdWhirlEventAdapter.GmAdWhirlCustomEventAdapter
										implements AdListener
{

	/**
	 * Non-null only between init and dispose; the callbacks pass it to the base class's
	 * isActiveAdView.
	 */
	private AdView adView = null;


	public GmAdWhirlEventAdapter_cn_tencent(AdWhirlLayout adWhirlLayout)
	{
		super(adWhirlLayout);
	}




	//------------------------------------------------------------------------------------------------------------------------------------------------------------------
	//------------------------------------------------------------------------------------------------------------------------------------------------------------------
	//------------------------------------------------------------------------------------------------------------------------------------------------------------------
	@Override
	public void init()
	{
		gmEventAdapterLog("tencent->init");

		final AdWhirlLayout tmpLayout = getAdwhirlLayout();
		if (tmpLayout != null)
		{
			// 开发者第一步需要创建AdView，代码如下：
			adView = new AdView(getAdwhirlActivity());

			// The listener is set before the view is attached, so no early event is missed.
			adView.setAdListener(this);

			// 开发者第二步需要把AdView绑定到要显示的地方，代码如下：
			// 在下面例子中，是绑定在手机屏幕居中的位置（开发者可根据自己需要自行调优参数和设置）
			tmpLayout.removeAllViews();
			// The layout was emptied just above, so this view becomes its only child, sized to its
			// content and centered.
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);

			tmpLayout.addView(adView, layoutParams);


			rotateThreadedDelayed();

			gmEventAdapterLog("tencent->rotateThreadedDelayed");
		}
	}




	//------------------------------------------------------------------------------------------------------------------------------------------------------------------
	//------------------------------------------------------------------------------------------------------------------------------------------------------------------
	//------------------------------------------------------------------------------------------------------------------------------------------------------------------
	@Override
	public void dispose()
	{
		gmEventAdapterLog("tencent->dispose");

		final AdWhirlLayout tmpLayout = getAdwhirlLayout();
		// Skips cleanup when init never ran or dispose already ran, but always reaches
		// super.dispose.
		if ((tmpLayout != null) && (adView != null))
		{
			//hide and detach the listener before the view is removed
			adView.setVisibility(View.GONE);
			adView.setAdListener(null);

			tmpLayout.removeView(adView);
			// After this, callbacks pass a null view to isActiveAdView.
			adView = null;

			gmEventAdapterLog("tencent->removed");
		}

		super.dispose();
	}




	//------------------------------------------------------------------------------------------------------------------------------------------------------------------
	//------------------------------------------------------------------------------------------------------------------------------------------------------------------
	//------------------------------------------------------------------------------------------------------------------------------------------------------------------
	@Override
	public void onAdClick()
	{
	}




	@Override
	public void onReceiveAd()
	{
		gmEventAdapterLog("tencent->onReceiveAd");
		if (isActiveAdView(adView))
		{
			if (!isAdFetchDone())
			{
				// Unlike the IZP adapter, this path uses resetRolloverOnly, which takes no view
				// argument.
				resetRolloverOnly();
				setAdFetchDone(true);

				gmEventAdapterLog("tencent->resetRollover");
			}
			else
			{
				// Only ads after the first are counted here; the first one resets rollover
				// instead.
				countImpression();
			}
		}
	}




	@Override
	public void onReceiveFailed(int errorCode)
	{
		gmEventAdapterLog("tencent->onFailedToReceiveAd errorid: " + errorCode);
		if (isActiveAdView(adView))
		{
			// A failure is acted on only when it is the first outcome; failures after a success
			// are logged and otherwise ignored.
			if (!isAdFetchDone())
			{
				doRollover();
				setAdFetchDone(true);

				gmEventAdapterLog("tencent->doRollover");
			}
		}
	}




}
