package com.lordevex.mmbb.util;

// Logging is switched off: these methods do nothing.
public class LogUtil {
    /**
     * Calls still evaluate their arguments, such as string concatenation, before they are
     * discarded.
     */
    public static void info(final String tag, final String string) {
    }

    public static void debug(final String tag, final String string) {
    }

    public static void error(final String tag, final String string) {
    }

}
