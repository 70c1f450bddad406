/*
 * Static device helpers. The first flags a device as rooted when the build tags contain test-keys
 * or when an su file exists in any of several system directories, and it shows a long warning
 * toast in that case. The second maps the volume keys to one-step changes of the voice-call
 * stream.
 */
package com.zhixueyun.commonlib.utils;

import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.view.KeyEvent;
import android.widget.Toast;

import com.zxy.studentapp.R;

import java.io.File;

public class PhoneUtils {

    private static final String[] SU_DIRS = {"/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/", "/system/sd/xbin/"};

    /** Whether the device is rooted; a rooted one warns the user. */
    public static boolean getRootStatus(Context context) {
        boolean rooted = Build.TAGS != null && Build.TAGS.contains("test-keys");
        for (String dir : SU_DIRS) {
            // The |= operator keeps checking every directory after a hit; any single su file or
            // the test-keys tag makes the result true.
            rooted |= new File(dir + "su").exists();
        }
        if (rooted) {
            Toast.makeText(context, R.string.root_warning, Toast.LENGTH_LONG).show();
        }
        return rooted;
    }

    /** The volume keys step the voice-call stream while a call is published. */
    public static void keyVolumeOption(Context context, int keyCode) {
        int direction;
        if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            direction = AudioManager.ADJUST_RAISE;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            direction = AudioManager.ADJUST_LOWER;
        } else {
            // Any other key code returns without touching the volume.
            return;
        }
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Each press moves the volume one step and shows the system volume panel; for example,
        // volume 3 becomes 4 on a raise.
        audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, direction, AudioManager.FLAG_SHOW_UI);
    }
}
