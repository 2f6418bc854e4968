/*
 * Builds HTML table-cell strings, optionally wrapping the text in bold tags and setting the cell's
 * align attribute from an integer code.
 */
package com.brabeza.spv.export;

public class HtmlFormatter {

    public final static int ALIGN_LEFT = 1;
    public final static int ALIGN_CENTER = 2;
    public final static int ALIGN_RIGHT = 3;
    public final static String ALIGN_LEFT_TEXT = "left";
    public final static String ALIGN_CENTER_TEXT = "center";
    public final static String ALIGN_RIGHT_TEXT = "right";

    /**
     * Shorthand for a left-aligned cell.
     */
    public static String htmlCell(String s, boolean bold) {
        return htmlCell(s, bold, ALIGN_LEFT);
    }

    /**
     * Unknown align codes fall back to left, so htmlCell("x", true, 7) yields <td cellpadding=2
     * align=left><b>x</b></td>. The text is inserted as given, and a null s appears as the word
     * null.
     */
    public static String htmlCell(String s, boolean bold, int align) {
        StringBuffer modified = new StringBuffer("");
        String bolded;
        bolded = s;
        if (bold) {
            bolded = htmlBold(s);
        }
        modified.append("<td cellpadding=2 align=");
        switch (align) {
            case ALIGN_LEFT: modified.append(ALIGN_LEFT_TEXT); break;
            case ALIGN_CENTER: modified.append(ALIGN_CENTER_TEXT); break;
            case ALIGN_RIGHT: modified.append(ALIGN_RIGHT_TEXT); break;
            default: modified.append(ALIGN_LEFT_TEXT); break;
        }
	    modified.append(">");
        modified.append(bolded);
        modified.append("</td>");
        return modified.toString();
    }

    /**
     * Wraps s in <b> and </b> with no other change.
     */
    protected static String htmlBold(String s) {
        StringBuffer modified = new StringBuffer();
        modified.append("<b>");
        modified.append(s);
        modified.append("</b>");
        return modified.toString();
    }

}
