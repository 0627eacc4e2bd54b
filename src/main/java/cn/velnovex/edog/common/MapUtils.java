/*
 * Static helpers and process-wide state for the map screens. Search history lives in a static list
 * that loadSearchHistory fills from a Gson JSON preference and saveSearchHistory writes back,
 * while add, remove and clear change it only in memory. Favorite POIs and favorite entries are
 * org.json objects held by App, keyed by a name or title plus the two E6 coordinates joined with
 * commas, and converted through paired writer and reader methods that share one field layout. The
 * rest maps camera type codes to icons and text, builds image URLs from stored file names, scales
 * and rotates drawables and bitmaps, computes distance and bearing between E6 points, and turns a
 * scheme URL into a PoiItem.
 */
package cn.velnovex.edog.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.widget.EditText;
import android.widget.ImageView;

import cn.velnovex.edog.App;
import cn.velnovex.edog.model.CountedPoi;
import cn.velnovex.edog.model.FavoriteEntry;
import cn.velnovex.edog.model.CardItem;
import cn.velnovex.edog.utils.PoiPager;
import cn.velnovex.edog.utils.Logger;
import cn.velnovex.edoglite.R;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.amap.mapapi.core.GeoPoint;
import com.amap.mapapi.core.PoiItem;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MapUtils {

    private static String mapPackageName = "全国基础地图包";

    /**
     * Filled lazily by getCenterPoint, so callers of that getter never see null; storing null
     * through setCenterPoint just brings the default back on the next read.
     */
    private static GeoPoint centerPoint = null;

    /**
     * Stays null until setLastLocation is called; while null, getLastLatitude and getLastLongitude
     * return fixed fallback coordinates.
     */
    private static Location lastLocation = null;

    private static PoiItem selectedPoi = null;

    private static String pendingText = "";

    public static String tbtUrl = "http://www.com.autonavi.tbt.com/na.htm";

    public static int pendingCount = 0;

    private static PoiPager listener = null;

    /**
     * Null until loadSearchHistory runs or addSearchHistory or removeSearchHistory creates an
     * empty list; clearSearchHistory does not create it.
     */
    private static ArrayList<CardItem> searchHistory = null;

    /**
     * Eighteen values in strictly descending order, so a larger index always holds a smaller
     * value; index 0 is 1000000 and index 17 is 5.
     */
    public static int[] zoomLevels = new int[]{1000000, 500000, 200000, 100000, 50000, 30000, 20000, 10000, 5000, 2000, 1000, 500, 200, 100, 50, 25, 10, 5};

    private static boolean active = false;

    private static boolean visible = false;

    public static boolean routeReady = false;

    private static boolean subPageShown = false;

    private static boolean returnRequested = false;

    /**
     * Restores the history from the SETTING_SEARCH_HISTORY preference. A missing preference gives
     * an empty list. Otherwise Gson parses the JSON and the list is sorted with
     * CardItem.comparator, so after a reload the order comes from that comparator, not from the
     * newest-first order that addSearchHistory builds.
     */
    public static void loadSearchHistory() {
        String searchHis = App.preferences.
                getString("SETTING_SEARCH_HISTORY", null);
        if (searchHis == null) {
            setSearchHistory(new ArrayList<CardItem>());
        } else {
            try {
                GsonBuilder gsonb = new GsonBuilder();
                Gson gson = gsonb.serializeNulls().create();
                // The Type from this token tells Gson which element type to build for the list.
                Type type = new ModelListToken().getType();
                ArrayList<CardItem> favoriteList = gson.fromJson(
                        searchHis, type);
                setSearchHistory(favoriteList);
                Collections.sort(getSearchHistory(), CardItem.comparator());
            } catch (Exception e) {
                e.printStackTrace();
                setSearchHistory(new ArrayList<CardItem>());
            }

        }
    }

    /**
     * Serializes the in-memory list to JSON, keeping nulls, and commits it synchronously under the
     * key that loadSearchHistory reads.
     */
    public static void saveSearchHistory() {
        try {
            // With no list loaded yet, nothing is written and the stored value stays as it was.
            if (getSearchHistory() != null) {
                GsonBuilder gsonb = new GsonBuilder();
                Gson gson = gsonb.serializeNulls().create();
                final Type type = new ModelArrayListToken().getType();
                final String historyJson = gson.toJson(getSearchHistory(), type);
                App.preferences.edit()
                        .putString("SETTING_SEARCH_HISTORY", historyJson)
                        .commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On a serialization failure the preference is overwritten with an empty string, which
            // loadSearchHistory later turns into an empty list.
            App.preferences.edit()
                    .putString("SETTING_SEARCH_HISTORY", "")
                    .commit();
        }
    }

    /**
     * Puts a keyword at the front of the history, merging it with an existing entry whose keyword
     * matches ignoring case; a null or empty keyword is ignored. Example: history [Cafe(3),
     * Bank(1)] with keyword cafe gives [cafe(4), Bank(1)]. The caller's spelling replaces the old
     * one and the count grows by one. Only memory changes; saveSearchHistory persists it.
     */
    public static void addSearchHistory(String keyword) {
        if (keyword == null || "".equalsIgnoreCase(keyword)) {
            return;
        }
        if (getSearchHistory() == null) {
            setSearchHistory(new ArrayList<CardItem>());
        }
        int index = -1;
        long count = 1;
        // Only the first matching entry is found; any later duplicates are left in place.
        for (int i = 0; i < getSearchHistory().size(); i++) {
            try {
                if (getSearchHistory().get(i).getKeyword().equalsIgnoreCase(keyword)) {
                    index = i;
                    count = getSearchHistory().get(i).getCount() + 1;
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (index != -1) {
            getSearchHistory().remove(index);
        }
        // A new keyword starts with count 1. Removing the old entry before inserting at index 0
        // keeps a single entry for a matched keyword.
        getSearchHistory().add(0, new CardItem(keyword, count));

    }

    /**
     * Creates the default point on first use, and again whenever null was stored, so it never
     * returns null.
     */
    public static GeoPoint getCenterPoint() {
        if (centerPoint == null) {
            centerPoint = new GeoPoint(39908703, 116397395);
        }
        return centerPoint;
    }

    public static void setCenterPoint(GeoPoint centerPoint) {
        MapUtils.centerPoint = centerPoint;
    }

    public static Location getLastLocation() {
        return lastLocation;
    }

    /**
     * The fallbacks here and in getLastLatitude equal getCenterPoint's default E6 values divided
     * by 1E6.
     */
    public static double getLastLongitude() {
        if (lastLocation != null) {
            return lastLocation.getLongitude();
        } else {
            return 116.397395;
        }
    }

    public static double getLastLatitude() {
        if (lastLocation != null) {
            return lastLocation.getLatitude();
        } else {
            return 39.908703;
        }
    }

    public static void setLastLocation(Location lastLocation) {
        MapUtils.lastLocation = lastLocation;
    }

    public static PoiPager getListener() {
        return listener;
    }

    public static void setListener(PoiPager listener) {
        if (listener == null) {
            MapUtils.listener = null;
        } else {
            MapUtils.listener = listener;
        }
    }

    /**
     * Wraps the POI in a new CountedPoi and stores it in App's favorite POI object under the key
     * c(), e().a() and e().b() joined by commas. It then persists the object with
     * App.saveFavoritePois.
     */
    public static void saveFavoritePoi(PoiItem aPoi) {
        JSONObject favorites = App.getFavoritePois();
        CountedPoi cpoi = new CountedPoi(aPoi);

        if (favorites.has(aPoi.c() + "," + aPoi.e().a() + "," + aPoi.e().b())) {
            App.getFavoritePois().remove(aPoi.h());
        }
        try {
            // JSONObject.put replaces any value already under the same key, so saving the same POI
            // twice leaves one entry.
            App.getFavoritePois()
                    .put(aPoi.c() + "," + aPoi.e().a()
                            + "," + aPoi.e().b(), countedPoiToJson(cpoi));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        App.saveFavoritePois();
    }

    /**
     * Removes the entry under the same comma-joined key that saveFavoritePoi uses. Only the
     * in-memory object changes; this method does not call App.saveFavoritePois.
     */
    public static void removeFavoritePoi(PoiItem aPoi) {
        if (App.getFavoritePois().has(aPoi.c() + "," + aPoi.e().a() + "," + aPoi.e().b())) {
            App.getFavoritePois().remove(aPoi.c() + "," + aPoi.e().a() + "," + aPoi.e().b());
        }
    }

    /**
     * Removes the first entry whose keyword matches ignoring case; no match, or a null keyword,
     * leaves the list unchanged. Nothing catches here, so every entry reached before a match must
     * have a non-null keyword.
     */
    public static void removeSearchHistory(String keyword) {
        if (getSearchHistory() == null) {
            setSearchHistory(new ArrayList<CardItem>());
        }
        int index = -1;
        for (int i = 0; i < getSearchHistory().size(); i++) {
            if (getSearchHistory().get(i).getKeyword().equalsIgnoreCase(keyword)) {
                index = i;
                getSearchHistory().get(i).getCount();
                break;
            }
        }
        if (index != -1) {
            getSearchHistory().remove(index);
        }
    }

    /**
     * Requires the list to exist, since unlike add and remove it does not create one. It does not
     * persist the change.
     */
    public static void clearSearchHistory() {
        getSearchHistory().clear();
    }

    /**
     * Passes App.updateFavoriteEntry the entry's key: the name, or the POI's c() value when the
     * name is empty or the placeholder literal, followed by e().a() and e().b() with commas.
     * addFavoriteEntry, containsFavoriteEntry and removeFavorite build the same key.
     */
    public static void saveFavoriteEntry(FavoriteEntry aPoi) {
        if ("".equals(aPoi.getName()) || "未命名".equals(aPoi.getName())) {
            App.updateFavoriteEntry(aPoi.getPoi().c() + "," + aPoi.getPoi().e().a() + "," + aPoi.getPoi().e().b());
        } else {
            App.updateFavoriteEntry(aPoi.getName() + "," + aPoi.getPoi().e().a() + "," + aPoi.getPoi().e().b());
        }
    }

    /**
     * Writes the POI fields under the keys that jsonToPoi reads back, so the two round-trip.
     * Coordinates are stored as the integer E6 values from e(), not as degrees.
     */
    public static JSONObject poiToJson(PoiItem poi) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("title", poi.c());
            obj.put("snippet", poi.d());
            // lat comes from e().b() and lon from e().a(); the readers pass them to GeoPoint in
            // that lat, lon order.
            obj.put("lat", poi.e().b());
            obj.put("lon", poi.e().a());
            obj.put("id", poi.h());
            obj.put("tel", poi.f());
            obj.put("type_code", poi.i());
            obj.put("type_des", poi.a());
            obj.put("ad_code", poi.g());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return obj;
    }

    /**
     * Same layout as poiToJson plus name and type, which jsonToTypedPoi reads back into a
     * FavoriteEntry.
     */
    public static JSONObject entryToJson(FavoriteEntry entry) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("title", entry.getPoi().c());
            obj.put("snippet", entry.getPoi().d());
            obj.put("lat", entry.getPoi().e().b());
            obj.put("lon", entry.getPoi().e().a());
            obj.put("id", entry.getPoi().h());
            obj.put("tel", entry.getPoi().f());
            obj.put("type_code", entry.getPoi().i());
            obj.put("type_des", entry.getPoi().a());
            obj.put("ad_code", entry.getPoi().g());
            obj.put("name", entry.getName());
            obj.put("type", entry.getType());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return obj;

    }

    /**
     * Same layout as poiToJson plus the count under num, which jsonToCountedPoi reads back.
     */
    public static JSONObject countedPoiToJson(CountedPoi countedPoi) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("title", countedPoi.getPoi().c());
            obj.put("snippet", countedPoi.getPoi().d());
            obj.put("lat", countedPoi.getPoi().e().b());
            obj.put("lon", countedPoi.getPoi().e().a());
            obj.put("id", countedPoi.getPoi().h());
            obj.put("tel", countedPoi.getPoi().f());
            obj.put("type_code", countedPoi.getPoi().i());
            obj.put("type_des", countedPoi.getPoi().a());
            obj.put("ad_code", countedPoi.getPoi().g());
            obj.put("num", countedPoi.getCount());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return obj;

    }

    /**
     * Turns every value of a favorites object into a FavoriteEntry and sorts the result with
     * FavoriteEntry.COMPARATOR. Returns null, not an empty list, both for a null object and for an
     * empty one, whose names() is null.
     */
    public static List<FavoriteEntry> jsonToTypedPois(JSONObject favorites) {

        List<FavoriteEntry> entries = null;
        if (favorites != null && favorites.names() != null) {
            JSONArray jsonArray = favorites.names();
            int length = jsonArray.length();
            entries = new ArrayList<FavoriteEntry>();
            for (int i = 0; i < length; i++) {
                // Each value must be a JSON object; otherwise optJSONObject yields null and
                // jsonToTypedPoi throws on it.
                JSONObject obj = favorites.optJSONObject(jsonArray
                        .optString(i));
                FavoriteEntry entry = jsonToTypedPoi(obj);
                entries.add(entry);
            }
            Collections.sort(entries, FavoriteEntry.COMPARATOR);
        }

        return entries;
    }

    /**
     * Like jsonToTypedPois but builds CountedPoi items and does not sort them, so they come in the
     * order names() gives. Null input or an empty object returns null.
     */
    public static List<CountedPoi> jsonToCountedPois(JSONObject favorites) {
        List<CountedPoi> entries = null;
        if (favorites != null && favorites.names() != null) {
            JSONArray jsonArray = favorites.names();
            int length = jsonArray.length();
            entries = new ArrayList<CountedPoi>();
            for (int i = 0; i < length; i++) {
                JSONObject obj = favorites.optJSONObject(jsonArray
                        .optString(i));
                CountedPoi cpoi = jsonToCountedPoi(obj);
                entries.add(cpoi);
            }
        }

        return entries;
    }

    /**
     * Rebuilds a PoiItem from the poiToJson layout. Missing numeric keys read as 0 and missing
     * text keys as empty strings, so a partial object still yields a POI, placed at 0,0 when both
     * coordinates are absent.
     */
    public static PoiItem jsonToPoi(JSONObject obj) {
        PoiItem poi;
        GeoPoint point = new GeoPoint(obj.optInt("lat"),
                obj.optInt("lon"));
        poi = new PoiItem(
                obj.optString("id"),
                point, obj.optString("title"), obj.optString("snippet"));
        poi.c(obj.optString("ad_code"));
        poi.b(obj.optString("tel"));
        poi.d(obj.optString("type_code"));
        poi.a(obj.optString("type_des"));

        return poi;
    }

    /**
     * Same POI rebuild as jsonToPoi, then wrapped with the stored name and type; a missing type
     * reads as 0.
     */
    public static FavoriteEntry jsonToTypedPoi(JSONObject obj) {
        FavoriteEntry entry;
        GeoPoint point = new GeoPoint(obj.optInt("lat"),
                obj.optInt("lon"));
        PoiItem poi = new PoiItem(
                obj.optString("id"),
                point, obj.optString("title"), obj.optString("snippet"));
        poi.c(obj.optString("ad_code"));
        poi.b(obj.optString("tel"));
        poi.d(obj.optString("type_code"));
        poi.a(obj.optString("type_des"));
        entry = new FavoriteEntry(obj.optString("name"), obj.optInt("type"), poi);

        return entry;
    }

    public static CountedPoi jsonToCountedPoi(JSONObject obj) {
        CountedPoi cpoi = new CountedPoi();
        PoiItem poi;
        GeoPoint point = new GeoPoint(obj.optInt("lat"),
                obj.optInt("lon"));
        poi = new PoiItem(
                obj.optString("id"),
                point, obj.optString("title"), obj.optString("snippet"));
        poi.c(obj.optString("ad_code"));
        poi.b(obj.optString("tel"));
        poi.d(obj.optString("type_code"));
        poi.a(obj.optString("type_des"));
        cpoi.setPoi(poi);
        try {
            // num is read with getInt, so a missing or non-numeric count throws and is replaced by
            // 1.
            cpoi.setCount(obj.getInt("num"));
        } catch (JSONException e) {
            cpoi.setCount(1);
            e.printStackTrace();
        }

        return cpoi;
    }

    /**
     * Adds an entry under its name-or-title key and persists it with App.saveFavorites. Returns
     * false without changes when the key already exists, so two entries with the same name at the
     * same coordinates cannot both be stored. Also returns false if put fails.
     */
    public static boolean addFavoriteEntry(FavoriteEntry entry) {
        boolean res = true;
        JSONObject favorites = App.getFavoriteEntries();
        // The key is the name, or the POI's c() value when the name is empty or the placeholder
        // literal, then e().a() and e().b(). It must stay identical to the key in the put below
        // and in containsFavoriteEntry, removeFavorite and saveFavoriteEntry.
        if (favorites.has("".equals(entry.getName())
                || "未命名".equals(entry.getName()) ? entry
                .getPoi().c() + "," + entry.getPoi().e().a() + "," + entry.getPoi().e().b() : entry
                .getName() + "," + entry.getPoi().e().a() + "," + entry.getPoi().e().b())) {
            return false;
        }
        try {
            favorites
                    .put("".equals(entry.getName())
                            || "未命名".equals(entry.getName()) ? entry
                            .getPoi().c() + "," + entry.getPoi().e().a() + "," + entry.getPoi().e().b() : entry
                            .getName() + "," + entry.getPoi().e().a() + "," + entry.getPoi().e().b(),
                            entryToJson(entry));
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        App.saveFavorites();
        return res;

    }

    /**
     * Checks membership with the key that addFavoriteEntry writes; nothing is saved.
     */
    public static boolean containsFavoriteEntry(FavoriteEntry entry) {
        JSONObject favorites = App.getFavoriteEntries();
        String key = "".equals(entry.getName())
                || "未命名".equals(entry.getName()) ? entry
                .getPoi().c() + "," + entry.getPoi().e().a() + "," + entry.getPoi().e().b() : entry
                .getName() + "," + entry.getPoi().e().a() + "," + entry.getPoi().e().b();
        return favorites.has(key);
    }

    /**
     * The removal is written out at once with App.saveFavorites. A key that is not present leaves
     * the object unchanged, but the save still runs.
     */
    public static void removeFavorite(FavoriteEntry entry) {
        // Same key as addFavoriteEntry and containsFavoriteEntry.
        App.getFavoriteEntries().remove("".equals(entry.getName())
                || "未命名".equals(entry.getName()) ? entry
                .getPoi().c() + "," + entry.getPoi().e().a() + "," + entry.getPoi().e().b() : entry
                .getName() + "," + entry.getPoi().e().a() + "," + entry.getPoi().e().b());
        App.saveFavorites();
    }

    public static ArrayList<CardItem> getSearchHistory() {
        return searchHistory;
    }

    public static void setSearchHistory(ArrayList<CardItem> searchHistory) {
        MapUtils.searchHistory = searchHistory;
    }

    /**
     * Scales a drawable to exactly w by h pixels by rendering it to a bitmap and transforming that
     * bitmap. Example: a 32x32 drawable with w 48 and h 24 gets factors 1.5 and 0.75 and becomes
     * 48x24. The drawable needs a positive intrinsic size, since that size sets the source bitmap.
     */
    public static Drawable scaleDrawable(Drawable d, int w, int h) {
        int width = d.getIntrinsicWidth();
        int height = d.getIntrinsicHeight();
        Bitmap oldbmp = drawableToBitmap(d); // drawable转换成bitmap

        Matrix matrix = new Matrix(); // 创建操作图片用的Matrix对象
        float scaleWidth = ((float) w / width); // 计算缩放比例
        float scaleHeight = ((float) h / height);
        matrix.postScale(scaleWidth, scaleHeight); // 设置缩放比例

        // 建立新的bitmap，其内容是对原bitmap的缩放后的图
        Bitmap newbmp = Bitmap.createBitmap(oldbmp, 0, 0, width, height, matrix,
                true);

        return new BitmapDrawable(newbmp); // 把bitmap转换成drawable并返回
    }

    /**
     * Renders a drawable into a new bitmap of its intrinsic size. Drawables without an intrinsic
     * size report -1, which Bitmap.createBitmap rejects, so only drawables with a positive size
     * convert.
     */
    public static Bitmap drawableToBitmap(Drawable drawable) // drawable转换成bitmap
    {
        int width = drawable.getIntrinsicWidth(); // 取drawable的长宽
        int height = drawable.getIntrinsicHeight();
        // A drawable that is not fully opaque gets ARGB_8888 to keep alpha; opaque ones use
        // RGB_565, which takes two bytes per pixel instead of four.
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565; // 取drawable的颜色格式
        Bitmap bitmap = Bitmap.createBitmap(width, height, config); // 建立对应bitmap
        Canvas canvas = new Canvas(bitmap); // 建立对应bitmap的画布
        // draw paints into the drawable's bounds, so setting them to the bitmap size makes the
        // content fill the bitmap whatever bounds were set elsewhere.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas); // 把drawable内容画到画布中
        return bitmap;
    }

    // Tools about icons
    public static Drawable getMarkerDrawable(Resources res, int type, int speed) {
        // Picks the map marker icon for a camera type code. Type 1 chooses by speed, with one icon
        // per step of 10 from 40 to 120 and marker_other for any other speed such as 65. Type 3
        // also uses marker_other. Types 2 and 4 to 10 have their own icons, and any other code
        // returns null.
        Drawable box = null;
        if (type == 2) {
            box = res.getDrawable(R.drawable.marker_red_light);
        } else if (type == 1) {
            switch (speed) {
                case 40:
                    box = res.getDrawable(R.drawable.marker_40);
                    break;
                case 50:
                    box = res.getDrawable(R.drawable.marker_50);
                    break;
                case 60:
                    box = res.getDrawable(R.drawable.marker_60);
                    break;
                case 70:
                    box = res.getDrawable(R.drawable.marker_70);
                    break;
                case 80:
                    box = res.getDrawable(R.drawable.marker_80);
                    break;
                case 90:
                    box = res.getDrawable(R.drawable.marker_90);
                    break;
                case 100:
                    box = res.getDrawable(R.drawable.marker_100);
                    break;
                case 110:
                    box = res.getDrawable(R.drawable.marker_110);
                    break;
                case 120:
                    box = res.getDrawable(R.drawable.marker_120);
                    break;
                default:
                    box = res.getDrawable(R.drawable.marker_other);
                    break;
            }
        } else if (type == 6) {
            box = res.getDrawable(R.drawable.marker_drunk);
        } else if (type == 4) {
            box = res.getDrawable(R.drawable.marker_movable_camera);
        } else if (type == 3) {
            box = res.getDrawable(R.drawable.marker_other);
        } else if (type == 5) {
            box = res.getDrawable(R.drawable.marker_accident);
        } else if (type == 7) {
            box = res.getDrawable(R.drawable.marker_nostop);
        } else if (type == 8) {
            box = res.getDrawable(R.drawable.marker_jams);
        } else if (type == 9) {
            box = res.getDrawable(R.drawable.marker_construction);
        } else if (type == 10) {
            box = res.getDrawable(R.drawable.marker_mood);
        }
        return box;
    }

    /**
     * Same mapping as getMarkerDrawable with the camera icons, except that type 10 has no case
     * here and returns null like other unknown codes.
     */
    public static Drawable getCameraDrawable(Resources res, int type, int speed) {
        Drawable box = null;
        if (type == 2) {
            box = res.getDrawable(R.drawable.camera_red_light);
        } else if (type == 1) {
            switch (speed) {
                case 40:
                    box = res.getDrawable(R.drawable.camera_40);
                    break;
                case 50:
                    box = res.getDrawable(R.drawable.camera_50);
                    break;
                case 60:
                    box = res.getDrawable(R.drawable.camera_60);
                    break;
                case 70:
                    box = res.getDrawable(R.drawable.camera_70);
                    break;
                case 80:
                    box = res.getDrawable(R.drawable.camera_80);
                    break;
                case 90:
                    box = res.getDrawable(R.drawable.camera_90);
                    break;
                case 100:
                    box = res.getDrawable(R.drawable.camera_100);
                    break;
                case 110:
                    box = res.getDrawable(R.drawable.camera_110);
                    break;
                case 120:
                    box = res.getDrawable(R.drawable.camera_120);
                    break;
                default:
                    box = res.getDrawable(R.drawable.camera_other);
                    break;
            }
        } else if (type == 6) {
            box = res.getDrawable(R.drawable.icon_drunk_driving);
        } else if (type == 4) {
            box = res.getDrawable(R.drawable.camera_movable_camera);
        } else if (type == 3) {
            box = res.getDrawable(R.drawable.camera_other);
        } else if (type == 5) {
            box = res.getDrawable(R.drawable.icon_accident);
        } else if (type == 7) {
            box = res.getDrawable(R.drawable.icon_900002);
        } else if (type == 8) {
            box = res.getDrawable(R.drawable.camera_jams);
        } else if (type == 9) {
            box = res.getDrawable(R.drawable.camera_construction);
        }
        return box;
    }

    /**
     * Builds the text for a camera type code. Only type 1 uses limit, and only when speedControl
     * is true: type 1 with limit 60 and true appends 60 and Km/h to the speed-camera text, while
     * false drops the limit. Type 10 and other unlisted codes return an empty string.
     */
    public static String getCameraDescription(int type, int limit,
                                              boolean speedControl) {
        String description = "";
        if (type == 2) {
            description = "闯红灯摄像头";
        } else if (type == 1) {
            if (speedControl) {
                description = "测速摄像头，限速" + limit + "Km/h";
            } else {
                description = "测速摄像头";
            }
        } else if (type == 3) {
            description = "其他摄像头";
        } else if (type == 5) {
            description = "事故危险区域";
        } else if (type == 4) {
            description = "交警测速";
        } else if (type == 6) {
            description = "检查酒后驾车";
        } else if (type == 7) {
            description = "禁止停车";
        } else if (type == 8) {
            description = "拥堵路段";
        } else if (type == 9) {
            description = "施工路段";
        }
        return description;
    }

    /**
     * The image host's upload folder: preference ImageAddress, defaulting to the host the pictures
     * were kept on.
     */
    private static String uploadsUrl() {
        // The preference is read on each call, so a changed image host applies to the next URL
        // built.
        return App.preferences.getString("ImageAddress", "http://www.image-host.example") + "/new/uploads/";
    }

    /**
     * Turns a stored image file name into its full URL by nesting it under one folder for each of
     * its first five characters. A value starting with file or File is returned as is. The
     * argument must not be null, because the prefix check runs outside the try.
     */
    public static String buildImageUrl(String thumbURL) {
        if (thumbURL.startsWith("file") || thumbURL.startsWith("File")) {
            return thumbURL;
        }
        try {
            // Example: abcde1.jpg becomes the uploads URL plus a/b/c/d/e/abcde1.jpg. A name
            // shorter than five characters throws in charAt, and the catch returns null.
            thumbURL = uploadsUrl() + thumbURL.charAt(0)
                    + "/" + thumbURL.charAt(1) + "/" + thumbURL.charAt(2)
                    + "/" + thumbURL.charAt(3) + "/" + thumbURL.charAt(4)
                    + "/" + thumbURL;
        } catch (Exception e) {
            e.printStackTrace();
            thumbURL = null;
        }
        return thumbURL;
    }

    /**
     * Same folder layout as buildImageUrl, but the file part is the name with its last four
     * characters replaced by _thumb.jpg.
     */
    public static String buildThumbUrl(String thumbURL) {
        if (thumbURL.startsWith("file") || thumbURL.startsWith("File")) {
            return thumbURL;
        }
        try {
            // Example: abcde1.png becomes abcde1_thumb.jpg. The last four characters are dropped
            // whatever they are, so abcde1.jpeg gives abcde1._thumb.jpg. Short names throw and
            // yield null.
            String thumbName = thumbURL.substring(0, thumbURL.length() - 4) + "_thumb.jpg";
            thumbURL = uploadsUrl() + thumbURL.charAt(0)
                    + "/" + thumbURL.charAt(1) + "/" + thumbURL.charAt(2)
                    + "/" + thumbURL.charAt(3) + "/" + thumbURL.charAt(4)
                    + "/" + thumbName;
        } catch (Exception e) {
            e.printStackTrace();
            thumbURL = null;
        }
        return thumbURL;
    }

    /**
     * Builds thumbnail URLs for a comma-separated list of file names, with the same naming and
     * folders as buildThumbUrl. Null, empty or the text null returns null. This method has no try
     * and no file-prefix check, so every entry must be at least five characters long or the call
     * throws.
     */
    public static List<String> buildThumbUrls(String thumbUrls) {
        if (thumbUrls == null || "null".equals(thumbUrls)
                || "".equals(thumbUrls)) {
            return null;
        }

        // Example: a1b2c3.jpg,x9y8z7.jpg yields two URLs ending in a/1/b/2/c/a1b2c3_thumb.jpg and
        // x/9/y/8/z/x9y8z7_thumb.jpg. An empty item between two commas has length 0 and throws in
        // substring.
        String[] urls = thumbUrls.split(",");
        List<String> urlList = new ArrayList<String>();
        for (int i = 0; i < urls.length; i++) {
            String url = urls[i];
            String thumbName = url.substring(0, url.length() - 4) + "_thumb.jpg";
            url = uploadsUrl() + url.charAt(0)
                    + "/" + url.charAt(1) + "/" + url.charAt(2) + "/"
                    + url.charAt(3) + "/" + url.charAt(4) + "/" + thumbName;
            urlList.add(url);
        }
        return urlList;
    }

    /**
     * Shows url in targetView through Universal Image Loader. It does nothing when either is null,
     * and it falls back to the shared ImageLoader instance when none is given. ImageLoadCallback
     * receives the load events.
     */
    public static void loadImage(ImageLoader imageLoader, DisplayImageOptions options,
                                 String url, ImageView targetView) {
        if (url == null || targetView == null) {
            return;
        }
        if (imageLoader == null) {
            imageLoader = ImageLoader.getInstance();
        }

        imageLoader.displayImage(url, targetView, options, new ImageLoadCallback(imageLoader, url, targetView, options));
    }

    /**
     * Formats the distance between two E6 points. Under 1000 m the meters are truncated, so 999.6
     * gives 999 m; from 1000 m on it uses km with two decimals, so 1234.5 gives 1.23 km.
     * String.format uses the default locale, so the decimal mark can be a comma.
     */
    public static String formatDistance(GeoPoint p1, GeoPoint p2) {
        String distanceStr = "";
        float distance = distanceMeters(p1, p2);
        if (distance < 1000) {
            distanceStr = (int) distance + " m";
        } else {
            distanceStr = String.format("%.2f", distance / 1000) + " km";
        }
        return distanceStr;
    }

    /**
     * Converts both points from E6 integers to degrees, taking b() as latitude and a() as
     * longitude, and lets Location.distanceTo compute meters on the WGS84 ellipsoid. The provider
     * name is there only because the Location constructor needs one.
     */
    public static float distanceMeters(GeoPoint p1, GeoPoint p2) {
        float distance = 0;
        Location l1 = new Location(LocationManager.GPS_PROVIDER);
        l1.setLatitude(p1.b() / 1E6);
        l1.setLongitude(p1.a() / 1E6);

        Location l2 = new Location(LocationManager.GPS_PROVIDER);
        l2.setLatitude(p2.b() / 1E6);
        l2.setLongitude(p2.a() / 1E6);
        distance = l1.distanceTo(l2);
        return distance;
    }

    /**
     * Converts dp to pixels with the display density, adding 0.5 to round: 3 dp at density 1.5 is
     * 4.5 + 0.5, which gives 5 px.
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Returns a new bitmap rotated by rotation degrees. createBitmap sizes it to the rotated
     * bounds, so a 100x100 bitmap at 45 degrees comes out about 141x141.
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, float rotation) {
        Matrix matrix = new Matrix();
        matrix.postRotate(rotation);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), matrix, true);
    }

    /**
     * Rotates first, then scales with factors taken from the unrotated size, so after a quarter
     * turn the factors apply to swapped axes. Example: a drawable 32 wide and 64 high with w 64
     * and h 32 is 64 by 32 after a 90 degree turn, then 128 by 16 after scaling by 2 and 0.5.
     */
    public static Drawable scaleRotateDrawable(Drawable d, int w, int h, int rotate) {
        int width = d.getIntrinsicWidth();
        int height = d.getIntrinsicHeight();
        Bitmap oldbmp = drawableToBitmap(d); // drawable转换成bitmap

        Matrix matrix = new Matrix(); // 创建操作图片用的Matrix对象
        matrix.postRotate(rotate);
        float scaleWidth = ((float) w / width); // 计算缩放比例
        float scaleHeight = ((float) h / height);
        matrix.postScale(scaleWidth, scaleHeight); // 设置缩放比例

        // 建立新的bitmap，其内容是对原bitmap的缩放后的图
        Bitmap newbmp = Bitmap.createBitmap(oldbmp, 0, 0, width, height, matrix,
                true);

        return new BitmapDrawable(newbmp); // 把bitmap转换成drawable并返回
    }

    /**
     * Returns the direction from p1 to p2, measured clockwise from north,
     * computed on the plane of the E6 coordinates.
     *
     * @param p1 start point
     * @param p2 end point
     * @return direction in 0.1 degrees
     */
    public static int bearing(GeoPoint p1, GeoPoint p2) {
        int direction = 0; // in 0.1 degrees from north
        // Differences are in E6 units, with a() as the east-west x axis and b() as the north-south
        // y axis.
        int deltaY = p2.b() - p1.b();
        int deltaX = p2.a() - p1.a();
        if (deltaX != 0 || deltaY != 0) {
            // d0 is the counter-clockwise angle from the x axis in tenths of a degree, rounded by
            // adding 0.5 before truncation. Only the general case below uses it.
            int d0 = (int) (Math.atan2(deltaY, deltaX) * 1800 / Math.PI + 0.5);
            // Exact axis directions are set directly: due north keeps 0, south gives 1800, east
            // 900 and west 2700. Identical points also return 0.
            if (deltaX == 0) {
                if (deltaY <= 0) {
                    direction = 1800;
                }
            } else if (deltaY == 0) {
                if (deltaX > 0) {
                    direction = 900;
                } else {
                    direction = 2700;
                }
            } else {
                // Turns counter-clockwise-from-east into clockwise-from-north. deltaX 1000 and
                // deltaY 1000 give d0 450 and direction 450; deltaX -1000 and deltaY 1000 give d0
                // 1350 and direction -450, which wraps to 3150.
                direction = 900 - d0;
                if (direction < 0) {
                    direction += 3600;
                }
            }
        }
        return direction;
    }

    /**
     * Runs EditTextFocusTask for the field 100 ms later rather than immediately.
     */
    public static void focusEditText(final EditText editText) {

        // new Handler() binds to the current thread's Looper, so this must be called on a thread
        // that has one, such as the main thread; otherwise it throws.
        Handler handler = new Handler();
        handler.postDelayed(new EditTextFocusTask(editText), 100);
    }

    // Rough longitude/latitude bounding box of China
    public static boolean isInChina(double longitude, double latitude) {
        // All four bounds are exclusive: longitude 121.5 with latitude 31.2 passes, while a point
        // at exactly longitude 73.0 does not.
        return longitude > 73.0 && longitude < 136.0 && latitude > 3.0 && latitude < 54.0;
    }

    /**
     * Looks the string up through App.context, so that context must already be set.
     */
    public static String getStringById(int strId) {
        return App.context.getResources().getString(strId);
    }

    public static HashMap<String, String> parseQuery(String url) {

        String[] tokens = url.substring(url.indexOf("?") + 1, url.length()).split("&");
        HashMap<String, String> parameters = new HashMap<String, String>();
        for (int i = 0; i < tokens.length; i++) {
            String[] param = tokens[i].split("=");
            // Only tokens that split into exactly two parts are kept, so flag, k= and a=b=c are
            // all dropped; split discards the trailing empty part of k=.
            if (param.length == 2) {
                Logger.logMessage("split url " + param[0] + " " + param[1]);
                parameters.put(param[0], param[1]);
            }
        }
        return parameters;
    }

    public static void setSelectedPoi(PoiItem poi) {
        MapUtils.selectedPoi = poi;
    }

    public static PoiItem getSelectedPoi() {
        return selectedPoi;
    }

    /**
     * Builds a PoiItem from a URL that contains autopia and has an ll parameter holding two
     * comma-separated degree values, the first used as latitude; name, addr and tel are optional.
     * Returns null for a null or empty string, a string without autopia, a missing ll, or an ll
     * that does not split into exactly two parts.
     */
    public static PoiItem parsePoiScheme(String intentString) {
        PoiItem poi = null;
        Logger.logMessage("get Poi Item from scheme " + intentString);
        if (intentString == null || intentString.length() < 1 || !intentString.contains("autopia")) {
            return null;
        }
        HashMap<String, String> map = parseQuery(intentString);
        if (map.get("lat") != null && map.get("lng") == null) {
        }
        String ll = map.get("ll");
        if (ll == null) {
            return null;
        }
        String[] llarr = ll.split(",");
        if (llarr != null && llarr.length == 2) {
            // Each part is parsed as a float before scaling by 1E6, so only about seven
            // significant digits survive: 31.2 gives 31200000, while 121.123456 can be off by a
            // few E6 units. A non-numeric part throws NumberFormatException out of this method.
            GeoPoint location = new GeoPoint(
                    Double.valueOf(Float.valueOf(llarr[0]) * 1E6)
                            .intValue(),
                    Double.valueOf(Float.valueOf(llarr[1]) * 1E6)
                            .intValue());
            String name = map.get("name");
            if (name != null) {
                try {
                    // A name that fails to decode is treated as absent and gets the placeholder
                    // literal below; addr instead stays null when decoding fails.
                    name = URLDecoder.decode(name, "UTF-8");
                } catch (Exception e) {
                    name = null;
                }
            }
            if (name == null) {
                name = "未命名";
            }

            String snippet = map.get("addr");
            if (snippet != null) {
                try {
                    snippet = URLDecoder
                            .decode(snippet, "UTF-8");
                } catch (Exception e) {
                    snippet = null;
                }
            }
            Logger.logMessage("get Poi Item from scheme " + name + "addr: " + snippet);
            // The id is the prefix plus a random double below 1000, such as AUTOPIA_523.17
            // followed by more digits, so it is not guaranteed unique across calls.
            String id = "AUTOPIA_" + Math.random() * 1000;
            poi = new PoiItem(id, location, name, snippet);
            // tel is copied as it stands, without URL decoding.
            if (map.get("tel") != null) {
                poi.b(map.get("tel"));
            }
        }

        return poi;

    }

    /**
     * A plain static flag shared through these accessors; writes are not synchronized.
     */
    public static boolean isActive() {
        return active;
    }

    public static void setActive(boolean active) {
        MapUtils.active = active;
    }

    public static boolean isVisible() {
        return visible;
    }

    public static void setVisible(boolean visible) {
        MapUtils.visible = visible;
    }

    public static boolean isSubPageShown() {
        return subPageShown;
    }

    public static boolean isReturnRequested() {
        return returnRequested;
    }

    public static void setReturnRequested(boolean returnRequested) {
        MapUtils.returnRequested = returnRequested;
    }

    /**
     * Reads the channel name from the UMENG_CHANNEL entry in the app's manifest meta-data,
     * defaulting to common. Any failure, including an application with no meta-data bundle, is
     * swallowed and leaves the default.
     */
    public static String getChannel(Context context) {
        String channel = "common";
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm
                    .getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA);
            Object meta = appInfo.metaData.get("UMENG_CHANNEL");
            if (meta != null) {
                channel = meta.toString();
            }
        } catch (Exception e) {

        }
        return channel;
    }

    /**
     * Returns the installed versionCode, or 0 when the lookup fails or the code is not positive.
     * Failures are logged.
     */
    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            Logger.logException("VersionInfo", e);
        }
        if (versionCode > 0) {
            return versionCode;
        } else {
            return 0;
        }
    }

}
