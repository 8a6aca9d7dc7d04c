/*
 * Empty class with no fields, so only its type carries meaning.
 */
package com.raltelin.ffsport.event;

public class DepositShowPopEvent {
}
