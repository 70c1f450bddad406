/*
 * The constructor keeps nothing from its activity, and leaveLive with a null callback does
 * nothing.
 */
package com.zxy.studentapp.business.live.controller;

import com.zxy.studentapp.MainActivity;

import org.apache.cordova.CallbackContext;

/**
 * The live room: this app joins none, so leaving it only answers the page.
 */
public class GenseeController {

    public GenseeController(MainActivity activity) {
    }

    public void leaveLive(CallbackContext callbackContext) {
        if (callbackContext != null) {
            callbackContext.success();
        }
    }
}
