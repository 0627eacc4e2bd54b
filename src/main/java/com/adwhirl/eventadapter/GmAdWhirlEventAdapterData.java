/*
 * Holds the compile-time switches and identifier strings for the event ad adapters, and builds
 * default configuration objects. initDefaultExtra and initDefaultRationList fill caller-supplied
 * objects in place, and getPublishID maps an event ad type to the matching identifier constant.
 * The izp adapter reads its product ID through getPublishID.
 */
package com.adwhirl.eventadapter;

import com.adwhirl.obj.Extra;
import com.adwhirl.obj.Ration;

import java.util.List;

public class GmAdWhirlEventAdapterData
{

	/**
	 * All switches are compile-time constants, so changing one means rebuilding; branches that
	 * test a false constant are dropped by the compiler.
	 */
	public static final boolean CONST_ADDEBUG_ENABLED = false;
	public static final boolean CONST_DEFAULTADDEBUG_FORCEMODE_ENABLED = false;
	public static final int CONST_DEFAULTADDEBUG_FORCEMODE_TYPE = 17;   //event network type
	public static final boolean CONST_EVENTADDEBUG_FORCEMODE_ENABLED = false;
	public static final GmAdWhirlEventHandler.GmEventADType CONST_EVENTADDEBUG_FORCEMODE_TYPE =
																							   GmAdWhirlEventHandler.GmEventADType.izp;
	public static final boolean CONST_ADDEBUG_USEDEFAULTRATION_ENABLED = true;

	public static final boolean CONST_EVENTADAPTERLOG_ENABLED = false;                              //if true, record eventadapter log
	public static final boolean CONST_FORCEFETCHSERVER_ENABLED = false;                             //if true, fetch from server

	public static final String CONST_STR_APPID_ADWHIRL = "YOUR_ADWHIRL_APP_ID";
	/**
	 * Each identifier is private and is returned only through getPublishID, so a new identifier
	 * also needs a matching case there.
	 */
	private static final String CONST_STR_APPID_DOMOB = "YOUR_DOMOB_PUBLISHER_ID";
	private static final String CONST_STR_APPID_ADWO = "YOUR_ADWO_APP_ID";
	private static final String CONST_STR_APPID_WQ = "";
	private static final String CONST_STR_KEY_TENCENT = "";
	private static final String CONST_STR_KEY_IZP = "YOUR_IZP_KEY";
	private static final String CONST_STR_KEY_VPON = "YOUR_VPON_KEY";




	/**
	 * Overwrites every listed field of the given Extra rather than creating one, so a null
	 * argument throws NullPointerException on the first assignment.
	 */
	public static void initDefaultExtra(Extra extra)
	{
		extra.bgRed = 0;
		extra.bgGreen = 0;
		extra.bgBlue = 0;
		extra.bgAlpha = 1;
		extra.fgRed = 255;
		extra.fgGreen = 255;
		extra.fgBlue = 255;
		extra.fgAlpha = 1;
		extra.cycleTime = 120;
		extra.locationOn = 1;
		extra.transition = 1;
	}




	/**
	 * The list is cleared before filling, so calling this twice still leaves exactly two rations
	 * rather than four.
	 */
	public static void initDefaultRationList(List<Ration> rationsList)
	{
		//clear existing RationList
		rationsList.clear();

		//----------------------------------------------------------------------------------------------------------------------------------------------------------------------------
		//default ration list: wq and tencent event adapters
		String[] nid = new String[2];
		nid[0] = "YOUR_WQ_RATION_NID";
		nid[1] = "YOUR_TENCENT_RATION_NID";
		//ad type
		int[] type = new int[2];
		// The arrays below are parallel, read by the same index i; each must hold at least
		// nid.length entries or the loop throws ArrayIndexOutOfBoundsException.
		type[0] = 17; //event
		type[1] = 17; //event
		//weight
		int[] weight = new int[2];
		// The weights add up to 100, so with both entries present wq has 20 of 100 and tencent 80
		// of 100.
		weight[0] = 20; //wq
		weight[1] = 80; //tencent
		//priority
		int[] priority = new int[2];
		priority[0] = 2; //wq
		priority[1] = 1; //tencent
		//custom event keys
		String[] key = new String[2];
		// The part before "|;|" matches the class-name suffix of the adapters in this package,
		// such as cn_wq.
		key[0] = "cn_wq|;|adWhirlEventInterstitial_wq";
		key[1] = "cn_tencent|;|adWhirlEventInterstitial_tencent";
		//----------------------------------------------------------------------------------------------------------------------------------------------------------------------------

		for (int i = 0; i < nid.length; i++)
		{
			Ration r = new Ration();
			r.nid = nid[i];
			r.type = type[i];
			r.name = "event";
			r.weight = weight[i];
			r.priority = priority[i];
			r.key = key[i];
			rationsList.add(r);
		}
	}




	public static void debugDefaultAdapter(Ration ration)
	{
	}




	public static void debugCustomEventAdapter(Ration ration)
	{
	}




	public static void validateRation(Ration ration)
	{
		int type = ration.type;
	}




	/**
	 * Switching on a null eventType throws NullPointerException; any type without a case keeps the
	 * initial value of ret.
	 */
	public static String getPublishID(GmAdWhirlEventHandler.GmEventADType eventType)
	{
		String ret = "";

		switch (eventType)
		{
			case domob:
				ret = CONST_STR_APPID_DOMOB;
				break;

			case adwo:
				ret = CONST_STR_APPID_ADWO;
				break;

			case vpon:
				ret = CONST_STR_KEY_VPON;
				break;

			case tencent:
				ret = CONST_STR_KEY_TENCENT;
				break;

			case wq:
				ret = CONST_STR_APPID_WQ;
				break;

			case izp:
				ret = CONST_STR_KEY_IZP;
				break;

			default:
				break;
		}

		return ret;
	}




	public static String getDefaultBannerID(GmAdWhirlEventHandler.GmEventADType eventType)
	{
		String ret = "";

		switch (eventType)
		{
			default:
				break;
		}

		return ret;
	}




	public static boolean getDebugEnabled(GmAdWhirlEventHandler.GmEventADType eventType)
	{
		boolean ret = false;

		switch (eventType)
		{
			case wiyun:
			case domob:
			case adwo:
			case vpon:
				break;

			default:
				break;
		}

		return ret;
	}




	public static int getAppVersionCode(GmAdWhirlEventHandler.GmEventADType eventType)
	{
		int ret = 1;

		switch (eventType)
		{
			default:
				break;
		}

		return ret;
	}


}
