/*
 * Builds the player and attaches it as the last child of the activity's content view inside the
 * constructor. A ticker repeating every second runs only while the video plays, and it keeps the
 * seek bar in step and reports progress to a single ProgressListener. Preparing a video seeks to
 * lastPos and starts it, and completing it stops the ticker. stateMachine drives pause, play and
 * stop, and release stops the video and detaches the view. setProgressListener must be called
 * before any video event or button click, because every callback uses the listener without a null
 * check.
 */
package com.zxy.video;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.VideoView;

import com.zxy.studentapp.R;

/**
 * The video player: a VideoView over the activity's content, with a progress bar and a full-screen button.
 */
public class VideoPlayerIJK extends FrameLayout {

    public interface ProgressListener {
        void onProgressCallback(long current, long total);
        void onPrepare();
        void onComplete();
        void onPause();
        void onPlay();
        void onPlaying();
        void onStart();
        void fullScreen();
        void hideProgress();
    }

    /**
     * stateMachine handles only these three values; any other state does nothing.
     */
    public static final int STATE_PAUSE = 1;
    public static final int STATE_PLAY = 2;
    public static final int STATE_STOP = 7;

    private final VideoView videoView;
    private final SeekBar seekBar;
    private ProgressListener progressListener;
    /**
     * Holds the start position in ms for the next prepare. It is never reset, so a later video
     * also starts here unless the value is set again.
     */
    private long lastPos;

    /**
     * The ticker reschedules itself only while the video plays; once playback stops the chain
     * ends, and start() begins it again.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (videoView.isPlaying()) {
                int current = videoView.getCurrentPosition();
                int total = videoView.getDuration();
                // The maximum follows the duration on every tick, so the bar is scaled in ms to
                // match seekTo. For example, current 5000 and total 60000 give
                // onProgressCallback(5000, 60000).
                seekBar.setMax(total);
                seekBar.setProgress(current);
                progressListener.onPlaying();
                progressListener.onProgressCallback(current, total);
                postDelayed(this, 1000);
            }
        }
    };

    public VideoPlayerIJK(Activity activity) {
        super(activity);
        videoView = new VideoView(activity);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        seekBar = new SeekBar(activity);
        addView(seekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        Button fullScreen = new Button(activity);
        fullScreen.setText(R.string.full_screen);
        fullScreen.setOnClickListener(v -> progressListener.fullScreen());
        addView(fullScreen, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        // On prepare the player informs the listener, jumps to lastPos, then starts, which also
        // begins ticking; onStart comes only after playback has begun.
        videoView.setOnPreparedListener(mp -> {
            progressListener.onPrepare();
            seekTo(lastPos);
            start();
            progressListener.onStart();
        });
        videoView.setOnCompletionListener(mp -> {
            // Any pending tick is dropped before onComplete, so no progress report follows
            // completion.
            removeCallbacks(ticker);
            progressListener.onComplete();
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                // Seeks only when the drag ends; the progress is already in ms because the maximum
                // was set to the duration.
                seekTo(bar.getProgress());
            }
        });
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(this);
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    /** A strip across the top of the screen, or the whole screen. */
    public void setLayout(boolean strip) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = LayoutParams.MATCH_PARENT;
        // The strip keeps a 16:9 shape from the screen width; for example, 1080 px wide gives 1080
        // * 9 / 16 = 607 px with integer division. getLayoutParams is non-null here because the
        // constructor already attached the view.
        params.height = strip ? getResources().getDisplayMetrics().widthPixels * 9 / 16 : LayoutParams.MATCH_PARENT;
        setLayoutParams(params);
    }

    /** Where the next video starts, in ms. */
    public void setLastPos(long lastPos) {
        this.lastPos = lastPos;
    }

    /** Plays url from the last position once it is prepared; the page's other arguments are not the player's. */
    public void setVideoPath(String url, String arg1, String arg2, String arg3, String size) {
        // Only url is used, and the old video's ticker is dropped before the path changes.
        removeCallbacks(ticker);
        videoView.setVideoPath(url);
    }

    /**
     * Play goes through start() rather than videoView.start(), so the ticker resumes.
     */
    public void stateMachine(int state) {
        switch (state) {
            case STATE_PAUSE:
                removeCallbacks(ticker);
                videoView.pause();
                progressListener.onPause();
                break;
            case STATE_PLAY:
                start();
                progressListener.onPlay();
                break;
            case STATE_STOP:
                removeCallbacks(ticker);
                // stopPlayback releases the media, so playing again needs a new setVideoPath.
                videoView.stopPlayback();
                break;
        }
    }

    public void seekTo(long ms) {
        // The cast to int wraps positions beyond Integer.MAX_VALUE ms.
        videoView.seekTo((int) ms);
    }

    public void hideProgress(int visibility) {
        seekBar.setVisibility(visibility);
        // Only hiding, that is INVISIBLE or GONE, tells the listener; showing the bar again is
        // silent.
        if (visibility != VISIBLE) {
            progressListener.hideProgress();
        }
    }

    public void release() {
        // Must be called while the view is attached, because the next line casts and uses
        // getParent().
        stateMachine(STATE_STOP);
        ((ViewGroup) getParent()).removeView(this);
    }

    private void start() {
        videoView.start();
        // Removing the ticker before posting it keeps a single tick chain even when start runs
        // twice in a row.
        removeCallbacks(ticker);
        postDelayed(ticker, 1000);
    }
}
