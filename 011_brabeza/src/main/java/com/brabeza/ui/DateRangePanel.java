/*
 * Draws a two-line text label, a caption line and a start–end date pair, and lets the user click
 * either date to edit it in a dialog. New dates arrive through setDates (the panel is registered
 * with the TimelineStateManager). Changes to the day and month format preferences arrive through
 * onDataChanged. Both set the dirty flag and repaint. paintComponent rebuilds the TextCanvas
 * content only while dirty and records the hit rectangles of the two dates, which mouseMoved,
 * mouseClicked and getToolTipText then test against.
 */
package com.brabeza.ui;

import com.brabeza.spv.MainFrame;
import com.brabeza.spv.gui.timeline.TimelineStateManager;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JPanel;

public class DateRangePanel extends JPanel implements MouseMotionListener, MouseListener, DateRangeListener, ChangeListener2 {
    private static final String[] strings;
    private static final Color textColor = Color.black;
    private static final String startKey;
    private static final String endKey;
    /**
     * True while the pointer was last seen over a date rectangle, so mouseMoved changes the cursor
     * once on entry and once on exit instead of on every motion event.
     */
    private boolean hovering = false;
    private Date startDate;
    private Date endDate;
    private String caption;
    /**
     * Keeps the drawn strings and lines between paints; it is cleared and refilled only on a dirty
     * paint, otherwise replayed unchanged.
     */
    TextCanvas textRenderer = null;


    /**
     * Hit areas of the two underlined dates, assigned during the first dirty paint and replaced on
     * each later one.
     */
    private Rectangle startBounds;
    private Rectangle endBounds;
    /**
     * Fixed size reported by getBounds, getPreferredSize and getMaximumSize, independent of where
     * a layout puts the panel.
     */
    private int labelWidth;
    private int labelHeight;
    /**
     * Starts true so the first paint builds the text content.
     */
    private boolean dirty = true;

    public DateRangePanel() {
        setFocusable(true);
        textRenderer = new TextCanvas();
        Font font = FontFactory.createDefault();
        setFont(font);

        labelWidth = (int) Preferences.metrics().getLabelWidth();
        // Two font lines plus 37 pixels of margins; for example a font height of 15 gives 30 + 25
        // + 2 + 10 = 67.
        labelHeight = (int) (getFontMetrics(font).getHeight() * 2 + 25.0F + 2.0F + 10.0F);
        TimelineStateManager.getInstance().addTimelineDateRangeListener(this);
        Preferences.dayFormat().addListener(this);
        Preferences.monthFormat().addListener(this);
    }

    @Override
    public void paintComponent(Graphics g) {
        Graphics2D g2d = (Graphics2D) g;
        // Set before super.paintComponent so the background fill that call does uses white.
        setBackground(Color.WHITE);

        super.paintComponent(g2d);
        if (dirty) {
            textRenderer.clear();

            StringBuffer sb = new StringBuffer();
            sb.append(Messages.localize(strings[0]));
            sb.append(strings[2]);
            if (caption != null) {
                sb.append(caption);
            }
            SimpleDateFormat sdf = buildDateFormat();
            StringBuffer sb2 = new StringBuffer();
            sb2.append(Messages.localize(strings[3]));
            sb2.append(strings[2]);


            // A null date becomes an empty string, so its underline and hit rectangle have zero
            // width.
            String start = (startDate != null) ? sdf.format(startDate) : "";
            String stop = (endDate != null) ? sdf.format(endDate) : "";

            textRenderer.setFont(false, getFont());
            FontMetrics fm = getFontMetrics(getFont());
            // Both lines share one left edge, centred on whichever line is wider.
            int stringWidth = Math.max(fm.stringWidth(sb2 + start + strings[1] + stop),
                    fm.stringWidth(sb.toString()));

            // Centres the text block; with a label width of 300 and text width of 200 the lines
            // start at x = 50, and wider text gives a negative start.
            float hgap = (getLabelWidth() - stringWidth) / 2.0F;

            textRenderer.setColor(false, textColor);
            textRenderer.drawString(false, sb.toString(), hgap, 25.0F);

            // Baseline of the date line sits one font height plus 5 below the caption baseline at
            // 25, for example 45 with a 15-pixel font.
            float x2 = 25.0F + fm.getHeight() + 5.0F;

            textRenderer.drawString(false, sb2.toString(), hgap, x2);

            hgap += fm.stringWidth(sb2.toString());

            textRenderer.drawString(false, start, hgap, x2);
            int w = fm.stringWidth(start);

            // The line one pixel below the baseline marks the date as clickable.
            textRenderer.drawLine(false, hgap, x2 + 1.0F, hgap + w, x2 + 1.0F);

            // Rectangle spans from one font height above the baseline down to the baseline,
            // matching the drawn glyphs.
            startBounds = new Rectangle((int) hgap, (int) x2 - fm.getHeight(), w, fm.getHeight());

            hgap += w;

            textRenderer.drawString(false, strings[1], hgap, x2);
            hgap += fm.stringWidth(strings[1]);

            textRenderer.drawString(false, stop, hgap, x2);
            w = fm.stringWidth(stop);

            textRenderer.drawLine(false, hgap, x2 + 1.0F, hgap + w, x2 + 1.0F);

            endBounds = new Rectangle((int) hgap, (int) x2 - fm.getHeight(), w, fm.getHeight());
            // Cleared only after both rectangles are set, so later paints just replay
            // textRenderer.
            dirty = false;
        }
        textRenderer.paintTo(g2d);
    }

