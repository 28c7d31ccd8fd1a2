/*
 * Stand-in for the C++ JSI bridge between NativeMediatorBridgeManager and React Native's
 * JavaScript runtime, which cannot run on this JVM. Built by gcc into libnativemediatorbridge.so;
 * each native function of the manager hands its arguments to the Kotlin JavaScript side,
 * jsi.JavaScriptSide, which stands for the JavaScript runtime.
 */
#include <jni.h>
#include <stdarg.h>

static void call_side(JNIEnv *env, const char *name, const char *sig, ...) {
    jclass side = (*env)->FindClass(env, "jsi/JavaScriptSide");
    if (side == NULL) return; /* the pending NoClassDefFoundError reaches the caller */
    jmethodID method = (*env)->GetStaticMethodID(env, side, name, sig);
    if (method == NULL) return;
    va_list args;
    va_start(args, sig);
    (*env)->CallStaticVoidMethodV(env, side, method, args);
    va_end(args);
    (*env)->DeleteLocalRef(env, side);
}

JNIEXPORT void JNICALL
Java_com_renlalio_nativemediatorbridge_NativeMediatorBridgeManager_installNativeJsi(
        JNIEnv *env, jobject self, jlong jsContext, jobject callInvokerHolder, jstring writeablePath) {
    call_side(env, "installNativeJsi", "(JLjava/lang/Object;Ljava/lang/String;)V",
              jsContext, callInvokerHolder, writeablePath);
}

JNIEXPORT void JNICALL
Java_com_renlalio_nativemediatorbridge_NativeMediatorBridgeManager_publishToBridge(
        JNIEnv *env, jobject self, jobject notification) {
    call_side(env, "publishToBridge", "(Ljava/lang/Object;)V", notification);
}

JNIEXPORT void JNICALL
Java_com_renlalio_nativemediatorbridge_NativeMediatorBridgeManager_subscribeToBridge(
        JNIEnv *env, jobject self, jobject subscription) {
    call_side(env, "subscribeToBridge", "(Ljava/lang/Object;)V", subscription);
}

JNIEXPORT void JNICALL
Java_com_renlalio_nativemediatorbridge_NativeMediatorBridgeManager_unsubscribeFromBridge(
        JNIEnv *env, jobject self, jobject subscription) {
    call_side(env, "unsubscribeFromBridge", "(Ljava/lang/Object;)V", subscription);
}

JNIEXPORT void JNICALL
Java_com_renlalio_nativemediatorbridge_NativeMediatorBridgeManager_logger(
        JNIEnv *env, jobject self, jint level, jstring message) {
    call_side(env, "logger", "(ILjava/lang/String;)V", level, message);
}
