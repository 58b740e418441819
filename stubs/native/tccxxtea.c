/*
 * Stand-in for the native library that com.tencent.tccsync.TccTeaEncryptDecrypt
 * loads (Tencent's own, not to be had). It implements the class's three native
 * methods with XXTEA (Wheeler and Needham's corrected block TEA, a published
 * algorithm) on little-endian 32-bit words and a 128-bit key (a shorter key is
 * padded with zeros). Before encryption the data is padded with zeros to whole
 * words and its length is appended as one more word; decryption checks that
 * length and answers null when it does not fit (a wrong key, say).
 * The built-in key is this stand-in's own.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>

#define DELTA 0x9e3779b9u
#define MX (((z >> 5 ^ y << 2) + (y >> 3 ^ z << 4)) ^ ((sum ^ y) + (k[(p & 3) ^ e] ^ z)))

static const char BUILT_IN_KEY[16] = "belnonor-sync-16";

static void xxtea(uint32_t *v, uint32_t n, const uint32_t k[4], int decrypt)
{
    uint32_t y, z, sum, p, rounds, e;
    if (n < 2) {
        return;
    }
    rounds = 6 + 52 / n;
    if (!decrypt) {
        sum = 0;
        z = v[n - 1];
        while (rounds-- > 0) {
            sum += DELTA;
            e = (sum >> 2) & 3;
            for (p = 0; p < n - 1; p++) {
                y = v[p + 1];
                z = v[p] += MX;
            }
            y = v[0];
            z = v[n - 1] += MX;
        }
    } else {
        sum = rounds * DELTA;
        y = v[0];
        while (rounds-- > 0) {
            e = (sum >> 2) & 3;
            for (p = n - 1; p > 0; p--) {
                z = v[p - 1];
                y = v[p] -= MX;
            }
            z = v[n - 1];
            y = v[0] -= MX;
            sum -= DELTA;
        }
    }
}

static void to_words(const uint8_t *b, uint32_t len, uint32_t *w)
{
    uint32_t i;
    for (i = 0; i < len; i++) {
        w[i >> 2] |= (uint32_t) b[i] << ((i & 3) << 3);
    }
}

static void to_bytes(const uint32_t *w, uint32_t len, uint8_t *b)
{
    uint32_t i;
    for (i = 0; i < len; i++) {
        b[i] = (uint8_t) (w[i >> 2] >> ((i & 3) << 3));
    }
}

static int read_key(JNIEnv *env, jbyteArray key, uint32_t k[4])
{
    uint8_t kb[16];
    jsize n;
    memset(kb, 0, sizeof kb);
    memset(k, 0, 16);
    if (key == NULL) {
        return 0;
    }
    n = (*env)->GetArrayLength(env, key);
    (*env)->GetByteArrayRegion(env, key, 0, n < 16 ? n : 16, (jbyte *) kb);
    to_words(kb, 16, k);
    return 1;
}

static jbyteArray new_array(JNIEnv *env, const uint8_t *b, uint32_t len)
{
    jbyteArray out = (*env)->NewByteArray(env, (jsize) len);
    if (out != NULL) {
        (*env)->SetByteArrayRegion(env, out, 0, (jsize) len, (const jbyte *) b);
    }
    return out;
}

JNIEXPORT jbyteArray JNICALL
Java_com_tencent_tccsync_TccTeaEncryptDecrypt_tccXXTeaEncrypt(JNIEnv *env, jclass cls, jbyteArray data, jbyteArray key)
{
    uint32_t k[4], len, n, *w;
    uint8_t *b;
    jbyteArray out;
    (void) cls;
    if (data == NULL || !read_key(env, key, k)) {
        return NULL;
    }
    len = (uint32_t) (*env)->GetArrayLength(env, data);
    n = (len + 3) / 4 + 1;
    if (n < 2) {
        n = 2;
    }
    w = calloc(n, 4);
    b = malloc(len + 1);
    if (w == NULL || b == NULL) {
        free(w);
        free(b);
        return NULL;
    }
    (*env)->GetByteArrayRegion(env, data, 0, (jsize) len, (jbyte *) b);
    to_words(b, len, w);
    w[n - 1] = len;
    xxtea(w, n, k, 0);
    free(b);
    b = malloc(n * 4);
    if (b == NULL) {
        free(w);
        return NULL;
    }
    to_bytes(w, n * 4, b);
    out = new_array(env, b, n * 4);
    free(w);
    free(b);
    return out;
}

JNIEXPORT jbyteArray JNICALL
Java_com_tencent_tccsync_TccTeaEncryptDecrypt_tccXXTeaDecrypt(JNIEnv *env, jclass cls, jbyteArray data, jbyteArray key)
{
    uint32_t k[4], len, n, plain, *w;
    uint8_t *b;
    jbyteArray out = NULL;
    (void) cls;
    if (data == NULL || !read_key(env, key, k)) {
        return NULL;
    }
    len = (uint32_t) (*env)->GetArrayLength(env, data);
    n = len / 4;
    if (len % 4 != 0 || n < 2) {
        return NULL;
    }
    w = calloc(n, 4);
    b = malloc(len);
    if (w == NULL || b == NULL) {
        free(w);
        free(b);
        return NULL;
    }
    (*env)->GetByteArrayRegion(env, data, 0, (jsize) len, (jbyte *) b);
    to_words(b, len, w);
    xxtea(w, n, k, 1);
    plain = w[n - 1];
    if (plain <= (n - 1) * 4 && plain + 4 > (n - 1) * 4 - (n == 2 ? 4 : 0)) {
        to_bytes(w, plain, b);
        out = new_array(env, b, plain);
    }
    free(w);
    free(b);
    return out;
}

JNIEXPORT jbyteArray JNICALL
Java_com_tencent_tccsync_TccTeaEncryptDecrypt_getXXTccTeaEncryptDecryptKey(JNIEnv *env, jclass cls)
{
    (void) cls;
    return new_array(env, (const uint8_t *) BUILT_IN_KEY, sizeof BUILT_IN_KEY);
}
