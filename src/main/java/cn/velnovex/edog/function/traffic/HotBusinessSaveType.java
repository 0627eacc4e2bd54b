/*
 * Gson type token for the per-city hot business lists, passed to Gson by saveHotBusiness when
 * serializing.
 */
package cn.velnovex.edog.function.traffic;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

class HotBusinessSaveType extends TypeToken<Map<String, List<Map<String, String>>>> {
    final TrafficCityStore owner;

    HotBusinessSaveType(TrafficCityStore store) {
        owner = store;
    }
}
