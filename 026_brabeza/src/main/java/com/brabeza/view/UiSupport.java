package com.brabeza.view;

/**
 * The utilities of the 026 version under the name some of its files call them by.
 */
public class UiSupport extends FontUtil {
}