    /**
     * Builds the date pattern from the day and month preference values, with monthPattern inserted
     * twice between table pieces. The branch is chosen by which table entry the day value equals
     * and by AppState.reverseOrder. A day value equal to strings[6] with no reverse order returns
     * at once. In the other cases the later branches append to whatever the pattern already holds.
     */
    private static SimpleDateFormat buildDateFormat() {
        boolean reverseLayout = AppState.reverseOrder;
        String dayPattern = Preferences.dayFormat().getValue();
        String monthPattern = Preferences.monthFormat().getValue();

        StringBuffer pattern = new StringBuffer();
        if (dayPattern.equals(strings[6])) {
            pattern.append(strings[10]).append(monthPattern).append(strings[9]);
            pattern.append(monthPattern).append(strings[8]);
            if (!reverseLayout) {
                return new SimpleDateFormat(pattern.toString());
            }
        }

        if (dayPattern.equals(strings[7])) {
            pattern.append(strings[9]).append(monthPattern).append(strings[10]);
            pattern.append(monthPattern).append(strings[8]);
            if (reverseLayout) {
                pattern.append(strings[8]).append(monthPattern).append(strings[9]);
                pattern.append(monthPattern).append(strings[10]);
            }
        } else {
            pattern.append(strings[8]).append(monthPattern).append(strings[9]);
            pattern.append(monthPattern).append(strings[10]);
        }

        return new SimpleDateFormat(pattern.toString());
    }

    public int getLabelWidth() {
        return labelWidth;
    }

    public void setLabelWidth(int aWidth) {
        labelWidth = aWidth;
    }

    public int getLabelHeight() {
        return labelHeight;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    @Override
    public Rectangle getBounds() {
        // Always anchored at the origin with the fixed label size, whatever position the layout
        // gave the panel.
        return new Rectangle(0, 0, getLabelWidth(), getLabelHeight());
    }

    @Override
    public Dimension getPreferredSize() {
        return new Dimension(getLabelWidth(), getLabelHeight());
    }

    @Override
    public Dimension getMaximumSize() {
        return new Dimension(getLabelWidth(), getLabelHeight());
    }

    @Override
    public void setDates(Date start, Date end) {
        startDate = start;
        endDate = end;
        dirty = true;
        repaint();
    }

    public void setCaption(String caption) {
        this.caption = caption;
        repaint();
    }

    @Override
    public void mouseDragged(MouseEvent event) {
    }

    /**
     * Entering either date rectangle calls MainFrame.restoreCursor. Leaving both calls
     * MainFrame.endBusyState(true). The hovering flag limits each call to one per crossing.
     */
    @Override
    public void mouseMoved(MouseEvent event) {
        if (!hovering) {
            if (startBounds.contains(event.getPoint()) || endBounds.contains(event.getPoint())) {
                MainFrame.restoreCursor();
                hovering = true;
                if (!AppState.reverseOrder) {
                    return;
                }
            }
        }
        if (hovering && (!startBounds.contains(event.getPoint()) & !endBounds.contains(event.getPoint()))) {
            MainFrame.endBusyState(true);
            hovering = false;
        }
    }

    @Override
    public void mouseClicked(MouseEvent event) {
        if (startBounds.contains(event.getPoint())) {
            DateDialog.show(startDate, startKey);
            if (DateDialog.result != 1) {
                return;
            }
            startDate = DateDialog.getDate();
            TimelineStateManager.getInstance().notifyDateRangeChanged(startDate, endDate, true);
            if (!AppState.reverseOrder) {
                return;
            }
        }
        if (endBounds.contains(event.getPoint())) {
            DateDialog.show(endDate, endKey);
            if (DateDialog.result == 1) {
                endDate = DateDialog.getDate();
                TimelineStateManager.getInstance().notifyDateRangeChanged(startDate, endDate, true);
            }
        }
    }

    @Override
    public void mousePressed(MouseEvent event) {
    }

    @Override
    public void mouseReleased(MouseEvent event) {
    }

    @Override
    public void mouseEntered(MouseEvent event) {
    }

    @Override
    public void mouseExited(MouseEvent event) {
    }

    @Override
    public void onDataChanged(BuildFlags flags, String backendId, String status) {
        dirty = true;
        repaint();
    }

    @Override
    public String getToolTipText(MouseEvent event) {
        String s = null;
        if (startBounds.contains(event.getPoint())) {
            s = strings[4];
        } else if (endBounds.contains(event.getPoint())) {
            s = strings[5];
        }
        return s;
    }

    // First step of the string table decoding: a single character is masked on its own.
    private static char[] xorChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x3a;
        }
        return chars;
    }

    // Second step: every character is masked with a five-entry rolling key.
    private static String decodeString(char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int key;
            switch (index % 5) {
                case 0:
                    key = 53;
                    break;
                case 1:
                    key = 40;
                    break;
                case 2:
                    key = 70;
                    break;
                case 3:
                    key = 53;
                    break;
                default:
                    key = 58;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        return new String(chars).intern();
    }

    static {
        // Runs once at class load. The eleven table entries and the two dialog keys are fixed from
        // then on, so the keys keep the localization in effect at that time.
        String[] decoded = new String[11];
        for (int index = 0; index < decoded.length; index++) {
            decoded[index] = decodeString(xorChars(""));
        }
        strings = decoded;
        startKey = Messages.localize(decodeString(xorChars("")));
        endKey = Messages.localize(decodeString(xorChars("")));
    }

}
