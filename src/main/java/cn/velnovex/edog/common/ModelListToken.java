/*
 * Captures the generic type ArrayList of CardItem so Gson can deserialize it.
 */
package cn.velnovex.edog.common;

import cn.velnovex.edog.model.CardItem;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class ModelListToken extends TypeToken<ArrayList<CardItem>> {
}
