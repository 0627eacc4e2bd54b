/*
 * Appends timestamped lines of text to per-day files in a folder on external storage, printing any
 * IO failure rather than throwing it. Both overloads skip blank input, trim it, create the folder
 * if it is absent and append to that day's file. Being static synchronized, calls run one at a
 * time, which also shields the shared SimpleDateFormat instances.
 */
package com.ixvanor.rttapi;

import android.os.Environment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LogPrint {
	private static final String logDirPath = Environment.getExternalStorageDirectory().getPath() + "/TrafficRadarLog";
	private final static SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd");
	private final static SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	public static synchronized void print(String info, boolean isOriginal) {
		if (info == null || "".equals(info.trim())) {
			return;
		}
		File dir = new File(logDirPath);
		if (!dir.exists()) {
			dir.mkdir();
		}
		// One Date feeds both the file name and the stamp, so a line's stamp always matches the
		// day of its file.
		Date date = new Date();
		String fileName;
		if (isOriginal) {
			fileName = logDirPath + "/Track_Original_" + dayFormat.format(date) + ".txt";
		} else {
			fileName = logDirPath+"/Track_Upload_"+dayFormat.format(date)+".txt";
		}
		String dateTime = dateTimeFormat.format(date);
		String fileInfo = info.trim() + " " + dateTime + "\r\n"; 
		FileWriter out = null;
		try {
			// Passing true appends, keeping the day's earlier lines.
			out = new FileWriter(fileName, true);
			out.write(fileInfo);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public static synchronized void print(String log) {
		if (log == null || "".equals(log.trim())) {
			return;
		}
		File dir = new File(logDirPath);
		if (!dir.exists()) {
			dir.mkdir();
		}
		Date date = new Date();
		String fileName = logDirPath+"/Log_"+dayFormat.format(date)+".log";
		String dateTime = dateTimeFormat.format(date);
		// The time precedes the text here, unlike the track overload.
		String fileInfo = dateTime+": "+log.trim()+"\r\n"; 
		FileWriter out = null;
		try {
			out = new FileWriter(fileName, true);
			out.write(fileInfo);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
