/*
 * Writes one UserInfo into userinfo_<suffix> with a single REPLACE when BaseTask invokes runTask.
 * Given the unique uid index created by CacheStore, this overwrites any earlier row for that uid.
 * The twelve bound values follow the order of UserInfoTable.userInfoColumns.
 */
package cn.velnovex.edog.cache;

import android.database.sqlite.SQLiteDatabase;

import cn.velnovex.edog.function.carlife.model.UserInfo;
import cn.velnovex.edog.task.BaseTask;

class SaveUserInfoTask extends BaseTask {

	final CacheStore owner;
	final SQLiteDatabase database;
	final String tableSuffix;
	final UserInfo userInfo;

	SaveUserInfoTask(CacheStore store, SQLiteDatabase db, String tableSuffix, UserInfo userInfo) {
		this.owner = store;
		this.database = db;
		this.tableSuffix = tableSuffix;
		this.userInfo = userInfo;
	}

	@Override
	public String runTask(Object... params) {
		database.execSQL("REPLACE INTO userinfo_" + tableSuffix + UserInfoTable.userInfoColumns() 
				+ " values(?,?,?,?,?,?,?,?,?,?,?,?)", new Object[] { 
				userInfo.getUid(), userInfo.getUname(), userInfo.getUexp(), userInfo.getUbgLocal(),userInfo.getUbgUrl(), userInfo.getUpicLocal(), userInfo.getUpicUrl(), 
				userInfo.getQq(), userInfo.getWeibo(), userInfo.getRenren(), userInfo.getFollow(), userInfo.getOwner()});
		// Reached only when execSQL did not throw.
		return "ok";
	}

}
