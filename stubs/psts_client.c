/*
 * A plain stand-in for libpsts_client, the native PSTS streaming client that
 * org.rentalor.psts3client.HTTPServer binds through JNI. The real library cannot be had; this is not it.
 * It keeps the instance's settings, checks its parameters and state, connects to the source host to see that it
 * answers, and reports the state changes and the stop through the class's own callbacks. It relays no stream.
 * Built with gcc by the Maven build into target/native/libpsts_client.so.
 */
#include <jni.h>
#include <netdb.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <unistd.h>

#define STATE_NONE 0
#define STATE_READY 1
#define STATE_TRY_AUTH 2
#define STATE_STREAM_READY 3
#define STATUS_OK 0
#define STATUS_INVALID_PARAM 10
#define STATUS_ERRSOCKET 13
#define STATUS_INVALID_STATE 14
#define STATUS_CLIENT_CLOSE 22

struct psts {
    int bind_port;
    int state;
    char state_path[256];
    char host[256];
    int port;
};

static jfieldID native_psts;
static jmethodID on_state_changed;
static jmethodID on_stop;

static struct psts *get(JNIEnv *env, jobject self) {
    return (struct psts *) (intptr_t) (*env)->GetLongField(env, self, native_psts);
}

static void set_state(JNIEnv *env, jobject self, struct psts *p, int state) {
    p->state = state;
    (*env)->CallVoidMethod(env, self, on_state_changed, state);
}

static void copy(JNIEnv *env, jstring s, char *to, size_t size) {
    const char *chars = (*env)->GetStringUTFChars(env, s, NULL);
    snprintf(to, size, "%s", chars);
    (*env)->ReleaseStringUTFChars(env, s, chars);
}

static int source_answers(const char *host, int port) {
    struct addrinfo hints = { 0 }, *found;
    char service[16];
    int ok = 0;
    hints.ai_socktype = SOCK_STREAM;
    snprintf(service, sizeof service, "%d", port);
    if (getaddrinfo(host, service, &hints, &found) != 0) {
        return 0;
    }
    for (struct addrinfo *a = found; a != NULL && !ok; a = a->ai_next) {
        int s = socket(a->ai_family, a->ai_socktype, a->ai_protocol);
        if (s >= 0) {
            ok = connect(s, a->ai_addr, a->ai_addrlen) == 0;
            close(s);
        }
    }
    freeaddrinfo(found);
    return ok;
}

JNIEXPORT void JNICALL Java_org_rentalor_psts3client_HTTPServer_nativeClassInit(JNIEnv *env, jclass type) {
    native_psts = (*env)->GetFieldID(env, type, "native_psts", "J");
    on_state_changed = (*env)->GetMethodID(env, type, "onStateChanged", "(I)V");
    on_stop = (*env)->GetMethodID(env, type, "onStop", "(I)V");
}

JNIEXPORT jint JNICALL Java_org_rentalor_psts3client_HTTPServer_nativeNew(JNIEnv *env, jobject self, jint bind_port,
        jstring state_path) {
    struct psts *p;
    if (bind_port < 0 || bind_port > 65535 || state_path == NULL) {
        return STATUS_INVALID_PARAM;
    }
    p = calloc(1, sizeof *p);
    p->bind_port = bind_port;
    p->state = STATE_READY;
    copy(env, state_path, p->state_path, sizeof p->state_path);
    (*env)->SetLongField(env, self, native_psts, (jlong) (intptr_t) p);
    return STATUS_OK;
}

JNIEXPORT void JNICALL Java_org_rentalor_psts3client_HTTPServer_nativeFree(JNIEnv *env, jobject self) {
    free(get(env, self));
    (*env)->SetLongField(env, self, native_psts, 0);
}

JNIEXPORT jint JNICALL Java_org_rentalor_psts3client_HTTPServer_nativeStart(JNIEnv *env, jobject self, jstring host,
        jint port, jstring login, jstring password) {
    struct psts *p = get(env, self);
    char new_host[256];
    if (p == NULL || p->state != STATE_READY) {
        return STATUS_INVALID_STATE;
    }
    copy(env, host, new_host, sizeof new_host);
    if (new_host[0] != '\0') {
        if (port <= 0 || port > 65535) {
            return STATUS_INVALID_PARAM;
        }
        snprintf(p->host, sizeof p->host, "%s", new_host);
        p->port = port;
    } else if (p->host[0] == '\0') {
        return STATUS_INVALID_PARAM;
    }
    set_state(env, self, p, STATE_TRY_AUTH);
    if (!source_answers(p->host, p->port)) {
        set_state(env, self, p, STATE_READY);
        (*env)->CallVoidMethod(env, self, on_stop, STATUS_ERRSOCKET);
        return STATUS_ERRSOCKET;
    }
    set_state(env, self, p, STATE_STREAM_READY);
    return STATUS_OK;
}

JNIEXPORT void JNICALL Java_org_rentalor_psts3client_HTTPServer_nativeStop(JNIEnv *env, jobject self) {
    struct psts *p = get(env, self);
    if (p != NULL && p->state != STATE_READY) {
        set_state(env, self, p, STATE_READY);
        (*env)->CallVoidMethod(env, self, on_stop, STATUS_CLIENT_CLOSE);
    }
}

JNIEXPORT jstring JNICALL Java_org_rentalor_psts3client_HTTPServer_nativeStatusToStr(JNIEnv *env, jobject self,
        jint status) {
    static const struct { int code; const char *text; } names[] = {
        { 0, "OK" }, { 10, "invalid parameter" }, { 11, "general error" }, { 12, "system error" },
        { 13, "socket error" }, { 14, "invalid state" }, { 15, "authentication timeout" },
        { 16, "stream timeout" }, { 17, "protocol logic error" }, { 18, "low memory" }, { 19, "stream lost" },
        { 20, "TS parse error" }, { 21, "RTSP client error" }, { 22, "client closed" }, { 23, "TS sync error" },
        { 100, "PSTS error" }, { 101, "authentication failed" }, { 102, "protocol version" },
        { 103, "no source stream" }, { 104, "no client bandwidth" }, { 105, "no server bandwidth" },
        { 106, "server stream lost" }, { 107, "server not ready" },
    };
    for (size_t i = 0; i < sizeof names / sizeof names[0]; i++) {
        if (names[i].code == status) {
            return (*env)->NewStringUTF(env, names[i].text);
        }
    }
    return (*env)->NewStringUTF(env, "unknown status");
}
