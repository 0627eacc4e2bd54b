package cn.velnovex.edog.function.map;

import android.location.Location;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.velnovex.data_service.CameraPointProcesser;
import cn.velnovex.edog.App;
import cn.velnovex.edog.model.ChatInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The cameras around the car (the main screen's dataCache and pointChecker): the warning matcher,
 * the list of markers from the last /gp.jsp reply, and the evaluations kept for the next start.
 */
public class CameraCache extends CameraPointProcesser {
	/** The markers of the last reply; the refresh timer reads it on its own thread. */
	public final List<ChatInfo> items = new CopyOnWriteArrayList<ChatInfo>();

	/** The reply's cameras as markers, or null when it is no camera list. */
	public List<ChatInfo> parseItems(String json) {
		List<CameraPrompt> parsed = parseJSONString(json);
		if (parsed == null)
			return null;
		// each point's reporter and time, by id
		Map<Integer, JSONObject> reports = new HashMap<Integer, JSONObject>();
		try {
			JSONArray array = new JSONArray(json);
			for (int i = 0; i < array.length(); i++)
				reports.put(array.getJSONObject(i).optInt("id"), array.getJSONObject(i));
		} catch (JSONException e) {
			return null;
		}
		List<ChatInfo> list = new ArrayList<ChatInfo>();
		for (CameraPrompt camera : parsed) {
			ChatInfo info = new ChatInfo();
			info.id = camera.id;
			info.latitude = camera.lat;
			info.longitude = camera.lng;
			info.type = camera.type;
			info.subType = camera.speed;
			info.detail = "";
			info.name = reports.get(camera.id).optString("name");
			info.time = reports.get(camera.id).optString("time");
			list.add(info);
		}
		items.clear();
		items.addAll(list);
		return list;
	}

	/** Keeps an evaluation reply ([{pid, evl}]) in the preferences. */
	public void saveData(String json) {
		App.preferences.edit().putString("evaluated", json).commit();
	}

	/** Whether a known camera of this type lies within 50 m of the location. */
	public boolean hasSimilarPoint(Location location, int type) {
		float[] result = new float[1];
		for (CameraPrompt camera : cameraArray) {
			Location.distanceBetween(location.getLatitude(), location.getLongitude(), camera.lat / 1E6, camera.lng / 1E6,
					result);
			if (camera.type == type && result[0] < 50)
				return true;
		}
		return false;
	}
}
