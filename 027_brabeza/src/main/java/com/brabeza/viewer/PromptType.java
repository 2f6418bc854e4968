package com.brabeza.viewer;

/** What the {@link DatePromptDialog} asks for: a date, or an amount (a cost). */
public enum PromptType {
    DATE, IRRADIANCE
}
