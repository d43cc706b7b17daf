/*
 * Sends Android logcat output only while the static enabled switch is on, and routes every call
 * through one private writer. Each level has several variants: plain message, tag with throwable,
 * message with throwable, and format with args. The simpler variants fill in the default tag and
 * delegate to the three-argument form. That form checks enabled and calls log with a numeric
 * level: debug 2, info 3, warn 4, error 5. log splits long messages into pieces, then prints the
 * throwable's stack trace, built by getStackTrace, at the same level.
 */
package com.milevio.analytics.internal.support;

import android.text.TextUtils;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Formatter;

public class LogHelper {
    /**
     * Public and mutable, and false at start. While it is false nothing is written, though the
     * format variants still build their string before the check.
     */
    public static boolean enabled = false;
    private static String defaultTag = "MobclickAgent";
    /**
     * Chunk size in characters. Each logcat entry carries at most this many characters of the
     * message.
     */
    private static int maxChunkLength = 2000;

    public static void warn(String message) {
        warn(defaultTag, message, null);
    }

    public static void warn(String tag, String message, Throwable throwable) {
        if (enabled) {
            log(4, tag, message, throwable);
        }
    }

    public static void warn(String message, Throwable throwable) {
        warn(defaultTag, message, throwable);
    }

    /**
     * Uses java.util.Formatter only when the format contains a percent sign. Any exception from
     * formatting or from reading and casting args[0] is caught and passed to error(Throwable)
     * instead of reaching the caller.
     */
    public static void warn(String format, Object... args) {
        String message;
        try {
            if (format.contains("%")) {
                warn(defaultTag, new Formatter().format(format, args).toString(), null);
            } else {
                if (args != null) {
                    message = (String) args[0];
                } else {
                    message = "";
                }
                warn(format, message, null);
            }
        } catch (Throwable throwable) {
            error(throwable);
        }
    }

    public static void debug(String message) {
        debug(defaultTag, message, null);
    }

    public static void debug(String tag, String message, Throwable throwable) {
        if (enabled) {
            log(2, tag, message, throwable);
        }
    }

    public static void info(String message) {
        info(defaultTag, message, null);
    }

    public static void info(String tag, String message, Throwable throwable) {
        if (enabled) {
            log(3, tag, message, throwable);
        }
    }

    public static void info(String message, Throwable throwable) {
        info(defaultTag, message, throwable);
    }

    /**
     * Same branching and failure handling as the warn format variant, ending at info level.
     */
    public static void info(String format, Object... args) {
        String message;
        try {
            if (format.contains("%")) {
                info(defaultTag, new Formatter().format(format, args).toString(), null);
            } else {
                if (args != null) {
                    message = (String) args[0];
                } else {
                    message = "";
                }
                info(format, message, null);
            }
        } catch (Throwable throwable) {
            error(throwable);
        }
    }

    public static void error(String message) {
        error(defaultTag, message, null);
    }

    public static void error(String tag, String message, Throwable throwable) {
        if (enabled) {
            log(5, tag, message, throwable);
        }
    }

    public static void error(String message, Throwable throwable) {
        error(defaultTag, message, throwable);
    }

    /**
     * Same branching as the warn format variant. A failure here is also reported through
     * error(Throwable), at error level.
     */
    public static void error(String format, Object... args) {
        String message;
        try {
            if (format.contains("%")) {
                error(defaultTag, new Formatter().format(format, args).toString(), null);
            } else {
                if (args != null) {
                    message = (String) args[0];
                } else {
                    message = "";
                }
                error(format, message, null);
            }
        } catch (Throwable throwable) {
            error(throwable);
        }
    }

    /**
     * Passing a null message makes log skip the chunk loop, so the output is the stack trace alone
     * at error level.
     */
    public static void error(Throwable throwable) {
        error(defaultTag, (String) null, throwable);
    }

    /**
     * Level codes 1 to 5 map to verbose, debug, info, warn and error, and any other code writes
     * nothing. No public method here passes 1. An empty or null message skips the chunk loop, and
     * a null throwable skips the trace.
     */
    private static void log(int level, String tag, String message, Throwable throwable) {
        if (!TextUtils.isEmpty(message)) {
            int length = message.length();
            int end = maxChunkLength;
            int start = 0;
            int chunks = 0;
            // long messages are split into chunks, at most 100 of them are printed
            while (chunks < 100) {
                // Last piece: the remaining text ends within end, so print start to length and
                // leave the loop. Example with 4,500 characters: 0–2000 and 2000–4000 go through
                // the other branch, then 4000–4500 here, three entries in all.
                if (length <= end) {
                    switch (level) {
                        case 1:
                            Log.v(tag, message.substring(start, length));
                            break;
                        case 2:
                            Log.d(tag, message.substring(start, length));
                            break;
                        case 3:
                            Log.i(tag, message.substring(start, length));
                            break;
                        case 4:
                            Log.w(tag, message.substring(start, length));
                            break;
                        case 5:
                            Log.e(tag, message.substring(start, length));
                            break;
                    }
                    break;
                } else {
                    switch (level) {
                        case 1:
                            Log.v(tag, message.substring(start, end));
                            break;
                        case 2:
                            Log.d(tag, message.substring(start, end));
                            break;
                        case 3:
                            Log.i(tag, message.substring(start, end));
                            break;
                        case 4:
                            Log.w(tag, message.substring(start, end));
                            break;
                        case 5:
                            Log.e(tag, message.substring(start, end));
                            break;
                    }
                    // Slide the window forward by one chunk. After 100 full pieces the loop ends,
                    // so with the default size any text past 200,000 characters is not printed.
                    int nextEnd = end + maxChunkLength;
                    chunks++;
                    start = end;
                    end = nextEnd;
                }
            }
        }
        if (throwable != null) {
            // The trace goes out as one entry at the same level, without the chunking applied to
            // the message.
            String stackTrace = getStackTrace(throwable);
            if (!TextUtils.isEmpty(stackTrace)) {
                switch (level) {
                    case 1:
                        Log.v(tag, stackTrace);
                        return;
                    case 2:
                        Log.d(tag, stackTrace);
                        return;
                    case 3:
                        Log.i(tag, stackTrace);
                        return;
                    case 4:
                        Log.w(tag, stackTrace);
                        return;
                    case 5:
                        Log.e(tag, stackTrace);
                        return;
                    default:
                        return;
                }
            }
        }
    }

    /**
     * Renders printStackTrace into an in-memory StringWriter and returns the text. If anything
     * throws, including a null throwable, both writers are closed and the empty string is
     * returned, which log treats as nothing to print.
     */
    public static String getStackTrace(Throwable throwable) {
        PrintWriter printWriter = null;
        StringWriter stringWriter = null;
        try {
            stringWriter = new StringWriter();
            printWriter = new PrintWriter(stringWriter);
            throwable.printStackTrace(printWriter);
            printWriter.flush();
            stringWriter.flush();
            String result = stringWriter.toString();
            if (stringWriter != null) {
                try {
                    stringWriter.close();
                } catch (Throwable ignored) {
                }
            }
            if (printWriter != null) {
                printWriter.close();
            }
            return result;
        } catch (Throwable e) {
            if (stringWriter != null) {
                try {
                    stringWriter.close();
                } catch (Throwable ignored) {
                }
            }
            if (printWriter != null) {
                printWriter.close();
            }
            return "";
        }
    }
}
