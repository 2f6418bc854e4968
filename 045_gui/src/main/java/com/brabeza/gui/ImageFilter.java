package com.brabeza.gui;

/**
 * The open-file filter of the 045 gui version in compact mode: the fixed list of extensions of
 * {@link OptionDescriptor}.
 */
public class ImageFilter extends OptionDescriptor {
}
