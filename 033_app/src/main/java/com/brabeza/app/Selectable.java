/*
 * Declares an empty interface, so implementing it adds no methods or behavior.
 */
package com.brabeza.app;

public interface Selectable {
}
