package cn.velnovex.edog.model;

import android.os.Environment;

import cn.velnovex.edog.App;
import cn.velnovex.edog.utils.HangulMatcher;
import cn.velnovex.edoglite.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Index of the cities the offline map offers, read from raw citymap (city key to vmap names, in
 * file order). A city's index key is the first character of its name; section 0 collects names
 * that start with a digit.
 */
public class GeoCoder {

	private static GeoCoder instance = null;

	private JSONObject cityMap = new JSONObject();
	private ArrayList<CityInfo> allCities = new ArrayList<CityInfo>();
	private ArrayList<CityInfo> cities = allCities;

	public static synchronized GeoCoder getInstance() {
		if (instance == null) {
			init();
		}
		return instance;
	}

	/** Needs App.context; later calls do nothing. */
	public static synchronized void init() {
		if (instance != null) {
			return;
		}
		GeoCoder geoCoder = new GeoCoder();
		try {
			InputStream in = App.context.getResources().openRawResource(R.raw.citymap);
			Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
			geoCoder.cityMap = new JSONObject(scanner.hasNext() ? scanner.next() : "{}");
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		Iterator<String> keys = geoCoder.cityMap.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			geoCoder.allCities.add(new CityInfo(key, key, key.substring(0, 1)));
		}
		instance = geoCoder;
	}

	/** The cities left by the last filter. */
	public ArrayList<CityInfo> getCities() {
		return cities;
	}

	/** Keeps the cities whose name contains the text; null or empty keeps all. */
	public void filter(String constraint) {
		if (constraint == null || constraint.length() == 0) {
			cities = allCities;
			return;
		}
		cities = new ArrayList<CityInfo>();
		for (CityInfo city : allCities) {
			if (HangulMatcher.matchesChosung(city.getName(), constraint)) {
				cities.add(city);
			}
		}
	}

	public Object[] getSections() {
		ArrayList<String> sections = new ArrayList<String>();
		sections.add("#");
		for (CityInfo city : cities) {
			String key = city.getIndexKey();
			if (!Character.isDigit(key.charAt(0)) && !sections.contains(key)) {
				sections.add(key);
			}
		}
		return sections.toArray();
	}

	/** The first data file of the city's map under Amap/mini_mapv2/vmap on external storage. */
	public String getCityDataPath(String cityKey) {
		JSONArray vmaps = cityMap.optJSONArray(cityKey);
		String vmap = vmaps != null ? vmaps.optString(0) : "";
		return Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/Amap/mini_mapv2/vmap/" + vmap.replace('_', '/') + ".dat";
	}
}
