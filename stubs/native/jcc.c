/*
 * Stand-in for the maker's native library behind com.dalvevo.ndk.JCC (System.loadLibrary("") loads
 * lib.so), which hides the SDK's keys, domains and request cipher. Not the maker's code: no cipher and
 * no built-in values. encrypt, decrypt and rv return "" (the Java side then sends and reads plain
 * bodies). Everything else is plain key=value lines in files of the folder `dir` it is given (the app's
 * files folder):
 *   jcc.properties  settings written by the start and the tests (stub.server.GameServer)
 *   jcc.version     the version file last kept by ddvf, read by gvv
 *   jcc.domain      the domain inventory kept by ddf; gdv gives its values before the settings'
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define SETTINGS_FILE "jcc.properties"
#define VERSION_FILE "jcc.version"
#define DOMAIN_FILE "jcc.domain"

static char *path_of(const char *dir, const char *name) {
    char *p = malloc(strlen(dir) + strlen(name) + 1);
    strcpy(p, dir);
    strcat(p, name);
    return p;
}

/* Whole file as a string, or NULL if it can't be read. */
static char *read_file(const char *dir, const char *name) {
    char *path = path_of(dir, name);
    FILE *f = fopen(path, "rb");
    free(path);
    if (!f) return NULL;
    size_t cap = 4096, len = 0, n;
    char *buf = malloc(cap);
    while ((n = fread(buf + len, 1, cap - len - 1, f)) > 0) {
        len += n;
        if (cap - len <= 1) buf = realloc(buf, cap *= 2);
    }
    fclose(f);
    buf[len] = '\0';
    return buf;
}

static int write_file(const char *dir, const char *name, const char *text) {
    char *path = path_of(dir, name);
    FILE *f = fopen(path, "wb");
    free(path);
    if (!f) return 0;
    size_t len = strlen(text);
    int ok = fwrite(text, 1, len, f) == len;
    return fclose(f) == 0 && ok;
}

static int is_space(char c) { return c == ' ' || c == '\t' || c == '\r'; }

/* Value of the first non-empty "key=value" line for key in text (spaces around both trimmed), or NULL. */
static char *lookup(const char *text, const char *key) {
    size_t klen = strlen(key);
    const char *line = text;
    while (line && *line) {
        const char *end = strchr(line, '\n');
        if (!end) end = line + strlen(line);
        const char *k = line;
        while (k < end && is_space(*k)) k++;
        if ((size_t) (end - k) > klen && strncmp(k, key, klen) == 0) {
            const char *v = k + klen;
            while (v < end && is_space(*v)) v++;
            if (v < end && *v == '=') {
                v++;
                while (v < end && is_space(*v)) v++;
                const char *ve = end;
                while (ve > v && is_space(ve[-1])) ve--;
                if (ve > v) {
                    char *value = malloc(ve - v + 1);
                    memcpy(value, v, ve - v);
                    value[ve - v] = '\0';
                    return value;
                }
            }
        }
        line = *end ? end + 1 : NULL;
    }
    return NULL;
}

/* Value of key in the named file of dir, or NULL. */
static char *file_value(const char *dir, const char *name, const char *key) {
    char *text = read_file(dir, name);
    if (!text) return NULL;
    char *value = lookup(text, key);
    free(text);
    return value;
}

static jstring answer(JNIEnv *env, char *value) {
    jstring s = (*env)->NewStringUTF(env, value ? value : "");
    free(value);
    return s;
}

/* Keeps the version file; true when the domain inventory should be fetched: the version text
 * differs from the one kept before, or no inventory has been kept yet. */
JNIEXPORT jboolean JNICALL Java_com_dalvevo_ndk_JCC_ddvf(JNIEnv *env, jclass cls, jstring jdir, jstring jtext) {
    if (!jdir || !jtext) return JNI_FALSE;
    const char *dir = (*env)->GetStringUTFChars(env, jdir, NULL);
    const char *text = (*env)->GetStringUTFChars(env, jtext, NULL);
    char *old = read_file(dir, VERSION_FILE);
    char *domain = read_file(dir, DOMAIN_FILE);
    int fetch = !old || !domain || strcmp(old, text) != 0;
    if (!write_file(dir, VERSION_FILE, text)) fetch = 0;
    free(old);
    free(domain);
    (*env)->ReleaseStringUTFChars(env, jtext, text);
    (*env)->ReleaseStringUTFChars(env, jdir, dir);
    return fetch ? JNI_TRUE : JNI_FALSE;
}

/* Keeps the domain inventory. */
JNIEXPORT void JNICALL Java_com_dalvevo_ndk_JCC_ddf(JNIEnv *env, jclass cls, jstring jdir, jstring jtext) {
    if (!jdir || !jtext) return;
    const char *dir = (*env)->GetStringUTFChars(env, jdir, NULL);
    const char *text = (*env)->GetStringUTFChars(env, jtext, NULL);
    write_file(dir, DOMAIN_FILE, text);
    (*env)->ReleaseStringUTFChars(env, jtext, text);
    (*env)->ReleaseStringUTFChars(env, jdir, dir);
}

/* Value of key: from the kept domain inventory, else from the settings file, else "".
 * One settings file serves this build, so the region is not used. */
JNIEXPORT jstring JNICALL Java_com_dalvevo_ndk_JCC_gdv(JNIEnv *env, jclass cls, jstring jdir, jstring jkey, jstring jregion) {
    if (!jdir || !jkey) return answer(env, NULL);
    const char *dir = (*env)->GetStringUTFChars(env, jdir, NULL);
    const char *key = (*env)->GetStringUTFChars(env, jkey, NULL);
    char *value = file_value(dir, DOMAIN_FILE, key);
    if (!value) value = file_value(dir, SETTINGS_FILE, key);
    (*env)->ReleaseStringUTFChars(env, jkey, key);
    (*env)->ReleaseStringUTFChars(env, jdir, dir);
    return answer(env, value);
}

/* Value of key in the kept version file, else "". */
JNIEXPORT jstring JNICALL Java_com_dalvevo_ndk_JCC_gvv(JNIEnv *env, jclass cls, jstring jdir, jstring jkey) {
    if (!jdir || !jkey) return answer(env, NULL);
    const char *dir = (*env)->GetStringUTFChars(env, jdir, NULL);
    const char *key = (*env)->GetStringUTFChars(env, jkey, NULL);
    char *value = file_value(dir, VERSION_FILE, key);
    (*env)->ReleaseStringUTFChars(env, jkey, key);
    (*env)->ReleaseStringUTFChars(env, jdir, dir);
    return answer(env, value);
}

/* No cipher in the stand-in. */
JNIEXPORT jstring JNICALL Java_com_dalvevo_ndk_JCC_encrypt(JNIEnv *env, jclass cls, jstring content) {
    return answer(env, NULL);
}

JNIEXPORT jstring JNICALL Java_com_dalvevo_ndk_JCC_decrypt(JNIEnv *env, jclass cls, jstring dataId, jstring content) {
    return answer(env, NULL);
}

JNIEXPORT jstring JNICALL Java_com_dalvevo_ndk_JCC_rv(JNIEnv *env, jclass cls) {
    return answer(env, NULL);
}
