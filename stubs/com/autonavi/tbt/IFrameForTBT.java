// Stands in for the navigation engine's frame interface: the callbacks the engine makes.
package com.autonavi.tbt;

public interface IFrameForTBT {
	void requestHttp(int moduleID, int connectID, int type, String url, String strCharset, byte[] info, int dataLength);

	void updateNaviInfo(DGNaviInfo naviinfo);

	void showCross(int id, byte[] newData, byte[] oldData, int length, int segmengNum);

	void hideCross();

	void showLaneInfo(byte[] buffer, byte[] backgroundBuffer);

	void hideLaneInfo();

	void playNaviSound(int fileName, String text);

	void endEmulatorNavi();

	void arriveWay(int id);

	void offRoute();

	void rerouteForTMC(int t);

	void routeDestroy();

	void carLocationChange(CarLocation location);

	void setRouteRequestState(int RequestState);

	void tmcUpdate(int level, int speed, int mode);

	void showTrafficPanel(byte[] buffer);

	void hideTrafficPanel();
}
