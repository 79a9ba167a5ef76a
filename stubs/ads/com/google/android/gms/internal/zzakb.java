// Stand-in for the Google Mobile Ads SDK, which no registry here serves: its error log.
package com.google.android.gms.internal;

import android.util.Log;

public class zzakb {

    public static void zzb(String message, Throwable error) {
        Log.e("Ads", message, error);
    }
}
