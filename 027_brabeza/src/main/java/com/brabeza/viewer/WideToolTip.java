package com.brabeza.viewer;

import java.awt.Dimension;

import javax.swing.JToolTip;

/**
 * The tool tip of the task table: its text is wrapped at a number of characters.
 */
public class WideToolTip extends JToolTip {

    private int maxWidth = 60;

    /** The width, in characters, the text is wrapped at. */
    public void setMaxWidth(int characters) {
        maxWidth = characters;
    }

    @Override
    public void setTipText(String text) {
        if (null == text || text.startsWith("<html>") || text.length() <= maxWidth) {
            super.setTipText(text);
            return;
        }
        StringBuffer wrapped = new StringBuffer("<html>");
        int column = 0;
        for (String word : text.split(" ")) {
            if (column > 0 && column + word.length() > maxWidth) {
                wrapped.append("<br>");
                column = 0;
            }
            wrapped.append(word).append(' ');
            column += word.length() + 1;
        }
        super.setTipText(wrapped.toString());
    }

    @Override
    public Dimension getPreferredSize() {
        return super.getPreferredSize();
    }
}
