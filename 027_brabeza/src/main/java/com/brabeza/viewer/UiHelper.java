package com.brabeza.viewer;

/**
 * The viewer's environment helpers (folders, fonts, look and feel, licence status) under the name
 * the frame, ribbon and dialogs use: {@link AppEnvironment}.
 */
public class UiHelper extends AppEnvironment {
}
