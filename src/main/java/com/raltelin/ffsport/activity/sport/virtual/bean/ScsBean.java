/*
 * A serializable class with no fields or methods of its own.
 */
package com.raltelin.ffsport.activity.sport.virtual.bean;

import java.io.Serializable;

public class ScsBean implements Serializable {
}
