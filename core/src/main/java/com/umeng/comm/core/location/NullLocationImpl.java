/*
 * Satisfies Locateable without any location source: each of the three methods only writes the same
 * error log line, so a listener passed to requestLocation is never called.
 */
package com.umeng.comm.core.location;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.umeng.comm.core.listeners.Listeners;

/**
 * Placeholder location implementation; every call only logs.
 */
public class NullLocationImpl implements Locateable {

    @Override
    public void requestLocation(Context context, Listeners.SimpleFetchListener<Location> listener) {
        Log.e("", "### location null implement");
    }

    @Override
    public void unbind() {
        Log.e("", "### location null implement");
    }

    @Override
    public void onPause() {
        Log.e("", "### location null implement");
    }

}
