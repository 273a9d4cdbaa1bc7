/*
 * native-lib: the natives of fc.info.appdata.Utils that the app calls. Each returns a text encrypted with
 * AesDecryptor under the app's signature hash (Base64 SHA-256 of the signing certificate; here the project's
 * test certificate src/test/resources/signing-cert.der): the backend stand-in's task list and points URLs,
 * and the key of the request and response bodies.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_fc_info_appdata_Utils_Info(JNIEnv *env, jclass clazz) {
    /* http://localhost:8977/api/GeneralInfo */
    return (*env)->NewStringUTF(env, "Mer1pMSKO8KCfoWLB9pVQl2/iulN4l0Jrggj8Uu/M9rnwyiP4HF2sBBsRwktLR0F2FJZ1w8FnPlLdGrXYHreVg==");
}

JNIEXPORT jstring JNICALL Java_fc_info_appdata_Utils_Point(JNIEnv *env, jclass clazz) {
    /* http://localhost:8977/api/Point */
    return (*env)->NewStringUTF(env, "wDzljkjDVVdr9wHlBzWbaStZ0u3g7Wm7b3G5b+w0cj1WzxztqW7WuDdPdZvygZ6r");
}

JNIEXPORT jstring JNICALL Java_fc_info_appdata_Utils_GetKey(JNIEnv *env, jclass clazz) {
    return (*env)->NewStringUTF(env, "3oiRp7/QbYHKzgj9uOcXhyT99NaptzmYpeWw/Qz5TIdbwCGgZzn2wu6evL6Akj/o");
}
