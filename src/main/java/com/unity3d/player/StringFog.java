/*
 * Forwards static decrypt calls to one shared StringDecoder, which returns the data bytes as UTF-8
 * text.
 */
package com.unity3d.player;

import com.strings.core.decode.impl.StringDecoder;

public final class StringFog {

    private static final StringDecoder IMPL = new StringDecoder();

    public static String decrypt(byte[] data, byte[] key) {
        return IMPL.decrypt(data, key);
    }
}
