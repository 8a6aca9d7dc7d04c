/*
 * Empty Serializable class; an instance carries no data beyond its type.
 */
package com.raltelin.ffsport.event;

import java.io.Serializable;

public class RefreshFavEvent implements Serializable {
}
