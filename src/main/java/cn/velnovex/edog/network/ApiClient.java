/*
 * Builds requests to the app server. Each public call builds its RequestParams through params,
 * which adds uid and, when one is stored, the auth token. It then sends a GET or POST to the
 * service address plus a path, using the shared client from NetworkManager. The reply goes to a
 * handler object that also receives this client, so it can reach the session fields kept here.
 * Session state is split between these fields and AppSettings: getUserId and getLoginToken read
 * the preferences lazily, and logout clears both. Pictures are sent as Base64 JPEG strings.
 */
package cn.velnovex.edog.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import cn.velnovex.edog.function.carlife.model.CarLifeData;
import cn.velnovex.edog.function.carlife.model.CarLifeRecord;
import cn.velnovex.edog.function.carlife.model.UserInfo;
import cn.velnovex.edog.manager.NetworkManager;
import cn.velnovex.edog.model.SearchQuery;
import cn.velnovex.edog.network.http.JsonResponseHandler;
import cn.velnovex.edog.network.http.RequestParams;
import cn.velnovex.edog.utils.AppSettings;

import com.amap.mapapi.core.GeoPoint;

/**
 * The app's own server API on AppSettings.getServiceAddress(). Each call hands its reply to the
 * handler class of this package that parses it; the URL constants name the calls in callbacks.
 */
public class ApiClient {
	public static String handshakeUrl = "/api/handshake";
	public static String verifyHandshakeUrl = "/api/verify";
	public static String registerUrl = "/api/register";
	public static String loginUrl = "/api/login";
	public static String authUrl = "/api/auth";
	public static String userInfoUrl = "/api/userinfo";
	public static String lostPasswordUrl = "/api/lostpassword";
	public static String evaluateUrl = "/api/evaluate";
	public static String evaluatedUrl = "/api/evaluated";
	public static String noticeUrl = "/api/notice";
	public static String setInfoUrl = "/api/setinfo";
	public static String newPostUrl = "/api/newpost";
	public static String getPostUrl = "/api/posts";
	public static String addFollowUrl = "/api/follow";
	public static String delFollowUrl = "/api/unfollow";
	public static String pointsUrl = "/api/points";
	public static String myAddUrl = "/api/myadd";
	public static String newChatUrl = "/api/newchat";
	public static String reportUrl = "/api/report";
	/** Hex key halves: the first 16 characters of a token plus one of these form its AES key. */
	public static String apiKey = "5ad8e9a2b35bb021";
	public static String signKey = "c46255b0e8be61f6";

	private static ApiClient instance = null;

	/**
	 * Negative means not read yet, so getUserId falls back to the "userid" preference.
	 */
	int userId = -1;
	/**
	 * Filled from the stored login token by authenticate when null; logout clears it.
	 */
	String authToken = null;
	String spareToken = null;
	String nickname = null;
	/**
	 * Set by login before its request is sent, and not reset by logout.
	 */
	int loginType = 0;
	/**
	 * When non-null, getHandshakeToken returns it instead of the stored username.
	 */
	String handshakeToken = null;

	/**
	 * Created on the first call and reused after that.
	 */
	public static ApiClient getInstance() {
		if (instance == null)
			instance = new ApiClient();
		return instance;
	}

	/**
	 * Both helpers read the service address on every call, so a changed address applies to the
	 * next request.
	 */
	private void get(String path, RequestParams params, JsonResponseHandler handler) {
		NetworkManager.getInstance().getClient().get(AppSettings.getInstance().getServiceAddress() + path, params, handler);
	}

	private void post(String path, RequestParams params, JsonResponseHandler handler) {
		NetworkManager.getInstance().getClient().post(AppSettings.getInstance().getServiceAddress() + path, params, handler);
	}

	/** Name/value pairs, null values left out, with the signed-in user's id and token added. */
	private RequestParams params(String... pairs) {
		// uid is always sent, as -1 when no id is stored.
		RequestParams params = new RequestParams();
		params.put("uid", "" + getUserId());
		// Left out when signed out, since getLoginToken maps an empty stored token to null.
		if (getLoginToken() != null)
			params.put("authtoken", getLoginToken());
		// Arguments are read as name, value pairs, and an odd count makes pairs[i + 1] throw.
		// Example: params("email", e, "pwd", null) sends uid, the token if any, and email.
		for (int i = 0; i < pairs.length; i += 2)
			if (pairs[i + 1] != null)
				params.put(pairs[i], pairs[i + 1]);
		return params;
	}

