/*
 * Shows an IZP banner inside the AdWhirl layout and reports the outcome to the shared adapter base
 * class. init creates and attaches the view, starts the ad exchange and then calls
 * rotateThreadedDelayed. The IZP delegate callbacks use the base class's fetch-done flag so that
 * only the first result, success or error, resets or triggers rollover. Later successes only count
 * impressions. dispose detaches the delegate, removes the view and clears the field before handing
 * off to the base class.
 */
package com.adwhirl.eventadapter;

import android.view.View;
import android.widget.RelativeLayout;

import com.adwhirl.AdWhirlLayout;
import com.izp.views.IZPDelegate;
import com.izp.views.IZPView;

class GmAdWhirlEventAdapter_cn_izp extends IGmAdWhirlEventAdapter.GmAdWhirlCustomEventAdapter
										implements IZPDelegate
{
	/**
	 * Set only in init and cleared in dispose; the callbacks test it for null to ignore events
	 * that arrive after disposal.
	 */
	private IZPView mADView;


	public GmAdWhirlEventAdapter_cn_izp(AdWhirlLayout adWhirlLayout)
	{
		super(adWhirlLayout);
	}


	//------------------------------------------------------------------------------------------------------------------------------------------------------------------
	//------------------------------------------------------------------------------------------------------------------------------------------------------------------
	//------------------------------------------------------------------------------------------------------------------------------------------------------------------
	@Override
	public void init()
	{
		gmEventAdapterLog("izp->init");

		final AdWhirlLayout tmpLayout = getAdwhirlLayout();
		if (tmpLayout != null)
		{
			// The view is built only when a layout exists, so without one no ad is requested.
			mADView = new IZPView(getAdwhirlActivity());

			mADView.productID = GmAdWhirlEventAdapterData.getPublishID(GmAdWhirlEventHandler.GmEventADType.izp);

			// Registering this object makes the callbacks below arrive here.
			mADView.delegate = this;
			mADView.adType = "1";
			mADView.isDev = false;

			// The view spans the full parent width at a fixed height of 60 pixels.
			RelativeLayout.LayoutParams adLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, 60);
			tmpLayout.addView(mADView, adLP);

			// The exchange starts only after the view is attached to the layout.
			mADView.startAdExchange();


			rotateThreadedDelayed();

			gmEventAdapterLog("adwo->rotateThreadedDelayed");
		}
	}




	//------------------------------------------------------------------------------------------------------------------------------------------------------------------
	//------------------------------------------------------------------------------------------------------------------------------------------------------------------
	//------------------------------------------------------------------------------------------------------------------------------------------------------------------
	@Override
	public void dispose()
	{
		gmEventAdapterLog("izp->dispose");

		final AdWhirlLayout tmpLayout = getAdwhirlLayout();
		// The guard lets dispose run before init or a second time, while still always calling
		// super.dispose.
		if ((tmpLayout != null) && (mADView != null))
		{
			//detach the delegate before the view is removed
			mADView.delegate = null;

			tmpLayout.removeView(mADView);
			// Clearing the field makes isActiveAdView return false for any callback still in
			// flight.
			mADView = null;

			gmEventAdapterLog("izp->removed");
		}

		super.dispose();
	}




	//------------------------------------------------------------------------------------------------------------------------------------------------------------------
	//------------------------------------------------------------------------------------------------------------------------------------------------------------------
	//------------------------------------------------------------------------------------------------------------------------------------------------------------------
	@Override
	protected boolean isActiveAdView(View adView)
	{
		// Only checks for null, so after dispose any callback is ignored.
		boolean ret = false;


		if (adView != null)
		{
			ret = true;
		}


		return ret;
	}




	//------------------------------------------------------------------------------------------------------------------------------------------------------------------
	//------------------------------------------------------------------------------------------------------------------------------------------------------------------
	//------------------------------------------------------------------------------------------------------------------------------------------------------------------
	//IZP delegate
	@Override
	public boolean shouldRequestFreshAd(IZPView view)
	{
		return true;
	}


	@Override
	public void didReceiveFreshAd(IZPView view, int retCode)
	{
		gmEventAdapterLog("izp->onReceiveAd");
		// On the first fresh ad, resetRollover receives the view and the flag is set. A second ad
		// then goes to countImpression instead, so one receipt followed by two refreshes gives one
		// reset and two impressions.
		if (isActiveAdView(mADView))
		{
			if(!isAdFetchDone())
			{
				resetRollover(mADView);
				setAdFetchDone(true);

				gmEventAdapterLog("izp->resetRollover");
			}
			else
			{
				countImpression();
			}
		}
	}


	@Override
	public void willLeaveApplication(IZPView view)
	{

	}


	@Override
	public void didStopFullScreenAd(IZPView view)
	{

	}


	@Override
	public void errorReport(IZPView view, int errorCode, String msg)
	{
		gmEventAdapterLog("izp->onFailedToReceiveRefreshedAd " + msg);
		// An error after a success does nothing, because the flag is already set; an error as the
		// first outcome rolls over once.
		if (isActiveAdView(mADView))
		{
			if(!isAdFetchDone())
			{
				doRollover();
				setAdFetchDone(true);

				gmEventAdapterLog("izp->doRollover");
			}
		}
	}


	@Override
	public boolean shouldShowFreshAd(IZPView view)
	{
		return true;
	}




}
