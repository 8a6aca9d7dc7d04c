// A small replacement for SmartRefreshLayout 1.x's ClassicsFooter, written for this app: the
// text line that SmartRefreshLayout shows below its content while pulling up and loading more.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;

import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class ClassicsFooter extends ClassicsHeader {

    public ClassicsFooter(Context context) {
        super(context);
    }
}
