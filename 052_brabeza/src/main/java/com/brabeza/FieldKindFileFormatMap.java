package com.brabeza;

/**
 * Package-private, so only code in this package can refer to it.
 * fieldKindMap gives, by FieldKind ordinal, the case of ProjectLoader's switch over the kinds of
 * the fields: 1 for the cost fields, which a protected project may hide; 0 for the others.
 */
class FieldKindFileFormatMap {
    static final int[] fieldKindMap = new int[FieldKind.values().length];

    static {
        fieldKindMap[FieldKind.COST.ordinal()] = 1;
    }
}
