/*
 * Sends log messages to logcat, to an append-only text file, or to both, based on static settings
 * that a config file can load. It also holds small helpers for URL query strings, vibration pulses
 * and AES. Every logging method ends in writeLog, which drops messages below logLevel and then
 * checks the bits of logTarget. When debugEnabled is set, callerTag and logExceptionAt read the
 * call stack so each tag carries the calling code's file and line, and exception logs add one line
 * per stack frame. File output only happens once logFilePath and timeFormat have both been set.
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Vibrator;
import android.util.Log;


import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;


public abstract class NtLogger {
    /**
     * Bit field read by writeLog: bit 1 is logcat and bit 2 is the file, so 3 writes to both. It
     * defaults to logcat only.
     */
    public static int logTarget = 1;
    /**
     * Minimum level that writeLog keeps, on the scale V=1, D=2, I=3, W=4, E=5. The default of 4
     * drops verbose, debug and info.
     */
    public static int logLevel = 4;
    public static String logFilePath;
    public static boolean debugEnabled;
    public static Vibrator vibrator;
    public static SimpleDateFormat timeFormat;
    public static String sessionTag;
    /**
     * Sixteen entries, the same length as divisors, so the two arrays can be indexed together.
     */
    public static final int[] clockRates = new int[]{
        72000000, 108000000, 24000000, 36000000, 24000000, 36000000, 2400000, 3600000,
        2400000, 3600000, 300000, 450000, 300000, 450000, 300000, 450000
    };
    public static final short[] divisors;

    /**
     * An unrecognised value, null included, leaves logTarget unchanged.
     */
    public static void setLogTarget(String value) {
        if ("LOGCAT".equals(value)) {
            logTarget = 1;
        } else if ("FILE".equals(value)) {
            logTarget = 2;
        } else if ("BOTH".equals(value)) {
            logTarget = 3;
        }

    }

    /**
     * The letters map to the numeric levels used by writeLog; any other value keeps the current
     * level.
     */
    public static void setLogLevel(String value) {
        if ("V".equals(value)) {
            logLevel = 1;
        } else if ("D".equals(value)) {
            logLevel = 2;
        } else if ("I".equals(value)) {
            logLevel = 3;
        } else if ("W".equals(value)) {
            logLevel = 4;
        } else if ("E".equals(value)) {
            logLevel = 5;
        }

    }

    // Reads "level=..." and "stream=..." lines from the config file; lines starting with '#' are skipped.
    public static boolean loadConfig(File configFile, File logPath) {
        boolean retVal = false;
        if (configFile.exists() && logPath.exists() && logPath.isDirectory()) {
            retVal = true;
            // The level is reset to debug before reading, so a config file with no level line
            // leaves level 2, not the default 4.
            logLevel = 2;
            BufferedReader reader = null;

            try {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(configFile)));

                while(true) {
                    String line = reader.readLine();
                    if (line == null) {
                        break;
                    }

                    // This skips only lines whose first character is '#'. An indented '#' line is
                    // still parsed.
                    if (line.indexOf("#") != 0) {
                        // A line with no '=' or with more than one '=' gives a length other than 2
                        // and is ignored. Values are not trimmed, so "level = D" passes " D",
                        // which matches no level and changes nothing.
                        String[] keyNValue = line.split("=");
                        if (keyNValue.length == 2) {
                            // The key is matched with contains, so any key containing "level" (for
                            // example "loglevel") counts.
                            if (keyNValue[0].contains("level")) {
                                setLogLevel(keyNValue[1]);
                            } else if (keyNValue[0].contains("stream")) {
                                setLogTarget(keyNValue[1]);
                            }
                        }
                    }
                }
            } catch (IOException readError) {
                // a read error still counts as a loaded config
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException closeError) {
                    }
                }

            }

            // The result is true whenever both files exist, even if reading failed partway;
            // settings read before the failure stay applied.
            return retVal;
        } else {
            return retVal;
        }
    }

    /**
     * The difference on the next line is always 0, so the branch never runs and the method returns
     * -1.0.
     */
    public static double getSentinel() {
        double sentinel = -1.0D;
        if (Math.abs(sentinel - -1.0D) > 40.0D) {
            sentinel = -1.0D;
        }

        return sentinel;
    }

    public static int logExceptionAt(String tag, Exception e, int level) {
        // Stack index 0 is this method and index 1 is its caller. Index 2 is therefore the
        // caller's caller, which is the user code when the call comes through logErrorException or
        // logWarningException. The reported line comes from there, not from the exception.
        String msg = e.getClass().getSimpleName() + " : " + e.getMessage() + "(" + (new Throwable()).getStackTrace()[2].getLineNumber() + ")";
        return writeLog(level, tag, msg);
    }

    /**
     * Errors always use the tag "J" and are written whatever debugEnabled is set to; debug mode
     * only adds the caller's file and line to the tag.
     */
    public static void logError(String msg) {
        if (!debugEnabled) {
            writeLog(5, "J", msg);
        } else {
            writeLog(5, callerTag("J"), msg);
        }

    }

    public static void logErrorException(String tag, Exception e) {
        if (!debugEnabled) {
            logExceptionAt(tag, e, 5);
        } else {
            logExceptionAt(callerTag(tag), e, 5);
            writeLog(5, tag, "  NTLog::stackTrace >");
            // In debug mode every frame of the exception is logged as its own line under the plain
            // tag, after the summary line.
            StackTraceElement[] stackTrace;
            int count = (stackTrace = e.getStackTrace()).length;

            for(int index = 0; index < count; ++index) {
                StackTraceElement ste = stackTrace[index];
                writeLog(5, tag, ste.toString());
            }
        }

    }

    public static void logWarning(String tag, String msg) {
        if (!debugEnabled) {
            writeLog(4, tag, msg);
        } else {
            writeLog(4, callerTag(tag), msg);
        }

    }

    public static void logWarningException(String tag, Exception e) {
        if (!debugEnabled) {
            logExceptionAt(tag, e, 4);
        } else {
            logExceptionAt(callerTag(tag), e, 4);
            writeLog(4, tag, "  NTLog::stackTrace >");
            StackTraceElement[] stackTrace;
            int count = (stackTrace = e.getStackTrace()).length;

            for(int index = 0; index < count; ++index) {
                StackTraceElement ste = stackTrace[index];
                writeLog(4, tag, ste.toString());
            }
        }

    }

    /**
     * Info, verbose and debug messages are dropped entirely unless debugEnabled is set, even when
     * logLevel would allow them.
     */
    public static void logInfo(String tag, String msg) {
        if (!debugEnabled) {
            return;
        }
        writeLog(3, callerTag(tag), msg);
    }

    public static void logVerbose(String tag, String msg) {
        if (!debugEnabled) {
            return;
        }
        writeLog(1, callerTag(tag), msg);
    }

    public static void debug(String tag, String msg) {
        if (!debugEnabled) {
            return;
        }
        writeLog(2, callerTag(tag), msg);
    }

    public static String appendQueryParam(String url, String query, String value) {
        try {
            if (url.indexOf("?") == -1) {
                url = url + "?" + query + "=" + value;
            } else {
                url = url + "&" + query + "=" + value;
            }
        } catch (Exception e) {
        }

        return url;
    }

    public static int writeLog(int level, String tag, String msg) {
        int retVal = 0;
        // For example, with logLevel 4 a debug message (2) returns 0 here and reaches neither
        // output.
        if (level < logLevel) {
            return retVal;
        } else {
            // The return value comes only from the android.util.Log call, so a file-only target
            // always returns 0.
            if (1 == (logTarget & 1)) {
                String fullTag = "NTLog:" + tag;
                switch(level) {
                    case 1:
                        retVal = Log.v(fullTag, msg);
                        break;
                    case 2:
                        retVal = Log.d(fullTag, msg);
                        break;
                    case 3:
                        retVal = Log.i(fullTag, msg);
                        break;
                    case 4:
                        retVal = Log.w(fullTag, msg);
                        break;
                    case 5:
                        retVal = Log.e(fullTag, msg);
                }
            }

            // File output is skipped silently while logFilePath is null. Once logFilePath is set,
            // timeFormat must also be non-null or the format call below throws.
            if (2 == (logTarget & 2)) {
                if (logFilePath != null) {
                    String fullTag = "NTLog:" + tag;
                    String levelText = "";
                    switch(level) {
                        case 1:
                            levelText = "V";
                            break;
                        case 2:
                            levelText = "D";
                            break;
                        case 3:
                            levelText = "I";
                            break;
                        case 4:
                            levelText = "W";
                            break;
                        case 5:
                            levelText = "E";
                    }

                    String logTextFormat = "%-8d";
                    String tagTextFormat = "%-25s";

                    // Each record is the formatted time, the level letter, the process id
                    // left-aligned in 8 columns and the "NTLog:" tag left-aligned in 25 columns,
                    // all separated by spaces and ended with CRLF.
                    String logText = timeFormat.format(new Date(System.currentTimeMillis())) + "  " + levelText + "  " + String.format(logTextFormat, Integer.valueOf(android.os.Process.myPid())) + "    " + String.format(tagTextFormat, fullTag) + "    " + msg + "\r\n";
                    // Locking on the class keeps concurrent appends from different threads from
                    // interleaving within one record.
                    synchronized(NtLogger.class) {
                        if (logText != null) {
                            try {
                                // The file is opened in append mode and closed for every record,
                                // so no handle is held between calls. Write failures are
                                // discarded.
                                FileWriter logWriter = new FileWriter(new File(logFilePath), true);
                                try {
                                    logWriter.write(logText);
                                } finally {
                                    logWriter.close();
                                }
                            } catch (IOException e) {
                            }
                        }
                    }
                }
            }

            return retVal;
        }
    }

    // Appends the file name and line number of the logging method's caller to the tag.
    public static String callerTag(String tag) {
        // Index 2 skips this method and the logging method that called it, which leaves the code
        // that called the logger.
        StackTraceElement traceElement = (new Throwable()).getStackTrace()[2];
        return new StringBuilder(tag).append("(").append(traceElement.getFileName()).append(",Line:").append(traceElement.getLineNumber()).append(")").toString();
    }

    public static void vibrate(Context act, VibrationPattern pattern) {
        PackageManager pm = act.getPackageManager();
        // A result other than 0 (PackageManager.PERMISSION_GRANTED) means the permission is
        // missing; a warning is logged and nothing vibrates.
        if (pm.checkPermission("android.permission.VIBRATE", act.getPackageName()) != 0) {
            Log.w("b", "Vibrate permission is denied. Check your \"AndroidManifest.xml\"!");
        } else {
            if (pattern.strength > 0) {
                if (vibrator == null) {
                    vibrator = (Vibrator)act.getSystemService("vibrator");
                }

                // The pattern holds two entries per pulse: an off time then an on time, in
                // milliseconds. The first off time stays 0, so strength 2 gives {0, 50, 200, 50}:
                // two 50 ms pulses 200 ms apart.
                long[] pulsePattern = new long[pattern.strength * 2];

                for(int x = 0; x < pulsePattern.length; x += 2) {
                    if (x > 0) {
                        pulsePattern[x] = 200L;
                    }

                    pulsePattern[x + 1] = 50L;
                }

                // A repeat index of -1 plays the pattern once.
                vibrator.vibrate(pulsePattern, -1);
            }
        }

    }

    public static byte[] encryptAes(String key, byte[] data) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // The key string's UTF-8 bytes are the AES key as they stand, so they must be 16, 24 or 32
        // bytes long or init throws InvalidKeyException. Mode 1 is Cipher.ENCRYPT_MODE.
        SecretKeySpec k = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
        Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
        c.init(1, k);
        byte[] encryptedData = c.doFinal(data);
        return encryptedData;
    }

    /**
     * This always decrypts (mode 2 is Cipher.DECRYPT_MODE). opMode is inserted into the
     * transformation string, so it must be a mode the provider accepts with PKCS5Padding.
     */
    public static byte[] aesTransform(String opMode, byte[] data, String key, IvParameterSpec iv) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecretKeySpec k = null;

        try {
            k = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
        } catch (UnsupportedEncodingException encodingError) {
        }

        Cipher c = Cipher.getInstance("AES/" + opMode + "/PKCS5Padding");
        // ECB takes no IV, which is why decryptEcb passes null; CBC needs the IV passed in.
        if (iv == null) {
            c.init(2, k);
        } else {
            c.init(2, k, iv);
        }

        byte[] transformedData = c.doFinal(data);
        return transformedData;
    }

    public static byte[] decryptEcb(String key, byte[] data) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        return aesTransform("ECB", data, key, null);
    }

    // The first 16 bytes of the data are the IV.
    public static byte[] decryptCbc(String key, byte[] data) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        // Input shorter than one IV returns null instead of throwing, so callers must check for
        // null.
        if (data.length < 16) {
            return null;
        }
        byte[] iv = Arrays.copyOf(data, 16);
        byte[] body = Arrays.copyOfRange(data, 16, data.length);
        return aesTransform("CBC", body, key, new IvParameterSpec(iv));
    }

    /**
     * The url with key=value appended as a query parameter (the value URL-encoded).
     */
    public static String appendParameter(String url, String key, String value) {
        return android.net.Uri.parse(url).buildUpon().appendQueryParameter(key, value).build().toString();
    }

    static {
        // Sixteen entries, one for each entry of clockRates.
        divisors = new short[]{1, 1, 1, 1, 2, 2, 1, 1, 6, 6, 3, 3, 10, 10, 50, 50};
    }
}
