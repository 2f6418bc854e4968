/*
 * Wraps one DecimalFormat whose separators and pattern are set together by configure, so format
 * renders a double with the last configured pattern and separators.
 */
package com.brabeza;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public final class DecimalFormatter {
	private DecimalFormatSymbols symbols=new DecimalFormatSymbols();
	private DecimalFormat format=new DecimalFormat();
	private String pattern="";


	/**
	 * The no-argument constructor keeps the default DecimalFormat pattern and symbols until
	 * configure is called.
	 */
	DecimalFormatter() {
	}

	public DecimalFormatter(String p, char decimalSp, char maskSp) {
	
		configure(p, decimalSp, maskSp);
	}

	/**
	 * Installs the symbols before applying the pattern, and each call replaces both on the same
	 * format instance.
	 */
	public void configure(String p, char decimalSp, char maskSp) {
		symbols.setDecimalSeparator(decimalSp);
		symbols.setGroupingSeparator(maskSp);
		format.setDecimalFormatSymbols(symbols);
		format.applyPattern(p);
		pattern=p;
	}

	public String format(double val) {
		return format.format(val);
	}
}
