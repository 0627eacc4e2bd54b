// Stands in for the ad-rotation add-on's custom-event handler: the ad network types.
package com.adwhirl.eventadapter;

public class GmAdWhirlEventHandler {
	public enum GmEventADType { izp, domob, adwo, vpon, tencent, wq, wiyun }
}
