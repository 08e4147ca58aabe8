package com.vivo.mobilead.util;

import android.util.Log;

/** Stand-in for the vivo ad SDK's open logger: hands on to android.util.Log. */
public class VOpenLog {
    public static void w(String tag, String message) {
        Log.w(tag, message);
    }
}
