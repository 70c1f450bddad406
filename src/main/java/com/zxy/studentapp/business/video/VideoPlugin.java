/*
 * A Cordova plugin that dispatches each action by reflection to the public VideoController method
 * with the same name. That method takes cordova, the arguments and the callback. Destroy and
 * configuration changes go to the same controller.
 */
package com.zxy.studentapp.business.video;

import android.content.res.Configuration;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;

/**
 * The page's video player: each action goes to the VideoController method of the same name.
 */
public class VideoPlugin extends CordovaPlugin {

    /**
     * One controller serves every call on this plugin, so state left by one action is seen by the
     * next.
     */
    private final VideoController videoController = new VideoControllerImpl();

    @Override
    public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) {
        // Only these two actions hand their callback to the controller before the call is made.
        if ("startup".equals(action) || "startPlay".equals(action)) {
            videoController.setCallbackContext(callbackContext);
        }
        try {
            // getMethod finds only public methods with exactly this signature. An unknown action
            // such as fastForward throws NoSuchMethodException, and an exception thrown inside the
            // method arrives as InvocationTargetException; both make execute return false to
            // Cordova.
            VideoController.class.getMethod(action, CordovaInterface.class, CordovaArgs.class, CallbackContext.class)
                    .invoke(videoController, cordova, args, callbackContext);
            return true;
        } catch (ReflectiveOperationException e) {
            return false;
        }
    }

    @Override
    public void onDestroy() {
        videoController.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        videoController.onConfigurationChanged(newConfig);
    }
}
