package com.brabeza.annotationui;

/**
 * Platform and layout helpers (scaling, spacers, buttons, folders, browser) under the name the
 * annotationui classes use: the version's {@link com.brabeza.spv.OsCheck}.
 */
public class UiHelper extends com.brabeza.spv.OsCheck {
}
