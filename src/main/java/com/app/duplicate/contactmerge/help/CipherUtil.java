package com.app.duplicate.contactmerge.help;

import android.content.Context;

import fc.info.appdata.Utils;

// request and response bodies, under the body key that Utils.GetKey() holds encrypted like the URLs
public class CipherUtil {

    public static String encryptWithKey(Context context, String text) throws Exception {
        return AesDecryptor.encrypt(bodyKey(context), text);
    }

    public static String decryptWithKey(Context context, String text) throws Exception {
        return AesDecryptor.decrypt(bodyKey(context), text);
    }

    private static String bodyKey(Context context) throws Exception {
        return AesDecryptor.decrypt(new SignatureHash(context).getSignatureHash(), Utils.GetKey());
    }
}
