/*
 * Holds public static Locale constants that the rest of the app compares against to pick how UI
 * text is handled. The first group is built from language codes, with a country code for GREECE
 * and ISRAEL. The second group just aliases the constants that Locale itself provides. The class
 * is never instantiated; callers use the fields directly.
 */
package com.brabeza.spv;

import java.util.Locale;

/**
 * Holds the Locale constants used by the rest of the app
 * to localize the SPV UI text.
 * 
 * 
 */
public class LocaleManager 
{
    /**
     * SPANISH is the locale SPVStrings.getString checks before re-decoding a message's bytes as
     * UTF-8.
     */
    public static Locale ARABIC             = new Locale("ar");
    public static Locale GREEK              = new Locale("el");
    public static Locale GREECE             = new Locale("el", "GR");
    public static Locale HEBREW             = new Locale("iw");
    public static Locale ISRAEL             = new Locale("iw", "IL");
	public static Locale SWEDISH            = new Locale("sv");
    public static Locale SPANISH            = new Locale("es");    
	
	/**
	 * ENGLISH is the value SPVStrings.isEnglish compares the bundle locale against. None of these
	 * fields are final, so reassigning one changes it for every caller.
	 */
	public static Locale CANADA             = Locale.CANADA;
	public static Locale CANADA_FRENCH      = Locale.CANADA_FRENCH;
	public static Locale CHINA              = Locale.CHINA;
	public static Locale CHINESE            = Locale.CHINESE;
	public static Locale ENGLISH            = Locale.ENGLISH;
	public static Locale FRANCE             = Locale.FRANCE;
	public static Locale FRENCH             = Locale.FRENCH;
	public static Locale GERMAN             = Locale.GERMAN;
	public static Locale GERMANY            = Locale.GERMANY;
	public static Locale ITALIAN            = Locale.ITALIAN;
	public static Locale ITALY              = Locale.ITALY;
	public static Locale JAPAN              = Locale.JAPAN;
	public static Locale JAPANESE           = Locale.JAPANESE;
	public static Locale KOREA              = Locale.KOREA;
	public static Locale KOREAN             = Locale.KOREAN;
	public static Locale PRC                = Locale.PRC;
	public static Locale SIMPLIFIED_CHINESE = Locale.SIMPLIFIED_CHINESE;
	public static Locale TAIWAN             = Locale.TAIWAN;
	public static Locale TRADITIONAL_CHINESE= Locale.TRADITIONAL_CHINESE;
	public static Locale UK                 = Locale.UK;
	public static Locale US                 = Locale.US;
    
    /**
     * The private constructor leaves the static fields as the only way to use the class.
     */
    private LocaleManager() {}

}
