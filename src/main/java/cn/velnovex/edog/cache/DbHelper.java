package cn.velnovex.edog.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The carlife cache database. Its tables are per user and CacheStore creates them at login.
 */
class DbHelper extends SQLiteOpenHelper {

	DbHelper(Context context) {
		super(context, "carlife_cache.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
