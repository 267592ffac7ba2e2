package com.strings.core.decode.impl;

import java.nio.charset.StandardCharsets;

/**
 * Decoder behind StringFog: hands the bytes back as they stand (UTF-8), without the key.
 */
public final class StringDecoder {

    public String decrypt(byte[] data, byte[] key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
