/*
 * Writes a list of CarLifeRecord objects into carlife_<suffix> as an AsyncTask, all in one
 * transaction, and reports the outcome through a CacheCallback. CacheStore builds the task with an
 * already opened database and starts it, and doInBackground hands the work to writeCarlifes. Both
 * callback methods are called from doInBackground, so they run on the worker thread rather than
 * the UI thread.
 */
package cn.velnovex.edog.cache;

import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import cn.velnovex.edog.function.carlife.model.CarLifeRecord;

import java.util.List;

class SaveCarlifesTask extends AsyncTask{
final CacheStore owner;
	final SQLiteDatabase database;
	final List carlifes;
	final String tableSuffix;
	final CacheCallback callback;

	SaveCarlifesTask(CacheStore store, SQLiteDatabase db, List carlifes,
			String tableSuffix, CacheCallback callback) {
		owner = store;
		database = db;
		this.carlifes = carlifes;
		this.tableSuffix = tableSuffix;
		this.callback = callback;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return writeCarlifes((Void[])params);
	}
	
	protected Void writeCarlifes(Void... params) {

		try {
			database.beginTransaction();
			// Each record becomes one REPLACE, so with the (lid, uid_owner) unique index a post
			// already cached for that owner is overwritten instead of duplicated. An empty list
			// commits an empty transaction and still reports success.
			for (int count = 0; count < this.carlifes.size(); count++) {
				database.execSQL("REPLACE INTO carlife_"
						+ tableSuffix
						+ CarlifeTable.carlifeColumns()
						+ " values(?,?,?,?,?,?,?,?,?,?,?,?,?)",
						new Object[] {
								((CarLifeRecord) this.carlifes.get(count)).getLid(),
								((CarLifeRecord) this.carlifes.get(count)).getUid(),
								((CarLifeRecord) this.carlifes.get(count)).getUidOwner(),
								((CarLifeRecord) this.carlifes.get(count)).getName(),
								((CarLifeRecord) this.carlifes.get(count)).getAvatarUrl(),
								((CarLifeRecord) this.carlifes.get(count)).getImg(),
								((CarLifeRecord) this.carlifes.get(count)).getMessage(),
								((CarLifeRecord) this.carlifes.get(count)).getPix(),
								((CarLifeRecord) this.carlifes.get(count)).getLocation(),
								((CarLifeRecord) this.carlifes.get(count)).getLatitude(),
								((CarLifeRecord) this.carlifes.get(count)).getLongitude(),
								((CarLifeRecord) this.carlifes.get(count)).getCreateTime(),
								((CarLifeRecord) this.carlifes.get(count)).getType()
							});
			}

			database.setTransactionSuccessful();
			database.endTransaction();
			// onSuccess runs only after the commit; if it throws, the catch below also calls
			// onFailure.
			this.callback.onSuccess();
		} catch (Exception e) {
			e.printStackTrace();
			// Because setTransactionSuccessful was not reached, rows written before the failure
			// are rolled back when the transaction ends. failMsg may be null.
			if (database.inTransaction())
				database.endTransaction();
			this.callback.onFailure(e.getMessage());
		}
		return null;
	}
}
