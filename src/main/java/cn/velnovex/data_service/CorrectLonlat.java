/*
 * Adds a per-block offset to integer longitude and latitude pairs. The plane from start_lon and
 * start_lat is cut into x_span by y_span blocks, numbered row by row with x_cut blocks per row.
 * parseLonLat loads the offsets keyed by that number, and Correct adds the offset for a point's
 * block while caching the last block it used.
 */
package cn.velnovex.data_service;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CorrectLonlat {
	public class CLonLat {
	  public int lon;
	  public int lat;
	}	
	public Map<Integer, CLonLat> correct_map = null;  
	public final int start_lon = 64512000;
	public final int start_lat = 0;
	public final int end_lon = 129024000;
	public final int end_lat = 64512000;
	public final int x_span = 115200;
	public final int y_span = 115200;
	public final int x_cut = 560;
	public final int y_cut = 560;
	
	public int m_last_correct_id = Integer.MIN_VALUE;
	public int last_lon = 0;
	public int last_lat = 0;

	public CorrectLonlat(Context context) {
		correct_map = new HashMap<Integer, CLonLat>();
	}
	
	/**
	 * Example: lon = 64512000 + 3*115200 and lat = 2*115200 give x 3, y 2 and an id of 2*560 + 3 =
	 * 1123.
	 */
	public int CalcBlockID(int lon, int lat) {
		int x = (lon - start_lon) / x_span;
		int y = (lat - start_lat) / y_span;
		
		return (y * (x_cut) + x);
	}
	public String getRequestParam(int lon, int lat) {
		int x = (lon - start_lon) / x_span;
		int y = (lat - start_lat) / y_span;
		
		// Indices above 1 are lowered by one, while 0 and 1 stay as they are; for x 3 and y 2 the
		// result is p1=2&p2=1.
		if (x > 1) x = x -1;
		if (y > 1) y = y -1;
		
		return "p1=" + x + "&p2=" + y;
	}
	
	public void parseLonLat(String correct_lonlat) {
	      try {
	          JSONArray jsonObj = new JSONArray(correct_lonlat);
	          int len = jsonObj.length();

				for(int i = 0; i < len; i++) {
					JSONObject item = (JSONObject) jsonObj.get(i);
				    	if (item.has("x")) {
				    		int x = item.getInt("x");
				    		int y = item.getInt("y");
				    		int lat = item.getInt("lat");
				    		int lon = item.getInt("lng");
				    		CLonLat ll = new CLonLat();
				    		ll.lat = lat;
				    		ll.lon = lon;
				    		// The key uses the same formula as CalcBlockID; a later entry for the
				    		// same block overwrites an earlier one.
				    		correct_map.put(y * x_cut + x, ll);
				    	}
					}
	          }
	          catch (JSONException e) {
	        	  e.printStackTrace();
	          }

	}
	/**
	 * Returns the corrected pair, or null when the point's block has no offset loaded and is not
	 * the cached block.
	 */
	public CLonLat Correct(int lon, int lat) {
		CLonLat ll = null;
		int block_id;

		block_id = CalcBlockID(lon, lat);
		// A hit on the cached block reuses last_lon and last_lat without looking in the map.
		if (block_id == m_last_correct_id) {
			ll = new CLonLat();

			ll.lon = lon + last_lon;
			ll.lat = lat + last_lat;
		}
		else {
			if (correct_map.containsKey(block_id)) {
				ll = new CLonLat();
				
				ll.lon = lon + correct_map.get(block_id).lon;
				ll.lat = lat + correct_map.get(block_id).lat;
				
				m_last_correct_id = block_id;
				last_lon = correct_map.get(block_id).lon;
				last_lat = correct_map.get(block_id).lat;
			}
		
		}
		
		return ll;
	}
}
