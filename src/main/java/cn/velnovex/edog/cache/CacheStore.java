/*
 * Keeps a per-user SQLite cache of car-life posts and user profiles in tables named carlife_ or
 * userinfo_ plus a suffix. The create methods set up the tables and their unique indexes. Writes
 * are handed to task objects that run REPLACE statements, and reads build CarLifeRecord and
 * UserInfo objects from cursors. loadPageData pairs one page of an owner's posts with that owner's
 * profile. The user id is read from ApiClient once in the constructor, while some reads ask
 * ApiClient again on each call.
 */
package cn.velnovex.edog.cache;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseCorruptException;

import cn.velnovex.edog.network.ApiClient;
import cn.velnovex.edog.function.carlife.model.CarLifeData;
import cn.velnovex.edog.function.carlife.model.CarLifeRecord;
import cn.velnovex.edog.function.carlife.model.UserInfo;
import cn.velnovex.edog.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class CacheStore {

	DbHelper dbHelper = null;
	public static int MAX_COUNT = 9999;
	/**
	 * Set once at construction; the page query in loadCarlifePage builds its table names from this
	 * stored value, not from ApiClient's current id.
	 */
	int userId ;

	public CacheStore(Context context) {
		this.dbHelper = new DbHelper(context);
		userId = ApiClient.getInstance().getUserId();
	}

	public void close() {
		try {
			dbHelper.getReadableDatabase().close();
			if (dbHelper != null)
				dbHelper.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Asks sqlite_master how many tables have exactly this name; a count of 1 gives true, and an
	 * empty cursor gives false. Any error is rethrown as SQLiteDatabaseCorruptException, so
	 * callers see only that one exception type.
	 */
	public boolean tableExists(String tableName) {
		Cursor c = null;
		try {
			String sql = "select count(*) from sqlite_master where type='table' and name=?";
			c = dbHelper.getWritableDatabase().rawQuery(sql,
					new String[] { tableName });
			if (c.moveToFirst()) {
				int count = c.getInt(0);
				c.close();
				return count == 1 ? true : false;
			}
		} catch (Exception e) {
			if(c != null){
				c.close();
			}
			throw new SQLiteDatabaseCorruptException("数据库操作异常");
		}
		return false;
	}

	/**
	 * Creates userinfo_<userId> and a unique index on uid, which is what lets the REPLACE in
	 * SaveUserInfoTask overwrite a profile's earlier row. If CREATE TABLE fails, for example
	 * because the table already exists, the index step is skipped and the error is only logged.
	 */
	public void createUserInfoTable(String userId) {
		String uSQL = UserInfoTable.createUserInfoTableSql(userId);
		try {
			dbHelper.getWritableDatabase().execSQL(uSQL);
			String uindexSql = "CREATE UNIQUE INDEX userinfo_uid_index"
					+ userId + " ON userinfo_" + userId + " (uid)";
			dbHelper.getWritableDatabase().execSQL(uindexSql);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.logMessage("创建索引出异常了------》");
		}
	}
	/**
	 * Creates carlife_<uid> with a unique index on (lid, uid_owner). The same post cached under
	 * two owners is therefore two rows, while saving it again for one owner replaces that owner's
	 * row. Any failure is only logged.
	 */
	public void createCarlifeTable(String uid){
		String sql = CarlifeTable.createCarlifeTableSql(uid);
		try {
			dbHelper.getWritableDatabase().execSQL(sql);
			String indexSql = "CREATE UNIQUE INDEX carlife_lid_index_" + uid+ " ON carlife_"+uid+" (lid,uid_owner)";
			dbHelper.getWritableDatabase().execSQL(indexSql);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.logMessage("创建索引出异常了------》" + "CREATE UNIQUE INDEX carlife_lid_index_" + uid+ " ON carlife_"+uid+" (lid)");
		}
	}

	/**
	 * wherecase is appended verbatim after a space, not bound as a parameter, so it must be a
	 * complete clause such as "where x = 1". Returns 0 when the query fails.
	 */
	public int countRows(String tableName, String wherecase) {
		SQLiteDatabase database = dbHelper.getWritableDatabase();
		Cursor c = null;
		int count = 0;
		try {
			String sql = "select count(*) from " + tableName;
			if (wherecase != null) {
				sql = sql + " " + wherecase;
			}
			c = database.rawQuery(sql, null);
			c.moveToFirst();
			count = c.getInt(0);
			c.close();
		} catch (Exception e) {
			if(c != null){
				c.close();
			}
			e.printStackTrace();
		}
		return count;
	}

	/**
	 * A null list starts no task and never calls the callback. The database is opened here, on the
	 * caller's thread, before the task runs.
	 */
	public void saveCarlifes(final String tableSuffix, List<CarLifeRecord> carlifes,
			final CacheCallback callback) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if(null != carlifes){
			SaveCarlifesTask task = new SaveCarlifesTask(this,db,carlifes, tableSuffix, callback);
			task.execute(new Void[0]);
		}
	}
	/**
	 * Returns one page of at most 20 posts for an owner, newest first by time. An owner of -1
	 * gives null rather than an empty list. On an error, reading stops and the rows gathered so
	 * far are returned.
	 */
	public List<CarLifeRecord> loadCarlifePage(int pageIndex,int uid_owner) {
		if(uid_owner==-1) return null;
		List<CarLifeRecord> lstItems = new ArrayList<CarLifeRecord>();
		SQLiteDatabase db = null;
		Cursor c = null;
		try {
			db = dbHelper.getReadableDatabase();
			String table = "carlife_" + ApiClient.getInstance().getUserId();
			int totalCount = countRows(table, "where uid_owner ="+uid_owner);
			// Ceiling division: 45 rows give 45/20 + 1 = 3 pages, and 40 rows give exactly 2.
			int totalPageCount = totalCount % 20 == 0 ? totalCount / 20
					: totalCount / 20 + 1;
			// clamp the page index to the available pages, 0 to totalPageCount-1
			if (pageIndex <= 0 || pageIndex >= totalPageCount) {
				// With 3 pages, an index of 5 becomes 2 and reads from offset 40; an index of 0 or
				// below reads from offset 0.
				if (pageIndex > 0)
					pageIndex = totalPageCount - 1;
				else
					pageIndex = 0;
			}
			String sql = "";
			// The left join keeps posts whose author has no cached profile; for those rows
			// u.upic_url is null.
			sql = "select c.*,u.upic_url from carlife_"+userId+" c left join UserInfo_"+userId+" u on c.uid=u.uid where uid_owner ="+uid_owner+" order by time desc limit 20 offset "+(pageIndex*20);
			c = db.rawQuery(sql, null);
			while (c.moveToNext()) {
				String lid = c.getString(c.getColumnIndex("lid"));
				String uid = c.getString(c.getColumnIndex("uid"));
				String uidOwner = c.getString(c.getColumnIndex("uid_owner"));
				String uname = c.getString(c.getColumnIndex("uname"));
				String upic = c.getString(c.getColumnIndex("upic_url"));
				// Prefers the avatar from the author's cached profile and falls back to the one
				// stored with the post.
				if(upic == null || "".equals(upic)){
					upic = c.getString(c.getColumnIndex("upic"));
				}
				String img = c.getString(c.getColumnIndex("img"));
				String post = c.getString(c.getColumnIndex("post"));
				String pix = c.getString(c.getColumnIndex("pix"));
				String location = c.getString(c.getColumnIndex("location"));
				String lati = c.getString(c.getColumnIndex("lati"));
				String longi = c.getString(c.getColumnIndex("longi"));
				String time = c.getString(c.getColumnIndex("time"));
				String type = c.getString(c.getColumnIndex("type"));
				CarLifeRecord entity = new CarLifeRecord(
						uid, lid, uidOwner, post, pix, location, lati, longi,time, type, uname, upic);
				entity.setImg(img);
				lstItems.add(entity);
			}
			c.close();
		} catch (Exception e) {
			if(c != null){
				c.close();
			}
			e.printStackTrace();
		}
		return lstItems;

	}
	/**
	 * Nothing reports when the write finishes or fails. A null user is not written.
	 */
	public void  saveUserInfo(final UserInfo userInfo, final String tableSuffix){
		if (userInfo == null) return;
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		new SaveUserInfoTask(this, db, tableSuffix, userInfo).execute("");
	}
	/**
	 * Looks up a profile by uid in the current user's userinfo table; returns null when no row
	 * matches or the query fails.
	 */
	public UserInfo loadUserInfo(String uid){
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sql ="select * from userinfo_"+ ApiClient.getInstance().getUserId() +" where uid =?";
		UserInfo userInfo = null;
		Cursor c = null;
		try{
			c = db.rawQuery(sql, new String[] { uid });
			if(c.moveToFirst()){
				String uname = c.getString(c.getColumnIndex("uname"));
				String uexp = c.getString(c.getColumnIndex("uexp"));
				String ubgLocal = c.getString(c.getColumnIndex("ubg_local"));
				String ubgUrl = c.getString(c.getColumnIndex("ubg_url"));
				String upicLocal = c.getString(c.getColumnIndex("upic_local"));
				String upicUrl = c.getString(c.getColumnIndex("upic_url"));
				String qq = c.getString(c.getColumnIndex("qq"));
				String weibo = c.getString(c.getColumnIndex("weibo"));
				String renren = c.getString(c.getColumnIndex("renren"));
				String follow = c.getString(c.getColumnIndex("follow"));
				String owner = c.getString(c.getColumnIndex("owner"));
				userInfo = new UserInfo(uid, uname, ubgLocal, ubgUrl, upicLocal, upicUrl, qq, weibo, renren, follow, owner, uexp);
			}
			c.close();
		}catch(Exception e){
			if(c != null){
				c.close();
			}
			e.printStackTrace();
			userInfo = null;
		}
		return userInfo;
	}
	/**
	 * Either part of the result may be null: the posts when the owner is -1, and the profile when
	 * none is cached.
	 */
	public CarLifeData loadPageData(int pageIndex,int owner) {
		CarLifeData pageData = new CarLifeData();
		List<CarLifeRecord> items = loadCarlifePage(pageIndex,owner);
		UserInfo userInfo = loadUserInfo("" + owner);
		pageData.setCarLifes(items);
		pageData.setOwner(userInfo);
		return pageData;
	}

}
