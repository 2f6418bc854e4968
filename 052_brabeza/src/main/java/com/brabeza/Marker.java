/*
 * Declares a public interface with no methods, so implementing it requires nothing.
 */
package com.brabeza;

public interface Marker {
}
