// Stands in for the Tencent MobWIN ad SDK's listener.
package com.tencent.mobwin;

public interface AdListener {
	void onAdClick();

	void onReceiveAd();

	void onReceiveFailed(int errorCode);
}
