/*
 * Exposes a static decrypt that passes the data and key bytes to a single shared StringDecoder
 * instance.
 */
package com.lannevel.union.sdk;

import com.textcodec.core.decode.impl.StringDecoder;

public final class StringFog {
    private final static StringDecoder IMPL = new StringDecoder();

    public static String decrypt(final byte[] data, final byte[] key) {
        return IMPL.decrypt(data, key);
    }

}
