// A small replacement for SmartRefreshLayout 1.x's RefreshLayout, written for this app: the type
// the refresh and load-more listeners receive.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
