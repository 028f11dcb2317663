// Stand-in for Google Mobile Ads SDK class AdView (not the real one).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

// An empty view: it loads and draws no ad.
public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Nothing is fetched or shown.
    public void loadAd(AdRequest adRequest) {
    }
}
