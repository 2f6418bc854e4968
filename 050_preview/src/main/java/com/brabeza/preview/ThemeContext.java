package com.brabeza.preview;

/**
 * The look of the preview version's forms: the owner of their painters (such as
 * {@link FontSetter}), and the look switch its forms test.
 */
public class ThemeContext {

    /** Look switch of the forms: 0, the normal look, lays them out as designed. */
    public static int mode = 0;
}
