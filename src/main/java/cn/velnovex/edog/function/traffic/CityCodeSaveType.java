/*
 * Gson type token for the city-name-to-code map, used by saveCityCodes when writing it.
 */
package cn.velnovex.edog.function.traffic;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class CityCodeSaveType extends TypeToken<Map<String, Integer>> {
    final TrafficCityStore owner;

    CityCodeSaveType(TrafficCityStore store) {
        owner = store;
    }
}
