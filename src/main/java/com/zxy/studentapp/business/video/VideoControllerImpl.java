/*
 * Drives one VideoPlayerIJK view for the web page. initUi or startup create the player lazily on
 * the UI thread; every other command also posts to the UI thread and does nothing while the player
 * is still null. Playback events arrive through the ProgressListener methods and go back to
 * JavaScript through the callback set by setCallbackContext. They are sent as
 * {"code":...,"data":"..."} strings using the codes in Constants.
 */
package com.zxy.studentapp.business.video;

import android.content.res.Configuration;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.zxy.video.VideoPlayerIJK;

import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.PluginResult;

public class VideoControllerImpl implements VideoController, VideoPlayerIJK.ProgressListener {

    private VideoPlayerIJK videoPlayerIJK = null;
    /**
     * The event channel used by sendToJsMsg; it stays null until setCallbackContext is called, and
     * events are dropped while it is null.
     */
    private CallbackContext callbackContext = null;

    @Override
    public void initUi(final CordovaInterface cordovaInterface, final CordovaArgs args, final CallbackContext callbackContext) {
        cordovaInterface.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The null check runs on the UI thread, so repeated calls reuse one player and
                // register the listener only once.
                if(null==videoPlayerIJK){
                    videoPlayerIJK = new VideoPlayerIJK(cordovaInterface.getActivity());
                    videoPlayerIJK.setProgressListener(VideoControllerImpl.this);
                }
                // The flag is inverted, and a missing argument reads as false, so setLayout(true)
                // is used in that case.
                videoPlayerIJK.setLayout(!args.optBoolean(0));
                // Only initUi reports success; the other commands never answer their per-call
                // context.
                callbackContext.success();
            }
        });
    }

    @Override
    public void startPlay(CordovaInterface ci, final CordovaArgs args, CallbackContext context) {
        // Unlike the other commands, this check runs on the calling thread before posting, so a
        // call made before initUi's posted work has run is ignored.
        if (videoPlayerIJK == null) {
            return;
        }
        ci.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VideoJsonData data = null;
                try
                {
                    // args[0] is the video JSON. Its start field is in seconds and is stored in
                    // milliseconds, so "90" becomes 90000. If parsing fails, the position resets
                    // to 0 and a null result ends the call; if only start is bad, playback still
                    // goes ahead from 0.
                    data = JSON.parseObject((String) args.get(0), VideoJsonData.class);
                    videoPlayerIJK.setLastPos(Long.parseLong(data.getStart()) * 1000);
                }
                catch (Exception e)
                {
                    videoPlayerIJK.setLastPos(0);
                    e.printStackTrace();
                }
                if (data == null) {
                    return;
                }
                List<VideoJsonData.SourcesBean> sources = data.getSources();
                if (sources != null && sources.size() > 0)
                {
                    // Only the first source is played, and args 1 to 3 and the size are passed to
                    // setVideoPath unchanged.
                    String url = sources.get(0).getSrc();
                    videoPlayerIJK.setVisibility(View.VISIBLE);
                    videoPlayerIJK.setVideoPath(url, args.optString(1), args.optString(2), args.optString(3),data.getSize());
                }
            }
        });

    }


    @Override
    public void startup(final CordovaInterface cordovaInterface, final CordovaArgs args, CallbackContext context) {
        // Combines initUi and startPlay in one call: args[0] is the layout flag, args[1] the JSON
        // and args[2] to args[4] the extra strings, each shifted one place from startPlay.
        cordovaInterface.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(null==videoPlayerIJK){
                    videoPlayerIJK=new VideoPlayerIJK(cordovaInterface.getActivity());
                    videoPlayerIJK.setProgressListener(VideoControllerImpl.this);
                }
                videoPlayerIJK.setLayout(!args.optBoolean(0));
                VideoJsonData data = null;
                try
                {
                    data = JSON.parseObject((String) args.get(1), VideoJsonData.class);
                    videoPlayerIJK.setLastPos(Long.parseLong(data.getStart()) * 1000);
                }
                catch (Exception e)
                {
                    videoPlayerIJK.setLastPos(0);
                    e.printStackTrace();
                }
                if (data == null) {
                    return;
                }
                List<VideoJsonData.SourcesBean> sources = data.getSources();
                if (sources != null && sources.size() > 0)
                {
                    String url = sources.get(0).getSrc();
                    videoPlayerIJK.setVisibility(View.VISIBLE);
                    videoPlayerIJK.setVideoPath(url, args.optString(2), args.optString(3), args.optString(4),data.getSize());
                }
            }
        });
    }

    @Override
    public void hideProgress(final CordovaInterface cordovaInterface, final CordovaArgs args, final CallbackContext context) {
        cordovaInterface.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (videoPlayerIJK == null) {
                    return;
                }
                // INVISIBLE hides the progress bar but keeps its space, while false or a missing
                // argument shows it.
                if (args.optBoolean(0))
                {
                    videoPlayerIJK.hideProgress(View.INVISIBLE);
                }
                else
                {
                    videoPlayerIJK.hideProgress(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void hideUi(final CordovaInterface cordovaInterface, final CordovaArgs args, CallbackContext context) {
        cordovaInterface.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (videoPlayerIJK == null) {
                    return;
                }
                // GONE only hides the view, and unlike release it leaves the player's state as it
                // is.
                videoPlayerIJK.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void showUi(final CordovaInterface cordovaInterface, final CordovaArgs args, CallbackContext context) {
        cordovaInterface.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (videoPlayerIJK == null)
                {
                    return;
                }
                videoPlayerIJK.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void release(final CordovaInterface cordovaInterface, final CordovaArgs args, CallbackContext context) {
        cordovaInterface.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (videoPlayerIJK == null)
                {
                    return;
                }
                // Stops playback but keeps the player object, so later commands still reach it;
                // the full release happens in onDestroy.
                videoPlayerIJK.setVisibility(View.GONE);
                videoPlayerIJK.stateMachine(VideoPlayerIJK.STATE_STOP);
            }
        });
    }

    @Override
    public void play(final CordovaInterface cordovaInterface, final CordovaArgs args, CallbackContext context) {
        cordovaInterface.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (videoPlayerIJK == null)
                {
                    return;
                }
                videoPlayerIJK.stateMachine(VideoPlayerIJK.STATE_PLAY);
            }
        });
    }

    @Override
    public void pause(final CordovaInterface cordovaInterface, final CordovaArgs args, CallbackContext context) {
        cordovaInterface.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (videoPlayerIJK == null) {
                    return;
                }
                videoPlayerIJK.stateMachine(VideoPlayerIJK.STATE_PAUSE);
            }
        });
    }


    @Override
    public void seekTo(CordovaInterface ci, final CordovaArgs args, CallbackContext context) {
        ci.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (videoPlayerIJK == null) {
                    return;
                }
                try
                {
                    // The argument is seconds as a string, so "30" seeks to 30000, and input that
                    // cannot be parsed seeks to 0.
                    videoPlayerIJK.seekTo(Long.parseLong((String) args.get(0)) * 1000);
                }
                catch (Exception e)
                {
                    videoPlayerIJK.seekTo(0);
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void curTime(CordovaInterface ci, CordovaArgs args, CallbackContext context) {

    }

    @Override
    public void duration(CordovaInterface ci, CordovaArgs args, CallbackContext context) {

    }

    @Override
    public void wifiTip(CordovaInterface ci, CordovaArgs args, CallbackContext context) {

    }

    @Override
    public void setCallbackContext(CallbackContext callbackContext) {
        this.callbackContext = callbackContext;
    }

    @Override
    public void onDestroy() {
        if (videoPlayerIJK != null)
        {
            videoPlayerIJK.release();
        }
    }



    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Reports a configuration change to the page with the prepare code (16) and empty data.
        sendToJsMsg(Constants.PREPARE_CB_CODE, "");
    }

    public void sendToJsMsg(int code, String jsonData) {
        if (callbackContext != null) {
            // jsonData goes inside quotes without escaping, so callers pass text with no quotes,
            // either an empty string or "current&total". For example, onProgressCallback(5000,
            // 60000) sends {"code":22,"data":"5000&60000"}.
            String backData = "{\"code\":" + code + ",\"data\":\"" + jsonData + "\"" + "}";
            PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, backData);
            // Keeping the callback lets the same JavaScript callback receive every later event,
            // not just the first.
            pluginResult.setKeepCallback(true);
            callbackContext.sendPluginResult(pluginResult);
        }
    }


    @Override
    public void onProgressCallback(long current, long total) {
        // The two values are joined with '&' for the page to split.
        sendToJsMsg(Constants.PROGRESS_CB_CODE, current + "&" +  total);
    }

    @Override
    public void onPrepare() {
        sendToJsMsg(Constants.PREPARE_CB_CODE, "");
    }

    @Override
    public void onComplete() {
        sendToJsMsg(Constants.COMPLETE_CB_CODE, "");
    }

    @Override
    public void onPause() {
        sendToJsMsg(Constants.PAUSE_CB_CODE, "");
    }

    @Override
    public void onPlay() {
        sendToJsMsg(Constants.PLAY_CB_CODE,"");
    }

    @Override
    public void onPlaying() {
        sendToJsMsg(Constants.PLAYING_CB_CODE,"");
    }

    @Override
    public void onStart() {
        sendToJsMsg(Constants.START_CB_CODE,"");
    }

    @Override
    public void fullScreen() {
        sendToJsMsg(Constants.FULL_SCREEN_CB_CODE,"");
    }

    @Override
    public void hideProgress() {
        sendToJsMsg(Constants.HIDEPROGRESS_SCREEN_CB_CODE,"");
    }
}
