/*
 * launch resolves the launcher activity from the manifest's launch intent instead of naming
 * MainActivity, merges the caller's extras and runs the activity through setup. appView and
 * lastUrl read Cordova's private web view by reflection, so tests can see the last URL that
 * Robolectric's WebView shadow recorded.
 */
package com.zxy.studentapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/** Starts the app from its manifest as a phone would and prints what the main screen loaded; the tests start it so too. */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        MainActivity activity = launch(new Intent()).get();
        System.out.println(activity.getApplication().getClass().getName() + " started " + activity.getClass().getName()
                + ", which loaded " + lastUrl(activity));
    }

    static ActivityController<MainActivity> launch(Intent extras) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when the manifest declares no launcher activity,
        // and this line would then throw.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).putExtras(extras);
        // This cast is unchecked: a launcher activity that is not a MainActivity fails only where
        // the result is used as one.
        Class<MainActivity> type = (Class<MainActivity>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible, so the activity is fully
        // resumed on return.
        return Robolectric.buildActivity(type, intent).setup();
    }

    static CordovaWebView appView(MainActivity activity) throws Exception {
        // appView is declared in CordovaActivity, so the field must be looked up on that class and
        // not on MainActivity.
        Field field = CordovaActivity.class.getDeclaredField("appView");
        field.setAccessible(true);
        return (CordovaWebView) field.get(activity);
    }

    static String lastUrl(MainActivity activity) throws Exception {
        // The cast holds only when Cordova's system engine backs the view with an
        // android.webkit.WebView.
        return shadowOf((WebView) appView(activity).getView()).getLastLoadedUrl();
    }
}
