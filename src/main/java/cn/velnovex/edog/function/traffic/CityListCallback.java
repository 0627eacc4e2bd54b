/*
 * Parses the city configuration reply and fills TrafficCityStore. The city list becomes a
 * name-to-adcode map, and the hot list gives each city its hot roads and business areas as lists
 * of id and name pairs. After all three maps are set and saved, the caller's RetryCallback gets
 * retry(). Status 2 starts a logon whose CityListRetryCallback repeats fetchConfigFile with the
 * same query. An empty body, any other status or any exception goes to onError with the raw body.
 */
package cn.velnovex.edog.function.traffic;

import android.content.Context;

import cn.velnovex.edog.App;
import cn.velnovex.edog.network.http.JsonResponseHandler;
import cn.velnovex.edog.thirdparty.json.JsonArray;
import cn.velnovex.edog.thirdparty.json.JsonException;
import cn.velnovex.edog.thirdparty.json.JsonObject;
import cn.velnovex.edog.thirdparty.json.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class CityListCallback extends JsonResponseHandler {
    final TrafficApi loader;
    final RetryCallback callback;
    final Context context;
    final String query;

    CityListCallback(TrafficApi api, RetryCallback retryCallback, Context ctx, String queryText) {
        loader = api;
        callback = retryCallback;
        context = ctx;
        query = queryText;
    }
    
    /**
     * Names GBK as the charset of this reply's text.
     */
    public String entityEncode() {
        return "GBK";
    }

    public void onFailure(Throwable throwable, String s) {
        if (callback != null) {
            // Forwards the failure text itself as the error code, with no throwable.
            callback.onError(null, s);
        }
        super.onFailure(throwable, s);
    }

    public void onSuccess(String s) {
        if (s != null && !"".equals(s)) {
            try {
                JsonObject jobject = JsonParser.parse(s).getObject("response");
                int status = jobject.getInt("status", -1);
                if (status == 0) {
                    JsonArray jcitysarray = jobject.getObject("public")
                            .getObject("citylist").getArray("city");
                    // When a city name appears twice, the adcode of the last entry wins.
                    Map<String, Integer> cityMap = new HashMap<String, Integer>();
                    for (int i = 0; i < jcitysarray.length(); i++) {
                        JsonObject city = jcitysarray.getObject(i);
                        cityMap.put(city.getString("name"),
                                Integer.valueOf(city.getInt("adcode")));
                    }
                    // The city codes replace the stored map here, before the hot list is read, so
                    // a failure further down leaves the new codes in memory but not saved.
                    TrafficCityStore.getInstance().setCityCodes(cityMap);

                    JsonArray jhotcitysarray = jobject.getObject("hotlist")
                            .getArray("city");
                    Map<String, List<Map<String, String>>> hotroadsMap = new HashMap<String, List<Map<String, String>>>();
                    Map<String, List<Map<String, String>>> hotbusinessMap = new HashMap<String, List<Map<String, String>>>();
                    // Each city's roads and business lists are parsed in separate try blocks, so a
                    // JsonException skips only that list for that city. Because a list is stored
                    // only after its loop ends, one bad item drops the whole list rather than
                    // leaving it partial.
                    for (int i = 0; i < jhotcitysarray.length(); i++) {
                        JsonObject city = jhotcitysarray.getObject(i);
                        try {
                            JsonArray roadsarray = city.getObject("hotroads")
                                    .getArray("item");
                            List<Map<String, String>> roads = new ArrayList<Map<String, String>>();
                            for (int j = 0; j < roadsarray.length(); j++) {
                                JsonObject road = roadsarray.getObject(j);
                                Map<String, String> tempRoad = new HashMap<String, String>();
                                // The numeric id is stored as text, so an id of 42 becomes "42".
                                tempRoad.put("id", (new StringBuilder()).append(
                                        road.getInt("id")).toString());
                                tempRoad.put("name", road.getString("name"));
                                roads.add(tempRoad);
                            }
                            hotroadsMap.put(city.getString("name"), roads);
                        } catch (JsonException e) {
                        }
                        try {
                            JsonArray hotbusinessarray = city.getObject(
                                    "business").getArray("item");
                            List<Map<String, String>> businessList = new ArrayList<Map<String, String>>();
                            for (int j = 0; j < hotbusinessarray.length(); j++) {
                                JsonObject hotbusiness = hotbusinessarray
                                        .getObject(j);
                                Map<String, String> tempBusiness = new HashMap<String, String>();
                                tempBusiness.put("id", (new StringBuilder()).append(
                                        hotbusiness.getInt("id")).toString());
                                tempBusiness.put("name", hotbusiness.getString("name"));
                                businessList.add(tempBusiness);
                            }
                            hotbusinessMap.put(city.getString("name"), businessList);
                        } catch (JsonException e) {
                        }
                    }
                    TrafficCityStore.getInstance().setHotRoads(hotroadsMap);
                    TrafficCityStore.getInstance().setHotBusiness(hotbusinessMap);
                    // Reached only when every required part has parsed, so the three new maps are
                    // written together.
                    TrafficCityStore.getInstance().saveAll();
                    // retry() is the success signal here, and what it runs is up to the caller.
                    if (callback != null) {
                        callback.retry();
                    }
                } else if (status == 2) {
                    // Logon runs with App.context, and the retry callback repeats this request
                    // with the stored context and query.
                    loader.logon(App.context,
                            new CityListRetryCallback(this));
                } else if (callback != null) {
                    callback.onError(null, s);
                }
            } catch (Exception e) {
                if (callback != null) {
                    callback.onError(null, s);
                }
            }
            // Runs after both the success path and the error paths whenever the body is non-empty.
            super.onSuccess(s);
        } else if (callback != null) {
            // A null or empty body is reported as an error without any parsing attempt.
            callback.onError(null, s);
        }
    }
}
