/*
 * Derives a key string from the installed package's signing certificate. CipherUtil passes that
 * string to AesDecryptor to unlock the stored body key, so a package signed with another
 * certificate yields another string, and the stored key no longer decrypts under it.
 */
package com.app.duplicate.contactmerge.help;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.security.MessageDigest;

public class SignatureHash {
    private Context context;

    public SignatureHash(Context context) {
        this.context = context;
    }

    // Base64 of the SHA-256 digest of the app's first signing certificate
    public String getSignatureHash() throws Exception {
        Signature[] signatures = context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES).signatures;
        // Only the first signature counts, and an empty array would throw here. The 32-byte digest
        // becomes 44 Base64 characters, with no line break because of NO_WRAP.
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(signatures[0].toByteArray());
        return Base64.encodeToString(digest, Base64.NO_WRAP);
    }
}
