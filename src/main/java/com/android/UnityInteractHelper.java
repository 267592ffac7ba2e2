package com.android;

import com.BaseApplication;
import com.appbox.baseutils.u42d_2;
import com.unity3d.player.UnityPlayer;

/**
 * Bridge between the game's scripts and the Java side: C# calls the statics, Java answers through the engine.
 */
public class UnityInteractHelper {

    /** The game object whose scripts receive the Java callbacks. */
    public static final String GAME_OBJECT = "AndroidBridge";

    public static String mUserId = "";

    public static String getChannelName() {
        return u42d_2.getChannel(BaseApplication.getContext());
    }

    public static void JavaCallCSharp(String method, String arg) {
        UnityPlayer.UnitySendMessage(GAME_OBJECT, method, arg);
    }
}
