/*
 * Keeps a list of roadside camera points, matches them against each location fix and picks the one
 * to announce. parseJSONString fills cameraArray. On every fix filterAllCamera keeps the points
 * whose direction bits and bearing fit the vehicle's heading and records them in pntResult through
 * matchPoint, then cleanPoints ages out the points not seen in that round. filterCameraPoints and
 * checkNoParkCamera each run that matching round and then scan pntResult for the nearest eligible
 * point. onLocationChanged uses the state from setDataRequestState and the point from
 * setRquestPoint to tell the caller when to fetch fresh data, and the vote lists feed the
 * filtering.
 */
package cn.velnovex.data_service;

import android.location.Location;

import cn.velnovex.utils.SettingUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CameraPointProcesser {
	/**
	 * Direction bit flags. A point's dir may combine several of them, and filterAllCamera tests it
	 * with a bitwise AND against the single flag for the car's heading.
	 */
	public static final int POINT_DIR_SOUTH2NORTH = 0x1;
	public static final int POINT_DIR_WEST2EAST = 0x2;
	public static final int POINT_DIR_NORTH2SOUTH = 0x4;
	public static final int POINT_DIR_EAST2WEST = 0x8;
	
	/**
	 * Types are plain values, not flags: filterCameraPoints treats 1 and 6 specially and skips 7,
	 * which only checkNoParkCamera returns.
	 */
	public static final int POINT_TYPE_OVERSPEED = 0x1;  	   // 超速拍照
	public static final int POINT_TYPE_JAYWALK = 0x2;     	   // 违章拍照
	public static final int POINT_TYPE_OTHER =  0x3;      	   // 违法拍照
	public static final int POINT_TPYE_DRUNK_DRIVING = 0x6;    // 酒驾提示
	public static final int POINT_TYPE_PARKING = 0x7;          // 禁区停车
	public static final int POINT_TYPE_MOVING = 0x4;
	public static final int POINT_TYPE_ACCIDENT_DEATHTRAP = 0x5;

	/**
	 * Fetch states stored by setDataRequestState and read by onLocationChanged: INIT and
	 * REQUEST_TIMEOUT always ask for data, and REQUEST never does.
	 */
	public static final int DATA_PROC_INIT = 0;
	
	public static final int DATA_PROC_REQUEST = 1;
	public static final int DATA_PROC_REQUEST_TIMEOUT = 3;
	public static final int DATA_PROC_RECEIVE = 2;	
	
	// 最小的距离, 如果当前的位置距离上次请求的位置超过一定距离, 则请求更新得道最新的电子警察数据
	public static final int LOC_DIS_LEVEL = 10000;	

	private Location lastLocation = null;
	/**
	 * Position of the last data request; onLocationChanged compares each fix against a box around
	 * it.
	 */
	private Location locRquestPoint = null;	
	
	private int curDataProcState = DATA_PROC_INIT;

	
    /**
     * Points from the last successful parseJSONString, with coordinates in millionths of a degree.
     */
    protected List<CameraPrompt> cameraArray = null;

    /**
     * Points matched recently, keyed by id; the values are the objects taken from cameraArray
     * during matching, not copies, so flags set here show there too.
     */
    private Map<Integer, CameraPrompt> pntResult = null;
    
    private List<Integer> cameraVoted = null;

    /**
     * Ids rated bad; filterCameraPoints skips them when SettingUtils.isFilterEvalBad() is on.
     */
    private List<Integer> cameraEvlBad = null;
    /**
     * Nearest candidate last chosen by filterCameraPoints, kept even when it was too far away to
     * be returned.
     */
    private CameraPrompt mCameraDisplayOnRoad = null;
    
	public static final int CAMERA_PROMPT_TYPE_NONE = 0;
	public static final int CAMERA_PROMPT_TYPE_CUR = 1;     	   // 临近
	public static final int CAMERA_PROMPT_TYPE_PASS = 2;    	   // 路过
	
	
    public class CameraPrompt {
    	public int id;

    	/**
    	 * Both coordinates are in millionths of a degree; callers divide them by 1,000,000 before
    	 * passing them to Location.distanceBetween.
    	 */
    	public int lat;     		// 坐标纬度 
    	public int lng;     		// 坐标经度
    	
    	//方向
    	public int dir; 
    	
    	public int type;     		//声音提示类型   超速:1  违章:2 
    	public int speed;   		//摄像头限速 
    	
    	// data trust used
    	public int dtu; 			// 1: verify
    	
    	/**
    	 * Grows while the point keeps matching. cleanPoints sets it to -1, -2 and so on for each
    	 * round the point is missed after bMatched is set, and matchPoint resets a negative count
    	 * to 0 on the next match.
    	 */
    	public int matchInTimes; 	// 匹配次
    	public boolean bMatched; 	// 是否匹配上
    	public boolean bMatchedCurTime; 	// 是否是当前时刻匹配的
    	
    	public int firstMatchDistance; //第一次匹配时的距离
    	
    	public int lastMatchDistance; //最近的匹配距离
    	
    	public boolean bPassed;
    	
    	public boolean bPlayedNotiVoice;
    	public boolean bShowNotice;
    	
    	public int prompt_state; // 0: none, 1: cur, 2: passed
    	
    	public boolean voted;
    	
    	public CameraPrompt(int mid, int mlat, int mlng, int mtype, int mdir, int mspeed, int mdtu) {
    		id = mid;
    		lat = mlat;
    		lng = mlng;
    		type = mtype;
    		dir = mdir;
    		speed = mspeed;
    		dtu = mdtu;
    		matchInTimes = 0;
    		bMatched = false;
    		bMatchedCurTime = false;
    		
    		firstMatchDistance = 0;
    		lastMatchDistance = 0;
    		bPassed = false;
    		
    		bPlayedNotiVoice = false;
    		bShowNotice = false;
    		
    		prompt_state = CAMERA_PROMPT_TYPE_NONE; 
    		
    	}
    }
    
    // 设置是否已经播放警告声音
    public void setCameraNoticed(int pntID) {
    	// Only points currently in pntResult are marked; an id that is not matched yet is ignored.
    	if (pntResult.containsKey(pntID))
			pntResult.get(pntID).bPlayedNotiVoice = true;
    }
    
    /**
     * Linear search of cameraArray; only the first point with this id is updated, and an unknown
     * id changes nothing.
     */
    public void setCameraState(int pntID, int state) {
    	for (int i = 0; i< cameraArray.size();i++) {
    		if (cameraArray.get(i).id == pntID) {
    			cameraArray.get(i).prompt_state = state;
    			break;
    		}
    	}
    }
    
    /**
     * The two flags are independent: good false marks the id bad even when voted is false. Each
     * list holds an id at most once.
     */
    public void setCameraVoted(int pntID, boolean voted, boolean good) {
    	if (!cameraVoted.contains(pntID) && voted)
    		cameraVoted.add(pntID);
    	if (!cameraEvlBad.contains(pntID) && !good)
    		cameraEvlBad.add(pntID);
    }
    
    /**
     * Expects a JSON array of objects with pid and evl; items missing either key are skipped, and
     * evl -1 also marks the id bad. A JSONException stops the loop, and ids added before it stay.
     */
    public void addCameraVoted(String listString) {
	      try {
	          JSONArray jsonObj = new JSONArray(listString);
	          int len = jsonObj.length();

				for(int i = 0; i < len; i++) {
					int pid; int eval;
					JSONObject item = (JSONObject) jsonObj.get(i);
				    if (item.has("pid") && item.has("evl")) {
				    	pid = item.getInt("pid");
				    	eval = item.getInt("evl");
				    	if (!cameraVoted.contains(pid))
				    		cameraVoted.add(pid);
				    	if (eval == -1) {
				    		if (!cameraEvlBad.contains(pid))
				    			cameraEvlBad.add(pid);
				    	}
				    }
				}	          
	      }
	      catch (JSONException e) {
	    	  e.printStackTrace();
	      }
    }

    
    public CameraPointProcesser() {    	
    	cameraArray = new ArrayList<CameraPrompt>();
    	cameraVoted = new ArrayList<Integer>();
    	cameraEvlBad = new ArrayList<Integer>();
    	pntResult = new HashMap<Integer, CameraPrompt>();
    }
    
    public boolean isCameraVoted(int pntID) {
    	return cameraVoted.contains(pntID);
    }
    
    public void setDataRequestState(int state) {
    	curDataProcState = state;    		
    	
    }
    
    public int getDataRequestState() {
    	return curDataProcState;
    }
    
    // 计算角度
    double AzimuthAngle(double x1, double y1, double x2, double y2)
    {
        double dbAngle   = 0.0;
        double dx        = x2 - x1;
        double dy        = y2 - y1;
        

        if( dx == 0 && dy == 0 )
            dbAngle  = 0.0;
        else if( x1 == x2 )
        {
            if( dy > 0 )
                dbAngle = 0.0;
            else 
                dbAngle = 180.0;
        }
        else if( y1 == y2 )
        {
            if( dx > 0 )
                dbAngle = 90.0;
            else 
                dbAngle = 270.0;
        }
        else
        {
            // x is longitude and y is latitude. atan2 measures counter-clockwise from east, so 90
            // minus it gives a flat-plane bearing clockwise from north.
            dbAngle = Math.atan2( dy, dx );
            
            double lineAngle = 180.0*dbAngle/Math.PI;
            // Half a degree is subtracted as well. Example: dx -1 and dy 1 give atan2 135, so 90 -
            // 135.5 = -45.5, which the next step wraps to 314.5.
            dbAngle = 90.0 - (lineAngle + 0.5);
            if( dbAngle < 0.0 )
                dbAngle = 360.0 + dbAngle;
        }
        
        return dbAngle;
    }
    
    public void setRquestPoint(Location loc) {
    	locRquestPoint = loc;
    }

    /**
     * Returns true for a null fix, when there is no request point yet, or when the state is INIT
     * or REQUEST_TIMEOUT. It returns false while a request is pending. Otherwise it returns false
     * only while the fix stays strictly inside plus or minus LOC_DIS_LEVEL millionths of a degree
     * around the request point.
     */
    public boolean onLocationChanged(Location loc) {
    	boolean bRequestNewData = true;
    	
    	if (loc != null) {
    		
    		
        	lastLocation = loc;
        	
        	if (locRquestPoint != null && (curDataProcState != DATA_PROC_INIT && curDataProcState != DATA_PROC_REQUEST_TIMEOUT)) {
	        	if (curDataProcState == DATA_PROC_REQUEST) {
	        		// 请求点已经更新, 但是数据还没有接收到
	        		bRequestNewData = false;
	        		return bRequestNewData;
	        	}
	        	else {
	        		int new_lat, new_lng;    	
	        		new_lat = (int) (loc.getLatitude() * 1000000);
	        		new_lng = (int) (loc.getLongitude() * 1000000);
	        		
	        	   	// Example: a request point at latitude 30.0 gives 30000000, so the latitude
	        	   	// bounds are 29990000 and 30010000; a fix at 30.02 lies outside them and
	        	   	// triggers a request.
	        	   	int bound_tllng = (int) ((locRquestPoint.getLongitude() * 1000000) - LOC_DIS_LEVEL);
	        	   	int bound_tllat = (int) ((locRquestPoint.getLatitude() * 1000000) + LOC_DIS_LEVEL);
	        	   	int bound_brlng = (int) ((locRquestPoint.getLongitude() * 1000000) + LOC_DIS_LEVEL);
	        	   	int bound_brlat = (int) ((locRquestPoint.getLatitude() * 1000000) - LOC_DIS_LEVEL);
	        	   	
	        	   	if (new_lat < bound_tllat && new_lat > bound_brlat && new_lng > bound_tllng && new_lng < bound_brlng) {
	        	   		bRequestNewData = false;
	        	   	}
	        	}
        	}
    	}
    	
    	
    	return bRequestNewData;
    }
    
    /**
     * Records one sighting at distance metres. The first sighting stores pnt itself and leaves its
     * count as it is; each later sighting adds one. A fresh point with count 0 therefore becomes
     * bMatched on its fifth consecutive sighting, when the count reaches 4.
     */
    private void matchPoint(CameraPrompt pnt, float distance) {
    	if (pnt == null) return;
    	    	
    	if (pntResult.containsKey(pnt.id)) {  // 该点之前已经匹配过
			// A negative count means the point was missed after being confirmed. It restarts from
			// 0 and firstMatchDistance is taken again, so the 50 m approach rule in
			// filterCameraPoints starts over from here.
			if (pntResult.get(pnt.id).matchInTimes < 0) {
				pntResult.get(pnt.id).matchInTimes = 0;
				pntResult.get(pnt.id).firstMatchDistance = (int) distance;
			}
			pntResult.get(pnt.id).matchInTimes++;
			pntResult.get(pnt.id).bMatchedCurTime = true;
		}
    	else {
    		pnt.firstMatchDistance = (int) distance;
    		pnt.lastMatchDistance = (int) distance;
    		pnt.bMatchedCurTime = true;
    		pntResult.put(pnt.id, pnt); // 该点第一次匹配
    	}
    	
		if (pntResult.get(pnt.id).matchInTimes > 3) {
			pntResult.get(pnt.id).bMatched = true;
		}			

    	// Keeps the smallest distance seen while matching; cleanPoints overwrites it with the
    	// current distance on a missed round.
    	if (pntResult.get(pnt.id).lastMatchDistance > distance) {
    		pntResult.get(pnt.id).lastMatchDistance = (int)distance;  
    	}
		// Once the point is within 30 m it counts as passed, and nothing here clears that flag.
		if (distance < 30 ) {
			pntResult.get(pnt.id).bPassed = true;
		}

    }
    
    /**
     * Must run after the matching loop of the same round, because it relies on the bMatchedCurTime
     * values set by matchPoint and clears them for the next round.
     */
    private void cleanPoints(Location loc) {
    	Map.Entry<Integer, CameraPrompt> p;

    	for (Iterator<Map.Entry<Integer, CameraPrompt>> item = pntResult.entrySet().iterator(); item.hasNext(); ) {
    		p = item.next();
    		// A point not seen this round is dropped at once unless it was confirmed; a confirmed
    		// point counts its misses instead.
    		if (p.getValue().bMatchedCurTime == false) {
    			if (p.getValue().bMatched == false) { // 不一定匹配了
					item.remove();
    			}
    			else {
    				// A positive count is set to 0 before the decrement, so the first miss always
    				// gives -1 whatever the earlier streak was.
    				if (p.getValue().matchInTimes > 0) {
    					p.getValue().matchInTimes = 0;
    				}

    				p.getValue().matchInTimes--;
    				
    			
        			float[] result = new float[1];  
        			android.location.Location.distanceBetween(loc.getLatitude(),loc.getLongitude(),
        													  p.getValue().lat/1000000.0,p.getValue().lng/1000000.0,result);  
        			float longitudeLineDistance = result[0]; 
        			p.getValue().lastMatchDistance = (int)longitudeLineDistance;

        			
    				// After three or more misses in a row the point is dropped, but only once it
    				// is more than 30 m away; a nearby confirmed point stays and its count keeps
    				// falling.
    				if (p.getValue().matchInTimes <= -3) {

    					if (longitudeLineDistance > 30.0) {
    						item.remove();
    					}  					
    				}
    			}   			
    		}

    		// Also runs for removed entries. Their objects keep the other fields, so a point
    		// matched again later is re-added without its count being reset.
    		p.getValue().bMatchedCurTime = false;

    	}
    }

    private void PrintCurPoints() {
    	Map.Entry<Integer, CameraPrompt> entry;
    	for (Iterator<Map.Entry<Integer, CameraPrompt>> item = pntResult.entrySet().iterator(); item.hasNext(); ) {
    		entry = item.next();
    	}
    	
    }
    
    /**
     * Runs one matching round with no distance limit. Each point whose direction bits fit the
     * heading sector and whose bearing lies within 45 degrees of the heading goes to matchPoint
     * with its distance. cleanPoints then ages the rest.
     */
    public void filterAllCamera(Location loc) {
    	if (loc == null) {
    		return;
    	}
    	
    	int car_dir = 0;
    	int cur_number = 0;
    	int heading = 0;
    	
    	
    	// The bearing is cut to whole degrees. The sectors are 90 degrees wide and centred on the
    	// compass points, so a heading of 300 maps to EAST2WEST and 315 maps to SOUTH2NORTH.
    	heading = (int) loc.getBearing();
		if (heading >=315 || heading < 45) 
			car_dir = CameraPointProcesser.POINT_DIR_SOUTH2NORTH;
		else if (heading >= 45 && heading < 135) 
			car_dir = CameraPointProcesser.POINT_DIR_WEST2EAST;
		else if (heading >= 135 && heading < 225)
			car_dir = CameraPointProcesser.POINT_DIR_NORTH2SOUTH;
		else
			car_dir = CameraPointProcesser.POINT_DIR_EAST2WEST;
    	
    	
    	// step one, filter all points
    	cur_number = cameraArray.size();
    	for (int i = 0; i < cur_number; i++) {
    		//1、方向判断, 如果车方向和采集的摄像头方向不一致, 则不显示该摄像头;
    		if ((cameraArray.get(i).dir & car_dir) != 0) {
    			double angle;
    			
    			// 2. 计算摄像头与车的夹角, 如果大于45度, 则不提醒
    			angle = AzimuthAngle(loc.getLongitude(), loc.getLatitude(), 
    					             cameraArray.get(i).lng / 1000000.0, cameraArray.get(i).lat / 1000000.0);
    			
    			// Keeps cameras within 45 degrees of the heading. The second term handles wrap at
    			// north: heading 10 and angle 350 (or heading 350 and angle 10) give |350-10| = 340,
    			// but 360-340 = 20, so the camera is kept.
    			if ((Math.abs(angle - heading) > 45) && (360 - Math.abs(angle - heading) > 45))
    				continue;
    			
    			// 3. 计算摄像头与当前点位置的距离, 并匹配该摄像头
				float[] result = new float[1];  
				android.location.Location.distanceBetween(loc.getLatitude(),loc.getLongitude(),cameraArray.get(i).lat/1000000.0,cameraArray.get(i).lng/1000000.0,result);  
				float longitudeLineDistance = result[0]; 
				
					matchPoint(cameraArray.get(i), longitudeLineDistance);
    		}
    	}
    	
		// 清除不需要的点, 方法: 循环桶中所有的点, 对于每个点来说, 如果在这次过滤中这个点没有
		// 被查找到, 且从未确认匹配, 则删除; 否则匹配计数减一, 连续3次都没有匹配上且距离
		// 超过30米, 则删除该点
    	cleanPoints(loc);
    }
    
    public CameraPrompt cameraDisplayOnRoad() {
    	return mCameraDisplayOnRoad;
    }
    
    /**
     * Runs a matching round, then finds the nearest matched point that passes the settings
     * filters. It returns that point only if it lies within the alert distance for its type and
     * the current speed, and otherwise returns null.
     */
    public CameraPrompt filterCameraPoints(Location loc) {
    	int cur_number;
    	// A candidate must be closer than 2000 m; a point at or beyond that distance is never
    	// chosen.
    	float shortest_distance = 2000;
    	int shortest_index = -1;
    	
    	if (loc == null) {
    		return null;
    	}
    	
    	filterAllCamera(loc);
    	
    	// 从所有过滤出来的点中查找离当前位置最近的点, 然后如果这个点离当前的位置
    	// 小于最小告警距离, 则告警; 否则忽略.
    	for (Iterator<Map.Entry<Integer, CameraPrompt>> item = pntResult.entrySet().iterator(); item.hasNext(); ) {
    		Map.Entry<Integer, CameraPrompt> p = item.next();
    		// The type is skipped only when SettingUtils.hashMap has an entry for it and that
    		// entry shares no bits with getPrompt_camera_types(); types without an entry pass.
    		boolean continue_type_check = false;
        	
    		// 如果设置中不包括该类型的摄像头, 则跳过
    		if (SettingUtils.hashMap != null && 
    			SettingUtils.hashMap.containsKey(String.valueOf(p.getValue().type)) &&
    			(SettingUtils.hashMap.get(String.valueOf(p.getValue().type))& (SettingUtils.getPrompt_camera_types())) == 0)
    			continue_type_check = true;

        	if (continue_type_check) continue;
    		if (SettingUtils.isFilterEvalBad() && cameraEvlBad.contains(p.getValue().id)) 
    			continue;
    		// Reliability 2 keeps only points with dtu 1, which parseJSONString fills from btu.
    		if (SettingUtils.getReliability() == 2 && p.getValue().dtu != 1) continue; // only Ver
    		if ((SettingUtils.isbCheckHighWay() == true) && (p.getValue().type != POINT_TYPE_OVERSPEED)) continue; // check high way
    		// Parking points are left to checkNoParkCamera.
    		if (p.getValue().type == POINT_TYPE_PARKING)
    			continue;
    		
			float[] result = new float[1];  
			android.location.Location.distanceBetween(loc.getLatitude(),loc.getLongitude(),
													  p.getValue().lat/1000000.0,p.getValue().lng/1000000.0,result);

			// A point becomes eligible only after the car has closed in by at least 50 m since its
			// first match. Example: first matched at 800 m and now at 760 m is a gain of 40, so it
			// is skipped; at 740 m it qualifies.
			float curCameraDistance = result[0];
			
			// 如果当前离摄像头的距离比第一次匹配时的距离缩短不到50米, 则暂不提示该摄像头
			if (p.getValue().firstMatchDistance - curCameraDistance < 50 ) {
				continue;
			}
			// 如果已经显示过了(bShowNotice == true), 则用正常的搜寻策略查找最近的摄像头;
			// 否则需要查看该摄像头是否是一个需要显示的摄像头, 即matchInTimes不小于零
			if (p.getValue().bShowNotice || p.getValue().matchInTimes >= 0) {
				// On a tie the point seen first wins, and HashMap iteration order decides which
				// one that is.
				if (shortest_distance> curCameraDistance) {
					shortest_distance = curCameraDistance;
					shortest_index = p.getKey();
				}
			}
    	}    	

    	if (shortest_index != -1 && pntResult.containsKey(shortest_index)) {
    			pntResult.get(shortest_index).bShowNotice = true;
    			mCameraDisplayOnRoad = pntResult.get(shortest_index);
    			
				// A point that was passed and has started missing rounds gets lastMatchDistance 0.
				if (pntResult.get(shortest_index).bPassed == true && pntResult.get(shortest_index).matchInTimes < 0 )
    				pntResult.get(shortest_index).lastMatchDistance = 0;
    			
    			// for 超速提醒 || 其他摄像头提醒
    			if (((pntResult.get(shortest_index).type == POINT_TYPE_OVERSPEED) && 
    				 (shortest_distance <= SettingUtils.getOverspeed_distance(loc.getSpeed())))
    				||   				
    				((pntResult.get(shortest_index).type == POINT_TPYE_DRUNK_DRIVING)&&   				
   					 shortest_distance <= Math.max(SettingUtils.getOther_camera_distance(loc.getSpeed()), 500) ) || 
    				((pntResult.get(shortest_index).type != POINT_TYPE_OVERSPEED) && 
    				 (shortest_distance <= SettingUtils.getOther_camera_distance(loc.getSpeed())))
    				) {
    				// Overspeed points use the speed-based overspeed distance. Drunk-driving
    				// points pass within at least 500 m. Every other type, drunk driving included,
    				// also passes within the other-camera distance.
    				return pntResult.get(shortest_index);
    			}
    	}
    	else {
    		mCameraDisplayOnRoad = null;
    	}
    	
    	return null;

    }   
    
    /**
     * Works like filterCameraPoints but only for parking points, without the settings filters or
     * the 50 m rule. It returns the nearest such point under 2000 m whose count is not negative,
     * or null. It runs its own matching round, so calling it and filterCameraPoints for one fix
     * matches that fix twice.
     */
    public CameraPrompt checkNoParkCamera(Location loc) {
    	float shortest_2car_distance = 2000;
    	int shortest_2car_index = -1;
    	    	

    	
    	if (loc == null) {
    		return null;
    	}
    	
    	filterAllCamera(loc);
    	
		for (Iterator<Map.Entry<Integer, CameraPrompt>> item = pntResult.entrySet().iterator(); item.hasNext(); ) {
			Map.Entry<Integer, CameraPrompt> p = item.next();
			
			if (p.getValue().type != POINT_TYPE_PARKING) 
				continue;
			
			float[] result = new float[1];  
			android.location.Location.distanceBetween(loc.getLatitude(),loc.getLongitude(),
													  p.getValue().lat/1000000.0,p.getValue().lng/1000000.0,result);

			float cur2CarCameraDistance = result[0];
			
			if (p.getValue().matchInTimes >= 0) {
				if (shortest_2car_distance> cur2CarCameraDistance) {
					shortest_2car_distance = cur2CarCameraDistance;
					shortest_2car_index = p.getKey();
				}
			}
		}		
		if (shortest_2car_index != -1 && pntResult.containsKey(shortest_2car_index)) {
			return pntResult.get(shortest_2car_index);
		}		
		
    	return null;
    }

	
	/**
	 * On success replaces cameraArray with the parsed points. On a JSON error it returns null and
	 * keeps the old list. pntResult is not cleared here, so earlier matches stay in it until
	 * cleanPoints drops them.
	 */
	public List<CameraPrompt> parseJSONString(String jsonStr) {
		List<CameraPrompt> newCameraArray = new ArrayList<CameraPrompt>();
		
	      try {
	          JSONArray jsonObj = new JSONArray(jsonStr);
	          int len = jsonObj.length();

				for(int i = 0; i < len; i++) {
					JSONObject item = (JSONObject) jsonObj.get(i);
				    // Keeps only items that have num and btu, with btu at least 0 and num equal to
				    // 1.
				    if (item.has("num") && item.has("btu")) {
				    	int btu = item.getInt("btu");
				    	int number = item.getInt("num");
				    	if (btu >= 0 && number == 1) {
							// lat and lng are multiplied by 10 to reach millionths of a degree;
							// for example, 3000000 becomes 30000000, which is read as 30.0
							// degrees.
							CameraPrompt pnt = new CameraPrompt(item.getInt("id"), 
									  item.getInt("lat")*10,
									  item.getInt("lng")*10,
									  item.getInt("type"),
									  item.getInt("dir"),
									  item.getInt("speed"),
									  item.has("btu") ? item.getInt("btu"):0
									  );
							newCameraArray.add(pnt);
				    	}
					}
				}	          
	      }
	      catch (JSONException e) {
	    	  e.printStackTrace();
	    	  return null;
	      }    	
		
	      // The list returned by an earlier call is emptied before the new list takes its place.
	      cameraArray.clear();
	      cameraArray = newCameraArray;
		
		return cameraArray;
	}
}
