// Stand-in for the ad service's banner view (com.google.android.gms.ads.AdView): a plain grey bar
// with the word "Ad". It loads and shows no ad; only the members the app calls are here.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    /**
     * Ignores the adSize and adUnitId attributes, which the real view reads.
     */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.DKGRAY);
        setTextColor(Color.WHITE);
        setGravity(Gravity.CENTER);
        setText("Ad");
    }

    /** The request is taken and dropped: this stand-in fetches nothing. */
    public void loadAd(AdRequest request) {
    }
}
