/*
 * Draws two centered lines into a Canvas: a title line, and a line holding a start date, a dash
 * and an end date. It also records the screen rectangles of the two underlined dates. Those
 * rectangles drive the mouse handlers: entering a date changes the cursor, clicking one opens a
 * DatePicker and pushes the new range to PrintSettings, and the tooltip depends on which date is
 * under the pointer. The dirty flag ties this together, since the Canvas content is rebuilt only
 * after dates, settings or a caller mark it dirty.
 */
package com.brabeza.ui;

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

/**
 * Displays a title and a date range.  The user may change the start and end
 * dates by clicking on the appropriate link.
 *
 */
public class DateRangePanel
    extends JPanel
    implements MouseMotionListener, MouseListener, DateRangeListener, SettingsObserver {

    /**
     * True while the pointer is over one of the dates, so the cursor change happens once on entry
     * rather than on every move.
     */
    private boolean hovered = false;
    private Date startDate;
    private Date endDate;
    private String title;
    /**
     * Holds the drawn text and underlines; cleared and refilled in paintComponent when dirty, and
     * painted onto the graphics on every paint.
     */
    Canvas renderer = null;
    /**
     * Hit areas for the two dates in panel coordinates; they stay null until the first paint, so
     * the mouse and tooltip handlers depend on a paint having run.
     */
    private Rectangle startBounds;
    private Rectangle endBounds;
    private int panelWidth;
    private int panelHeight;
    /**
     * Starts true so the first paint builds the content.
     */
    private boolean dirty = true;

    public DateRangePanel() {

        super();
        setFocusable (true);
        renderer = new Canvas();

        Font defaultFont = NavigatorView.defaultFont();
        setFont(defaultFont);

        // The width is read from the layout settings only here; later changes go through
        // setPanelWidth.
        panelWidth = (int)Registry.layoutSettings().getWidth();
        int topSpaceHeight = 25;
        int blankLineHeight = 10;
        int lineBufferSpace = 2;

        // Two text lines plus fixed spacing; for example, a 15-pixel font height gives 30 + 25 + 2
        // + 10 = 67 pixels.
        panelHeight = getFontMetrics(defaultFont).getHeight() * 2;
        panelHeight += topSpaceHeight + lineBufferSpace + blankLineHeight;

        PrintSettings ps = PrintSettings.getInstance();
        // Registers as a listener with PrintSettings and with the date order and separator
        // settings; the two Registry settings report changes to onSettingsChanged.
        ps.addListener (this);
        Registry.dateOrderSetting().addListener(this);
        Registry.separatorSetting().addListener(this);
    }

    public void paintComponent(Graphics g1) {

        Graphics2D g = (Graphics2D)g1;
        // The background is set to white before super.paintComponent fills it.
        setBackground(Color.WHITE);
        super.paintComponent(g);

        // Layout and text are recomputed only when dirty; otherwise the stored Canvas content is
        // painted as it is.
        if (dirty) {

            renderer.clear();
            float YPad = 5.0f;
            float topMargin = 25.0f;

            StringBuffer topLine = new StringBuffer();
            topLine.append(Messages.getMessage(decodedStrings[4]));
            topLine.append(decodedStrings[2]);

            if (title != null)
                topLine.append(title);

            SimpleDateFormat sdf = createDateFormat();

            StringBuffer valueLine = new StringBuffer();
            valueLine.append(Messages.getMessage(decodedStrings[5]));
            valueLine.append(decodedStrings[2]);

            // A missing date is drawn as an empty string, which gives a zero-width hit rectangle
            // for that date.
            String startString = startDate != null ?
                sdf.format(startDate) : null;
            String endString = endDate != null ? sdf.format(endDate) : null;

            if (startString == null)
                startString = "";

            if (endString == null)
                endString = "";

            renderer.setFont(false, getFont());
            FontMetrics fm = getFontMetrics(getFont());

            String dashString = decodedStrings[3];

            // Both lines start at one left margin, which centers the wider of the two: for a
            // 300-pixel panel, a 180-pixel date line and a 120-pixel title, the margin is (300 -
            // 180) / 2 = 60.
            int lineW = fm.stringWidth(valueLine + startString + dashString + endString);
            int titleW = fm.stringWidth(topLine.toString());
            int lineStartW = Math.max(lineW, titleW);
            int totalLineW = getPanelWidth() - lineStartW;
            float leftMargin = totalLineW / 2.0f;

            renderer.setColor(false, textColor);
            renderer.drawText(false, topLine.toString(), leftMargin, topMargin);
            // The second line's baseline sits one font height plus 5 pixels below the first.
            topMargin += fm.getHeight() + YPad;

            renderer.drawText(false, valueLine.toString(), leftMargin, topMargin);
            float curXPos = leftMargin;
            curXPos += fm.stringWidth(valueLine.toString());

            renderer.drawText(false, startString, curXPos, topMargin);
            int startLen = fm.stringWidth(startString);
            // Each date is underlined one pixel below the baseline, across exactly its text width.
            renderer.drawLine(false, curXPos, topMargin + 1, curXPos + startLen, topMargin + 1);
            // The hit rectangle reaches from one font height above the baseline down to the
            // baseline, and it is as wide as the drawn date.
            startBounds = new Rectangle((int) curXPos,
                                        (int) topMargin - fm.getHeight(),
                                        startLen, fm.getHeight());

            curXPos += startLen;
            renderer.drawText(false, dashString, curXPos, topMargin);
            curXPos += fm.stringWidth(dashString);

            renderer.drawText(false, endString, curXPos, topMargin);
            int endLen = fm.stringWidth(endString);
            renderer.drawLine(false, curXPos, topMargin + 1, curXPos + endLen, topMargin + 1);
            endBounds = new Rectangle((int) curXPos,
                                      (int) topMargin - fm.getHeight(),
                                      endLen, fm.getHeight());

            dirty = false;
        }

        renderer.paint(g);
    }

    /**
     * Builds the pattern from the configured date order and separator. Two recognised order values
     * each pick their own arrangement of the three pattern pieces, and any other value takes the
     * else branch.
     */
    private static SimpleDateFormat createDateFormat() {

        int flag = PrintSettings.flag;
        String dateOrder = Registry.dateOrderSetting().value();
        String separator = Registry.separatorSetting().value();

        StringBuffer sdfPatternBuffer = new StringBuffer();

        if (dateOrder.equals(decodedStrings[8])) {
            sdfPatternBuffer.
                append(decodedStrings[7]).append(separator).
                append(decodedStrings[6]).append(separator).
                append(decodedStrings[10]);
            // With a non-zero flag the first order does not return here, and the checks below add
            // further pieces to the same buffer.
            if (flag == 0)
                return new SimpleDateFormat(sdfPatternBuffer.toString());
        }

        if (dateOrder.equals(decodedStrings[9]))   {
            sdfPatternBuffer.append(decodedStrings[6]).
                append(separator).append(decodedStrings[7]).
                append(separator).append(decodedStrings[10]);

            // With a non-zero flag, a second arrangement is appended to the same buffer after the
            // first.
            if (flag != 0) {
                sdfPatternBuffer.
                    append(decodedStrings[10]).
                    append(separator).append(decodedStrings[6]).
                    append(separator).append(decodedStrings[7]);
            }
        }

        else {
            sdfPatternBuffer.
                append(decodedStrings[10]).
                append(separator).append(decodedStrings[6]).
                append(separator).append(decodedStrings[7]);
        }

        SimpleDateFormat sdf = new SimpleDateFormat(sdfPatternBuffer.toString());
        return sdf;
    }

    /**
     * Returns the width of this panel.
     */
    public int getPanelWidth() {
        return panelWidth;
    }

    /**
     * Sets the width of the panel.
     */
    public void setPanelWidth(int panelWidth) {
        this.panelWidth = panelWidth;
    }

    /**
     * Returns height of the panel.
     */
    public int getPanelHeight() {
        return panelHeight;
    }


    /**
     * Lets a caller force the next paint to rebuild the content, for example after setPanelWidth.
     */
    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    /**
     * Reports the panel at the origin with its own stored size, not at its position inside the
     * parent.
     */
    public Rectangle getBounds() {
        return new Rectangle (0, 0, getPanelWidth(), getPanelHeight());
    }

    public Dimension getPreferredSize() {
        return new Dimension (getPanelWidth(), getPanelHeight());
    }

    public Dimension getMaximumSize() {
        return new Dimension (getPanelWidth(), getPanelHeight());
    }

    /**
     * Sets the start and end dates of the date range
     *
     * @param start Start date
     * @param end   End date
     */
    public void setDateRange(Date start, Date end) {
        startDate = start;
        endDate = end;
        dirty = true;
        repaint();
    }

    /**
     * Sets the title of the date-range panel.
     *
     * @param title Panel title
     */
    public void setTitle(String title) {
        // Unlike setDateRange, this does not set dirty, so the new title is drawn only after
        // something else marks the content dirty.
        this.title = title;
        repaint();
    }

    public void mouseDragged(MouseEvent e) {
    }

    public void mouseMoved(MouseEvent e) {
        // The cursor changes only on entering a date area, not on each move inside it.
        if (!hovered && (startBounds.contains(e.getPoint()) ||
                         endBounds.contains(e.getPoint()))) {
            SPVFrame.restoreWaitCursor();
            hovered = true;
            // With the flag at zero the method stops here; otherwise the exit test below also runs
            // in the same call.
            if (PrintSettings.flag == 0) return;
        }
        // The single & evaluates both contains calls; the result is the same as with &&.
        if (hovered && !startBounds.contains(e.getPoint()) &
            !endBounds.contains(e.getPoint())) {
            SPVFrame.endBusy(true);
            hovered = false;
        }
    }

    public void mouseClicked(MouseEvent event) {
        // A click on the start date opens the picker with the start label. Only when
        // DatePicker.result is 1 is the chosen date stored and the whole range sent to
        // PrintSettings.
        if (startBounds.contains(event.getPoint())) {
            DatePicker.show(startDate, startLabel);
            if (DatePicker.result == 1) {
                startDate = DatePicker.selectedDate();
                PrintSettings.getInstance().update(startDate, endDate, true);
                if (PrintSettings.flag == 0) return;
            } else return;
        }

        // Reached after a start-date click only when the flag is non-zero; otherwise the method
        // has already returned above.
        if (endBounds.contains(event.getPoint())) {
            DatePicker.show(endDate, endLabel);
            if (DatePicker.result == 1) {
                endDate = DatePicker.selectedDate();
                PrintSettings.getInstance().update(startDate, endDate, true);
            }
        }
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    /**
     * Called when a date format setting changes
     */
    public void onSettingsChanged (RuntimeFlags sender,
        String name, String val) {

        // Any setting change, whatever its name or value, marks the content dirty so the date
        // pattern and layout are rebuilt on the next paint.
        dirty = true;
        repaint();
    }

    public String getToolTipText(MouseEvent event) {
        // Returns text only over a date; null elsewhere, so Swing shows no tooltip.
        if (startBounds.contains(event.getPoint())) {
            return decodedStrings[0];
        } else if (endBounds.contains(event.getPoint())) {
            return decodedStrings[1];
        } else return null;
    }

    /**
     * Unmasks the first character of a single-character string.
     */
    private static char[] prepare(String s) {
        // Strings of any other length pass to decode unchanged.
        char[] chars = s.toCharArray();
        if (chars.length == 1)
            chars[0] ^= 0x4f;
        return chars;
    }

    /**
     * Decodes a masked string constant.
     */
    private static String decode(char[] chars) {
        // Each character is XORed in place with one of five keys chosen by its index modulo 5, so
        // the keys repeat along the string.
        for (int n = 0; n < chars.length; n++) {
            int key;
            switch (n % 5) {
                case 0: key = 77; break;
                case 1: key = 46; break;
                case 2: key = 42; break;
                case 3: key = 91; break;
                default: key = 79; break;
            }
            chars[n] ^= key;
        }
        return new String(chars).intern();
    }

    private static final Color textColor = Color.black;
    /**
     * Both labels are looked up through Messages once, when the class is initialised.
     */
    private static final String startLabel =
            Messages.getMessage(decode(prepare("")));
    private static final String endLabel =
            Messages.getMessage(decode(prepare("")));

    private static final String[] decodedStrings;

    static {
        // As used above: 0 and 1 are tooltips, 2 follows each line label, 3 separates the dates, 4
        // and 5 are message keys for the line labels, 6, 7 and 10 are pattern pieces, and 8 and 9
        // are the recognised date orders.
        String[] strings = new String[11];

        strings[0] = decode(prepare(""));
        strings[1] = decode(prepare(""));
        strings[2] = decode(prepare(""));
        strings[3] = decode(prepare(""));
        strings[4] = decode(prepare(""));
        strings[5] = decode(prepare(""));
        strings[6] = decode(prepare(""));
        strings[7] = decode(prepare(""));
        strings[8] = decode(prepare(""));
        strings[9] = decode(prepare(""));
        strings[10] = decode(prepare(""));

        decodedStrings = strings;
    }
}
