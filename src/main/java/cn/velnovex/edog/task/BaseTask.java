package cn.velnovex.edog.task;

import android.os.AsyncTask;

/**
 * An AsyncTask whose work is runTask. An exception thrown there is printed and the result is null.
 */
public abstract class BaseTask extends AsyncTask<Object, Void, String> {

	public abstract String runTask(Object... params);

	@Override
	protected String doInBackground(Object... params) {
		try {
			return runTask(params);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
