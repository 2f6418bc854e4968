package com.brabeza.datefmt;

/**
 * The helpers of the datefmt version's dialogs (buttons, folders): {@link UiFactory} under the
 * name the annotation dialog calls.
 */
public class AppUtil extends UiFactory {
}
