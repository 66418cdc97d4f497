/*
 * Static logging facade in which each warn/error/debug/info/verbose overload passes a one-letter
 * level to log. The Object overloads call toString first, so a null message throws
 * NullPointerException. Day-named files, yyyy-MM-dd plus logFileSuffix in the external storage
 * root, are appended to by writeToFile and removed one day at a time by deleteExpiredLogs.
 */
package com.weldelia.dudubusapk.utils;

import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FileLogger {
	private static Boolean consoleEnabled = true;
	private static Boolean fileEnabled = true;
	private static char defaultLevel = 'v';
	/**
	 * Resolved once at class load; deleteExpiredLogs uses it, while writeToFile asks Environment
	 * again for the same root.
	 */
	private static String logDir = android.os.Environment
			.getExternalStorageDirectory().getAbsolutePath();
	private static int retentionDays = 7;
	private static String logFileSuffix = "Log.txt"; // 文件名：yyyy-MM-dd + Log.txt

	private static SimpleDateFormat timeFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss SSS");
	private static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd");

	public static void warn(String tag, Object msg) {
		log(tag, msg.toString(), 'w');
	}

	public static void error(String tag, Object msg) {
		log(tag, msg.toString(), 'e');
	}

	public static void debug(String tag, Object msg) {
		log(tag, msg.toString(), 'd');
	}
	public static void info(String tag, Object msg) {
		log(tag, msg.toString(), 'i');
	}

	public static void verbose(String tag, Object msg) {
		log(tag, msg.toString(), 'v');
	}

	public static void warn(String tag, String msg) {
		log(tag, msg, 'w');
	}

	public static void error(String tag, String msg) {
		log(tag, msg, 'e');
	}

	public static void debug(String tag, String msg) {
		log(tag, msg, 'd');
	}

	public static void info(String tag, String msg) {
		log(tag, msg, 'i');
	}

	public static void verbose(String tag, String msg) {
		log(tag, msg, 'v');
	}

	// 空实现，不输出日志
	private static void log(String tag, String msg, char level) {
	}

	private static void writeToFile(String tag, String msg, String type) {
		FileWriter fw = null;
		BufferedWriter bw = null;

		Date date = new Date();
		String dateEnStr = dateFormat.format(date);
		// type:日志类型
		// msg:  日志内容
		msg = timeFormat.format(date) + "   " + msg + "    " + type;
		File logFile = new File(Environment.getExternalStorageDirectory(),
				dateEnStr + logFileSuffix);
		LogUtil.error("file =====" + logFile.getName());
		try {
			fw = new FileWriter(logFile, true);// 每次写入都是追加
			bw = new BufferedWriter(fw);
			bw.write(msg);
			bw.newLine();

			bw.close();
			fw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// 删除保留天数之前那一天的日志文件
	public static void deleteExpiredLogs() {
		// Only the single file dated exactly retentionDays before today is matched and removed.
		String matchStr = dateFormat.format(retentionCutoff());
		File logFile = new File(logDir,  matchStr + logFileSuffix);
		LogUtil.debug("删除的文件是", logFile.getAbsoluteFile().getName());
		if (logFile.exists()) {
			logFile.delete();
		}
	}

	// 计算保留天数之前的日期
	private static Date retentionCutoff() {
		Date date = new Date();
		Calendar calendar = Calendar.getInstance();

		calendar.setTime(date);
		// A lenient Calendar rolls a zero or negative day back into the previous month: on the
		// 3rd, following a 30-day month, day 3 - 7 = -4 becomes the 26th of that month.
		calendar.set(Calendar.DAY_OF_MONTH,
				calendar.get(Calendar.DAY_OF_MONTH) - retentionDays);

		return calendar.getTime();
	}
}
