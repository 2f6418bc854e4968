package com.brabeza.platform;

/**
 * The locales the platform version chooses its help folder, stored language and fonts by: the
 * LOCALE_ constants of package spv's {@link com.brabeza.spv.Locales}.
 */
public class Locales extends com.brabeza.spv.Locales {
}
