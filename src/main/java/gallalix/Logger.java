/*
 * Wraps android.util.Log behind one global switch held in a static field. Each message is prefixed
 * with the package name, the thread name and the tag. The context for the package name comes first
 * from DebugConfig and then from SdkContextHolder.
 */
package gallalix;

import android.content.Context;
import android.util.Log;

/**
 * info and debug log only while enabled. error always logs.
 */
public class Logger {

	/**
	 * Starts off, so info and debug print nothing until setEnabled(true) is called.
	 */
	private static boolean enabled = false;

	public static void setEnabled(boolean enabled) {
		Logger.enabled = enabled;
	}

	public static boolean isEnabled() {
		return enabled;
	}

	public static void info(String tag, String message) {
		if (enabled) {
			Log.i(tag, buildMessage(tag, message));
		}
	}

	public static void debug(String tag, String message) {
		if (enabled) {
			Log.d(tag, buildMessage(tag, message));
		}
	}

	public static void debug(String tag, String message, Throwable e) {
		if (enabled) {
			Log.d(tag, buildMessage(tag, message), e);
		}
	}

	public static void error(String tag, String message, Throwable e) {
		// buildMessage runs here even while logging is disabled, which is the one path where a
		// missing context yields an empty text.
		Log.e(tag, buildMessage(tag, message), e);
	}

	private static String buildMessage(String tag, String message) {
		String finalMessage;
		Context context = DebugConfig.getContext();
		if (context == null) {
			// Fallback used only when DebugConfig has no context.
			context = SdkContextHolder.getContext();
		}
		// When enabled, a missing context throws. When disabled, the message becomes empty.
		if (context == null) {
			if (enabled) {
				throw new RuntimeException("context not init in sdk");
			}

			finalMessage = "";

		} else {

			StringBuffer sb = new StringBuffer();
			// Builds the form "{package}{thread}[tag] message".
			sb.append("{").append(context.getPackageName()).append("}");
			sb.append("{").append(Thread.currentThread().getName()).append("}");
			sb.append("[").append(tag).append("] ");
			sb.append(message);
			// Example: package com.a, thread main, tag Scan and message done give
			// "{com.a}{main}[Scan] done".
			finalMessage = sb.toString();
		}
		return finalMessage;

	}

}
