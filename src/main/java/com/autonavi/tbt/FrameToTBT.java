/*
 * Bridges the native turn-by-turn engine and the app: the engine calls the IFrameForTBT methods
 * here, and each event is re-posted as a Runnable to every registered ITBTDelegate's Handler, so
 * delegates run on that Handler's thread. Network requests from the engine are carried out with an
 * HttpClient, and the reply bytes, or a failure state, are handed back to the same TBT object. The
 * last DGNaviInfo and its segment number are cached. mCurSegment stays -1 until the first guidance
 * update and is reset to -1 on each route request state change, and the distance getters pick
 * their source from it.
 */
package com.autonavi.tbt;

import android.os.Handler;

import cn.velnovex.edog.network.http.HttpClient;
import cn.velnovex.edog.network.http.HttpResponseHandler;
import cn.velnovex.edog.utils.Logger;

import com.amap.mapapi.core.GeoPoint;

import java.util.ArrayList;

import org.apache.http.entity.ByteArrayEntity;

public class FrameToTBT implements IFrameForTBT{
	/**
	 * Engine that receives network replies and request states, and is queried for route length and
	 * the guide list before live guidance data exists.
	 */
	TBT mTBT = null;
	private HttpClient tbtHTTPClient    = new HttpClient();
	/**
	 * Listeners notified of engine events, kept free of duplicates by registDelegate and walked in
	 * insertion order by every callback.
	 */
	private ArrayList<ITBTDelegate> mDelegates = null;

	public FrameToTBT(TBT tbt){
		mTBT = tbt;
		mDelegates = new ArrayList<ITBTDelegate>();
	}

	/**
	 * Adds the delegate only if no equal one is already registered, so each event is posted once
	 * per distinct delegate.
	 */
	public void registDelegate(ITBTDelegate delegate) {
		if (!mDelegates.contains(delegate)) {
			mDelegates.add(delegate);
		}
	}

	public void removeAllDelegate() {
		if (mDelegates != null) {
			mDelegates.clear();
		}
	}

	public void unregistDelegate(ITBTDelegate delegate) {
		if (mDelegates.contains(delegate)) {
			mDelegates.remove(delegate);
		}
	}

	/**
	 * -1 means no guidance update since the last route request state change; otherwise it holds
	 * the segment number from the latest DGNaviInfo. Getters use it to choose between route totals
	 * and live data.
	 */
	private Integer mCurSegment = -1;

	/**
	 * Changed only through setGuideStatus; no engine callback in this class touches it.
	 */
	private boolean bStartNavi = false;
	
	public void SetDestNameAndLL(String destName,  GeoPoint    destLL){
		curDestName = destName;
		destPoint = destLL;
	}
	public GeoPoint getDestLL(){
		return destPoint;
	}
	public String getDestName(){
		// Falls back to a fixed label when no name has been set, so callers never get null.
		return curDestName == null ? "目的地" : curDestName;
	}
	/**
	 * Returns 0 until a guidance update has arrived.
	 */
	public int getCurGuideSegment(){
		if(mCurSegment >= 0 && _dgNaviInfo != null){
			return _dgNaviInfo.m_CurSegNum;
		}
		return 0;
	}
	
	public boolean isGuiding() {
		
		return bStartNavi;
	}
	
	public void setGuideStatus(boolean b) {
		bStartNavi = b;
	}
	
	public DGNaviInfo getLastDGInfo(){
		return _dgNaviInfo;
	}
	/**
	 * Before guidance starts, reports the length of the engine's first guide item, or 0 if the
	 * list is empty. After an update, it reports the cached remaining distance of the current
	 * segment.
	 */
	public int getCurNaviReaminDist(){
		int nTemp = 0;
		if(mCurSegment < 0){
			if(mTBT != null){
				NaviGuideItem[] naviGuideList = mTBT.getNaviGuideList();
				if(naviGuideList.length > 0)
					return naviGuideList[0].m_Length;
			}
		} else {
			if(_dgNaviInfo != null){
				return _dgNaviInfo.m_SegRemainDis;
			}
		}
		return nTemp;
	}

