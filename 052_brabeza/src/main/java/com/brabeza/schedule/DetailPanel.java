/*
 * Paints a fixed 228x76 detail card for the inherited state. The card shows a truncated title and
 * five labelled fields in two columns, then a filled box, a grid and a border. Diagonal lines on
 * the box mark percent complete. paintItems is the entry point: it calls paintContent and
 * drawArcs, and stores the drawn rectangle in bounds.
 */
package com.brabeza.schedule;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;

public class DetailPanel extends GridPanel {

    public static int width;
    public static int height;
    private Rectangle bounds;
    private static final String[] strings;

    static {
        // XOR-decodes the label table
        String[] encoded = { "", "", "", "", "" };
        String[] decoded = new String[encoded.length];
        for(int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int pos = 0;
            if (chars.length > 0) do {
                int key;
                switch(pos % 5)
                {
                case 0:
                    key = 121;
                    break;

                case 1:
                    key = 43;
                    break;

                case 2:
                    key = 7;
                    break;

                case 3:
                    key = 20;
                    break;

                default:
                    key = 2;
                    break;
                }
                chars[pos] = (char)(chars[pos] ^ key);
                pos++;
            } while(pos < chars.length);
            decoded[index] = (new String(chars)).intern();
        }
        strings = decoded;
        // These sizes also serve as getRowCount (228) and getColumnCount (76).
        width = 228;
        height = 76;
    }

    @Override
    public int getRowCount() {
        return width;
    }

    @Override
    public int getColumnCount() {
        return height;
    }

    public DetailPanel(Settings2 settings2, Hierarchy hierarchy) {
        super(settings2, hierarchy);
        bounds = null;
        setPreferredSize(new Dimension(width, height));
        // The card spans 225 pixels across (220 + 5) and 74 pixels down from the inherited start
        // point.
        endX = startX + 220 + 5;
        endY = startY + 74;
    }

    public void paintContent(Graphics g) {
        int traceValue = trace;
        int left = 20;
        int top = 15;
        int titleMargin = 70;
        FontMetrics fontmetrics = getFontMetrics(textFont);
        String title = state.getName();
        if(title != null)
            title = truncateText(fontmetrics, g, title, 220 - titleMargin);
        canvas.drawText(true, title, left, top);
        canvas.setColor(true, detailColor);
        int columnGap = 5;
        int rowGap = 3;
        // The second column starts at x = 20 + 90 + 5 = 115, and the first detail row at y = 15 +
        // 18 + 3 = 36.
        int secondColumnX = left + 90 + columnGap;
        int detailY = top + 18 + rowGap;
        state.getName();
        String description = truncateText(fontmetrics, g, state.getDescription(), 150);
        // Rows are 18 pixels apart (y = 36, 54, 72): start and finish, then duration and id, then
        // the description, which is cut to 150 pixels.
        canvas.drawText(true, strings[2] + state.getStart(), left, detailY);
        canvas.drawText(true, strings[1] + state.getFinish(), secondColumnX, detailY);
        canvas.drawText(true, strings[4] + state.getDuration(), left, detailY + 18);
        canvas.drawText(true, strings[0] + state.getId(), secondColumnX, detailY + 18);
        canvas.drawText(true, strings[3] + description, left, detailY + 2 * 18);
        canvas.setColor(true, Color.BLACK);
        canvas.setFont(true, textFont);
        if(BaseFrame.pendingTasks != 0)
            trace = traceValue + 1;
    }

    @Override
    public void paintItems(Graphics g, Color color, Color color1) {
        int offset = 1;
        paintContent(g);
        canvas.fillBox(true, startX, startY, endX, endY);
        // A highlighted item gets a second fill, inset by one pixel at the top-left.
        if(state.isHighlighted())
            canvas.fillBox(true, startX + offset, startY + offset, endX, endY);
        // The grid's right limit is startX + 220 - 10 + 18, which is startX + 228.
        drawGrid(startX, startY, (startX + 220) - 10 + 18, color1);
        drawArcs();
        canvas.drawBox(true, startX + offset, startY + offset, endX, endY);
        // Keeps the drawn outline's rectangle for later use.
        bounds = new Rectangle(startX + offset, startY + offset, endX, endY);
        refresh();
    }

    private void drawArcs() {
        int rightMargin = 10;
        if(state.getPercentComplete() == 100)
        {
            // At 100% complete two diagonals form an X from startX + 18 to startX + 210 over the
            // 74-pixel height. Between 1 and 99 only the first diagonal is drawn, and at 0 none
            // is.
            canvas.drawLine(true, startX + 18, startY, (startX + 220) - rightMargin, startY + 74);
            canvas.drawLine(true, startX + 18, (startY + 74) - 0, (startX + 220) - rightMargin, (startY + 0) - 0);
        }
        if(state.getPercentComplete() > 0 && state.getPercentComplete() < 100)
            canvas.drawLine(true, startX + 18, startY, (startX + 220) - rightMargin, startY + 74);
        if(state.isHighlighted())
        {
            canvas.setColor(true, selectedColor);
            // The colour is left at selectedColor only when the item is highlighted and trace is
            // zero. In every other case it ends at normalColor.
            if(trace == 0)
                return;
        }
        canvas.setColor(true, normalColor);
    }

}
