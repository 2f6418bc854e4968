package com.brabeza.datepicker;

/**
 * The screen helpers of the datepicker options dialog (scaled sizes, gaps, locale, data folder):
 * those of {@link UiUtil}.
 */
public class AppUtils extends UiUtil {
}
