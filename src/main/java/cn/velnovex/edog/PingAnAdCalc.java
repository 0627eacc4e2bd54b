package cn.velnovex.edog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.velnovex.ad.RequestPriceRunnable;
import cn.velnovex.edoglite.R;

public class PingAnAdCalc extends Activity {
	private String mPurchaseData;//购买年份
	private String mVehiclePrice;//车款
	private String mExpiredMonth;//过期月
	private String mLinkmanName;//联系人名称
	
	private Runnable requestCodesByMobileNo = null;
	private Handler mPriceResultHandler = new Handler();
	
	@Override
    protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		Log.d("EDOG","pingan ad calc");
		this.setContentView(R.layout.adform_layout);
		
		TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		String phoneId = tm.getLine1Number();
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
		thread.start();
	}
	
	@Override
    protected void onDestroy() 
	{

		super.onDestroy();
	}
}
