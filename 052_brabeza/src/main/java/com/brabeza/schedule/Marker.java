/*
 * An empty package-private class with no fields or methods.
 */
package com.brabeza.schedule;

class Marker
{
}
