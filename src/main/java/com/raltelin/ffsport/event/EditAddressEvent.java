/*
 * Carries one address string, null until setAddress stores one, with no checks.
 */
package com.raltelin.ffsport.event;

public class EditAddressEvent {

    String address ;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
