package com.brabeza.ui;

/**
 * The ui versions' program utilities (folders, scale, spacers, fonts, locales, licence keys,
 * opening addresses) under the name the 010, 017 and 028 files use: {@link DisplayUtil}. Members
 * those files call under other names are added here.
 */
public class AppEnvironment extends DisplayUtil {
}
