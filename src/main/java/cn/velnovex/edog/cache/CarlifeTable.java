/*
 * Builds the CREATE statement for a car-life cache table and the column list used when inserting
 * into it. The thirteen names in carlifeColumns are the CREATE statement's columns minus _id, in
 * the same order. SaveCarlifesTask binds its thirteen values in that order too, so a column added
 * in one place must be added in all three.
 */
package cn.velnovex.edog.cache;

import android.provider.BaseColumns;

public final class CarlifeTable implements BaseColumns {

	public static String createCarlifeTableSql(String tableSuffix) {
		StringBuffer sb = new StringBuffer();
		sb.append("CREATE TABLE ");
		sb.append("carlife_" + tableSuffix);
		sb.append(" (");
		// SQLite fills _id itself, which is why it is absent from carlifeColumns.
		sb.append(BaseColumns._ID + " integer primary key autoincrement");
		sb.append(",");
		sb.append("lid TEXT");
		sb.append(",");
		sb.append("uid TEXT");
		sb.append(",");
		sb.append("uid_owner TEXT");
		sb.append(",");
		sb.append("uname TEXT");
		sb.append(",");
		sb.append("upic TEXT");
		sb.append(",");
		sb.append("img TEXT");
		sb.append(",");
		sb.append("post TEXT");
		sb.append(",");
		sb.append("pix TEXT");
		sb.append(",");
		sb.append("location TEXT");
		sb.append(",");
		sb.append("lati TEXT");
		sb.append(",");
		sb.append("longi TEXT");
		sb.append(",");
		sb.append("time TEXT");
		sb.append(",");
		sb.append("type TEXT");
		sb.append(")");
		return sb.toString();
	}

	public static String carlifeColumns() {
		StringBuffer sb = new StringBuffer();

		sb.append("(");
		sb.append("lid,uid,uid_owner,uname,upic,img,post,pix,location,lati,longi,time,type");
		sb.append(")");
		return sb.toString();
	}
}
