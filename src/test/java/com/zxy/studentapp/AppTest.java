/*
 * Robolectric tests that boot the app through Start and judge it only by what it exposes: the
 * default handlers, the registered message types, the WebView's last loaded URL, the task state,
 * toasts and stream volume. Broadcasts go to the application, and the main looper is idled so
 * receivers have run before each check. Native graphics mode lets the picture test encode and
 * decode real JPEGs.
 */
package com.zxy.studentapp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.ExifInterface;
import android.os.Looper;
import android.util.Base64;
import android.view.KeyEvent;

import com.zhixueyun.commonlib.utils.log.CrashHandler;
import com.zxy.studentapp.business.qnrtc.bean.RYMessage;

import io.rong.imlib.RongIMClient;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTest {

    /**
     * The page MainActivity loads at launch; comparing lastUrl against it shows whether anything
     * later replaced it.
     */
    private static final String START_PAGE = "https://localhost/index.html";

    private static void send(Intent intent) {
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // sendBroadcast only queues delivery, and idling the main looper runs the receivers now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void press(MainActivity activity, int key) {
        // onKeyDown is called directly, so only the activity's own key handling is exercised.
        activity.onKeyDown(key, new KeyEvent(KeyEvent.ACTION_DOWN, key));
    }

    @Test
    public void startInstallsCrashHandlerAndRegistersMessage() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ZXYApplication);
        // The application's start-up alone must have made the singleton the JVM default handler,
        // because the test installs nothing itself.
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        assertSame(RYMessage.class, RongIMClient.getMessageTypes().get("ZXY:RYMessage"));
    }

    @Test
    public void crashIsLoggedThenHandedOn() throws Exception {
        Throwable[] handed = new Throwable[1];
        // This lambda is installed first, so init saves it as the handler to hand on to.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handed[0] = e);
        Application app = RuntimeEnvironment.getApplication();
        CrashHandler.getInstance().init(app);
        Throwable crash = new IllegalStateException("boom");
        // The call goes through the JVM default, which proves init replaced the lambda.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        String log = new String(Files.readAllBytes(new File(app.getFilesDir(), CrashHandler.LOG_FILE).toPath()));
        // printStackTrace writes the class name and message as its first line, so this text
        // appears.
        assertTrue(log.contains("IllegalStateException: boom"));
        assertSame(crash, handed[0]);
    }

    @Test
    public void startPageLoadsWithoutRootWarning() throws Exception {
        // With build tags lacking test-keys, no root toast is expected.
        ShadowBuild.setTags("release-keys");
        MainActivity activity = Start.launch(new Intent()).get();
        assertEquals(START_PAGE, Start.lastUrl(activity));
        assertFalse(shadowOf(activity).isTaskMovedToBack());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void backgroundStartMovesTaskBackAndRootedDeviceWarns() throws Exception {
        // test-keys alone makes getRootStatus return true.
        ShadowBuild.setTags("test-keys");
        // cdvStartInBackground is the extra CordovaActivity reads to move its task to the back
        // after starting.
        MainActivity activity = Start.launch(new Intent().putExtra("cdvStartInBackground", true)).get();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertEquals(activity.getString(R.string.root_warning), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void jsRelayRunsPageFunctionUntilDestroyed() throws Exception {
        ActivityController<MainActivity> controller = Start.launch(new Intent());
        // The relay is expected to call window.<js_func> with js_msg as its argument, giving the
        // URL asserted below.
        Intent relay = new Intent("com.js.callback").putExtra("js_func", "onNative").putExtra("js_msg", "{\"a\":1}");
        send(relay);
        assertEquals("javascript:window.onNative({\"a\":1})", Start.lastUrl(controller.get()));
        // Destroying the activity makes the WebView load another page, so a receiver still
        // registered would put a javascript URL back on top.
        controller.pause().stop().destroy();
        send(relay);
        assertFalse(Start.lastUrl(controller.get()).startsWith("javascript:window"));
    }

    @Test
    public void volumeKeysStepCallVolumeOnlyWhilePublishing() throws Exception {
        MainActivity activity = Start.launch(new Intent()).get();
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_VOICE_CALL, 3, 0);
        press(activity, KeyEvent.KEYCODE_VOLUME_UP);
        // Volume keys are expected to count only between this broadcast and the one that sets
        // qnrtc to false.
        send(new Intent("com.qnrtc.publish").putExtra("qnrtc", true));
        press(activity, KeyEvent.KEYCODE_VOLUME_UP);
        press(activity, KeyEvent.KEYCODE_VOLUME_UP);
        press(activity, KeyEvent.KEYCODE_VOLUME_DOWN);
        press(activity, KeyEvent.KEYCODE_A);
        send(new Intent("com.qnrtc.publish").putExtra("qnrtc", false));
        press(activity, KeyEvent.KEYCODE_VOLUME_UP);
        // Trace: the volume starts at 3. The first up comes before publishing and is ignored. Up,
        // up and down then give 3 + 1 + 1 - 1 = 4. KEYCODE_A changes nothing, and the up after
        // publishing ends is ignored again.
        assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
    }

    @Test
    public void pickedImageReachesPageUprightAsJpeg() throws Exception {
        MainActivity activity = Start.launch(new Intent()).get();
        File file = new File(activity.getCacheDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A landscape 2560x1600 JPEG, tagged below as rotated 90 degrees, should reach the
            // page as a portrait image.
            Bitmap.createBitmap(2560, 1600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        Intent result = new Intent().putExtra("outputList", new ArrayList<>(Collections.singletonList(file.getPath())));

        // Only request code 22 with RESULT_OK may change the page; the canceled result and request
        // 21 must load nothing, or the loop below would stop on their URL.
        activity.onActivityResult(22, Activity.RESULT_CANCELED, result);
        activity.onActivityResult(21, Activity.RESULT_OK, result);
        activity.onActivityResult(22, Activity.RESULT_OK, result);
        String url = Start.lastUrl(activity);
        // The result arrives asynchronously, so the loop polls up to 1000 times at 10 ms, about 10
        // s, idling the looper so the posted load runs.
        for (int i = 0; i < 1000 && START_PAGE.equals(url); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            url = Start.lastUrl(activity);
        }
        assertTrue(url.startsWith("javascript:preGetCallback(\""));
        // Base64.DEFAULT wraps lines, but the URL must carry none.
        assertFalse(url.contains("\n"));
        // Index 27 is the length of javascript:preGetCallback(", and the last two characters are
        // "), so what remains is the base64 payload.
        byte[] jpeg = Base64.decode(url.substring(27, url.length() - 2), Base64.DEFAULT);
        BitmapFactory.Options options = new BitmapFactory.Options();
        BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, options);
        assertEquals("image/jpeg", options.outMimeType);
        // A width of 400 and a height of 640 keep the 1600:2560 ratio turned upright, which shows
        // the rotation was applied and the image was scaled down.
        assertEquals(400, options.outWidth);
        assertEquals(640, options.outHeight);
    }
}
