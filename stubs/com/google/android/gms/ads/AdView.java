/* Stand-in for the ads SDK, which is not served here: there is no ad network, so no ad loads. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No banner ever loads, so the view stays empty. */
    public void loadAd(AdRequest adRequest) {
    }
}