	/**
	 * Null in gives null out, so params drops that field.
	 */
	private static String encode(Bitmap bitmap) {
		if (bitmap == null)
			return null;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// JPEG at quality 80, then Base64 with NO_WRAP so the value has no line breaks.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

	/**
	 * Keys are pic0, pic1, ... in list order; a null list adds nothing.
	 */
	private static void putPictures(RequestParams params, List<Bitmap> pictures) {
		for (int i = 0; pictures != null && i < pictures.size(); i++)
			params.put("pic" + i, encode(pictures.get(i)));
	}

	public void handshake(ResultCallback callback) {
		get(handshakeUrl, params(), new HandshakeCallback(this, callback, new StringBuilder(handshakeUrl)));
	}

	/**
	 * A null hash throws TokenException before any request; otherwise the hash is posted, and
	 * LoginCallback also receives it.
	 */
	public void verifyHandshake(String hash, ResultCallback callback) throws TokenException {
		if (hash == null)
			throw new TokenException();
		post(verifyHandshakeUrl, params("hash", hash), new LoginCallback(this, hash, callback));
	}

	public void register(String email, String password, ResultCallback callback) {
		post(registerUrl, params("email", email, "pwd", password), new AuthCallback(this, callback));
	}

	/** type 1: e-mail and password; 2 (Weibo) and 3 (QQ): account id and nickname. */
	public void login(int type, String account, String passwordOrNick, ResultCallback callback) {
		// Recorded before the request, so it holds the attempted type even if the login fails.
		loginType = type;
		post(loginUrl, params("type", "" + type, "account", account, "pwd", passwordOrNick), new LoginResponseHandler(this, callback));
	}

	/**
	 * Uses the cached authToken first, then the stored login token. With neither, it throws
	 * TokenException and sends nothing.
	 */
	public void authenticate(ResultCallback callback) throws TokenException {
		if (authToken == null)
			authToken = getLoginToken();
		if (authToken == null)
			throw new TokenException();
		// Writes back what getUserId returned, committed before the post. With no stored id this
		// writes -1.
		AppSettings.getInstance().preferences.edit().putInt("userid", getUserId()).commit();
		RequestParams params = params();
		// Sets authtoken to authToken, which may be an earlier cached value rather than the token
		// params() read from settings.
		params.put("authtoken", authToken);
		post(authUrl, params, new TokenRequestHandler(this, callback));
	}

	public void getUserInfo(Context context, ResultCallback callback) {
		get(userInfoUrl, params(), new UserInfoCallback(this, context, callback));
	}

	/**
	 * Same endpoint and parameters as getUserInfo; only the reply handler differs.
	 */
	public void fetchUserInfo(ResultCallback callback) {
		get(userInfoUrl, params(), new AvatarUploadHandler(this, callback));
	}

	public void recoverPassword(String email, ResultCallback callback) {
		post(lostPasswordUrl, params("email", email), new CodeResultCallback(this, callback));
	}

	/** type "city" searches the centre's city and falls back to "all" when that finds nothing. */
	public void searchPoi(String keyword, GeoPoint center, int page, int pageSize, String type, boolean filter, DetailCallback callback) {
		get("/api/search", params("keyword", keyword, "lon", "" + center.a() / 1E6, "lat", "" + center.b() / 1E6, "page", "" + page,
				"size", "" + pageSize, "type", type, "filter", "" + filter),
				new SearchCallback(this, "all".equals(type), page, new SearchQuery(keyword, center, type, filter), callback));
	}

	/**
	 * The ids go as one string, exactly as given; a null string drops the field.
	 */
	public void fetchEvaluated(String cameraIds, ResultCallback callback) {
		get(evaluatedUrl, params("ids", cameraIds), new RawCallback(this, callback));
	}

	public void evaluate(int pointId, int evaluation, ResultCallback callback) {
		post(evaluateUrl, params("pid", "" + pointId, "eval", "" + evaluation), new ConditionalResultCallback(this, callback));
	}

	public void fetchChat(int pointId, ResultCallback callback) {
		get("/api/chat", params("pid", "" + pointId), new RawCallback(this, callback));
	}

	/**
	 * MessageDispatcher calls this for message 4102, with the id and text split at the first '&'.
	 */
	public void newChat(int pointId, String message, ResultCallback callback) {
		post(newChatUrl, params("pid", "" + pointId, "message", message), new PointQueryCallback(this, callback));
	}

	/** A point (type as the map markers: 7 no stopping, 10 mood, ...) at lat/lng in 1e-5 degrees. */
	public void reportLocationWithPic(String lat, String lng, String type, Bitmap photo, String dir, String speed, String message,
			String expire, List<Bitmap> pictures, ResultCallback callback) {
		// Null arguments are left out; a null photo also drops out, because encode returns null.
		// MessageDispatcher sends moods with type "10" and no photo.
		RequestParams params = params("lat", lat, "lng", lng, "type", type, "photo", encode(photo), "dir", dir, "speed", speed,
				"message", message, "expire", expire);
		// Extra pictures follow the photo as pic0, pic1, ...
		putPictures(params, pictures);
		post(reportUrl, params, new StatusCallback(this, callback));
	}

	public void reportLocation(int lat, int lng, int dir, int speed) {
		// Takes no caller callback, so the outcome reaches only LocationReportCallback.
		post("/api/location", params("lat", "" + lat, "lng", "" + lng, "dir", "" + dir, "speed", "" + speed), new LocationReportCallback(this));
	}

	/** Posts on the page of user uid (theirs and those of whom they follow), with the follow state. */
	public void fetchPosts(int uid, int startIndex, int count, ResultCallback callback) {
		get(getPostUrl, params("owner", "" + uid, "start", "" + startIndex, "count", "" + count), new JsonResultCallback(this, callback));
	}

	/**
	 * Parses a posts reply on the calling thread. Malformed JSON or any missing required key
	 * prints the trace and returns null, so callers must check for null.
	 */
	public CarLifeData parsePostList(String body) {
		try {
			JSONObject json = new JSONObject(body);
			JSONObject u = json.getJSONObject("user");
			CarLifeData data = new CarLifeData();
			// uid fills the first and eleventh arguments; null fills the slots the reply has no
			// field for. "follow" is optional and becomes "" when absent.
			data.setOwner(new UserInfo(u.getString("uid"), u.getString("uname"), null, u.getString("ubg"), null, u.getString("upic"),
					u.getString("qq"), u.getString("weibo"), null, json.optString("follow"), u.getString("uid"), u.getString("exp")));
			JSONArray items = json.getJSONArray("item");
			List<CarLifeRecord> records = new ArrayList<CarLifeRecord>();
			for (int i = 0; i < items.length(); i++) {
				JSONObject o = items.getJSONObject(i);
				CarLifeRecord record = new CarLifeRecord(o.getString("uid"), o.getString("lid"), o.getString("uid_owner"),
						o.getString("post"), o.getString("pix"), o.getString("location"), o.getString("lati"), o.getString("longi"),
						o.getString("time"), o.getString("type"), o.getString("uname"), o.getString("upic"));
				// img is required as well; one record without it drops the whole list.
				record.setImg(o.getString("img"));
				records.add(record);
			}
			data.setCarLifes(records);
			return data;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public void newPost(String message, List<Bitmap> pictures, String extra, int lat, int lng, String location, ResultCallback callback) {
		// The coordinates go under lati and longi, the same keys parsePostList reads back.
		RequestParams params = params("post", message, "extra", extra, "lati", "" + lat, "longi", "" + lng, "location", location);
		putPictures(params, pictures);
		post(newPostUrl, params, new ParsedResultCallback(this, callback));
	}

	public void updateProfile(String name, Bitmap avatar, Bitmap background, ResultCallback callback) {
		// A null name or picture leaves that field out, so only the given fields are sent.
		post(setInfoUrl, params("uname", name, "upic", encode(avatar), "ubg", encode(background)), new JsonCallback(this, callback));
	}

	public void follow(int uid, ResultCallback callback) {
		post(addFollowUrl, params("target", "" + uid), new LogResultCallback(this, callback));
	}

	public void unfollow(int uid, ResultCallback callback) {
		// Differs from follow only in the path and the reply handler.
		post(delFollowUrl, params("target", "" + uid), new LoggedResultCallback(this, callback));
	}

	public void fetchNotice(ResultCallback callback) {
		get(noticeUrl, params(), new ForwardCallback(this, callback));
	}

	public void fetchPoints(ResultCallback callback) {
		get(pointsUrl, params(), new PointCallback(this, callback));
	}

	/** The points the signed-in user added, as a JSON array like the camera list. */
	public void fetchMyAdditions(ResultCallback callback) {
		get(myAddUrl, params(), new RelayCallback(this, callback));
	}

	public void fetchRecommends(ResultCallback callback) {
		get("/api/recommend", params(), new RecommendCallback(this, callback));
	}

	/**
	 * Depends only on the stored token, not on userId or the cached authToken.
	 */
	public boolean isLoggedIn() {
		return getLoginToken() != null;
	}

	/** The stored auth token, null when signed out. */
	public String getLoginToken() {
		String token = AppSettings.getInstance().getAuthToken();
		// An empty stored token counts as signed out, the same as null.
		return "".equals(token) ? null : token;
	}

	public String getHandshakeToken() {
		// Falls back to the stored username while setHandshakeToken has not been given a non-null
		// value.
		return handshakeToken != null ? handshakeToken : AppSettings.getInstance().getUsername();
	}

	public void setHandshakeToken(String name) {
		handshakeToken = name;
	}

	public int getUserId() {
		// Reads preferences while the cache is negative. A missing id keeps it at -1, so each call
		// reads again until an id is saved.
		if (userId < 0)
			userId = AppSettings.getInstance().preferences.getInt("userid", -1);
		return userId;
	}

	public void logout() {
		// Clears settings, then removes userid with commit, then resets the cached session fields
		// so getUserId and getHandshakeToken read preferences again.
		AppSettings.getInstance().clearLoginInfo();
		AppSettings.getInstance().preferences.edit().remove("userid").commit();
		userId = -1;
		authToken = spareToken = nickname = handshakeToken = null;
	}
}
