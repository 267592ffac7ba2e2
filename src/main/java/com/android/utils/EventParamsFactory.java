/*
 * Builds a string map of event parameters from up to five values, each stored under its own key
 * from StringFog.decrypt.
 */
package com.android.utils;

import com.unity3d.player.StringFog;

import java.util.HashMap;

public class EventParamsFactory{

    public static HashMap<String,String> generateUEventParams(String gameId, String gameType, String bettingAmount, String translateAmount, String type) {
        HashMap<String, String> stringHashMap = new HashMap<>();
        // Each null argument is skipped rather than stored, so the map holds only the supplied
        // values and is empty when all five are null; a new HashMap is returned on every call.
        if (gameId != null) {
            stringHashMap.put(StringFog.decrypt(new byte[]{},
                    new byte[]{}), gameId);
        }
        if (gameType != null) {
            stringHashMap.put(StringFog.decrypt(new byte[]{},
                    new byte[]{}),
                    gameType);
        }
        if (bettingAmount != null) {
            stringHashMap.put(StringFog.decrypt(new byte[]{},
                    new byte[]{}),
                    bettingAmount);
        }
        if (translateAmount != null) {
            stringHashMap.put(StringFog.decrypt(new byte[]{},
                    new byte[]{}), translateAmount);
        }
        if (type != null) {
            stringHashMap.put(StringFog.decrypt(new byte[]{},
                    new byte[]{}), type);
        }
        return stringHashMap;
    }
}
