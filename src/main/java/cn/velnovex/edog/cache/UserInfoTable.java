/*
 * Builds the CREATE statement for a per-user profile cache table and the column list that
 * SaveUserInfoTask inserts into. The twelve names in userInfoColumns are the CREATE statement's
 * columns minus _id, in the same order, and SaveUserInfoTask binds its values in that order.
 */
package cn.velnovex.edog.cache;

import android.provider.BaseColumns;


public final class UserInfoTable implements BaseColumns{
	
	public static String createUserInfoTableSql(String tableSuffix){
		StringBuffer sb = new StringBuffer();
		sb.append("CREATE TABLE ");
		sb.append("userinfo_" + tableSuffix);
		sb.append("(");
		// SQLite assigns _id on each insert. Because REPLACE deletes the conflicting row before
		// inserting, a rewritten profile gets a new _id.
		sb.append(BaseColumns._ID + " integer primary key autoincrement");
		sb.append(",");
		sb.append("uid TEXT");
		sb.append(",");
		sb.append("uname TEXT");
		sb.append(",");
		sb.append("uexp TEXT");
		sb.append(",");
		sb.append("ubg_local TEXT");
		sb.append(",");
		sb.append("ubg_url TEXT");
		sb.append(",");
		sb.append("upic_local TEXT");
		sb.append(",");
		sb.append("upic_url TEXT");
		sb.append(",");
		sb.append("qq TEXT");
		sb.append(",");
		sb.append("weibo TEXT");
		sb.append(",");
		sb.append("renren TEXT");
		sb.append(",");
		sb.append("follow TEXT");
		sb.append(",");
		sb.append("owner TEXT");
		sb.append(")");
		return sb.toString();
	}
	
	public static String userInfoColumns(){
		StringBuffer sb = new StringBuffer();
		sb.append("(uid,");
		sb.append("uname,");
		sb.append("uexp,");
		sb.append("ubg_local,");
		sb.append("ubg_url,");
		sb.append("upic_local,");
		sb.append("upic_url,");
		sb.append("qq,");
		sb.append("weibo,");
		sb.append("renren,");
		sb.append("follow,");
		sb.append("owner");
		sb.append(")");
		return sb.toString();
	}
}
