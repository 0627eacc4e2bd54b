// Stands in for the ad-rotation add-on's custom-event adapter and its base class: holds the
// layout, fetches nothing and never rotates.
package com.adwhirl.eventadapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.adwhirl.AdWhirlLayout;

/**
 * Declares init/dispose and a base that keeps the layout and a fetch-done flag; its rotation,
 * rollover and impression methods do nothing here.
 */
public interface IGmAdWhirlEventAdapter {
	void init();

	void dispose();

	abstract class GmAdWhirlCustomEventAdapter implements IGmAdWhirlEventAdapter {
		private final AdWhirlLayout adWhirlLayout;
		private boolean adFetchDone;

		public GmAdWhirlCustomEventAdapter(AdWhirlLayout adWhirlLayout) {
			this.adWhirlLayout = adWhirlLayout;
		}

		public void dispose() {
		}

		protected boolean isActiveAdView(View adView) {
			return adView != null;
		}

		protected void gmEventAdapterLog(String message) {
			if (GmAdWhirlEventAdapterData.CONST_EVENTADAPTERLOG_ENABLED) {
				Log.d("GmAdWhirl", message);
			}
		}

		protected AdWhirlLayout getAdwhirlLayout() {
			return adWhirlLayout;
		}

		protected Activity getAdwhirlActivity() {
			return (Activity) adWhirlLayout.getContext();
		}

		protected boolean isAdFetchDone() {
			return adFetchDone;
		}

		protected void setAdFetchDone(boolean done) {
			adFetchDone = done;
		}

		protected void rotateThreadedDelayed() {
		}

		protected void resetRollover(View adView) {
		}

		protected void resetRolloverOnly() {
		}

		protected void doRollover() {
		}

		protected void countImpression() {
		}
	}
}
