package com.umeng.comm.core.location;

import android.content.Context;
import android.location.Location;

import com.umeng.comm.core.listeners.Listeners;

/**
 * This interface define how to fetch the location information.
 * 
 */
public interface Locateable {

	/**
	 * Requests the current location.
	 * 
	 * @param context
	 * @param listener
	 *            the listener is called with the location result.
	 */
	public void requestLocation(Context context, Listeners.SimpleFetchListener<Location> listener);
	
	/**
	 * The placeholder NullLocationImpl only logs in this method, in onPause and in
	 * requestLocation.
	 */
	public void unbind();
	
	public void onPause();
}
