// Stand-in for the Google Mobile Ads SDK, which no registry here serves: a marker annotation.
package com.google.android.gms.internal;

public @interface zzzv {
}
