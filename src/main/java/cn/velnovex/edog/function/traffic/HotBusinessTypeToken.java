/*
 * Gson type token for the per-city hot business lists, used by loadHotBusiness to rebuild them
 * from preferences.
 */
package cn.velnovex.edog.function.traffic;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

class HotBusinessTypeToken extends TypeToken<Map<String, List<Map<String, String>>>> {
    final TrafficCityStore owner;

    HotBusinessTypeToken(TrafficCityStore store) {
        owner = store;
    }
}
