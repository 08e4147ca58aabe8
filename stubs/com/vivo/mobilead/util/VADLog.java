package com.vivo.mobilead.util;

import android.util.Log;

/** Stand-in for the vivo ad SDK's logger: hands on to android.util.Log. */
public class VADLog {
    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
