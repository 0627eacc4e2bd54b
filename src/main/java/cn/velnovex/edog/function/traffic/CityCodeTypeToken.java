/*
 * Gson type token for the city-name-to-code map, used by loadCityCodes when reading it back.
 */
package cn.velnovex.edog.function.traffic;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class CityCodeTypeToken extends TypeToken<Map<String, Integer>> {
    final TrafficCityStore owner;

    CityCodeTypeToken(TrafficCityStore store) {
        owner = store;
    }
}
