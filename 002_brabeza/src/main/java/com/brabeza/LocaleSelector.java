package com.brabeza;

import java.util.Locale;

import net.sf.mpxj.ProjectFile;

/**
 * Chooses the locale a project is shown in: the language its header names, else English.
 */
public class LocaleSelector {

	public static Locale localeOf(ProjectFile projectFile) {
		String language = (null == projectFile || null == projectFile.getProjectHeader()) ? null
				: projectFile.getProjectHeader().getLanguage();
		if (null == language || language.trim().length() == 0) {
			return Locale.ENGLISH;
		}
		Locale locale = Locale.forLanguageTag(language.trim().replace('_', '-'));
		return (locale.getLanguage().length() == 0) ? Locale.ENGLISH : locale;
	}
}
