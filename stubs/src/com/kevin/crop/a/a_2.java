/*
 * Stand-in for the crop library's helper class com.kevin.crop.a.a_2 (its obfuscated name, as the
 * callers use it): only the quiet close that they call.
 */
package com.kevin.crop.a;

import java.io.Closeable;
import java.io.IOException;

public class a_2 {

    /** Closes c if it is not null, ignoring a failure to close. */
    public static void a(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
                // nothing more can be done with a stream that fails to close
            }
        }
    }
}
