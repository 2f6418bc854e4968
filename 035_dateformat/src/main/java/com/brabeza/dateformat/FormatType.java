package com.brabeza.dateformat;

/**
 * The kind of date text the stored format asks for: year first (two or four year digits), day
 * first, month first (two or four year digits).
 */
public enum FormatType {
    HUN, HUN4, DE, EN, EN80
}
