/*
 * Lists the operations a Cordova plugin forwards to the native video player; each takes the
 * Cordova interface, the call's arguments and its callback. setCallbackContext supplies a separate
 * long-lived callback for player events, and onDestroy and onConfigurationChanged pass the
 * activity lifecycle along.
 */
package com.zxy.studentapp.business.video;

import android.content.res.Configuration;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaInterface;

public interface VideoController {

    void initUi(CordovaInterface cordova, CordovaArgs args, CallbackContext callbackContext);
    void startPlay(CordovaInterface cordova, CordovaArgs args, CallbackContext callbackContext);
    void startup(CordovaInterface cordova, CordovaArgs args, CallbackContext callbackContext);
    void hideUi(CordovaInterface cordova, CordovaArgs args, CallbackContext callbackContext);
    void showUi(CordovaInterface cordova, CordovaArgs args, CallbackContext callbackContext);
    void release(CordovaInterface cordova, CordovaArgs args, CallbackContext callbackContext);
    void play(CordovaInterface cordova, CordovaArgs args, CallbackContext callbackContext);
    void pause(CordovaInterface cordova, CordovaArgs args, CallbackContext callbackContext);
    void seekTo(CordovaInterface cordova, CordovaArgs args, CallbackContext callbackContext);
    void curTime(CordovaInterface cordova, CordovaArgs args, CallbackContext callbackContext);
    void wifiTip(CordovaInterface cordova, CordovaArgs args, CallbackContext callbackContext);
    void duration(CordovaInterface cordova, CordovaArgs args, CallbackContext callbackContext);
    /**
     * The context stored here receives event messages and is separate from the per-call contexts.
     */
    void setCallbackContext(CallbackContext callbackContext);
    void hideProgress(CordovaInterface cordova, CordovaArgs args, CallbackContext callbackContext);
    void onDestroy();
    void onConfigurationChanged(Configuration newConfig);
}
