/*
 * Empty class with no state; an instance conveys only its type.
 */
package com.raltelin.ffsport.event;

public class GotoBetEvent {
}
