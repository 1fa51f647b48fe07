/*
 * Debug logging under one fixed tag, through android.util.Log.
 */
package activeandroid.util;

public final class Log {
	private static final String TAG = "ActiveAndroid";
	
	private Log() {
	}
	
	public static void d(String msg) {
		android.util.Log.d(TAG, msg);
	}
}
