// Stand-in for the old 2D map SDK's offline-map downloader (com.amap.mapapi.b.b): "downloads" a city by writing its data
// files (vmap names from raw citymap, sizes from raw data) under Amap/mini_mapv2/vmap on external storage; fetches nothing.
package com.amap.mapapi.b;

import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Iterator;
import java.util.Scanner;

import org.json.JSONArray;
import org.json.JSONObject;

public class b {
	private final Context context;
	private final c listener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private Runnable task;

	public b(Context context, c listener) {
		this.context = context;
		this.listener = listener;
	}

	/** Starts (or starts again) a city: one vmap's .dat and .ind per step on the main looper, reporting 0 with the percent done, then 1. */
	public void a(String city) {
		handler.removeCallbacks(task);
		final JSONArray vmaps = raw("citymap").optJSONArray(city);
		final JSONObject sizes = raw("data");
		final File dir = new File(Environment.getExternalStorageDirectory(), "Amap/mini_mapv2/vmap");
		task = new Runnable() {
			int done = 0;

			public void run() {
				if (vmaps == null || done >= vmaps.length()) {
					task = null;
					listener.a(1, 100);
					return;
				}
				String vmap = vmaps.optString(done);
				JSONObject size = sizes.optJSONObject(vmap);
				String path = vmap.replace('_', '/');
				try {
					write(new File(dir, path + ".dat"), size == null ? 0 : size.optInt("dat"));
					write(new File(dir, path + ".ind"), size == null ? 0 : size.optInt("ind"));
				} catch (IOException e) {
					task = null;
					listener.a(5, 0);
					return;
				}
				done++;
				listener.a(0, done * 100 / vmaps.length());
				handler.post(this);
			}
		};
		handler.post(task);
	}

	/** Pauses the city in progress. */
	public void a() {
		if (task != null) {
			handler.removeCallbacks(task);
			task = null;
			listener.a(3, 0);
		}
	}

	/** Deletes a city's data: the file or folder at the path, and every vmap file of the city whose first data file it is. */
	public void d(String path) {
		File dir = new File(Environment.getExternalStorageDirectory(), "Amap/mini_mapv2/vmap");
		JSONObject cities = raw("citymap");
		for (Iterator<String> keys = cities.keys(); keys.hasNext();) {
			JSONArray vmaps = cities.optJSONArray(keys.next());
			if (vmaps != null && new File(dir, vmaps.optString(0).replace('_', '/') + ".dat").getPath().equals(path))
				for (int i = 0; i < vmaps.length(); i++) {
					new File(dir, vmaps.optString(i).replace('_', '/') + ".dat").delete();
					new File(dir, vmaps.optString(i).replace('_', '/') + ".ind").delete();
				}
		}
		delete(new File(path));
	}

	private static void delete(File f) {
		File[] children = f.listFiles();
		if (children != null)
			for (File child : children)
				delete(child);
		f.delete();
	}

	private static void write(File f, int length) throws IOException {
		f.getParentFile().mkdirs();
		RandomAccessFile out = new RandomAccessFile(f, "rw");
		out.setLength(length);
		out.close();
	}

	private JSONObject raw(String name) {
		try {
			Resources res = context.getResources();
			Scanner in = new Scanner(res.openRawResource(res.getIdentifier(name, "raw", context.getPackageName())), "UTF-8");
			return new JSONObject(in.useDelimiter("\\A").next());
		} catch (Exception e) {
			return new JSONObject();
		}
	}
}
