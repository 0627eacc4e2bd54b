/*
 * Gson type token for the per-city hot road lists, used by loadHotRoads to rebuild them from
 * preferences.
 */
package cn.velnovex.edog.function.traffic;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

class HotRoadsTypeToken extends TypeToken<Map<String, List<Map<String, String>>>> {
    final TrafficCityStore owner;

    HotRoadsTypeToken(TrafficCityStore store) {
        owner = store;
    }
}
