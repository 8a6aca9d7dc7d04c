// A stand-in for the pager2banner library's IndicatorView, written for this app: the page dots'
// colours. The app builds one but never attaches it to a Banner, so it only keeps its colours.
package com.to.aboomy.pager2banner;

import android.content.Context;
import android.view.View;

public class IndicatorView extends View {

    private int indicatorColor;
    private int indicatorSelectorColor;

    public IndicatorView(Context context) {
        super(context);
    }

    public IndicatorView setIndicatorColor(int color) {
        indicatorColor = color;
        return this;
    }

    public IndicatorView setIndicatorSelectorColor(int color) {
        indicatorSelectorColor = color;
        return this;
    }
}
