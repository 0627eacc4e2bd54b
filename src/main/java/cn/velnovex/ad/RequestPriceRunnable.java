package cn.velnovex.ad;

import android.os.Handler;

/**
 * Sends one price request per run with a new client and hands the quote (a map, empty when the
 * request failed) to the handler as obj. The five strings keep constructor order, with
 * purchInsuranceDate second.
 */
public class RequestPriceRunnable implements Runnable {
	private Handler mHandler = null;
	private String mMobileNo = null;
	private String mPurchaseData = null;
	private String mVehiclePrice = null;
	private String mExpiredMonth = null;
	private String mLinkmanName = null;
	
	public RequestPriceRunnable(Handler handler, String mobileNo, String purchInsuranceDate, 
			String vehiclePrice, String expiredMonth, String LinkmanName) {
		mHandler = handler;
		mMobileNo = mobileNo;
		mPurchaseData = purchInsuranceDate;
		mVehiclePrice = vehiclePrice;
		mExpiredMonth = expiredMonth;
		mLinkmanName = LinkmanName;
	}
	@Override
	public void run() {
		ADRquestClient client = new ADRquestClient();
		mHandler.obtainMessage(0, client.requestPriceByMobileNo(mMobileNo, mPurchaseData, mVehiclePrice, mExpiredMonth, mLinkmanName))
				.sendToTarget();
	}

}
