package com.brabeza.ui;

import javax.swing.JToolTip;

/**
 * The tool tip of the 011 task table: long texts are broken into lines of at most the given
 * number of characters.
 */
public class TableToolTip extends JToolTip {

    private int lineLength = 0;

    public void setLineLength(int length) {
        lineLength = length;
    }

    @Override
    public void setTipText(String text) {
        super.setTipText(wrap(text));
    }

    /** Breaks the text at spaces into lines of at most the line length (as HTML). */
    private String wrap(String text) {
        if (text == null || lineLength <= 0 || text.length() <= lineLength || text.startsWith("<html>")) {
            return text;
        }
        StringBuilder result = new StringBuilder("<html>");
        StringBuilder line = new StringBuilder();
        for (String word : text.split(" ")) {
            if (line.length() > 0 && line.length() + 1 + word.length() > lineLength) {
                result.append(escape(line.toString())).append("<br>");
                line.setLength(0);
            }
            if (line.length() > 0) {
                line.append(' ');
            }
            line.append(word);
        }
        result.append(escape(line.toString())).append("</html>");
        return result.toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
