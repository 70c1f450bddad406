/*
 * Hosts the Cordova web view and passes native results back into its JavaScript. onCreate loads
 * the start page and then builds the controllers, the camera plugin, the analytics settings and
 * two broadcast receivers. One receiver runs JavaScript named by the broadcast, and the other sets
 * the isQnPlayer flag that onKeyDown reads. A picked image comes back through onActivityResult and
 * is shrunk and Base64-encoded on a worker thread by getSmallBitmap, calculateInSampleSize and
 * bitmapToString, then handed to the page on the UI thread. onDestroy leaves any live session and
 * drops the receivers that initController registered.
 */
package com.zxy.studentapp;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;

import com.cordova.utils.CameraPlugin;
import com.umeng.analytics.MobclickAgent;
import com.yongchun.library.utils.CropUtil;
import com.zhixueyun.commonlib.utils.BroadcastReciverManager;
import com.zhixueyun.commonlib.utils.PhoneUtils;
import com.zxy.studentapp.business.live.controller.GenseeController;
import com.zxy.studentapp.business.main.controller.MainController;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.cordova.CordovaActivity;

public class MainActivity extends CordovaActivity {

    MainController mainController;
    CameraPlugin cameraPlugin;
    /**
     * Set only by the "com.qnrtc.publish" broadcast, and false until one arrives.
     */
    private boolean isQnPlayer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = null;
        // The extras are read inside try so that a bad intent cannot stop startup, and the finally
        // block still loads the page and builds the controllers that onDestroy depends on.
        try {
            bundle = getIntent().getExtras();
            if (bundle != null && bundle.getBoolean("cdvStartInBackground", false)) {
                // When the launch intent asks to start in the background, the task is sent back
                // while the page keeps loading.
                moveTaskToBack(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            loadUrl(launchUrl);
            initController();
        }


    }

    private void initController() {
        mainController = new MainController(this);
        cameraPlugin = new CameraPlugin(this);
        mainController.setGenseeController(new GenseeController(this));
        MobclickAgent.setSessionContinueMillis(1000);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_DUM_NORMAL);

        // msg is spliced into the call without quotes, so the sender must pass a JavaScript
        // literal such as JSON or an already quoted string; fun names a function on window.
        BroadcastReciverManager.getInstance().register("com.js.callback", this, (context, intent) -> {
            String msg = intent.getStringExtra("js_msg");
            String fun = intent.getStringExtra("js_func");
            appView.loadUrl("javascript:window." + fun + "(" + msg + ")");
        });
        BroadcastReciverManager.getInstance().register("com.qnrtc.publish", this, (context, intent) -> {
            isQnPlayer = intent.getBooleanExtra("qnrtc", false);
        });
        PhoneUtils.getRootStatus(this);
    }


    public MainController getMainController() {
        return mainController;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null leaves whatever live session the controller holds, and the receivers are
        // removed afterwards so that none of them keeps this activity.
        mainController.leaveLive(null);
        BroadcastReciverManager.getInstance().unregisterAll(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys get the extra handling only while the flag is set, and the event still goes
        // to the superclass either way.
        if (isQnPlayer) {
            PhoneUtils.keyVolumeOption(this, keyCode);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 选择图片
        if (resultCode == Activity.RESULT_OK && requestCode == 22) {
            ArrayList<String> outputList = (ArrayList<String>) intent.getSerializableExtra("outputList");
            // Only the first returned path is used.
            String path = outputList.get(0);
            // Compressing, rotating and decoding all touch the file, so they run off the UI
            // thread, and the web view call is posted back with runOnUiThread.
            new Thread(() -> {
                try {
                    CropUtil.compressPic(path);
                    CropUtil.rotateFileImgOrientation(path);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                String base64 = bitmapToString(path);
                Log.d("playstate", "data:image/png;base64," + base64);
                runOnUiThread(() -> appView.loadUrl("javascript:preGetCallback(\"" + base64 + "\")"));

            }).start();

        }
    }

    //Bitmap→String Base64
    public static String bitmapToString(String filePath) {
        Bitmap bm = getSmallBitmap(filePath);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Encodes as JPEG at quality 40. NO_WRAP keeps the Base64 free of line breaks, which
        // matters because the result goes inside a double-quoted JavaScript string.
        bm.compress(Bitmap.CompressFormat.JPEG, 40, baos);
        byte[] b = baos.toByteArray();
        Log.d("d", "压缩后的大小=" + b.length);
        return Base64.encodeToString(b, Base64.NO_WRAP);
    }


    //计算图片的缩放值
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        // Returns the smaller of the two rounded ratios. For example, 1200x1600 against 480x800
        // gives a widthRatio of round(2.5)=3 and a heightRatio of 2, so 2 is used; an image
        // already within both bounds keeps 1.
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    //根据路径获得图片并压缩，返回bitmap用于显示
    public static Bitmap getSmallBitmap(String filePath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight without allocating pixels, so the
        // sample size can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        options.inSampleSize = calculateInSampleSize(options, 480, 800);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }
}
