/*
 * Stand-in for the crop library's helper that closes streams: only the quiet close that its
 * caller uses.
 */
package com.kevin.crop.io;

import java.io.Closeable;
import java.io.IOException;

public class Closeables {

    /** Closes c if it is not null, ignoring a failure to close. */
    public static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
                // nothing more can be done with a stream that fails to close
            }
        }
    }
}
