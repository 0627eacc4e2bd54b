/* Stands in for the speech synthesiser's native library (libtts.so) behind
   com.autonavi.cvc.lib.tts.TTS: every call takes its arguments, speaks nothing and returns 0. */
#include <jni.h>

JNIEXPORT jint JNICALL Java_com_autonavi_cvc_lib_tts_TTS_TTSPlay(JNIEnv *env, jclass cls, jstring tts, jint timeout)
{
	const char *text = (*env)->GetStringUTFChars(env, tts, NULL);
	if (text != NULL)
		(*env)->ReleaseStringUTFChars(env, tts, text);
	return 0;
}

JNIEXPORT jint JNICALL Java_com_autonavi_cvc_lib_tts_TTS_TTSInit(JNIEnv *env, jclass cls, jstring res, jobject ttsSyn, jboolean bDebug)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_autonavi_cvc_lib_tts_TTS_TTSSetSynthCallback(JNIEnv *env, jclass cls, jobject ttsSyn)
{
	return 0;
}

JNIEXPORT jobjectArray JNICALL Java_com_autonavi_cvc_lib_tts_TTS_TTSGetVersion(JNIEnv *env, jclass cls)
{
	return (*env)->NewObjectArray(env, 0, (*env)->FindClass(env, "java/lang/String"), NULL);
}

JNIEXPORT jint JNICALL Java_com_autonavi_cvc_lib_tts_TTS_TTSCancel(JNIEnv *env, jclass cls)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_autonavi_cvc_lib_tts_TTS_TTSSetAudioCallback(JNIEnv *env, jclass cls, jobject audio)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_autonavi_cvc_lib_tts_TTS_TTSSetParam(JNIEnv *env, jclass cls, jint param, jint value)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_com_autonavi_cvc_lib_tts_TTS_TTSGetParam(JNIEnv *env, jclass cls, jint param)
{
	return 0;
}
