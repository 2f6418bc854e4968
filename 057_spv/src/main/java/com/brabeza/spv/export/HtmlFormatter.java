package com.brabeza.spv.export;

/**
 * Static helpers that build HTML table-cell markup as strings.
 */
public class HtmlFormatter {
	public static final int ALIGN_LEFT = 1;
	public static final int ALIGN_CENTER = 2;
	public static final int ALIGN_RIGHT = 3;
	public static final String ALIGN_LEFT_TEXT = "left"; //$NON-NLS-1$
	public static final String ALIGN_CENTER_TEXT = "center"; //$NON-NLS-1$
	public static final String ALIGN_RIGHT_TEXT  = "right"; //$NON-NLS-1$

	/**
	 * Returns an HTML cell with left justification
	 * @param str String Value String
	 * @param bBold boolean Bold
	 * @return String
	 */
	public static String htmlCell(String str, boolean bBold) {
		return htmlCell(str, bBold, ALIGN_LEFT);
	}
	/**
	 * Returns an HTML cell with designated justification
	 * @param strValue String Value String
	 * @param bBold boolean Bold
	 * @param how int Justification
	 * @return String
	 */
	public static String htmlCell(String strValue, boolean bBold, int how) {
		// The value is appended unchanged, so a null value shows as the text "null". For example,
		// htmlCell("x", true, ALIGN_RIGHT) gives "<td cellpadding=2 align=right><b>x</b></td>".
		StringBuffer strbOut = new StringBuffer(""); //$NON-NLS-1$
		String str = strValue;
		if (bBold) str = htmlBold(str);

		strbOut.append("<td cellpadding=2 align="); //$NON-NLS-1$
		switch (how) {
			case ALIGN_LEFT:
				strbOut.append(ALIGN_LEFT_TEXT);
				break;
			case ALIGN_CENTER:
				strbOut.append(ALIGN_CENTER_TEXT);
				break;
			case ALIGN_RIGHT:
				strbOut.append(ALIGN_RIGHT_TEXT);
				break;
			// Unknown alignment codes fall back to left.
			default:
				strbOut.append(ALIGN_LEFT_TEXT);
				break;
		}
		// tack on closing
		strbOut.append(">"); //$NON-NLS-1$

		strbOut.append(str);
		strbOut.append("</td>"); //$NON-NLS-1$
		return strbOut.toString();
	}

	/**
	 * Wraps a string in bold html tags.
	 * @param str String
	 * @return String
	 */
	protected static String htmlBold(String str) {
		StringBuffer strb = new StringBuffer();
		strb.append("<b>"); //$NON-NLS-1$
		strb.append(str);
		strb.append("</b>"); //$NON-NLS-1$
		return strb.toString();
	}
}
