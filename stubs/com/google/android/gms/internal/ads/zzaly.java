// Stand-in for the Google Mobile Ads SDK (not served here): a result value; only its type is used.
package com.google.android.gms.internal.ads;

public class zzaly {
}
