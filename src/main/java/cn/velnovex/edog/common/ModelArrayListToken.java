/*
 * A Gson type token that captures ArrayList of CardItem for generic deserialization.
 */
package cn.velnovex.edog.common;

import cn.velnovex.edog.model.CardItem;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

final class ModelArrayListToken extends TypeToken<ArrayList<CardItem>> {
}
