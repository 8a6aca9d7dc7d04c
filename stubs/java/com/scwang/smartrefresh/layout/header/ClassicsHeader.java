// A small replacement for SmartRefreshLayout 1.x's ClassicsHeader, written for this app: a text
// line that SmartRefreshLayout shows above its content while pulling and refreshing.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class ClassicsHeader extends AppCompatTextView {

    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.GRAY);
        setTextSize(14);
        setVisibility(GONE);
    }
}
