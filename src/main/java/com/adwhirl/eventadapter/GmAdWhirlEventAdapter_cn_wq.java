/*
 * Shows a WQ banner in the AdWhirl layout, configured from a bundled raw resource. init creates
 * the view, loads its settings, attaches it at a fixed height and then calls
 * rotateThreadedDelayed. Unlike the IZP and Tencent adapters, it registers no ad listener, so it
 * never reads or sets the fetch-done flag and never calls rollover or impression methods itself.
 * dispose hides and removes the view before handing off to the base class.
 */
package com.adwhirl.eventadapter;

import android.view.View;
import android.widget.RelativeLayout;

import cn.velnovex.edoglite.R;

import com.adwhirl.AdWhirlLayout;
import com.wqmobile.sdk.widget.ADView;

public class GmAdWhirlEventAdapter_cn_wq extends IGmAdWhirlEventAdapter.GmAdWhirlCustomEventAdapter
{
	/**
	 * Set only in init and cleared in dispose.
	 */
	private ADView mADView;


	public GmAdWhirlEventAdapter_cn_wq(AdWhirlLayout adWhirlLayout)
	{
		super(adWhirlLayout);
	}




	//------------------------------------------------------------------------------------------------------------------------------------------------------------------
	//------------------------------------------------------------------------------------------------------------------------------------------------------------------
	//------------------------------------------------------------------------------------------------------------------------------------------------------------------
	@Override
	public void init()
	{
		gmEventAdapterLog("wq->init");

		final AdWhirlLayout tmpLayout = getAdwhirlLayout();
		if (tmpLayout != null)
		{
			// The view is created only when the layout exists, so a null layout leaves the field
			// null and dispose skips removal.
			mADView = new ADView(getAdwhirlActivity());
			//settings are read from the bundled raw resource
			mADView.Init(getAdwhirlActivity().getResources().openRawResource(R.raw.wqappsetting));

			// Width follows the content, and height is fixed at 60 pixels.
			RelativeLayout.LayoutParams adLP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, 60);
			tmpLayout.addView(mADView, adLP);



			// Called only after the view has been initialised and attached.
			rotateThreadedDelayed();

			gmEventAdapterLog("wq->rotateThreadedDelayed");
		}
	}




	//------------------------------------------------------------------------------------------------------------------------------------------------------------------
	//------------------------------------------------------------------------------------------------------------------------------------------------------------------
	//------------------------------------------------------------------------------------------------------------------------------------------------------------------
	@Override
	protected boolean isActiveAdView(View adView)
	{
		// Returns true for any non-null view; nothing in this class calls it, so it takes effect
		// only where the base class uses it.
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
	@Override
	public void dispose()
	{
		gmEventAdapterLog("wq->dispose");

		final AdWhirlLayout tmpLayout = getAdwhirlLayout();
		// Cleanup is skipped when init never ran or dispose already ran, but super.dispose still
		// runs.
		if ((tmpLayout != null) && (mADView != null))
		{
			// The view is hidden before it is removed from the layout, in the same order the
			// Tencent adapter uses.
			mADView.setVisibility(View.GONE);
			tmpLayout.removeView(mADView);
			// Clearing the field lets a repeat dispose skip the removal.
			mADView = null;

			gmEventAdapterLog("wq->removed");
		}

		super.dispose();
	}




}
