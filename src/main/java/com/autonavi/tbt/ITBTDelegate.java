/*
 * Receives turn-by-turn events. FrameToTBT calls these methods inside Runnables posted to the
 * Handler returned by getHandler, so they run on that Handler's thread, and a delegate whose
 * getHandler returns null receives no events.
 */
package com.autonavi.tbt;

import android.os.Handler;

public interface ITBTDelegate {
	void updateNaviInfor(DGNaviInfo naviinfo);

	void playNaviSound(int fileName, String Text);

	void hideLaneInfo();

	void showLaneInfo(byte[] laneBMPBytes, byte[] laneBackInfoBytes);

	void hideCross();

	void showCross(int cross, byte[] newBitmap, byte[] byteBitmap,
			int mapLength, int mapWidth);

	void rerouteForTMC();

	void arriveWay(int nWayID);

	void endEmulatorNavi();

	void setRouteRequestState(int state);

	void tmcUpdate(int type, int keepDistance, int currentDistance);

	void offRoute();

	void routeDestroy();

	void carLocationChange(CarLocation carLocation);

	void hideTrafficPanel();

	void showTrafficPanel(byte[] buff);

	public Handler getHandler();
}
