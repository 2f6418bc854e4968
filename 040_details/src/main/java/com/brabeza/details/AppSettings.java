package com.brabeza.details;

/**
 * The settings as the details version's entry panel reads them: the same store as
 * {@link PrefStore}.
 */
public class AppSettings extends PrefStore {
}
