/*
 * Paints a fixed-size progress card on top of WidgetBase: a title, four labelled values in two
 * columns, a fitted description, a filled box with an optional highlight fill, a bar, crossing
 * gauge lines and an outline. paintWidget fixes the drawing order, and the content comes from the
 * inherited model and painter. All offsets are computed from the inherited left and top values.
 * Label prefixes come from the static strings table.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

public class ProgressPanel extends WidgetBase {
    /**
     * These are public, mutable statics. The constructor copies them into the preferred size, so a
     * later change affects getPanelWidth and getPanelHeight at once but only affects the preferred
     * size of panels built afterwards.
     */
    public static int panelWidth = 228;
    public static int panelHeight = 76;
    private Rectangle bounds = null;
    private static final String[] strings;

    @Override
    public int getPanelWidth() {
        return panelWidth;
    }

    @Override
    public int getPanelHeight() {
        return panelHeight;
    }

    public ProgressPanel(ViewContext context, ViewState2 state) {
        super(context, state);
        this.setPreferredSize(new Dimension(panelWidth, panelHeight));
        // right and bottom are fixed from left and top as they stand here: right = left + 225,
        // bottom = top + 74.
        this.right = this.left + 220 + 5;
        this.bottom = this.top + 74;
    }

    public void drawLabels(Graphics g) {
        final int flag = WidgetBase.stateFlag;
        final FontMetrics fontMetrics = this.getFontMetrics(this.baseFont);
        final int textX = 20;
        final int textY = 15;
        // The title may be 220 - 50 - 20 = 150 pixels wide.
        final int titleWidth = 220 - 50 - textX;
        String title = null;
        final String rawTitle = this.model.getTitle();
        // A null title stays null and is passed to drawText as is.
        if (rawTitle != null) {
            title = this.fitText(fontMetrics, g, rawTitle, titleWidth);
        }
        this.painter.drawText(true, title, textX, textY);
        this.painter.setFont(true, this.detailFont);
        final int columnGap = 5;
        final int rowGap = 3;
        // The second column starts at 20 + 90 + 5 = 115.
        final int secondColumnX = textX + 90 + columnGap;
        // The first detail row sits at 15 + 18 + 3 = 36, and each later row adds 18, giving 54 and
        // 72.
        int rowY = textY + 18 + rowGap;
        this.model.getTitle();
        // The description is fitted to 150 pixels using the base font's metrics.
        final String description = this.fitText(fontMetrics, g, this.model.getDescription(), 150);
        this.painter.drawText(true, ProgressPanel.strings[2] + this.model.getTopLeftValue(), textX, rowY);
        this.painter.drawText(true, ProgressPanel.strings[4] + this.model.getTopRightValue(), secondColumnX, rowY);
        rowY += 18;
        this.painter.drawText(true, ProgressPanel.strings[1] + this.model.getMiddleLeftValue(), textX, rowY);
        this.painter.drawText(true, ProgressPanel.strings[0] + this.model.getMiddleRightValue(), secondColumnX, rowY);
        rowY += 18;
        this.painter.drawText(true, ProgressPanel.strings[3] + description, textX, rowY);
        // The painter goes back to black paint and the base font, so drawing after the labels
        // starts from that state.
        this.painter.setPaint(true, Color.BLACK);
        this.painter.setFont(true, this.baseFont);
        // When WidgetBase.stateFlag is nonzero, each call increments the shared
        // AppContext2.pendingCount.
        if (flag != 0) {
            ++AppContext2.pendingCount;
        }
    }

    /**
     * Drawing order is labels, fill, optional highlight fill, bar, gauge, then outline, so later
     * steps draw over earlier ones.
     */
    @Override
    public void paintWidget(Graphics g, Color background, Color barColor) {
        final int offset = 1;
        this.drawLabels(g);
        this.painter.fillRect(true, this.left, this.top, this.right, this.bottom);
        if (this.model.isHighlighted()) {
            this.painter.fillRect(true, this.left + offset, this.top + offset, this.right, this.bottom);
        }
        // The bar's third argument works out to left + 228.
        this.drawBar(this.left, this.top, this.left + 220 - 10 + 18, barColor);
        this.drawGauge();
        this.painter.drawRect(true, this.left + offset, this.top + offset, this.right, this.bottom);
        this.bounds = new Rectangle(this.left + offset, this.top + offset, this.right, this.bottom);
        this.finishPaint();
    }

    /**
     * The lines run between x = left + 18 and x = left + 210, from the top edge to top + 74. A
     * progress of 100 draws both diagonals as a cross; 1 to 99 draws only the downward one, for
     * example 50; 0 or out-of-range values draw none.
     */
    private void drawGauge() {
        final int inset = 10;
        if (this.model.getProgress() == 100) {
            this.painter.drawLine(true, this.left + 18, this.top, this.left + 220 - inset, this.top + 74);
            this.painter.drawLine(true, this.left + 18, this.top + 74, this.left + 220 - inset, this.top);
        }
        if (this.model.getProgress() > 0 && this.model.getProgress() < 100) {
            this.painter.drawLine(true, this.left + 18, this.top, this.left + 220 - inset, this.top + 74);
        }
        if (this.model.isHighlighted()) {
            this.painter.setPaint(true, this.highlightPaint);
            // With the state flag set the normal paint is applied on top.
            if (WidgetBase.stateFlag == 0) {
                return;
            }
        }
        // This is reached when the model is not highlighted, or when it is highlighted and
        // stateFlag is nonzero.
        this.painter.setPaint(true, this.normalPaint);
    }

    // Decodes the XOR-encoded string table.
    static {
        // There are five slots, one for each prefix index from 0 to 4 used in drawLabels.
        final String[] table = new String[5];
        String[] target = table;
        int slot = 0;
        String encoded = "";
        int nextStep = -1;
        decode:
        while (true) {
            // The first pass with step -1 fills slot 0, and cases 0 to 3 fill slots 1 to 4.
            final int step = nextStep;
            final char[] chars = encoded.toCharArray();
            final int length = chars.length;
            int pos = 0;
            int decodeNow;
            if (length <= 1) {
                decodeNow = 0;
            }
            else {
                decodeNow = 1;
            }
            while (true) {
                if (decodeNow == 0) {
                    do {
                        int key = 0;
                        // The key depends on pos % 5, so the five key values repeat every five
                        // characters.
                        switch (pos % 5) {
                            case 0: {
                                key = 119;
                                break;
                            }
                            case 1: {
                                key = 42;
                                break;
                            }
                            case 2: {
                                key = 48;
                                break;
                            }
                            case 3: {
                                key = 43;
                                break;
                            }
                            case 4: {
                                key = 109;
                                break;
                            }
                        }
                        chars[pos] = (char)(chars[pos] ^ key);
                        ++pos;
                    } while (length == 0);
                    decodeNow = 1;
                    continue;
                }
                if (length <= pos) {
                    break;
                }
                decodeNow = 0;
            }
            final String intern = new String(chars).intern();
            switch (step) {
                default: {
                    target[slot] = intern;
                    encoded = "";
                    target = table;
                    slot = 1;
                    nextStep = 0;
                    continue;
                }
                case 0: {
                    target[slot] = intern;
                    encoded = "";
                    target = table;
                    slot = 2;
                    nextStep = 1;
                    continue;
                }
                case 1: {
                    target[slot] = intern;
                    encoded = "";
                    target = table;
                    slot = 3;
                    nextStep = 2;
                    continue;
                }
                case 2: {
                    target[slot] = intern;
                    encoded = "";
                    target = table;
                    slot = 4;
                    nextStep = 3;
                    continue;
                }
                case 3: {
                    target[slot] = intern;
                    // The table is assigned to strings only after slot 4 is stored.
                    strings = table;
                    break decode;
                }
            }
        }
    }
}
