/*
 * Stand-in for the game's native engine, libSecretOrder6Activity.so. It implements the native
 * methods that Kernel, FeaturePack and AndroidXInput declare, and for each call writes one line to
 * the Android log under the tag "Engine", naming the class, the call and the values it was handed.
 * The feature pack's saved state is the one it was restored with, else a small array it makes.
 * Nothing more: the engine itself is not rebuilt here.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <string.h>

static jbyte state[64];
static jsize stateLength;
static jbyte launches;

static void say(JNIEnv *env, const char *format, ...)
{
    char line[2048];
    va_list args;
    va_start(args, format);
    vsnprintf(line, sizeof line, format, args);
    va_end(args);
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID i = (*env)->GetStaticMethodID(env, log, "i", "(Ljava/lang/String;Ljava/lang/String;)I");
    (*env)->CallStaticIntMethod(env, log, i, (*env)->NewStringUTF(env, "Engine"), (*env)->NewStringUTF(env, line));
}

/* Writes what the object's toString gives, or "null", into text. */
static const char *describe(JNIEnv *env, jobject object, char *text, size_t size)
{
    snprintf(text, size, "null");
    if (object != NULL)
    {
        jclass type = (*env)->FindClass(env, "java/lang/Object");
        jstring string = (*env)->CallObjectMethod(env, object,
                (*env)->GetMethodID(env, type, "toString", "()Ljava/lang/String;"));
        const char *chars = (*env)->GetStringUTFChars(env, string, NULL);
        snprintf(text, size, "%s", chars);
        (*env)->ReleaseStringUTFChars(env, string, chars);
    }
    return text;
}

static const char *hex(const jbyte *bytes, jsize length, char *text)
{
    for (jsize i = 0; i < length; i++)
    {
        sprintf(text + 2 * i, "%02x", (unsigned char) bytes[i]);
    }
    text[2 * length] = '\0';
    return text;
}

#define STEP(CLASS, NAME, Step, step) \
    JNIEXPORT void JNICALL Java_com_dravaren_##CLASS##_native##Step(JNIEnv *env, jobject self) \
    { \
        say(env, NAME "." step "()"); \
    }

STEP(spark_kernel_Kernel, "Kernel", Start, "start")
STEP(spark_kernel_Kernel, "Kernel", Stop, "stop")
STEP(spark_kernel_Kernel, "Kernel", Pause, "pause")
STEP(spark_kernel_Kernel, "Kernel", Resume, "resume")
STEP(spark_kernel_Kernel, "Kernel", Destroy, "destroy")
STEP(featurepack_FeaturePack, "FeaturePack", Start, "start")
STEP(featurepack_FeaturePack, "FeaturePack", Stop, "stop")
STEP(featurepack_FeaturePack, "FeaturePack", Pause, "pause")
STEP(featurepack_FeaturePack, "FeaturePack", Resume, "resume")
STEP(featurepack_FeaturePack, "FeaturePack", Destroy, "destroy")

JNIEXPORT void JNICALL Java_com_dravaren_spark_kernel_Kernel_nativeCreate(JNIEnv *env, jobject self, jobject activity)
{
    char text[512];
    say(env, "Kernel.create(activity=%s)", describe(env, activity, text, sizeof text));
}

JNIEXPORT void JNICALL Java_com_dravaren_spark_kernel_Kernel_nativeOnRequestPermissionsResult(JNIEnv *env,
        jobject self, jint requestCode, jobjectArray permissions, jintArray grantResults)
{
    char line[1536];
    int used = snprintf(line, sizeof line, "requestCode=%d", requestCode);
    jsize count = (*env)->GetArrayLength(env, permissions);
    jint *results = (*env)->GetIntArrayElements(env, grantResults, NULL);
    for (jsize i = 0; i < count && used < (int) sizeof line; i++)
    {
        char permission[256];
        describe(env, (*env)->GetObjectArrayElement(env, permissions, i), permission, sizeof permission);
        used += snprintf(line + used, sizeof line - used, ", %s=%d", permission, results[i]);
    }
    (*env)->ReleaseIntArrayElements(env, grantResults, results, JNI_ABORT);
    say(env, "Kernel.onRequestPermissionsResult(%s)", line);
}

JNIEXPORT void JNICALL Java_com_dravaren_featurepack_FeaturePack_nativeCreate(JNIEnv *env, jobject self,
        jobject activity, jbyteArray savedState)
{
    char text[512], saved[2 * sizeof state + 1];
    if (savedState != NULL)
    {
        stateLength = (*env)->GetArrayLength(env, savedState);
        stateLength = stateLength < (jsize) sizeof state ? stateLength : (jsize) sizeof state;
        (*env)->GetByteArrayRegion(env, savedState, 0, stateLength, state);
    }
    else
    {
        jbyte made[] = { 'F', 'P', ++launches };
        memcpy(state, made, sizeof made);
        stateLength = sizeof made;
    }
    say(env, "FeaturePack.create(activity=%s, savedState=%s)", describe(env, activity, text, sizeof text),
            savedState != NULL ? hex(state, stateLength, saved) : "none");
}

JNIEXPORT void JNICALL Java_com_dravaren_featurepack_FeaturePack_nativeOnActivityResult(JNIEnv *env, jobject self,
        jint requestCode, jint resultCode, jobject intent)
{
    char text[512];
    say(env, "FeaturePack.onActivityResult(requestCode=%d, resultCode=%d, intent=%s)", requestCode, resultCode,
            describe(env, intent, text, sizeof text));
}

JNIEXPORT jbyteArray JNICALL Java_com_dravaren_featurepack_FeaturePack_nativeSaveInstanceState(JNIEnv *env,
        jobject self)
{
    char saved[2 * sizeof state + 1];
    jbyteArray array = (*env)->NewByteArray(env, stateLength);
    (*env)->SetByteArrayRegion(env, array, 0, stateLength, state);
    say(env, "FeaturePack.onSaveInstanceState() -> %s", hex(state, stateLength, saved));
    return array;
}

JNIEXPORT void JNICALL Java_com_dravaren_featurepack_FeaturePack_nativeOnNewIntent(JNIEnv *env, jobject self,
        jobject intent)
{
    char text[512];
    say(env, "FeaturePack.onNewIntent(intent=%s)", describe(env, intent, text, sizeof text));
}

JNIEXPORT void JNICALL Java_com_dravaren_axinput_AndroidXInput_nativeSetState(JNIEnv *env, jclass type,
        jint deviceId, jint buttons, jint leftTrigger, jint rightTrigger, jint thumbLX, jint thumbLY, jint thumbRX,
        jint thumbRY)
{
    say(env, "AndroidXInput.setState(device=%d, buttons=0x%04x, leftTrigger=%d, rightTrigger=%d, thumbLX=%d, "
            "thumbLY=%d, thumbRX=%d, thumbRY=%d)", deviceId, buttons, leftTrigger, rightTrigger, thumbLX, thumbLY,
            thumbRX, thumbRY);
}
