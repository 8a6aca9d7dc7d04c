// A small replacement for the skeleton library's SkeletonScreen, written for this app: a shown
// loading placeholder that hide() takes away again.
package com.ethanhua.skeleton;

public interface SkeletonScreen {
    void hide();
}
