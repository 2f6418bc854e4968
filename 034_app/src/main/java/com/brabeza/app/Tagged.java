/*
 * Declares no members, so implementing it only adds a type that other code can test for.
 */
package com.brabeza.app;

public interface Tagged {
}
