/*
 * A Swing panel that shows the project name and the start and end dates, centered above the
 * timeline. It draws through a cached GPipeline that is rebuilt only when the dirty flag is set. A
 * new date range from TimelineStateManager, a new project name or a changed date-format preference
 * each set the flag and request a repaint. The rebuild also records the screen bounds of both date
 * strings. Mouse movement over those bounds switches to a hand cursor, and a click opens a
 * DateDialog and broadcasts the edited range through TimelineStateManager.
 */
package com.brabeza.spv.gui.timeline;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.gui.DateDialog;
import com.brabeza.spv.gui.GPipeline;
import com.brabeza.spv.prf.Preference;
import com.brabeza.spv.prf.PreferenceChangeListener;
import com.brabeza.spv.prf.Preferences;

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

public class TimelineHeaderPanel extends JPanel implements
        MouseMotionListener, MouseListener,
        TimelineDateRangeListener, PreferenceChangeListener
{
    private static final Color TEXT_COLOR = Color.black;

    // vertical offset from the top of the component for text, in pixels
    private static final float TOP_OFFSET = 25;
    /**
     * Vertical gap between the project line and the dates line.
     */
    private static final float TEXT_VERTICAL_SPACING = 5;
    /**
     * Distance below the baseline at which each date is underlined.
     */
    private static final float TEXT_UNDERLINE_YOFFSET = 1;

    private static final String START_DATE_STR = SPVStrings.getString("START_DATE_STR");
    private static final String END_DATE_STR = SPVStrings.getString("END_DATE_STR");

    /**
     * Used to keep track of cursor state.  Defaults to false (cursor is not
     * a hand cursor).
     */

    private boolean cursorIsPointer = false;
    private Date startDate;
    private Date endDate;
    private String projectName;

    /**
     * Holds the drawing commands built during the last rebuild and replays them on every paint.
     */
    GPipeline pipe = null;
    /**
     * Hit areas from the last rebuild, used by mouseMoved, mouseClicked and getToolTipText.
     */
    private Rectangle startDateBounds;
    private Rectangle endDateBounds;
    private int componentWidth;
    private int componentHeight;

    /**
     * Starts true so the first paint builds the drawing commands.
     */
    private boolean dirty = true;

    public TimelineHeaderPanel()
    {
        setFocusable(true);
        pipe = new GPipeline();
        Font timelineFont = TimelineView.getTimelineFont();
        this.setFont(timelineFont);

        // we want a width that spans the maximum printable area on a page and
        // a height that fits two rows of text (project name and dates).
        componentWidth = (int) Preferences.pageImageableW().getValue();
        // Two text rows plus padding; with a font height of 16 this gives 16*2 + 25 + 2*1 + 2*5 =
        // 69 pixels.
        componentHeight = (int) (getFontMetrics(timelineFont).getHeight() * 2 +
                TOP_OFFSET + 2 * TEXT_UNDERLINE_YOFFSET + 2 * TEXT_VERTICAL_SPACING);

        // listen for date range and date format changes
        TimelineStateManager.getInstance().addTimelineDateRangeListener(this);
        Preferences.dateFormatFirstElement().addChangeListener(this);
        Preferences.dateFormatSeparator().addChangeListener(this);
    }


    public void paintComponent(Graphics g)
    {
        Graphics2D g2d = (Graphics2D) g;
        this.setBackground(Color.WHITE);
        super.paintComponent(g2d);

        // When nothing has changed, the cached commands are replayed without any text measurement.
        if (dirty)
        {
            // Drops the previous commands so old text is not drawn under the new text.
            pipe.clear();

            StringBuffer projectHeaderBuffer = new StringBuffer();
            projectHeaderBuffer.append(SPVStrings.getString("TIMELINE_PROJECT_HEADER"));
            projectHeaderBuffer.append(": ");
            if (projectName != null)
            {
                projectHeaderBuffer.append(projectName);
            }

            SimpleDateFormat dateFormat = buildDateFormatFromUserPrefs();
            StringBuffer headerBuffer = new StringBuffer();
            headerBuffer.append(SPVStrings.getString("TIMELINE_DATES_HEADER"));
            headerBuffer.append(": ");

            // initialize values to something that can be handled in the
            // rendering logic below
            String startDateString = (startDate != null ?
                    dateFormat.format(startDate) : null);
            String endDateString = (endDate != null ?
                    dateFormat.format(endDate) : null);

            // Empty strings let width measurement, underlines and bounds work when no date is set;
            // the result is zero-width underlines and hit areas.
            if (startDateString == null)
            {
                startDateString = "";
            }

            if (endDateString == null)
            {
                endDateString = "";
            }

            pipe.setFont(false, getFont());
            FontMetrics metrics = getFontMetrics(getFont());

            // center the text
            int textWidth = Math.max(metrics.stringWidth(headerBuffer + startDateString + "  to  " + endDateString),
                    metrics.stringWidth(projectHeaderBuffer.toString()));
            // With a component width of 600 and text 300 wide, x0 is 150; text wider than the
            // component gives a negative x0.
            float x0 = ((float) (getComponentWidth() - textWidth)) / 2;

            pipe.setPaint(false, TEXT_COLOR);
            // do the project header first
            pipe.drawString(false, projectHeaderBuffer.toString(), x0, TOP_OFFSET);

            // now do dates
            // in GPipeline the y0 value passed is the baseline
            float y0 = TOP_OFFSET + metrics.getHeight() + TEXT_VERTICAL_SPACING;
            pipe.drawString(false, headerBuffer.toString(), x0, y0);

            float startDateX0 = x0 + metrics.stringWidth(headerBuffer.toString());
            pipe.drawString(false, startDateString, startDateX0, y0);
            int startDateWidth = metrics.stringWidth(startDateString);

            // underline the date string
            pipe.drawLine(false, startDateX0, y0 + TEXT_UNDERLINE_YOFFSET,
                    startDateX0 + startDateWidth, y0 + TEXT_UNDERLINE_YOFFSET);

            // Runs from one font height above the baseline down to the baseline; for a baseline of
            // 46 and a height of 16 it covers y from 30 to 46.
            startDateBounds = new Rectangle((int) startDateX0,
                    (int) y0 - metrics.getHeight(), startDateWidth, metrics.getHeight());

            // The separator starts exactly where the start date ends, so each later x is found by
            // adding up the widths measured before it.
            float separatorX0 = startDateX0 + startDateWidth;
            // draw the separator
            pipe.drawString(false, "  to  ", separatorX0, y0);

            float endDateX0 = separatorX0 + metrics.stringWidth("  to  ");
            pipe.drawString(false, endDateString, endDateX0, y0);
            int endDateWidth = metrics.stringWidth(endDateString);

            // underline end date string
            pipe.drawLine(false, endDateX0, y0 + TEXT_UNDERLINE_YOFFSET,
                    endDateX0 + endDateWidth, y0 + TEXT_UNDERLINE_YOFFSET);

            // y0 is baseline, so subtract out the height to get upper y-coordinate
            // for the bounds
            endDateBounds = new Rectangle((int) endDateX0,
                    (int) y0 - metrics.getHeight(), endDateWidth, metrics.getHeight());

            // Cleared only after the date bounds are stored, so hit testing always matches what
            // was drawn.
            dirty = false;
        }

        pipe.render(g2d);
    }

    /**
     * "DAYS" gives day-month-year, "MONTHS" gives month-day-year, and any other value gives
     * year-month-day; for example, "DAYS" with separator "-" produces "dd-MM-yyyy". The format is
     * built on each rebuild, so a preference change takes effect at the next dirty paint.
     */
    private static SimpleDateFormat buildDateFormatFromUserPrefs()
    {
        String firstElement = Preferences.dateFormatFirstElement().getValue();
        String separator = Preferences.dateFormatSeparator().getValue();

        StringBuffer formatBuffer = new StringBuffer();

        // if days first
        if (firstElement.equals("DAYS"))
        {
            formatBuffer.append("dd").append(separator).append("MM").append(separator).append("yyyy");
        }
        else if (firstElement.equals("MONTHS"))
        {
            formatBuffer.append("MM").append(separator).append("dd").append(separator).append("yyyy");
        }
        else
        {
            formatBuffer.append("yyyy").append(separator).append("MM").append(separator).append("dd");
        }

        return new SimpleDateFormat(formatBuffer.toString());
    }

    public int getComponentWidth()
    {
        return componentWidth;
    }

    public void setComponentWidth(int componentWidth)
    {
        this.componentWidth = componentWidth;
    }

    @SuppressWarnings({"UnusedDeclaration"})
    public int getComponentHeight()
    {
        return componentHeight;
    }

    @SuppressWarnings({"UnusedDeclaration"})
    public boolean isDirty()
    {
        return dirty;
    }

    public void setDirty(boolean dirty)
    {
        this.dirty = dirty;
    }


    /* Overrides */

    public Rectangle getBounds()
    {
        // Always reports the origin and the fixed component size, whatever bounds the layout
        // assigned.
        return new Rectangle(0, 0, getComponentWidth(), getComponentHeight());
    }

    public Dimension getPreferredSize()
    {
        // Preferred and maximum sizes both equal the fixed size computed in the constructor.
        return new Dimension(getComponentWidth(), getComponentHeight());
    }

    public Dimension getMaximumSize()
    {
        return new Dimension(getComponentWidth(), getComponentHeight());
    }


    /* Implementation : TimelineDateRangeListener */

    public void dateRangeChanged(Date start, Date end)
    {
        // Stores the new range and marks the header for a rebuild so the dates are formatted
        // again.
        this.startDate = start;
        this.endDate = end;
        dirty = true;
        repaint();
    }


    /* Public instance methods */

    public void setProjectName(String projectName)
    {
        // A null name is shown as an empty name after the header label.
        this.projectName = projectName;
        dirty = true;
        repaint();
    }


    /* Implementation : MouseMotionListener */

    public void mouseDragged(MouseEvent e)
    {
        // ignored
    }

    /**
     * cursorIsPointer makes the cursor change only on entering or leaving a date area, not on
     * every move. The second branch's non-short-circuit & evaluates every term but gives the same
     * result.
     */
    public void mouseMoved(MouseEvent e)
    {
        if (!cursorIsPointer && (startDateBounds.contains(e.getPoint()) ||
                endDateBounds.contains(e.getPoint())))
        {
            SPVFrame.setHandCursor();
            cursorIsPointer = true;
        }
        else if (cursorIsPointer & !startDateBounds.contains(e.getPoint()) &
                !endDateBounds.contains(e.getPoint()))
        {
            // back to the default cursor
            SPVFrame.setDefaultCursor(true);
            cursorIsPointer = false;
        }
    }


    /* Implementation : MouseListener */

    public void mouseClicked(MouseEvent event)
    {
        if (startDateBounds.contains(event.getPoint()))
        {
            DateDialog.showDialog(startDate, START_DATE_STR);

            // Only a status of 1 applies the chosen date. The local field is updated first, so the
            // notification carries the new date together with the unchanged one.
            if (DateDialog.DIALOG_STATUS == 1)
            {
                startDate = DateDialog.getDate();
                // now, notify listeners of the change
                TimelineStateManager.getInstance().notifyDateRangeChanged(
                        startDate, endDate, true);
            }
        }
        else if (endDateBounds.contains(event.getPoint()))
        {
            DateDialog.showDialog(endDate, END_DATE_STR);

            if (DateDialog.DIALOG_STATUS == 1)
            {
                endDate = DateDialog.getDate();
                // now, notify listeners of the change
                TimelineStateManager.getInstance().notifyDateRangeChanged(
                        startDate, endDate, true);
            }
        }
    }

    public void mousePressed(MouseEvent e)
    {
        // ignored
    }

    public void mouseReleased(MouseEvent e)
    {
        // ignored
    }

    public void mouseEntered(MouseEvent e)
    {
        // ignored
    }

    public void mouseExited(MouseEvent e)
    {
        // ignored
    }


    /* Implementation : PreferenceChangeListener */

    public void preferenceChanged(Preference key, String oldValue, String newValue)
    {
        // since this panel is used to display user preferences, we need to repaint if that preference has changed
        dirty = true;
        repaint();
    }


    public String getToolTipText(MouseEvent event)
    {
        // Gives hover text only over the two date areas and returns null everywhere else.
        if (startDateBounds.contains(event.getPoint()))
        {
            return "Click to change the start date";
        }
        else if (endDateBounds.contains(event.getPoint()))
        {
            return "Click to change the end date";
        }
        else
        {
            return null;
        }
    }
}
