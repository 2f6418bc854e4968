/*
 * Shared fonts, layout measures and direction flags for network-diagram task boxes. It joins the
 * critical and non-critical drawing contracts with each box's own unscaled size.
 */
package com.brabeza.spv.gui.networkdiagram.box;

import com.brabeza.spv.SPVUtils;

import java.awt.Font;

public interface IBox extends ICriticalBox,INonCriticalBox {

    /**
     * Both fonts take only the face name of SPVUtils.getLocalizedFont() and set their own style
     * and size, once, when the interface is initialised.
     */
    public Font boldFont = new Font(SPVUtils.getLocalizedFont().getName(), Font.BOLD, 12);
    public Font normalFont = new Font(SPVUtils.getLocalizedFont().getName(), Font.PLAIN, 11);
    static final int BOX_WIDTH = 220;
    public static final int BOX_HEIGHT = 74;
    static final int FIRST_COLUMN_START = 25;
    static final int SECOND_COLUMN_START = 90;
    static final int LINEGAP = 20;           //Top of every boxed gap b/w line
    static final int SUMMARY_TOPLEFT = 20;
    static final int TEXT_START = 40;
    static final int LINESPACE_BETWEEN_TEXT = 18;
    static final int MILESTONE_TOPLEFT = 50;
    static final boolean TAIL = false;
    static final boolean HEAD = true;
    static final boolean HORIZONTAL_LINE = true;
    

    public int getOriginalWidth();

    public int getOriginalHeight();
}
