/*
 * STAND-IN for the native slas-admin library (classroom licence service) that
 * SDALicenseMgr loads. The real library talks to the classroom licence service;
 * it cannot be had here, so every function refuses with a non-zero status and
 * leaves the Classroom object untouched.
 */
#include <jni.h>

#define SLAS_REFUSED 1

JNIEXPORT jint JNICALL
Java_com_ti_eps_sda_SDALicenseMgr_initClassroom(JNIEnv *env, jobject self, jstring server, jint selector)
{
    return SLAS_REFUSED;
}

JNIEXPORT jint JNICALL
Java_com_ti_eps_sda_SDALicenseMgr_retrieveClassroom(JNIEnv *env, jobject self, jint selector, jobject classroom)
{
    return SLAS_REFUSED;
}

JNIEXPORT jint JNICALL
Java_com_ti_eps_sda_SDALicenseMgr_verifyClassroom(JNIEnv *env, jobject self, jint selector)
{
    return SLAS_REFUSED;
}

JNIEXPORT jint JNICALL
Java_com_ti_eps_sda_SDALicenseMgr_cleanClassroom(JNIEnv *env, jobject self)
{
    return SLAS_REFUSED;
}
