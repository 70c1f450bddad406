/*
 * Tests the video plugin as the page uses it. Each test launches the app, takes the registered
 * VideoPlugin from Cordova's plugin manager and calls execute with JSON-array arguments, idling
 * the main looper after each call. A CallbackContext subclass records the string message of each
 * result, so tests compare the ordered {code, data} event texts. The player is found as the last
 * child of the activity's content view and is driven through Robolectric's VideoView shadow.
 */
package com.zxy.studentapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.zxy.video.VideoPlayerIJK;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoPluginTest {

    /**
     * start is given in seconds, so "5" must become a 5000 ms position; only the first source is
     * expected to play.
     */
    private static final String VIDEO = "{\"start\":\"5\",\"size\":\"20\",\"sources\":[{\"src\":\"http://localhost/a.mp4\"},{\"src\":\"http://localhost/b.mp4\"}]}";

    private final List<String> events = new ArrayList<>();
    private ActivityController<MainActivity> controller;
    private CordovaPlugin plugin;
    private CallbackContext callback;

    @Before
    public void setUp() throws Exception {
        controller = Start.launch(new Intent());
        CordovaWebView appView = Start.appView(controller.get());
        plugin = appView.getPluginManager().getPlugin("VideoPlugin");
        callback = new CallbackContext("video", appView) {
            @Override
            public void sendPluginResult(PluginResult result) {
                // Records the result's string message, which event() rebuilds for comparison.
                events.add(result.getStrMessage());
            }
        };
    }

    private boolean exec(String action, Object... args) throws Exception {
        // CordovaPlugin's string overload parses the text into a JSONArray and then reaches the
        // CordovaArgs overload the plugin overrides.
        boolean handled = plugin.execute(action, new JSONArray(Arrays.asList(args)).toString(), callback);
        shadowOf(Looper.getMainLooper()).idle();
        return handled;
    }

    private VideoPlayerIJK player() {
        ViewGroup content = controller.get().findViewById(android.R.id.content);
        // Relies on the player being added last to the content view, as its constructor does.
        return (VideoPlayerIJK) content.getChildAt(content.getChildCount() - 1);
    }

    private static String event(int code, String data) {
        // Builds the exact text, without spaces, that results must carry; for example, event(22,
        // "5000&60000") gives {"code":22,"data":"5000&60000"}.
        return "{\"code\":" + code + ",\"data\":\"" + data + "\"}";
    }

    @Test
    public void startupPlaysFirstSourceFromStartAndReportsEvents() throws Exception {
        assertTrue(exec("startup", false, VIDEO));
        VideoView view = (VideoView) player().getChildAt(0);
        ShadowVideoView video = shadowOf(view);
        assertEquals(View.VISIBLE, player().getVisibility());
        assertEquals("http://localhost/a.mp4", video.getVideoPath());
        // The shadow reports no duration until one is set; 60000 ms is the total the progress
        // event carries.
        video.setDuration(60000);
        // Firing prepared seeks to 5 s, that is 5000 ms, and posts the first tick one second
        // ahead.
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(5000, view.getCurrentPosition());
        // One second of looper time runs exactly one tick, which gives the only event with data:
        // current&total in ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        video.getOnCompletionListener().onCompletion(null);
        assertEquals(Arrays.asList(event(16, ""), event(20, ""), event(21, ""), event(22, "5000&60000"), event(19, "")), events);
    }

    @Test
    public void controlsActOnPlayerUntilPluginIsDestroyed() throws Exception {
        exec("startup", true, VIDEO);
        VideoPlayerIJK player = player();
        VideoView view = (VideoView) player.getChildAt(0);
        ShadowVideoView video = shadowOf(view);
        exec("pause");
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        exec("play");
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        exec("seekTo", "30");
        assertEquals(30000, view.getCurrentPosition());
        exec("hideProgress", true);
        assertEquals(View.INVISIBLE, player.getChildAt(1).getVisibility());
        // Child 2 is the full-screen button, so the click reaches the listener's fullScreen.
        player.getChildAt(2).performClick();
        exec("hideUi");
        assertEquals(View.GONE, player.getVisibility());
        exec("release");
        assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
        // No tick fires in this test, because idle() runs only tasks already due and the ticker
        // waits a full second.
        assertEquals(Arrays.asList(event(17, ""), event(18, ""), event(25, ""), event(23, "")), events);
        // Destroying the activity must reach the plugin's onDestroy and detach the player.
        controller.pause().stop().destroy();
        assertNull(player.getParent());
    }

    @Test
    public void badVideoPlaysNothingAndUnknownActionIsRefused() throws Exception {
        // Malformed JSON still counts as handled, but the player gets no path.
        assertTrue(exec("startup", false, "{not json"));
        assertNull(shadowOf((VideoView) player().getChildAt(0)).getVideoPath());
        // No public VideoController method has this name, so execute returns false.
        assertFalse(exec("fastForward"));
        // A configuration change is expected to add no event, leaving only the one from startup.
        controller.get().onConfigurationChanged(new Configuration());
        assertEquals(Arrays.asList(event(16, "")), events);
    }
}
