package com.brabeza.spv;

/**
 * The files the 008 main window opens in its standard mode: the formats the viewer reads.
 */
public class StandardFileFilter extends FileTypeFilter {
}
