/* Stand-in for the game's native library, which is not here: it reports each video's outcome. */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL
Java_com_norlerio_snowUtils_GplusActivity_WatchedVedio(JNIEnv *env, jclass cls, jboolean success)
{
    fprintf(stderr, "WatchedVedio: %s\n", success ? "reward earned" : "closed without reward");
    fflush(stderr);
}
