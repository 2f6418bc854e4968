/*
 * Empty interface; implementing it adds no methods or behaviour.
 */
package com.brabeza.schedule;

public interface ProcessingHook {
}