	private DGNaviInfo _dgNaviInfo;
	private String curDestName;
	private GeoPoint destPoint;

	public int getCurGuidePoint(){
		if(mCurSegment >= 0 && _dgNaviInfo != null){
			return _dgNaviInfo.m_CurPointNum;
		}
		return 0;
	}

	/**
	 * The result is capped at 2000. With no guidance yet, a route length of 3500 gives 2000 and
	 * 1200 gives 1200; during guidance the cached route remaining distance is capped the same way.
	 * With no source available it returns 2000.
	 */
	public int getRouteRemainDist() {
		int nTemp = 2000;
		if(mCurSegment < 0){
			
			if(mTBT != null && mTBT.getRouteLength() < nTemp){
				nTemp = mTBT.getRouteLength();
			} 
		} else {
			if(_dgNaviInfo != null && _dgNaviInfo.m_RouteRemainDis < nTemp ){
				nTemp = _dgNaviInfo.m_RouteRemainDis;
			}
		}
		return nTemp;
	}

	public int getPlayState(){
		return 0;
	}

	/**
	 * Type 1 is sent as a GET. Otherwise an empty payload (dataLength 0) goes through fetch, and a
	 * non-empty one is POSTed as a form-encoded body built from the whole info array. The reply
	 * goes back to the engine keyed by module and connection IDs, with state 1 for success and 2
	 * for failure.
	 */
	@Override
	public void requestHttp(final int moduleID, final int connectID,
			final int type, final String url,final String strCharset, final byte[] info,
			final int dataLength) {

		Logger.logMessage("ID: " + moduleID + " connect: " + connectID + " type: " + type + " url: " + url + "dataLength: " + dataLength);

		HttpResponseHandler res = new HttpResponseHandler() {
			@Override
			public void onSuccess(byte[] data) {
				byte[] r = data;
				// these modules get UTF-8 replies that the engine expects as GBK
				if(moduleID == 2  || 
						moduleID ==  3 || 
						moduleID ==  5	){
					// Only bytes that pass the UTF-8 check are re-encoded. Otherwise, or if the
					// conversion throws, the original bytes are passed on unchanged.
					if(data != null && isValidUtf8(data, data.length))
					{
						try {
							String res = new String(data, "UTF-8");
							r = res.getBytes("GBK");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				// A null body is not delivered and no state is set, so the engine gets neither
				// data nor a success state.
				if(mTBT != null  && r != null){
					mTBT.receiveNetData(moduleID, connectID, r, r.length);
					mTBT.setNetRequestState(moduleID, connectID,1);
				}
				super.onSuccess(r);
			};

			@Override
			public void onFailure(Throwable error, byte[] responseBody) {
				Logger.logMessage("tbt onFailure: "+ url +" error: " + error);
				mTBT.setNetRequestState(moduleID, connectID,2);
				super.onFailure(error, responseBody);
			}
		};
		if(type==1) {
			tbtHTTPClient.get(url, res);
		} else {
			if(dataLength == 0){
				tbtHTTPClient.fetch(url, res);

			}else{
				ByteArrayEntity entity = new ByteArrayEntity(info);
				String contentType = "application/x-www-form-urlencoded";
				tbtHTTPClient.post(url, null, entity, contentType,res);
			}
		}
	}
	
	
	/**
	 * Walks the bytes as UTF-8 sequences, counting one per character, and stops after maxCount
	 * characters or at the end of the array; bytes 0x00..0x7F count as single characters. It is
	 * called here with the byte length as maxCount, so the whole array is checked.
	 */
	public static boolean isValidUtf8(byte[] bytes, int maxCount)
	{
	    int charCount = 0;
	    int length = bytes.length;
	    int index = 0;
	    
	    while ((index < length) && (charCount < maxCount))
	    {
	        byte b = bytes[index++];
	        
	        if (b < 0)
	        {
	            // lead byte must lie in 0xC0..0xFD
	            if (b < -64 || b > -3)
	                return false;

	            // Lead byte ranges map to trailing byte counts: 0xC0..0xDF one, 0xE0..0xEF two,
	            // 0xF0..0xF7 three, 0xF8..0xFB four, and 0xFC..0xFD five. For example, 0xE4 is
	            // -28, which is above -32 but not above -16, so two trailing bytes must follow.
	            int trailCount;
	            if (b > -4)
	                trailCount = 5;
	            else if (b > -8)
	                trailCount = 4;
	            else if (b > -16)
	                trailCount = 3;
	            else if (b > -32)
	                trailCount = 2;
	            else
	                trailCount = 1;

	            // A sequence cut off by the end of the array is rejected rather than read past the
	            // end.
	            if ((index + trailCount) > length)
	                return false;

	            // every trailing byte must lie in 0x80..0xBF
	            for (int i2 = 0; i2 < trailCount; i2++, index++)
	            {
	                if (bytes[index] >= -64)
	                    return false;
	            }
	        }
	        charCount++;
	    }

	    return true;
	}

	/**
	 * Caches the info and its segment number before posting, so getters called from delegate
	 * callbacks already see the new values. Every delegate receives the same object.
	 */
	@Override
	public void updateNaviInfo(final DGNaviInfo naviinfo) {
		_dgNaviInfo = naviinfo;
		mCurSegment = _dgNaviInfo.m_CurSegNum;
		for (final ITBTDelegate delegate : mDelegates) {
			if (delegate != null && delegate.getHandler() != null) {
				delegate.getHandler().post(new Runnable() {
					@Override
					public void run() {
						delegate.updateNaviInfor(naviinfo);
					}
				});
			}
		}
	}

	/**
	 * Formats bytes as lowercase two-digit hex, each preceded by a space: {0x0A, 0xFF} gives " 0a
	 * ff". It is used for logging the lane buffers.
	 */
	private static String byte2hex(byte [] buffer){
		String h = "";
		for (int i =0;i<buffer.length;i++){
			String temp = Integer.toHexString(buffer[i] & (0xFF));
			if (temp.length() == 1){
				temp = "0" + temp;
			}
			h=h+" "+temp;
		};
		return h;
	}
	/**
	 * Arguments are forwarded unchanged and in order, so the engine's segment number lands in the
	 * delegate's last showCross parameter.
	 */
	@Override
	public void showCross(final int id, final byte[] newData, final byte[] oldData, final int length,final int segmengNum) {
		for (final ITBTDelegate delegate : mDelegates) {
			if (delegate != null && delegate.getHandler() != null) {
				delegate.getHandler().post(new Runnable() {
					@Override
					public void run() {
						delegate.showCross(id, newData, oldData, length, segmengNum);
					}
				});
			}
		}
	}

	/**
	 * This and the following callbacks share one pattern: read each delegate's Handler and post a
	 * Runnable that calls the matching delegate method, skipping delegates whose Handler is null.
	 */
	@Override
	public void hideCross() {
		for (final ITBTDelegate delegate : mDelegates) {
			Handler handler = delegate.getHandler();
			if (delegate != null && handler != null) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						delegate.hideCross();
					}
				});
			}
		}
	}

	@Override
	public void showLaneInfo(final byte[] buffer, final byte[] backgroundBuffer) {
		Logger.logMessage("showLaneInfo :" + byte2hex(buffer) + "  " + byte2hex(backgroundBuffer) );
		for (final ITBTDelegate delegate : mDelegates) {
			Handler handler = delegate.getHandler();
			if (delegate != null && handler != null) {

				handler.post(new Runnable() {
					@Override
					public void run() {
						delegate.showLaneInfo(buffer, backgroundBuffer);
					}
				});
			}
		}
	}

	@Override
	public void hideLaneInfo() {
		Logger.logMessage("hideLaneInfo :");
		for (final ITBTDelegate delegate : mDelegates) {
			Handler handler = delegate.getHandler();
			if (delegate != null && handler != null) {

				handler.post(new Runnable() {
					@Override
					public void run() {
						delegate.hideLaneInfo();
					}
				});
			}
		}
	}

	@Override
	public void playNaviSound(final int fileName, final String text) {
		for (final ITBTDelegate delegate : mDelegates) {
			Handler handler = delegate.getHandler();
			if (delegate != null && handler != null) {

				handler.post(new Runnable() {
					@Override
					public void run() {
						delegate.playNaviSound(fileName, text);
					}
				});
			}
		}
	}

	@Override
	public void endEmulatorNavi() {
		Logger.logMessage("endEmulatorNavi ");
		for (final ITBTDelegate delegate : mDelegates) {
			Handler handler = delegate.getHandler();
			if (delegate != null && handler != null) {

				handler.post(new Runnable() {
					@Override
					public void run() {
						delegate.endEmulatorNavi();
					}
				});
			}
		}
	}

	@Override
	public void arriveWay(final int id) {
		Logger.logMessage("arriveWay " + id);
		for (final ITBTDelegate delegate : mDelegates) {
			Handler handler = delegate.getHandler();
			if (delegate != null && handler != null) {

				handler.post(new Runnable() {
					@Override
					public void run() {
						delegate.arriveWay(id);
					}
				});
			}
		}
	}

	@Override
	public void offRoute() {
		Logger.logMessage("offRoute");
		for (final ITBTDelegate delegate : mDelegates) {
			Handler handler = delegate.getHandler();
			if (delegate != null && handler != null) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						delegate.offRoute();
					}
				});
			}
		}
	}

	/**
	 * Delegates receive the notice with no arguments.
	 */
	@Override
	public void rerouteForTMC(int t) {
		Logger.logMessage("rerouteForTMC");
		for (final ITBTDelegate delegate : mDelegates) {
			Handler handler = delegate.getHandler();
			if (delegate != null && handler != null) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						delegate.rerouteForTMC();
					}
				});
			}
		}
	}

	@Override
	public void routeDestroy() {
		Logger.logMessage("routeDestory ");
		for (final ITBTDelegate delegate : mDelegates) {
			Handler handler = delegate.getHandler();
			if (delegate != null && handler != null) {

				handler.post(new Runnable() {
					@Override
					public void run() {
						delegate.routeDestroy();
					}
				});
			}
		}
	}

	@Override
	public void carLocationChange(final CarLocation location) {
		for (final ITBTDelegate delegate : mDelegates) {
			Handler handler = delegate.getHandler();
			if (delegate != null && handler != null) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						delegate.carLocationChange(location);
					}
				});
			}
		}
	}

	/**
	 * Resets mCurSegment to -1 before notifying, so the distance and point getters fall back to
	 * route totals until the next updateNaviInfo.
	 */
	@Override
	public void setRouteRequestState(final int RequestState) {
		Logger.logMessage("setRequestRouteState " +  RequestState);
		mCurSegment = -1;
		for (final ITBTDelegate delegate : mDelegates) {
			Handler handler = delegate.getHandler();
			if (delegate != null && handler != null) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						delegate.setRouteRequestState(RequestState);
					}
				});
			}
		}
	}

	@Override
	public void tmcUpdate(final int level, final int speed,final int mode) {
		Logger.logMessage("tmcUpdate");
		for (final ITBTDelegate delegate : mDelegates) {
			Handler handler = delegate.getHandler();
			if (delegate != null && handler != null) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						delegate.tmcUpdate(level, speed, mode);
					}
				});
			}
		}
	}

	/**
	 * A null buffer is dropped entirely: nothing is logged and no delegate is told.
	 */
	@Override
	public void showTrafficPanel(final byte[] buffer) {
		if(buffer != null){
			Logger.logMessage("showTrafficPanel " + buffer.length );
			for (final ITBTDelegate delegate : mDelegates) {
				Handler handler = delegate.getHandler();
				if (delegate != null && handler != null) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							delegate.showTrafficPanel(buffer);
						}
					});
				}
			}
		}
	}

	@Override
	public void hideTrafficPanel() {
		Logger.logMessage("hidenTrafficPanel");
		for (final ITBTDelegate delegate : mDelegates) {
			Handler handler = delegate.getHandler();
			if (delegate != null && handler != null) {
				handler.post(new Runnable() {
					@Override
					public void run() {
						delegate.hideTrafficPanel();
					}
				});
			}
		}
	}
}
