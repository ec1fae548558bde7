/*
 * Wraps Android logging with per-module levels. loadConfig fills a shared static map from module
 * names or prefixes to level strings. createNGLog resolves a module against that map and returns
 * one of seven shared instances, one per level. Each print method compares its own level with the
 * instance's level before formatting, and tags the output with the calling class, method and line
 * taken from the stack. Configuration should be loaded before createNGLog is called, since the
 * level is fixed when the instance is returned.
 */
package com.selberix.log;

import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class  NGLog {

	private static final String TAG = "NGLog";
	private static final String TAG_TRACE_LOG = "TRACE";
	private static final String TAG_DEBUG_LOG = "DEBUG";
	private static final String TAG_INFO_LOG	= "INFO";
	private static final String TAG_WARN_LOG	= "WARN";
	private static final String TAG_ERROR_LOG	= "ERROR";
	private static final String TAG_FATAL_LOG	= "FATAL";

	private static final String TAG_NO_LOG	= "NO_LOG";

	/**
	 * Levels rise with severity, so a message prints when its level is at least the logger's. NO
	 * at 255 is above FATAL, so that logger prints nothing.
	 */
	private static final int LOG_LEVEL_ALL   = 0;
	private static final int LOG_LEVEL_TRACE = 1;
	private static final int LOG_LEVEL_DEBUG = 2;
	private static final int LOG_LEVEL_INFO  = 4;
	private static final int LOG_LEVEL_WARN	 = 8;
	private static final int LOG_LEVEL_ERROR = 16;
	private static final int LOG_LEVEL_FATAL = 32;
	private static final int LOG_LEVEL_NO	= 0xFF;


	private int mLogLevel;

	/**
	 * Shared by all threads. Every read and write holds its monitor, and entries are only added or
	 * replaced, never removed.
	 */
	private static final Map<String, String> sMapModule2LogLevel = new HashMap<String, String>();

	/**
	 * Maps an exact upper-case level name to its number, or -1 for any other text, including null.
	 */
	private static int StrLogLevel(String strLogLevel) {
		int logLevel = -1;

		if (TAG_TRACE_LOG.equals(strLogLevel)) {
			logLevel = LOG_LEVEL_TRACE;
		} else if (TAG_DEBUG_LOG.equals(strLogLevel)) {
			logLevel = LOG_LEVEL_DEBUG;
		} else if (TAG_INFO_LOG.equals(strLogLevel)) {
			logLevel = LOG_LEVEL_INFO;
		} else if (TAG_WARN_LOG.equals(strLogLevel)) {
			logLevel = LOG_LEVEL_WARN;
		}else if (TAG_ERROR_LOG.equals(strLogLevel)) {
			logLevel = LOG_LEVEL_ERROR;
		}else if (TAG_FATAL_LOG.equals(strLogLevel)) {
			logLevel = LOG_LEVEL_FATAL;
		}else if (TAG_NO_LOG.equals(strLogLevel)) {
			logLevel = LOG_LEVEL_NO;
		}

		return logLevel;
	}

	/**
	 * new NGLog for different log category
	 */
	private static class FATAL_LOG{
		/**
		 * Each holder class builds its instance on first use through class initialization, so
		 * every level has one shared logger created once.
		 */
		private static final NGLog instance;
		static
		{
			instance = new NGLog(LOG_LEVEL_FATAL);
		}
	}
	private static class ERROR_LOG{
		private static final NGLog instance;
		static
		{
			instance = new NGLog(LOG_LEVEL_ERROR);
		}
	}
	private static class WARN_LOG{
		private static final NGLog instance;
		static
		{
			instance = new NGLog(LOG_LEVEL_WARN);
		}
	}
	private static class INFO_LOG{
		private static final NGLog instance;
		static
		{
			instance = new NGLog(LOG_LEVEL_INFO);
		}
	}
	private static class DEBUG_LOG{
		private static final NGLog instance;
		static
		{
			instance = new NGLog(LOG_LEVEL_DEBUG);
		}
	}
	private static class TRACE_LOG{
		private static final NGLog instance;
		static
		{
			instance = new NGLog(LOG_LEVEL_TRACE);
		}
	}

	private static class NO_LOG{
		private static final NGLog instance;
		static
		{
			instance = new NGLog(LOG_LEVEL_NO);
		}
	}

	/**
	 * Logs each creation at debug with the raw level number.
	 */
	protected NGLog(int level){
		mLogLevel = level;
		Log.d(TAG,"new NGLog level="+level);
	}

	public static NGLog createNGLog(String module){

		// Anything unresolved falls back to the logger that prints nothing: no matching key, an
		// empty level, or an unknown name. Matching ignores case, e.g. "warn" gives the WARN
		// logger (level 8), which prints warnings, errors and fatals.
		NGLog ret = NO_LOG.instance;
		String strLogLevel = getLogLevelOnStrictMode(module);
		if(!TextUtils.isEmpty(strLogLevel)){
			String tmpLevelUpper = strLogLevel.toUpperCase();

			if(tmpLevelUpper.equals(TAG_TRACE_LOG)){
				ret = TRACE_LOG.instance;
			}else if(tmpLevelUpper.equals(TAG_DEBUG_LOG) == true){
				ret = DEBUG_LOG.instance;
			}else if(tmpLevelUpper.equals(TAG_INFO_LOG) == true){
				ret = INFO_LOG.instance;
			}else if(tmpLevelUpper.equals(TAG_WARN_LOG) == true){
				ret = WARN_LOG.instance;
			}else if(tmpLevelUpper.equals(TAG_ERROR_LOG) == true){
				ret = ERROR_LOG.instance;
			}else if(tmpLevelUpper.equals(TAG_FATAL_LOG) == true){
				ret = FATAL_LOG.instance;
			}else{
				ret = NO_LOG.instance;
			}
		}

		return ret;
	}

	/**
	 * Compares the configured string exactly, so only upper-case DEBUG or TRACE return true,
	 * unlike createNGLog, which upper-cases first.
	 */
	public static boolean isDebug(String module) {
		String strLogLevel = getLogLevelOnStrictMode(module);
		if (TAG_DEBUG_LOG.equals(strLogLevel)
				|| TAG_TRACE_LOG.equals(strLogLevel)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * get log level by exact module match first, if failed, then by the first matching prefix
	 * @param module
	 * @return
	 */
	private static String getLogLevel(String module) {
		// Takes the exact entry if present. Otherwise it takes the first key that prefixes the
		// module in the map's iteration order, which HashMap does not fix.
		String strLogLevel = "";
		synchronized (sMapModule2LogLevel) {
			strLogLevel = sMapModule2LogLevel.get(module);
			if (TextUtils.isEmpty(strLogLevel)) {
				for (Map.Entry<String, String> entry : sMapModule2LogLevel.entrySet()) {
					if (module.startsWith(entry.getKey())) {
						strLogLevel = entry.getValue();
						break;
					}
				}
			}
		}

		return strLogLevel;
	}

	/**
	 * get log level by exact module match first, if failed, then by the longest matching prefix
	 * @param module
	 * @return
	 */
	private static String getLogLevelOnStrictMode(String module) {
		// An exact match wins. Otherwise the longest key that prefixes the module is used, e.g.
		// keys "net" and "net.http" give "net.http" for module "net.http.Client". Returns null
		// when nothing matches.
		String logLevel = "";
		String matchedKey = "";

		synchronized (sMapModule2LogLevel) {
			logLevel = sMapModule2LogLevel.get(module);
			if (TextUtils.isEmpty(logLevel)) {
				for (Map.Entry<String, String> entry : sMapModule2LogLevel.entrySet()) {
					String key = entry.getKey();
					if (module.startsWith(key) && key.length() > matchedKey.length()) {
						logLevel = entry.getValue();
						matchedKey = key;
					}
				}
			}
		}

		return logLevel;
	}

	public static boolean loadConfig(Map<String, String> logConfigMap) {
		// Keys and values are trimmed and blank ones skipped, and a later put replaces the level
		// for the same module. Returns true for any non-empty map, even if nothing was stored.
		if (logConfigMap == null || logConfigMap.isEmpty()) {
			return false;
		}
		Iterator<?> it = logConfigMap.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, String> entry = (Map.Entry<String, String>)it.next();
			String module = entry.getKey().trim();
			String logLevel = entry.getValue().trim();
			if (!TextUtils.isEmpty(module) && !TextUtils.isEmpty(logLevel)) {
				synchronized (sMapModule2LogLevel) {
					sMapModule2LogLevel.put(module, logLevel);
				}
			}
		}
		return true;
	}

	public static boolean loadConfig(String configFilePath){
		if (TextUtils.isEmpty(configFilePath)) {
			return false;
		}
		File configFile = new File(configFilePath);
		if (!configFile.exists() || !configFile.isFile()) {
			return false;
		}

		BufferedReader reader = null;
		boolean retVal = true;
		try {
			reader = new BufferedReader(new FileReader(configFilePath));
			String oneline = "";
			while((oneline = reader.readLine()) != null) {
				oneline = oneline.trim();

				// if start with '#', then this line is a comment, ignore it
				if (oneline.startsWith("#")) {
					continue;
				}

				// Splits at the first '=', so "net = WARN" gives module "net" and level "WARN",
				// while "a=b=c" stores level "b=c". Lines without '=' are ignored.
				int splitPos = oneline.indexOf('=');
				if (splitPos != -1) {
					String module = oneline.substring(0, splitPos).trim();
					String logLevel = oneline.substring(splitPos + 1).trim();
					if (!TextUtils.isEmpty(module) && !TextUtils.isEmpty(logLevel)) {
						synchronized (sMapModule2LogLevel) {
							sMapModule2LogLevel.put(module, logLevel);
						}
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
			// A read error returns false, but entries stored before it stay in the map.
			retVal = false;
		}finally{
			if(null != reader){
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return retVal;
	}

	private boolean canPrint(int logLevel) {
		// Example: an INFO logger (4) prints warnings (8) but drops debug (2).
		return (logLevel >= mLogLevel);
	}

	public void d(String fmt, Object... objs) {

		if (!canPrint(LOG_LEVEL_DEBUG))
			return;

		String log = formatMessage(fmt, objs);
		Log.d(getTag(), log);
	}

	public void i(String fmt, Object... objs){
		if (!canPrint(LOG_LEVEL_INFO))
			return;

		String log = formatMessage(fmt, objs);
		Log.i(getTag(), log);

	}

	public void w(String fmt, Object... objs){
		if (!canPrint(LOG_LEVEL_WARN))
			return;

		String log = formatMessage(fmt, objs);
		Log.w(getTag(), log);

	}
	public void w(Throwable ex){
		if (!canPrint(LOG_LEVEL_WARN))
			return;

		Log.w(getTag(), "Throwable:", ex);

	}
	public void e(String fmt, Object... objs){
		if (!canPrint(LOG_LEVEL_ERROR))
			return;

		String log = formatMessage(fmt, objs);
		Log.e(getTag(), log);

	}

	public void e(Throwable ex){
		if (!canPrint(LOG_LEVEL_ERROR))
			return;

		Log.e(getTag(), "Throwable:", ex);

	}



	public void v(String fmt, Object... objs){
		if (!canPrint(LOG_LEVEL_TRACE))
			return;

		String log = formatMessage(fmt, objs);
		Log.v(getTag(), log);

	}

	public void t(String fmt, Object... objs){
		v(fmt, objs);
	}


	/**
	 * Fatal messages go out through Log.e at error priority.
	 */
	public void f(String fmt, Object... objs){
		if (!canPrint(LOG_LEVEL_FATAL))
			return;

		String log = formatMessage(fmt, objs);
		Log.e(getTag(), log);

	}

	/**
	 * Returns "" for a null format and the format unchanged when no arguments are given, so a lone
	 * '%' is never parsed. A format error also falls back to the raw text.
	 */
	private String formatMessage(String fmt, Object... objs){
		String log = "";

		if(fmt == null){
			return log;
		}

		if(objs != null && objs.length >0){
			try{
				log = String.format(fmt, objs);
			}catch(Exception e){
				e.printStackTrace();

				log = fmt;
			}
		}else{
			log = fmt;
		}

		return log;
	}

	public boolean isDebug() {
		// True for levels at or below DEBUG, i.e. the TRACE and DEBUG loggers.
		return mLogLevel <= LOG_LEVEL_DEBUG;

	}

	/**
	 * Reverse of StrLogLevel. ALL also maps to the TRACE name, and unknown numbers give "".
	 */
	private static String LogLevel2Str(int nLogLevel) {
		String strLogLevelStr = "";

		if (nLogLevel == LOG_LEVEL_ALL) {
			strLogLevelStr = TAG_TRACE_LOG;
		} else if (nLogLevel == LOG_LEVEL_TRACE) {
			strLogLevelStr = TAG_TRACE_LOG;
		} else if (nLogLevel == LOG_LEVEL_DEBUG) {
			strLogLevelStr = TAG_DEBUG_LOG;
		} else if (nLogLevel == LOG_LEVEL_INFO) {
			strLogLevelStr = TAG_INFO_LOG;
		} else if (nLogLevel == LOG_LEVEL_WARN) {
			strLogLevelStr = TAG_WARN_LOG;
		} else if (nLogLevel == LOG_LEVEL_ERROR) {
			strLogLevelStr = TAG_ERROR_LOG;
		} else if (nLogLevel == LOG_LEVEL_FATAL) {
			strLogLevelStr = TAG_FATAL_LOG;
		} else if (nLogLevel == LOG_LEVEL_NO) {
			strLogLevelStr = TAG_NO_LOG;
		}

		return strLogLevelStr;
	}

	private String getTag() {
		// <1> skip Thread.getStackTrace
		// <2> skip this getTag()
		// <3> skip d()
		// <4> exposed invoker
		StackTraceElement caller = Thread.currentThread().getStackTrace()[4];
		// The result has the form Class.method#line with the package stripped, e.g.
		// "MainActivity.onCreate#42".
		String callerClassName = caller.getClassName();
		callerClassName = callerClassName.substring(callerClassName.lastIndexOf('.') + 1);
		return callerClassName + "." + caller.getMethodName() + "#" + caller.getLineNumber();
	}

	public void trace(final String tag) {
		if (!canPrint(LOG_LEVEL_DEBUG))
			return;
		// Only prints when the logger allows debug, even though output goes to verbose priority.
		// The tag is the class name of the fifth frame.
		StackTraceElement[] traces = Thread.getAllStackTraces().get(Thread.currentThread());
		if (traces == null) {
			return;
		}
		// the first four frames belong to the stack capture and this logger
		final String tag1 = traces[4].getClassName();
		StringBuilder sb = new StringBuilder();
		sb.append("#StackTrace of : ");
		sb.append(tag);
		sb.append('\n');
		int n = 0;
		for (StackTraceElement trace : traces) {
			if (n >= 4) {
				sb.append("at ");
				sb.append(trace.toString());
				sb.append('\n');
			}
			n++;
		}
		Log.v(tag1, sb.toString());
	}

	public String dumpCurrentTrace() {
		// Not gated by level. Returns "" when the current thread has no entry in the stack map.
		StackTraceElement[] traces = Thread.getAllStackTraces().get(Thread.currentThread());
		if (traces == null) {
			return "";
		}
		// the first four frames belong to the stack capture and this logger
		StringBuilder sb = new StringBuilder();
		int n = 0;
		for (StackTraceElement trace : traces) {
			if (n >= 4) {
				sb.append("at ");
				sb.append(trace.toString());
				sb.append('\n');
			}
			n++;
		}
		return sb.toString();
	}
}
