/*
 * Throws IllegalStateException unless it is called on the main looper's thread.
 */
package internal;

import android.os.Looper;

public final class LoadPreconditions {

    public static void check() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("The consent form must be loaded on the main thread.");
        }
    }
}
