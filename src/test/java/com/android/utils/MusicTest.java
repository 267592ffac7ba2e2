/*
 * Exercises MusicPlayer's three shared instances and MusicNotification on Robolectric's simulated
 * MediaPlayer. instance() streams a URL, pauses and stops, then plays a raw resource. instance2()
 * plays and stops an effect, and instance3() loops a raw resource and releases it. The
 * notification test shows and updates the notification, then inflates its remote views into a
 * FrameLayout to read their text and fire their clicks.
 */
package com.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.unity3d.player.R;
import com.unity3d.player.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Background music and effects (the platform MediaPlayer, played by Robolectric), and the music notification. */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void musicPlaysPausesAndStopsAndEffectsPlay() {
        // Robolectric needs media info for each data source before it can prepare it. Here every
        // source reports a 60,000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        final MusicPlayer music = MusicPlayer.instance();
        music.playUrl("http://music.test/theme.mp3");
        // Waits until MEDIA_PLAYER_MODE is 3 and the main player is playing. The background player
        // stays IDLE, so the URL track is played by mediaPlayer rather than looped by
        // mediaPlayerBg.
        com.lannevel.adx.sdk.AdxServer.await(() -> music.MEDIA_PLAYER_MODE == 3 && music.mediaPlayer.isPlaying());
        assertEquals("the track plays once", ShadowMediaPlayer.State.IDLE, shadowOf(music.mediaPlayerBg).getState());
        music.pause();
        assertFalse(music.mediaPlayer.isPlaying());
        music.stop();
        // After stop(), mediaPlayer is eventually nulled and the mode is 6; a raw file must still
        // play on the same instance afterwards.
        com.lannevel.adx.sdk.AdxServer.await(() -> music.mediaPlayer == null);
        assertEquals(6, music.MEDIA_PLAYER_MODE);
        music.playFromRawFile(app, R.raw.effect_click);
        // Flushes the main looper so callbacks posted while the player prepared have run before
        // isPlaying is read.
        ShadowLooper.idleMainLooper();
        assertTrue("a file plays after a stop", music.mediaPlayer.isPlaying());

        MusicPlayer effects = MusicPlayer.instance2();
        effects.playFromRawFile(app, R.raw.effect_click);
        ShadowLooper.idleMainLooper();
        assertTrue(effects.mediaPlayer.isPlaying());
    }

    @Test
    public void theEffectAndBackgroundPlayersStopAndRelease() {
        MusicPlayer effects = MusicPlayer.instance2();
        effects.playFromRawFile(app, R.raw.effect_click);
        // Keeps the player reference because stop() nulls the field. Its shadow then shows
        // STOPPED, not released.
        MediaPlayer effect = effects.mediaPlayer;
        effects.stop();
        assertNull(effects.mediaPlayer);
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(effect).getState());

        MusicPlayer background = MusicPlayer.instance3();
        background.playFromRawFileLooper(app, R.raw.effect_click);
        MediaPlayer loop = background.mediaPlayerBg;
        // release() on the background instance nulls the field and takes its looping player to
        // END, the state MediaPlayer.release leaves.
        background.release();
        assertNull(background.mediaPlayerBg);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(loop).getState());
    }

    @Test
    public void theNotificationShowsUpdatesAndOpensTheGame() {
        // the service's name is hidden (""): this context serves the notification service under it
        Context context = TestDevice.serving(Context.NOTIFICATION_SERVICE);
        // The title carries HTML markup. The shown notification is looked up afterwards by
        // MusicNotification.showNavNotificationId.
        MusicNotification.showNotification(context, "<b>Theme</b>", "");
        MusicNotification.updateData("Next song", "Play");
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Notification shown = shadowOf(manager).getNotification(MusicNotification.showNavNotificationId);
        // defaults holds only DEFAULT_LIGHTS, so neither the DEFAULT_SOUND nor the DEFAULT_VIBRATE
        // bit is set.
        assertEquals("no default sound or vibration", Notification.DEFAULT_LIGHTS, shown.defaults);
        FrameLayout parent = new FrameLayout(app);
        // RemoteViews.apply inflates the notification layout, so its texts and click handlers work
        // like ordinary views. The texts show the values from updateData, not the first ones.
        parent.addView(shown.contentView.apply(app, parent));
        assertEquals("Next song", ((TextView) parent.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals("Play", ((TextView) parent.findViewById(R.id.tv_btn)).getText().toString());

        parent.findViewById(R.id.lay_home).performClick();
        // Clicking the home area starts UnityPlayerActivity carrying the ACTION_START_HOME extra.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(UnityPlayerActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(MusicNotification.ACTION_START_HOME, opened.getStringExtra(""));

        // After updateClick(context, false), the notification with id 1 is inflated again. Its
        // home click then starts an intent with no component.
        MusicNotification.updateClick(context, false);
        parent.removeAllViews();
        parent.addView(shadowOf(manager).getNotification(1).contentView.apply(app, parent));
        parent.findViewById(R.id.lay_home).performClick();
        assertNull(shadowOf(app).getNextStartedActivity().getComponent());
    }
}
