// Stand-in for Google Mobile Ads SDK class LoadAdError (not the real one).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
