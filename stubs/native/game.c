/*
 * Stand-in for the game's native library (libgame), which the Cocos2d-x engine builds from the
 * game's C++ code. It holds only continueToGame, the one native method that Java calls: each call
 * is reported through android.util.Log (tag "game", with the flag) and answers 0.
 */
#include <jni.h>

JNIEXPORT jint JNICALL Java_com_ralvevia_GoPulley_GoPulley_continueToGame(JNIEnv *env, jclass cls, jboolean isRetry)
{
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    jstring tag = (*env)->NewStringUTF(env, "game");
    jstring msg = (*env)->NewStringUTF(env, isRetry ? "continueToGame(true)" : "continueToGame(false)");
    (*env)->CallStaticIntMethod(env, log, i, tag, msg);
    return 0;
}
