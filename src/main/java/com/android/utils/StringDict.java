/*
 * Decrypts encoded strings at runtime with a symmetric cipher. The cipher's key comes from a
 * string assembled out of fragments. The key string is built once during class initialization. The
 * singleton instance then hashes it into key bytes and reuses the same key and IV for every call.
 * Callers use only value, which lazily creates the instance and decodes the argument.
 */
package com.android.utils;

import android.os.Build;

import com.unity3d.player.StringFog;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class StringDict {
    public static final String KEY1 = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String KEY10 = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String KEY2 = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String KEY3 = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String KEY4 = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String KEY5 = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String KEY6 = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String KEY7 = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String KEY8 = StringFog.decrypt(new byte[]{}, new byte[]{});
    public static final String KEY9 = StringFog.decrypt(new byte[]{}, new byte[]{});
    private static final String[] keyW = {};
    /**
     * Computed during static initialization from keyW, so keyW must stay declared above this
     * field. Static fields initialize in textual order, and a later declaration would still be
     * null here.
     */
    private static final String key = key();
    /**
     * Volatile so the double-checked locking in instance publishes a fully constructed object to
     * other threads.
     */
    private static volatile StringDict instance;

    private SecretKeySpec keySpec;
    private IvParameterSpec ivSpec;

    /**
     * The digest of the key string supplies both the cipher key and the IV. Any digest failure is
     * rethrown unchecked, so the first call to value fails rather than leaving a half-built
     * instance.
     */
    private StringDict() {
        byte[] keyBytes;
        try {
            MessageDigest digest = MessageDigest.getInstance(StringFog.decrypt(new byte[]{}, new byte[]{}));
            keyBytes = digest.digest(key.getBytes(StringFog.decrypt(new byte[]{}, new byte[]{})));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        keySpec = new SecretKeySpec(keyBytes, StringFog.decrypt(new byte[]{}, new byte[]{}));
        // The IV is taken from the first 16 bytes of the key digest
        ivSpec = new IvParameterSpec(Arrays.copyOfRange(keyBytes, 0, 16));
    }

    /**
     * The outer check skips the lock once the instance exists. The inner check stops two threads
     * that both passed the first check from each constructing one.
     */
    private static StringDict instance() {
        if (instance == null)
            synchronized (StringDict.class) {
                if (instance == null)
                    instance = new StringDict();
            }
        return instance;
    }

    /**
     * A new Cipher is created per call, so concurrent calls share no mutable cipher state. On any
     * failure, such as malformed Base64 or bad padding, the input is returned unchanged, so
     * callers cannot tell a failed decode from plain text.
     */
    private String decode(String data) {
        try {
            Cipher cipher = Cipher.getInstance(StringFog.decrypt(new byte[]{}, new byte[]{}));
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);

            // java.util.Base64 exists only from API 26, so older devices fall back to
            // android.util.Base64.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                byte[] transform = cipher.doFinal(Base64.getDecoder().decode(data));
                // new String(bytes) decodes with the platform default charset.
                return new String(transform);
            } else {
                byte[] transform = cipher.doFinal(android.util.Base64.decode(data, android.util.Base64.DEFAULT));
                return new String(transform);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return data;
        }
    }

    public static String value(String data) {
        return instance().decode(data);
    }

    // Assembles the key from its fragments
    public static String key() {
        // Concatenates 16 fragments in a fixed order, with fragments 0 and 12 used more than once.
        // Changing any index changes the derived key and makes every existing ciphertext
        // undecodable.
        return keyW[7] + keyW[0] + keyW[15] + keyW[10] + keyW[13] + keyW[0] + keyW[12] + keyW[4] +
                keyW[11] + keyW[8] + keyW[18] + keyW[19] + keyW[2] + keyW[14] + keyW[12] + keyW[12];
    }
}
