/*
 * libBsdiff: the native of com.nd.hairdressing.common.incrementalupgrade.IncrementalUpgrade that the
 * Java code calls. patchFile applies a bsdiff patch: old file + patch -> new file.
 *
 * Patch format (BSDIFF40): a 32-byte header
 *     0  "BSDIFF40"
 *     8  length of the compressed control block
 *    16  length of the compressed diff block
 *    24  size of the new file
 * then three bzip2 streams, one after another: control, diff, extra.
 * Numbers are 8 bytes, little-endian magnitude with the sign in the top bit of the last byte.
 * The control block is a list of triples (x, y, z): add x bytes of the diff block to x bytes of the
 * old file read from the old position, copy y bytes of the extra block, then move the old position
 * by z (z may be negative).
 * Returns 0 on success, a non-zero code otherwise.
 */
#include <jni.h>
#include <bzlib.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/types.h>

static off_t offtin(const unsigned char *buf)
{
    off_t y = buf[7] & 0x7f;
    int i;

    for (i = 6; i >= 0; i--)
        y = y * 256 + buf[i];
    return (buf[7] & 0x80) ? -y : y;
}

/* Reads exactly len bytes from a bzip2 stream; 0 on success. */
static int bzread_full(BZFILE *bz, unsigned char *buf, off_t len)
{
    int err;

    while (len > 0) {
        int chunk = len > 0x40000000 ? 0x40000000 : (int) len;
        int n = BZ2_bzRead(&err, bz, buf, chunk);
        if ((err != BZ_OK && err != BZ_STREAM_END) || n <= 0)
            return -1;
        buf += n;
        len -= n;
        if (err == BZ_STREAM_END && len > 0)
            return -1;
    }
    return 0;
}

/* Opens the patch again at offset and starts a bzip2 stream there. */
static BZFILE *bzopen_at(const char *path, off_t offset, FILE **fp)
{
    int err;
    BZFILE *bz;

    *fp = fopen(path, "rb");
    if (*fp == NULL)
        return NULL;
    if (fseeko(*fp, offset, SEEK_SET) != 0) {
        fclose(*fp);
        *fp = NULL;
        return NULL;
    }
    bz = BZ2_bzReadOpen(&err, *fp, 0, 0, NULL, 0);
    if (err != BZ_OK) {
        fclose(*fp);
        *fp = NULL;
        return NULL;
    }
    return bz;
}

static unsigned char *read_file(const char *path, off_t *size)
{
    FILE *f = fopen(path, "rb");
    unsigned char *buf;

    if (f == NULL)
        return NULL;
    if (fseeko(f, 0, SEEK_END) != 0 || (*size = ftello(f)) < 0 || fseeko(f, 0, SEEK_SET) != 0) {
        fclose(f);
        return NULL;
    }
    buf = malloc(*size + 1);
    if (buf == NULL || (off_t) fread(buf, 1, *size, f) != *size) {
        free(buf);
        fclose(f);
        return NULL;
    }
    fclose(f);
    return buf;
}

static int bspatch(const char *oldpath, const char *newpath, const char *patchpath)
{
    FILE *f, *cf = NULL, *df = NULL, *ef = NULL;
    BZFILE *cbz = NULL, *dbz = NULL, *ebz = NULL;
    unsigned char header[32], buf[8];
    unsigned char *old = NULL, *new = NULL;
    off_t oldsize, newsize, ctrllen, difflen, oldpos, newpos, ctrl[3], i;
    int err, ret = 0;

    f = fopen(patchpath, "rb");
    if (f == NULL)
        return 1;
    if (fread(header, 1, 32, f) != 32 || memcmp(header, "BSDIFF40", 8) != 0) {
        fclose(f);
        return 2;
    }
    fclose(f);
    ctrllen = offtin(header + 8);
    difflen = offtin(header + 16);
    newsize = offtin(header + 24);
    if (ctrllen < 0 || difflen < 0 || newsize < 0)
        return 2;

    cbz = bzopen_at(patchpath, 32, &cf);
    dbz = bzopen_at(patchpath, 32 + ctrllen, &df);
    ebz = bzopen_at(patchpath, 32 + ctrllen + difflen, &ef);
    old = read_file(oldpath, &oldsize);
    new = malloc(newsize + 1);
    if (cbz == NULL || dbz == NULL || ebz == NULL || old == NULL || new == NULL) {
        ret = 3;
        goto done;
    }

    oldpos = 0;
    newpos = 0;
    while (newpos < newsize) {
        for (i = 0; i < 3; i++) {
            if (bzread_full(cbz, buf, 8) != 0) {
                ret = 4;
                goto done;
            }
            ctrl[i] = offtin(buf);
        }
        /* diff: bytes of the diff block added to the old file's bytes */
        if (ctrl[0] < 0 || ctrl[1] < 0 || newpos + ctrl[0] > newsize
                || bzread_full(dbz, new + newpos, ctrl[0]) != 0) {
            ret = 4;
            goto done;
        }
        for (i = 0; i < ctrl[0]; i++)
            if (oldpos + i >= 0 && oldpos + i < oldsize)
                new[newpos + i] += old[oldpos + i];
        newpos += ctrl[0];
        oldpos += ctrl[0];
        /* extra: bytes copied as they are */
        if (newpos + ctrl[1] > newsize || bzread_full(ebz, new + newpos, ctrl[1]) != 0) {
            ret = 4;
            goto done;
        }
        newpos += ctrl[1];
        oldpos += ctrl[2];
    }

    f = fopen(newpath, "wb");
    if (f == NULL || (off_t) fwrite(new, 1, newsize, f) != newsize)
        ret = 5;
    if (f != NULL && fclose(f) != 0)
        ret = 5;

done:
    if (cbz != NULL)
        BZ2_bzReadClose(&err, cbz);
    if (dbz != NULL)
        BZ2_bzReadClose(&err, dbz);
    if (ebz != NULL)
        BZ2_bzReadClose(&err, ebz);
    if (cf != NULL)
        fclose(cf);
    if (df != NULL)
        fclose(df);
    if (ef != NULL)
        fclose(ef);
    free(old);
    free(new);
    return ret;
}

JNIEXPORT jint JNICALL
Java_com_nd_hairdressing_common_incrementalupgrade_IncrementalUpgrade_patchFile(JNIEnv *env, jclass clazz,
        jstring existingFileName, jstring newFileName, jstring diffPatchFileName)
{
    const char *oldpath, *newpath, *patchpath;
    jint ret = -1;

    oldpath = (*env)->GetStringUTFChars(env, existingFileName, NULL);
    newpath = (*env)->GetStringUTFChars(env, newFileName, NULL);
    patchpath = (*env)->GetStringUTFChars(env, diffPatchFileName, NULL);
    if (oldpath != NULL && newpath != NULL && patchpath != NULL)
        ret = bspatch(oldpath, newpath, patchpath);
    if (oldpath != NULL)
        (*env)->ReleaseStringUTFChars(env, existingFileName, oldpath);
    if (newpath != NULL)
        (*env)->ReleaseStringUTFChars(env, newFileName, newpath);
    if (patchpath != NULL)
        (*env)->ReleaseStringUTFChars(env, diffPatchFileName, patchpath);
    return ret;
}
