/*
 * Forwards the page's leaveLive request to a GenseeController set after construction. Until
 * setGenseeController runs, or when it was given null, the request is dropped and the callback is
 * never answered.
 */
package com.zxy.studentapp.business.main.controller;

import com.zxy.studentapp.MainActivity;
import com.zxy.studentapp.business.live.controller.GenseeController;

import org.apache.cordova.CallbackContext;

public class MainController {

    private GenseeController genseeController;

    public MainController(MainActivity activity) {
    }

    public void setGenseeController(GenseeController genseeController) {
        this.genseeController = genseeController;
    }

    public void leaveLive(CallbackContext callbackContext) {
        if (genseeController != null) {
            genseeController.leaveLive(callbackContext);
        }
    }
}
