/*
 * Plays audio through Android MediaPlayer in one of two modes chosen at construction. Built with
 * createPlayers false, as instance() does, it keeps a HandlerThread and sends URL playback, stop
 * and release to it as messages, and it creates its foreground and background players lazily on
 * that thread. Built with true, as instance2() and instance3() do, it creates both players at once
 * and runs on the caller's thread. New sources are loaded by setting a data source and calling
 * prepareAsync, and onPrepared then starts the player. MEDIA_PLAYER_MODE records the last state,
 * and onCompletion reads it together with isLooper to decide whether to restart.
 */
package com.android.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.unity3d.player.StringFog;

import java.io.IOException;
import java.util.Timer;

/***
 * 使用方法：单例 instance()
 * 播放mp3文件：playFromRawFile
 * 播放Url文件：playUrl
 * 继续播放：play
 * 停止播放：stop
 * 暂停播放：pause
 * 释放：release
 */
public class MusicPlayer implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener {
    private static final String TAG = StringFog.decrypt(new byte[]{}, new byte[]{});

    private Timer mTimer = new Timer();
    private static MusicPlayer mInstance = null;
    /**
     * One monitor shared by all three accessors; each checks the field, locks, then checks again,
     * so the constructor runs inside the lock.
     */
    private static final byte[] lock = new byte[0];
    public MediaPlayer mediaPlayer;
    private HandlerThread playHandlerThread;
    private Handler handler;
    private Handler playHandler;
    private Context mContext;

    private String mCurrentUrl;
    /**
     * Message codes read by playHandler's switch.
     */
    private final static int PLAY = 101;
    private final static int STOP = 102;
    private final static int RELEASE = 103;
    private final static int ONSTOP = 104;
    private final static int PLAY_LOCAL = 105;

    /**
     * resourceId and mContext are stored by playFromRawFileLooper so onCompletion can reload the
     * same raw resource.
     */
    private int resourceId;
    private AssetFileDescriptor file;
    /**
     * Shared by both players: the last playUrl or playUrlBg call decides whether either one
     * restarts on completion.
     */
    private boolean isLooper = true;

    public static MusicPlayer instance() {
        if (mInstance == null) {
            synchronized (lock) {
                if (mInstance == null) {
                    mInstance = new MusicPlayer(false);
                }
            }
        }
        return mInstance;
    }

    private static MusicPlayer mTipsPlayer = null;

    public static MusicPlayer instance2() {
        if (mTipsPlayer == null) {
            synchronized (lock) {
                if (mTipsPlayer == null) {
                    mTipsPlayer = new MusicPlayer(true);
                }
            }
        }
        return mTipsPlayer;
    }

    private static MusicPlayer mBGPlayer = null;

    public static MusicPlayer instance3() {
        if (mBGPlayer == null) {
            synchronized (lock) {
                if (mBGPlayer == null) {
                    mBGPlayer = new MusicPlayer(true);
                }
            }
        }
        return mBGPlayer;
    }

    public MediaPlayer mediaPlayerBg;
    /**
     * State codes used here: 0 released, 1 created, 3 prepared and started, 4 resumed by play(), 5
     * paused, 6 stopped; onCompletion skips restarting at 5 or 6.
     */
    public int MEDIA_PLAYER_MODE = 0;

