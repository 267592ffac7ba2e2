/*
 * Stand-in for the video player base of the JZVideo library (an AAR, which Maven cannot put on the
 * class path): a FrameLayout that plays one URL through the platform MediaPlayer (sound only, it
 * draws no picture) and tells its subclass the player's states. One video plays at a time.
 */
package cn.jzvd;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class Jzvd extends FrameLayout {

    public static Jzvd CURRENT_JZVD;

    private String url;
    private MediaPlayer mediaPlayer;
    private boolean playing;

    public Jzvd(Context context) {
        super(context);
    }

    public Jzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUp(String url) {
        this.url = url;
    }

    public void startVideo() {
        releaseAllVideos();
        CURRENT_JZVD = this;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                playing = true;
                onStatePlaying();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playing = false;
                onStateAutoComplete();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                playing = false;
                onStateError();
                return true;
            }
        });
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            onStateError();
        }
    }

    /** Stops and releases the video that plays. */
    public static void releaseAllVideos() {
        Jzvd jzvd = CURRENT_JZVD;
        CURRENT_JZVD = null;
        if (jzvd != null && jzvd.mediaPlayer != null) {
            jzvd.mediaPlayer.release();
            jzvd.mediaPlayer = null;
            boolean wasPlaying = jzvd.playing;
            jzvd.playing = false;
            jzvd.onStateReleased(wasPlaying);
        }
    }

    protected void onStatePlaying() {
    }

    protected void onStateAutoComplete() {
    }

    protected void onStateError() {
    }

    protected void onStateReleased(boolean wasPlaying) {
    }
}
