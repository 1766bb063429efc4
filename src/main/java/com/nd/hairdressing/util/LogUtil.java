/*
 * Writes messages to Android logcat at five priorities, with overloads that fill in a default tag
 * and a null throwable before reaching one three-argument method per priority. Each of those
 * methods compares its priority with the static threshold `level`, prefixes the message with the
 * caller's thread, file, line and method found by walking the current stack, and hands it to the
 * matching android.util.Log call. The short aliases at the end (log, d, debug, info, warn, error)
 * only forward to these methods.
 */
package com.nd.hairdressing.util;

import android.util.Log;

/**
 * 
 * The class helps the user log string to logcat.
 */
public final class LogUtil {

	/**
	 * 日志等级
	 */
	public static int level = Log.VERBOSE;

	/**
	 * Tag used by every overload that takes no tag, including error(msg).
	 */
	private static String defaultTag = "default";

	/**
	 * get caller location.
	 * 
	 * @return the location of caller
	 */
	private static String callerLocation() {
		String result = null;
		// Takes the first stack frame that is neither native nor in java.lang.Thread or LogUtil. With a null
		// stack or no such frame the result is null and messages are logged without a prefix.
		StackTraceElement[] stack = Thread.currentThread().getStackTrace();
		if (null != stack) {
			for (StackTraceElement caller : stack) {
				// The skip tests pass over native frames, Thread.getStackTrace and every LogUtil
				// overload or alias, so the first frame kept is the code that called into LogUtil.
				if (!caller.isNativeMethod()
						&& !caller.getClassName().equals(
								Thread.class.getName())
						&& !caller.getClassName().equals(
								LogUtil.class.getName())) {
					result = "[ " + Thread.currentThread().getName() + ": "
							+ caller.getFileName() + ":"
							+ caller.getLineNumber() + " "
							+ caller.getMethodName() + " ]";
					break;
				}
			}
		}
		return result;
	}

	public static void logInfo(String msg) {
		logInfo(defaultTag, msg);
	}

	public static void logInfo(String tag, String msg) {
		logInfo(tag, msg, null);
	}

	public static void logInfo(String tag, String msg, Throwable tr) {
		// Log priorities rise from VERBOSE (2) through DEBUG (3), INFO (4) and WARN (5) to ERROR
		// (6), so raising level to Log.WARN silences this method because 4 is below 5.
		if (Log.INFO >= level) {
			String location = callerLocation();
			if (null != location) {
				// The final text reads "<location> - <msg>"; a null msg is appended as the text
				// "null".
				msg = new StringBuilder(location).append(" - ").append(msg)
						.toString();
			}

			// Only a non-null tr selects the three-argument Log call, which also writes the
			// throwable's stack trace.
			if (null == tr) {
				Log.i(tag, msg);
			} else {
				Log.i(tag, msg, tr);
			}
		}
	}

	public static void logDebug(String msg) {

		logDebug(defaultTag, msg);
	}

	public static void logDebug(String tag, String msg) {
		logDebug(tag, msg, null);
	}

	public static void logDebug(String tag, String msg, Throwable tr) {
		if (Log.DEBUG >= level) {
			String location = callerLocation();
			if (null != location) {
				msg = new StringBuilder(location).append(" - ").append(msg)
						.toString();
			}
			if (null == tr) {
				Log.d(tag, msg);
			} else {
				Log.d(tag, msg, tr);
			}
		}
	}

	public static void logVerbose(String msg) {
		logVerbose(defaultTag, msg);
	}

	public static void logVerbose(String tag, String msg) {
		logVerbose(tag, msg, null);
	}

	public static void logVerbose(String tag, String msg, Throwable tr) {
		// Because level starts at Log.VERBOSE, every priority including verbose is written until
		// level is raised.
		if (Log.VERBOSE >= level) {
			String location = callerLocation();
			if (null != location) {
				msg = new StringBuilder(location).append(" - ").append(msg)
						.toString();
			}
			if (null == tr) {
				Log.v(tag, msg);
			} else {
				Log.v(tag, msg, tr);
			}
		}
	}

	public static void logWarn(String msg) {
		logWarn(defaultTag, msg);
	}

	public static void logWarn(String tag, String msg) {
		logWarn(tag, msg, null);
	}

	public static void logWarn(String tag, String msg, Throwable tr) {
		if (Log.WARN >= level) {
			String location = callerLocation();
			if (null != location) {
				msg = new StringBuilder(location).append(" - ").append(msg)
						.toString();
			}
			if (null == tr) {
				Log.w(tag, msg);
			} else {
				Log.w(tag, msg, tr);
			}
		}
	}

	public static void logError(String tag, String msg) {
		logError(tag, msg, null);
	}

	public static void logError(String tag, String msg, Throwable tr) {
		// Error output is dropped only if level is set above Log.ERROR.
		if (Log.ERROR >= level) {
			String location = callerLocation();
			if (null != location) {
				msg = new StringBuilder(location).append(" - ").append(msg)
						.toString();
			}
			if (null == tr) {
				Log.e(tag, msg);
			} else {
				Log.e(tag, msg, tr);
			}
		}
	}

	/**
	 * log, d and debug all log at debug priority with the default tag.
	 */
	public static void log(String msg) {
		logDebug(msg);
	}

	public static void d(String msg) {
		logDebug(msg);
	}

	public static void debug(String msg) {
		logDebug(msg);
	}

	public static void debug(String tag, String msg) {
		logDebug(tag, msg);
	}

	public static void debugTagged(String tag, String msg) {
		logDebug(tag, msg);
	}

	public static void info(String msg) {
		logInfo(msg);
	}

	public static void info(String tag, String msg) {
		logInfo(tag, msg);
	}

	public static void infoTagged(String tag, String msg) {
		logInfo(tag, msg);
	}

	public static void warn(String msg) {
		logWarn(msg);
	}

	/**
	 * No one-argument logError exists, so the default tag is passed here explicitly.
	 */
	public static void error(String msg) {
		logError(defaultTag, msg);
	}

}
