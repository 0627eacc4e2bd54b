/*
 * Checks for, writes and measures files under the external-storage root, which each instance reads
 * once when it is created. Every public method resolves its directory argument against that root
 * through dir(). Writing copies a stream into a file, creating any missing directories first.
 * dirSize sums file lengths, recursing into subdirectories.
 */
package cn.velnovex.utils;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files under external storage. Directories are given relative to its root, with or without a
 * trailing "/".
 */
public class FileOperation {

	private final String sdPath = Environment.getExternalStorageDirectory().getAbsolutePath();

	private File dir(String dir) {
		return new File(sdPath, dir);
	}

	public boolean isDirExist(String dir) {
		return dir(dir).isDirectory();
	}

	public boolean isFileExist(String dir, String fileName) {
		return new File(dir(dir), fileName).isFile();
	}

	public File writeToSDCardFromInputStream(String dir, String fileName, InputStream input)
			throws IOException {
		// A null stream ends the call with an IOException before any directory or file is created.
		if (input == null) {
			throw new IOException("no input for " + fileName);
		}
		File folder = dir(dir);
		// The result of mkdirs is ignored. If the folder still cannot be made, the
		// FileOutputStream below throws instead.
		folder.mkdirs();
		File file = new File(folder, fileName);
		OutputStream output;
		try {
			output = new FileOutputStream(file);
		} catch (IOException e) {
			input.close();
			throw e;
		}
		try {
			byte[] buffer = new byte[4096];
			int n;
			while ((n = input.read(buffer)) != -1) {
				output.write(buffer, 0, n);
			}
		} finally {
			output.close();
			input.close();
		}
		return file;
	}

	public long dirSize(String dir) {
		long size = 0;
		// listFiles returns null when the path is missing or is not a directory, which gives a
		// size of 0.
		File[] files = dir(dir).listFiles();
		if (files != null) {
			for (File f : files) {
				// The relative path is rebuilt for the recursion. For example, "edog/" with a
				// subfolder "maps" gives "edog//maps", and File collapses the doubled separator.
				size += f.isDirectory() ? dirSize(dir + "/" + f.getName()) : f.length();
			}
		}
		return size;
	}
}
