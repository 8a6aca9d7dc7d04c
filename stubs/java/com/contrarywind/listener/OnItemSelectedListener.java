// A small replacement for the wheelview library's OnItemSelectedListener, written for this app:
// hears the index a WheelView settles on after the user turns it.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
