/*
 * Turns UTF-8 strings into Base64 text and back with a symmetric key. Whatever encrypt returns is
 * exactly what decrypt expects when both get the same key string. Both build the AES key through
 * secretKey, so a key string of any length yields a 256-bit key.
 */
package com.app.duplicate.contactmerge.help;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

// AES/CBC under the SHA-256 of the key string; the text is Base64 of the 16-byte IV followed by the ciphertext
public class AesDecryptor {
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    public static String decrypt(String key, String input) throws Exception {
        byte[] data = Base64.decode(input, Base64.NO_WRAP);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        // The first 16 decoded bytes are the IV and the rest is ciphertext, so the input must
        // decode to more than 16 bytes. For 48 decoded bytes, bytes 0 to 15 are the IV and the
        // remaining 32 are decrypted.
        cipher.init(Cipher.DECRYPT_MODE, secretKey(key), new IvParameterSpec(Arrays.copyOf(data, 16)));
        return new String(cipher.doFinal(data, 16, data.length - 16), StandardCharsets.UTF_8);
    }

    public static String encrypt(String key, String input) throws Exception {
        byte[] iv = new byte[16];
        // A fresh random IV on each call makes two encryptions of the same text differ, which is
        // why the IV travels at the front of the output.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(input.getBytes(StandardCharsets.UTF_8));
        // copyOf keeps the IV at the front and zero-fills room for the ciphertext, which arraycopy
        // then writes from offset 16. A 5-byte input pads to 16 ciphertext bytes, giving 32 bytes
        // and 44 Base64 characters.
        byte[] data = Arrays.copyOf(iv, 16 + encrypted.length);
        System.arraycopy(encrypted, 0, data, 16, encrypted.length);
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    private static SecretKeySpec secretKey(String key) throws Exception {
        // SHA-256 always yields 32 bytes, so the key is AES-256 whatever the length of the key
        // string.
        return new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(key.getBytes(StandardCharsets.UTF_8)), "AES");
    }
}
