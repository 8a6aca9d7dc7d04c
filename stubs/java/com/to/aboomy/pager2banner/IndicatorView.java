// A stand-in for the pager2banner library's IndicatorView, written for this app: the page dots'
// colours. The app builds one but never attaches it to a Banner, so its colours are ignored.
package com.to.aboomy.pager2banner;

import android.content.Context;
import android.view.View;

public class IndicatorView extends View {

    public IndicatorView(Context context) {
        super(context);
    }

    public IndicatorView setIndicatorColor(int color) {
        return this;
    }

    public IndicatorView setIndicatorSelectorColor(int color) {
        return this;
    }
}
