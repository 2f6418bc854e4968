package com.brabeza;

/**
 * Declares no members and is package-private, so only code in this package can refer to it.
 */
class FieldKindFileFormatMap {
}
