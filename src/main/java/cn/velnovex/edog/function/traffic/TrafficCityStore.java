/*
 * Holds traffic city data in memory and in default shared preferences: the city-name-to-code map,
 * the per-city hot roads and hot business lists, the selected city and a list of recent items.
 * init reads the three maps back from JSON under their preference keys. CityListCallback replaces
 * the maps through the setters and then calls saveAll to write them back. The getters create empty
 * maps on demand, so they never return null.
 */
package cn.velnovex.edog.function.traffic;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import cn.velnovex.edog.App;
import cn.velnovex.edog.model.RecentItem;
import cn.velnovex.edog.utils.ToastUtil;
import cn.velnovex.edoglite.R;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrafficCityStore {

    /**
     * Created lazily on the first getInstance call and kept afterwards; getInstance uses no
     * locking.
     */
    private static TrafficCityStore instance = null;
    public SharedPreferences preferences;
    private String selectedCity = null;
    private Map<String, List<Map<String, String>>> hotRoads = null;
    private Map<String, List<Map<String, String>>> hotBusiness = null;
    private Map<String, Integer> cityCodes = null;

    // traffic model
    private ArrayList<RecentItem> models = null;

    public static TrafficCityStore getInstance() {
        if (null == instance) {
            instance = new TrafficCityStore();
        }
        return instance;
    }

    /**
     * Must run before any load, because the load methods read preferences without a null check.
     * The save methods fetch preferences themselves if init never ran.
     */
    public void init() {
        preferences = PreferenceManager.getDefaultSharedPreferences(App.context);
        loadCityCodes();
        loadHotRoads();
        loadHotBusiness();
    }

    @SuppressWarnings("unchecked")
    private void loadCityCodes() {
        String s = null;
        s = preferences.getString("SETTING_TRAFFIC_CITYS", null);
        // A missing key leaves the map unset. Malformed JSON is printed and the current map is
        // kept; the other two loaders follow the same rule.
        if (s != null) {
            try {
                Gson gson = new GsonBuilder().serializeNulls().create();
                Map<String, Integer> treeMap = (Map<String, Integer>) gson.fromJson(s,new CityCodeTypeToken(this).getType());
                setCityCodes(treeMap);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void loadHotRoads() {
        String s = null;
        s = preferences.getString("SETTING_HOT_ROADS", null);
        if (s != null) {
            try {
                Gson gson = new GsonBuilder().serializeNulls().create();
                Map<String, List<Map<String, String>>> hotRoads = (Map<String, List<Map<String, String>>>) gson.fromJson(s, new HotRoadsTypeToken(this).getType());
                setHotRoads(hotRoads);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void loadHotBusiness() {
        String s = null;
        s = preferences.getString("SETTING_HOT_BUSINESS", null);
        if (s != null) {
            try {
                Gson gson = new GsonBuilder().serializeNulls().create();
                Map<String, List<Map<String, String>>> hotBusiness = (Map<String, List<Map<String, String>>>) gson
                        .fromJson(s, new HotBusinessTypeToken(this).getType());
                setHotBusiness(hotBusiness);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Writes business, roads and city codes in that order. Each save skips a null map, and commit
     * writes synchronously.
     */
    public void saveAll() {
        saveHotBusiness();
        saveHotRoads();
        saveCityCodes();
    }

    private void saveHotBusiness() {
        if (null == preferences) {
            preferences = PreferenceManager.getDefaultSharedPreferences(App.context);
        }
        if (hotBusiness != null) {
            Gson gson = new GsonBuilder().serializeNulls().create();
            Type type = new HotBusinessSaveType(this).getType();
            String s = gson.toJson(hotBusiness, type);
            // Each save builds its own Gson with serializeNulls, so null entries inside the maps
            // are written as JSON nulls.
            preferences.edit().putString("SETTING_HOT_BUSINESS", s)
                    .commit();
        }
    }

    private void saveHotRoads() {
        if (null == preferences) {
            preferences = PreferenceManager.getDefaultSharedPreferences(App.context);
        }
        if (hotRoads != null) {
            Gson gson = new GsonBuilder().serializeNulls().create();
            Type type = new HotRoadsSaveType(this).getType();
            String s = gson.toJson(hotRoads, type);
            preferences.edit().putString("SETTING_HOT_ROADS", s).commit();
        }
    }

    private void saveCityCodes() {
        if (preferences == null) {
            preferences = PreferenceManager.getDefaultSharedPreferences(App.context);
        }
        if (cityCodes != null) {
            Gson gson = new GsonBuilder().serializeNulls().create();
            Type type = new CityCodeSaveType(this).getType();
            String s = gson.toJson(cityCodes, type);
            preferences.edit().putString("SETTING_TRAFFIC_CITYS", s).commit();
        }
    }

    /**
     * Never returns null: an empty map is created and kept when none was loaded or set.
     */
    public Map<String, Integer> getCityCodes() {

        if (cityCodes == null) {
            cityCodes = new HashMap<String, Integer>();
        }
        return cityCodes;
    }

    /**
     * Keeps the given map object itself, so the caller's later changes show through. A null
     * argument leaves the field unset until the next getter call.
     */
    public void setCityCodes(Map<String, Integer> map) {
        cityCodes = map;
    }

    public Map<String, List<Map<String, String>>> getHotRoads() {
        if (hotRoads == null) {
            hotRoads = new HashMap<String, List<Map<String, String>>>();

        }
        return hotRoads;
    }

    public void setHotRoads(Map<String, List<Map<String, String>>> map) {
        hotRoads = map;
    }

    public Map<String, List<Map<String, String>>> getHotBusiness() {
        if (hotBusiness == null) {
            hotBusiness = new HashMap<String, List<Map<String, String>>>();

        }
        return hotBusiness;
    }

    public void setHotBusiness(Map<String, List<Map<String, String>>> map) {
        hotBusiness = map;
    }

    /**
     * The newest report goes first.
     */
    public void addModel(RecentItem model) {
        if (models == null) {
            models = new ArrayList<RecentItem>();
        }
        models.add(0, model);
    }

    /**
     * Recent items live only in memory; saveAll does not write them.
     */
    public ArrayList<RecentItem> getModels() {
        if (models == null) {
            models = new ArrayList<RecentItem>();
        }
        return models;
    }

    public void setSelectedCity(String str) {
        selectedCity = str;
    }

    public String getSelectedCity() {
        // Returns null when the selection is unset, empty or not a key of the city codes, for
        // example after a new city list drops that name.
        if (selectedCity == null || "".equals(selectedCity) || getCityCodes() == null || getCityCodes().get(selectedCity) == null) {
            return null;
        }
        return selectedCity;
    }

    public String getCurrentCity() {
        // When no valid selection exists, this fixed default name is returned and the
        // city_no_traffic toast is shown.
        String defaultCity = "北京";
        if (getInstance().getCityCodes() == null || getInstance().getSelectedCity() == null) {
            ToastUtil.showToast(R.string.city_no_traffic, Toast.LENGTH_LONG);
        } else {
            defaultCity = getSelectedCity();
        }
        return defaultCity;
    }

    
    public boolean hasAllData() {
        // True only when all three maps are non-null and non-empty, so an empty map created by a
        // getter counts as missing.
        return cityCodes != null && cityCodes.isEmpty() == false && hotBusiness != null && hotBusiness.isEmpty() == false && hotRoads != null && hotRoads.isEmpty() == false;
    }
    
    /**
     * 根据路况描述返回路况类型：含“堵”为13，含“缓”为12，其余为11
     * */
    public int getCityType(String city) {
        // The checks run in order, so text containing both characters yields 13, and the third
        // branch gives the same 11 as the default.
        int type = 11;
        if (city.contains("堵")) {
            type = 13;
        } else if (city.contains("缓")) {
            type = 12;
        } else if (city.contains("畅通")) {
            type = 11;
        }
  
        return type;
    }
}
