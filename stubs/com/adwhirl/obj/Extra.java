// Stands in for the ad-rotation SDK's display settings (colours, cycle time, location, transition).
package com.adwhirl.obj;

public class Extra {
	public int bgRed, bgGreen, bgBlue, bgAlpha;
	public int fgRed, fgGreen, fgBlue, fgAlpha;
	public int cycleTime, locationOn, transition;
}
