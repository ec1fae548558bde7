/* Stand-in for the native library "eclipse" of jaldedex.ackerman.eclipse.Turing: init reports failure, so Turing.fetch returns "". */
#include <jni.h>

/* Turing's init: a non-zero status means the library could not initialise. */
JNIEXPORT jint JNICALL Java_jaldedex_ackerman_eclipse_Turing_oE8pFan9fXqBzpuR0(JNIEnv *env, jclass clazz, jbyteArray who)
{
    return -1;
}

/* Turing's lookup, only reached after a successful init: nothing is known. */
JNIEXPORT jstring JNICALL Java_jaldedex_ackerman_eclipse_Turing_oE8pFan9fXqBzpuR3(JNIEnv *env, jclass clazz, jstring name)
{
    return (*env)->NewStringUTF(env, "");
}
