/*
 * Stand-in for the native VDS library (video data service): keeps the programs it is given
 * in memory and serves no video. pom.xml builds it into target/libVDS.so.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define MAX_PROGRAMS 64

typedef struct {
    int handle, type, playing; /* handle 0: free slot */
    char *info;
} Program;

static Program programs[MAX_PROGRAMS];
static int started = 0;
static int nextHandle = 1;

static int given(JNIEnv *env, jstring s) {
    return s != NULL && (*env)->GetStringUTFLength(env, s) > 0;
}

static void setResult(JNIEnv *env, jobject holder, const char *text) {
    jfieldID field = (*env)->GetFieldID(env, (*env)->GetObjectClass(env, holder), "result", "Ljava/lang/String;");
    (*env)->SetObjectField(env, holder, field, (*env)->NewStringUTF(env, text));
}

static void dropAll(void) {
    for (int i = 0; i < MAX_PROGRAMS; i++) {
        free(programs[i].info);
    }
    memset(programs, 0, sizeof(programs));
}

static Program *find(JNIEnv *env, jstring playHandle) {
    Program *found = NULL;
    char text[16];
    if (playHandle != NULL) {
        const char *handle = (*env)->GetStringUTFChars(env, playHandle, NULL);
        for (int i = 0; i < MAX_PROGRAMS; i++) {
            snprintf(text, sizeof(text), "%d", programs[i].handle);
            if (programs[i].handle != 0 && strcmp(text, handle) == 0) {
                found = &programs[i];
            }
        }
        (*env)->ReleaseStringUTFChars(env, playHandle, handle);
    }
    return found;
}

JNIEXPORT jboolean JNICALL Java_tv_pelbevex_vds_VideoDataService_start(JNIEnv *env, jobject self, jstring serverURL, jstring httpUrl) {
    if (started || !given(env, serverURL) || !given(env, httpUrl)) {
        return JNI_FALSE;
    }
    started = 1;
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_tv_pelbevex_vds_VideoDataService_stop(JNIEnv *env, jobject self) {
    if (!started) {
        return JNI_FALSE;
    }
    dropAll();
    started = 0;
    return JNI_TRUE;
}

JNIEXPORT jint JNICALL Java_tv_pelbevex_vds_VideoDataService_getVersion(JNIEnv *env, jobject self, jobject holder) {
    setResult(env, holder, "VDS stand-in 1.0");
    return 0;
}

JNIEXPORT jint JNICALL Java_tv_pelbevex_vds_VideoDataService_addProgram(JNIEnv *env, jobject self, jstring infoXml, jobject holder, jint type) {
    char text[16];
    for (int i = 0; i < MAX_PROGRAMS && started && given(env, infoXml) && type >= 0 && type <= 2; i++) {
        if (programs[i].handle == 0) {
            const char *info = (*env)->GetStringUTFChars(env, infoXml, NULL);
            programs[i].info = strdup(info);
            (*env)->ReleaseStringUTFChars(env, infoXml, info);
            programs[i].type = type;
            programs[i].handle = nextHandle++;
            snprintf(text, sizeof(text), "%d", programs[i].handle);
            setResult(env, holder, text);
            return 0;
        }
    }
    return -1;
}

JNIEXPORT jint JNICALL Java_tv_pelbevex_vds_VideoDataService_startPlay(JNIEnv *env, jobject self, jstring playHandle, jobject holder) {
    char address[64];
    Program *program = find(env, playHandle);
    if (program == NULL) {
        return -1;
    }
    program->playing = 1;
    snprintf(address, sizeof(address), "http://localhost/%s/%d", program->type == 0 ? "vod" : "live", program->handle);
    setResult(env, holder, program->type == 2 ? program->info : address);
    return 0;
}

JNIEXPORT jint JNICALL Java_tv_pelbevex_vds_VideoDataService_stopPlay(JNIEnv *env, jobject self, jstring playHandle) {
    Program *program = find(env, playHandle);
    if (program == NULL || !program->playing) {
        return -1;
    }
    program->playing = 0;
    return 0;
}

JNIEXPORT jint JNICALL Java_tv_pelbevex_vds_VideoDataService_removeProgram(JNIEnv *env, jobject self) {
    dropAll();
    return 0;
}
