/*
 * A JLabel whose preferred, minimum and maximum sizes all return one stored Dimension, so layout
 * managers give it that exact size.
 */
package com.brabeza.gui;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;

public class FixedSizeLabel extends JLabel {
    private Dimension size=null;

    public FixedSizeLabel(int x, int y){
       super();
        size=new Dimension(x, y);
        setPreferredSize(size);

    }


    /**
     * The given Dimension is stored as is; changing that object later changes every size the label
     * reports.
     */
    public FixedSizeLabel(String text, Dimension dim, Font font){
       super(text);
        size=dim;
        this.setFont(font);
        setPreferredSize(size);

    }

    public Dimension getPreferredSize(){
        return size;
    }

    public Dimension getMinimumSize(){
        return size;
    }

     public Dimension getMaximumSize(){
        return size;
    }
}