    /**
     * @param createPlayers true: 直接创建播放器；false: 使用播放线程
     */
    public MusicPlayer(boolean createPlayers) {
        if (createPlayers) {
            try {
                mediaPlayer = new MediaPlayer();
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setOnBufferingUpdateListener(this);
                mediaPlayer.setOnPreparedListener(this);
                mediaPlayer.setOnCompletionListener(this);
                mediaPlayerBg = new MediaPlayer();
                mediaPlayerBg.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayerBg.setOnBufferingUpdateListener(this);
                mediaPlayerBg.setOnPreparedListener(this);
                mediaPlayerBg.setOnCompletionListener(this);
                MEDIA_PLAYER_MODE = 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                handler = new Handler(Looper.getMainLooper());
                createHandlerThreadIfNeed();
                createHandlerIfNeed();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
        try {
            MEDIA_PLAYER_MODE = 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void createHandlerIfNeed() {
        if (playHandler == null) {
            // Runs on playHandlerThread, so queued PLAY, STOP and RELEASE requests execute one at
            // a time, in the order they were sent.
            playHandler = new Handler(playHandlerThread.getLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case PLAY: {
                            playMusic01();
                            break;
                        }
                        case STOP: {
                            stopMediaPlayer02();
                            break;
                        }
                        case RELEASE: {
                            releaseMediaPlayer02();
                            break;
                        }
                        case PLAY_LOCAL: {
                            playLocalMusic();
                            break;
                        }
                        default:
                            break;
                    }
                }
            };
        }
    }

    private void playLocalMusic() {
        createPlayerIfNeed();
        playFileMusic();
    }

    /***
     * 释放资源
     */
    public void releaseMediaPlayer02() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
                mediaPlayer.release();
                MEDIA_PLAYER_MODE = 0;
                if (file != null) {
                    file.close();
                    file = null;
                }
            } catch (Exception err) {
            }
        }
        mediaPlayer = null;
        if (mediaPlayerBg != null) {
            try {
                mediaPlayerBg.stop();
                mediaPlayerBg.release();
                MEDIA_PLAYER_MODE = 0;
                if (file != null) {
                    file.close();
                    file = null;
                }
            } catch (Exception err) {
            }
        }
        mediaPlayerBg = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /***
     * 停止播放
     */
    private void stopMediaPlayer02() {
        if (mediaPlayer != null) {
            mediaPlayer.setOnPreparedListener(null);
            mediaPlayer.setOnCompletionListener(null);
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException ex) {
            }
        }
        mediaPlayer = null;
        if (mediaPlayerBg != null) {
            mediaPlayerBg.setOnPreparedListener(null);
            mediaPlayerBg.setOnCompletionListener(null);
            try {
                mediaPlayerBg.stop();
            } catch (IllegalStateException ex) {
            }
        }
        mediaPlayerBg = null;
    }

    /***
     * 播放音乐消息
     */
    private void playMusic01() {
        // mCurrentUrl is read when the message runs, not when it was sent; if playUrl is called
        // again before this runs, both queued messages play the newer URL.
        createPlayerIfNeed();
        playMusic02(mCurrentUrl);
    }

    /***
     * 播放音乐
     */
    private void playMusic02(String path) {
        // reset returns the player to the idle state that setDataSource needs; prepareAsync
        // returns at once and onPrepared starts playback.
        try {
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 播放音乐
     */
    private void playFileMusic() {
        // Loads the held descriptor into the foreground player, then into the background player. A
        // null file returns before either, and a failure in the first block does not stop the
        // second.
        try {
            Log.d(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}) + (file == null));
            if (file == null) return;
            mediaPlayer.stop();
            mediaPlayer.reset();
            mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Log.d(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}) + (file == null));
            if (file == null) return;
            mediaPlayerBg.stop();
            mediaPlayerBg.reset();
            mediaPlayerBg.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            mediaPlayerBg.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /***
     * 初始化播放器
     */
    private void createPlayerIfNeed() {
        // Lazily builds each missing player with this object as its listener; this is how thread
        // mode gets its players and how players come back after stop or release.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
        }
        if (mediaPlayerBg == null) {
            mediaPlayerBg = new MediaPlayer();
            mediaPlayerBg.setOnBufferingUpdateListener(this);
            mediaPlayerBg.setOnPreparedListener(this);
            mediaPlayerBg.setOnCompletionListener(this);
        }
    }

    /***
     * 创建播放线程
     */
    private void createHandlerThreadIfNeed() {
        // start must come before getLooper in createHandlerIfNeed, because the looper exists only
        // once the thread runs.
        if (playHandlerThread == null) {
            playHandlerThread = new HandlerThread(
                    StringFog.decrypt(new byte[]{}, new byte[]{})
            );
            playHandlerThread.start();
        }
    }


    /***
     * 播放音乐
     */
    public void play() {
        // Resumes the foreground player; the mode becomes 4 even when no player exists.
        try {
            Log.d(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}));
            MEDIA_PLAYER_MODE = 4;
            if (mediaPlayer == null) return;
            mediaPlayer.start();
        } catch (Exception e) {
        }
    }

    /***
     * 播放Url
     * 注意：后面的资源有可能会覆盖前面的资源
     * 如果想保证多个mp3文件都播放的话，新建一个实例去播放
     */
    public void playUrl(String Url) {
        // Only stores the URL and posts PLAY with no delay; the work happens on the play thread,
        // so this needs an instance built with createPlayers false. isLooper is set before the
        // empty check, so an empty URL still turns looping on.
        try {
            Log.d(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}));
            isLooper = true;
            if (TextUtils.isEmpty(Url)) return;
            mCurrentUrl = Url;
            playHandler.sendEmptyMessageDelayed(PLAY, 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /***
     * 播放Url
     * 注意：后面的资源有可能会覆盖前面的资源
     * 如果想保证多个mp3文件都播放的话，新建一个实例去播放
     */
    public void playUrl(AssetFileDescriptor Url, boolean isLooper) {
        // Loads the descriptor into the foreground player on the caller's thread without going
        // through the play thread; the caller may close the descriptor once setDataSource has
        // returned.
        try {
            Log.d(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}) + isLooper);
            if (Url == null) return;
            this.isLooper = isLooper;
            createPlayerIfNeed();
            mediaPlayer.reset();
            mediaPlayer.setDataSource(Url.getFileDescriptor(), Url.getStartOffset(), Url.getLength());
            mediaPlayer.prepareAsync();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Same as the overload above but loads mediaPlayerBg, the player that onCompletion reloads
     * from the stored raw resource.
     */
    public void playUrlBg(AssetFileDescriptor Url, boolean isLooper) {
        try {
            Log.d(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}) + isLooper);
            if (Url == null) return;
            this.isLooper = isLooper;
            createPlayerIfNeed();
            mediaPlayerBg.reset();
            mediaPlayerBg.setDataSource(Url.getFileDescriptor(), Url.getStartOffset(), Url.getLength());
            mediaPlayerBg.prepareAsync();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /***
     * 暂停当前音乐
     */
    public void pause() {
        // Pauses only the foreground player; mode 5 then stops onCompletion from restarting either
        // player.
        Log.d(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}));
        try {
            if (mediaPlayer == null) return;
            MEDIA_PLAYER_MODE = 5;
            mediaPlayer.pause();
        } catch (Exception e) {
        }
    }

    public void pauseBg() {
        Log.d(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}));
        try {
            if (mediaPlayerBg == null) return;
            MEDIA_PLAYER_MODE = 5;
            mediaPlayerBg.pause();
        } catch (Exception e) {
        }
    }

    /***
     * 停止当前音乐
     */
    public void stop() {
        // With a play thread the stop queues behind any pending PLAY; without one it runs at once.
        // Mode 6 blocks restarts in onCompletion.
        try {
            Log.d(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}));
            MEDIA_PLAYER_MODE = 6;
            if (playHandler != null) {
                playHandler.sendEmptyMessage(STOP);
            } else {
                stopMediaPlayer02();
            }
        } catch (Exception e) {
        }
    }

    /***
     * 释放资源
     */
    public void release() {
        // Like stop, release goes through the play thread when one exists, so it runs after queued
        // requests.
        Log.d(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}));
        try {
            if (playHandler != null) {
                playHandler.sendEmptyMessage(RELEASE);
            } else {
                releaseMediaPlayer02();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Called for whichever player finished preparing; it starts that player and sets mode 3.
     */
    public void onPrepared(MediaPlayer player) {
        try {
            player.start();
            MEDIA_PLAYER_MODE = 3;
        } catch (Exception e) {
        }
        Log.d(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    /**
     * The player argument is not read, so when looping is on and the mode is not 5 or 6,
     * completion of either player replays mCurrentUrl through the play thread if the foreground
     * player exists. It also reloads the stored raw resource if the background player exists.
     * Example: mode 3, isLooper true and both players present, so both restart.
     */
    public void onCompletion(MediaPlayer player) {
        Log.d(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}) + MEDIA_PLAYER_MODE + StringFog.decrypt(new byte[]{}, new byte[]{}) + isLooper);
        try {
            if (MEDIA_PLAYER_MODE == 5 || MEDIA_PLAYER_MODE == 6) return;
            if (mediaPlayer != null && isLooper) {
                playUrl(mCurrentUrl);
            }
            if (mediaPlayerBg != null && isLooper) {
                playFromRawFileLooper(mContext, resourceId);
            }
        } catch (Exception e) {
        }
    }

    public void onBufferingUpdate(MediaPlayer player, int percent) {
        Log.d(TAG, percent + StringFog.decrypt(new byte[]{}, new byte[]{}));
    }

    /***
     * 播放mp3文件夹内的文件
     */
    public void playFromRawFile(Context context, int resId) {
        // Plays a raw resource once on the foreground player; the descriptor is closed right after
        // the player has taken it.
        try {
            AssetFileDescriptor afd = context.getResources().openRawResourceFd(resId);
            try {
                playUrl(afd, false);
                afd.close();
            } catch (IOException e) {
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * @param path mp3文件在assets目录下的路径
     */
    public void playFromRawPath(Context context, String path) {
        // Same as playFromRawFile but opens the file by path under assets; openFd fails for
        // compressed assets and the outer catch prints the error.
        try {
            AssetFileDescriptor afd = context.getResources().getAssets().openFd(path);
            try {
                playUrl(afd, false);
                afd.close();
            } catch (IOException e) {
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Stores context and resource id first so a completion can reload the same resource, then
     * plays it on the background player with looping on.
     */
    public void playFromRawFileLooper(Context context, int resId) {
        mContext = context;
        resourceId = resId;
        try {
            AssetFileDescriptor afd = context.getResources().openRawResourceFd(resId);
            try {
                playUrlBg(afd, true);
                afd.close();
            } catch (IOException e) {
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
