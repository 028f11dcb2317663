// Stand-in for Google Mobile Ads SDK class AdError (not the real one).
package com.google.android.gms.ads;

public class AdError {
}
