package com.zxy.gensee;

import android.app.Application;

/**
 * Application base of the app: the live module's shared start.
 */
public class GenseeApplication extends Application {
}
