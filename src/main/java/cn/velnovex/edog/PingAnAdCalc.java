/*
 * Requests a car insurance quote when opened and shows the result as a toast. onCreate reads the
 * phone number where permitted and fixes the form values. It then starts a separate thread running
 * RequestPriceRunnable, which hands its result map back through mPriceResultHandler.
 */
package cn.velnovex.edog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import cn.velnovex.ad.PriceInfoHandler;
import cn.velnovex.ad.RequestPriceRunnable;
import cn.velnovex.edoglite.R;

import java.util.Map;

public class PingAnAdCalc extends Activity {
	private String mPurchaseData;//购买年份
	private String mVehiclePrice;//车款
	private String mExpiredMonth;//过期月
	private String mLinkmanName;//联系人名称
	
	private Runnable requestCodesByMobileNo = null;
	/**
	 * Shows the quote RequestPriceRunnable hands over.
	 */
	private Handler mPriceResultHandler = new Handler() {
		// The handler is created with the activity on the main thread, so this runs there and may
		// show a toast. msg.obj must be a String-to-String map.
		@Override
		public void handleMessage(Message msg) {
			Map<String, String> price = (Map<String, String>) msg.obj;
			String text = price.containsKey(PriceInfoHandler.KEY_PRICE_RESULT_CAR_INSURANCE_PRICE)
					? "车险报价：" + price.get(PriceInfoHandler.KEY_PRICE_RESULT_CAR_INSURANCE_PRICE) + "元" : "车险报价失败";
			Toast.makeText(PingAnAdCalc.this, text, Toast.LENGTH_LONG).show();
		}
	};
	
	@Override
    protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		Log.d("EDOG","pingan ad calc");
		this.setContentView(R.layout.adform_layout);
		
		TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		// Stays null when the number cannot be read, and the request is still sent.
		String phoneId = null;
		// Without the phone-number permission (Android 10 on) the quote is asked without it.
		try {
			phoneId = tm.getLine1Number();
		} catch (SecurityException e) {
			Log.d("EDOG", "no phone number: " + e);
		}
		Log.d("EDOG","phoneID: " + phoneId);
		
		mPurchaseData = "2010";
		mVehiclePrice = "12";
		mExpiredMonth = "6";
		mLinkmanName = "李明";
		
		requestCodesByMobileNo = new RequestPriceRunnable(
				mPriceResultHandler, phoneId, mPurchaseData,
				mVehiclePrice, mExpiredMonth,mLinkmanName);
		
		Thread thread = new Thread(null, requestCodesByMobileNo, 
				"requestCodesByMobileNo");
		// The request runs off the main thread, so network access does not block the UI.
		thread.start();
	}
	
	@Override
    protected void onDestroy() 
	{

		super.onDestroy();
	}
}
