/*
 * The logging methods have empty bodies, so every call through them does nothing. The static
 * fields hold a logcat command line that writes ActivityManager warnings and AUTOPIA debug lines,
 * with timestamps, to /sdcard/edog/log.txt. They also hold an edog folder path under external
 * storage and two date formats.
 */
package cn.velnovex.edog.utils;

import android.os.Environment;

import java.text.SimpleDateFormat;

public class Logger {
	public static void logWithTag(String logTag, String logMessage) {
	}

	public static void logMessage(String msg) {
	}

	public static void logError(String msg) {

	}

	public static void logException(String msg, Exception exception) {

	}

	public static String[] logcatCommand = new String[] { "/system/bin/logcat",
			"-f", "/sdcard/edog/log.txt", "-v", "time", "-s",
			"ActivityManager:W", "AUTOPIA:D" }; // 使用命令行导出日志
	private static final String logDirectory = Environment
			.getExternalStorageDirectory().getPath() + "/edog";
	private static final SimpleDateFormat fileDateFormat = new SimpleDateFormat(
			"yyyyMMdd");
	private static final SimpleDateFormat timestampFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");
}
