// Stands in for the IZP ad SDK's delegate.
package com.izp.views;

public interface IZPDelegate {
	boolean shouldRequestFreshAd(IZPView view);

	void didReceiveFreshAd(IZPView view, int retCode);

	void willLeaveApplication(IZPView view);

	void didStopFullScreenAd(IZPView view);

	void errorReport(IZPView view, int errorCode, String msg);

	boolean shouldShowFreshAd(IZPView view);
}
