/*
 * Keeps the activity handed to its constructor for the lifetime of the object.
 */
package com.cordova.utils;

import android.app.Activity;

public class CameraPlugin {

    private final Activity activity;

    public CameraPlugin(Activity activity) {
        this.activity = activity;
    }
}
