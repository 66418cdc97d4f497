/*
 * Static logging front end over android.util.Log that writes nothing unless the public enabled
 * switch is true. Overloads taking a single String add the prefix directly, while the Object
 * varargs forms build their text with buildMessage. The short aliases all forward to debug, info
 * or error. The class also has toast helpers that use the application context, and console
 * printing under the same switch.
 */
package com.weldelia.dudubusapk.utils;

import android.util.Log;

import com.weldelia.dudubusapk.MyApplication;

public final class LogUtil {


    private final static String PREFIX = "--letubaby--";

    private LogUtil() {
    }


    /**
     * Logging is off by default, and because the switch is public, callers turn it on at runtime;
     * every logging and print method is gated by it.
     */
    public static boolean enabled = false;


    public static void warn(String tag, String msg) {
        if (enabled) {
            Log.w(tag, PREFIX + msg);
        }
    }

    public static void warn(String tag, Object... msg) {
        if (enabled) {
            Log.w(tag, buildMessage(msg));
        }
    }

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(tag, PREFIX + msg);
        }
    }

    public static void info(String tag, Object... msg) {
        if (enabled) {
            Log.i(tag, buildMessage(msg));
        }
    }

    public static void verbose(String tag, Object... msg) {
        if (enabled) {
            Log.v(tag, buildMessage(msg));
        }
    }


    public static void debug(String tag, String msg) {
        if (enabled) {
            Log.d(tag, PREFIX + msg);
        }
    }

    public static void debug(String tag, Object... msg) {
        if (enabled) {
            Log.d(tag, buildMessage(msg));
        }
    }

    public static void error(String tag, String msg) {
        if (enabled) {
            Log.e(tag, PREFIX + msg);
        }
    }

    /**
     * Only a Throwable third argument selects this overload; a call such as error(tag, "",
     * e.toString()) resolves to the varargs form and logs the text without a stack trace.
     */
    public static void error(String tag, String msg, Throwable t) {
        if (enabled) {
            Log.e(tag, PREFIX + msg, t);
        }
    }

    public static void error(String tag, Object... msg) {
        if (enabled) {
            Log.e(tag, buildMessage(msg));
        }
    }


    // Short and joined forms used by callers; each goes to the method named in its body.
    public static void d(String tag, Object... msg) {
        // msg is already an Object[], so it is passed on as the same varargs array rather than
        // being nested, and it ends up in buildMessage.
        debug(tag, msg);
    }

    public static void i(String tag, Object... msg) {
        info(tag, msg);
    }

    public static void log(String tag, Object... msg) {
        info(tag, msg);
    }

    public static void logValue(String tag, Object... msg) {
        info(tag, msg);
    }

    public static void print(String tag, Object... msg) {
        info(tag, msg);
    }

    public static void e(String tag, Object... msg) {
        error(tag, msg);
    }

    public static void errors(String tag, Object... msg) {
        error(tag, msg);
    }

    public static void errorJoin(String tag, Object... msg) {
        error(tag, msg);
    }

    public static void errorJoined(String tag, Object... msg) {
        error(tag, msg);
    }

    public static void errorParts(String tag, Object... msg) {
        error(tag, msg);
    }

    public static void errorConcat(String tag, Object... msg) {
        error(tag, msg);
    }


    /**
     * Appends each element's string form after the prefix and ends with "-": ("id=", 7) gives
     * PREFIX + "id=7-", a null element adds "null", and a null array gives the no-message text.
     */
    private static String buildMessage(Object... msg) {
        StringBuffer sb = new StringBuffer();
        sb.append(PREFIX);
        if (msg == null) {
            sb.append("no mesage.");
        } else {
            for (Object m : msg) {
                sb.append(m);
            }
            sb.append("-");
        }
        return sb.toString();
    }

    /**
     * Builds a new toast from the application context on each call, using the short duration.
     */
    public static void showToast(String strText) {
        CustomToast2 toast = null;
        if (toast == null) {

            toast = CustomToast2.makeText(MyApplication.getAppContext(), strText,
                    CustomToast2.durationShort);
        } else {
            toast.setText(strText);
        }
        toast.show();
    }

    public static void showToast(int resId) {
        CustomToast2 toast = null;
        if (toast == null) {
            // The id is resolved through the application context, so it must name a string
            // resource or getString throws.
            String strText = MyApplication.getAppContext().getString(resId);

            toast = CustomToast2.makeText(MyApplication.getAppContext(), strText,
                    CustomToast2.durationShort);

        } else {
            toast.setText(null);
        }
        toast.show();
    }

    /**
     * Console output here is gated by enabled as well.
     */
    public static void printOut(Object message) {
        if (enabled)
            System.out.println(message);
    }

    public static void printErr(Object message) {
        if (enabled)
            System.err.println(message);
    }


}
