/*
 * Draws the timeline from shared settings. handleDocument copies the task ids and the today-marker
 * flag from the project's shadow data into ViewerSettings, and paintComponent reads them back on
 * each repaint. Dates map linearly from the layout's start and finish onto a band 20 pixels
 * narrower than the panel, with one bar row per chosen task below it.
 */
package com.brabeza.viewer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;

import com.brabeza.Account;
import com.brabeza.ActiveDocument;
import com.brabeza.CellStyleSet;
import com.brabeza.spv.data.shadowData.ShadowDataFileManager;
import com.brabeza.spv.data.shadowData.SPVProjectData;
import com.brabeza.spv.data.shadowData.TimelineData;
import com.brabeza.steelj.SteelJTask;

/**
 * The timeline view of the window (the program's TimelineView): the project's span as a band with
 * the tasks chosen for it ({@link ViewerSettings}) as bars, and today marked. The choice is read
 * from the shadow data of the document when it loads.
 */
public class SidebarView extends JPanel implements TabContent, DocumentHandler {

    /**
     * The most recently built view; refreshView does nothing until a constructor has run.
     */
    private static SidebarView instance = null;

    public SidebarView() {
        instance = this;
        setBackground(Color.WHITE);
        setPreferredSize(new Dimension(800, 200));
    }

    /** Draws the timeline again (after its settings changed). */
    public static void refreshView() {
        if (null != instance) {
            instance.repaint();
        }
    }

    @Override
    public void handleDocument(ActiveDocument document) {
        SPVProjectData data = ShadowDataFileManager.getInstance().getProjectData();
        TimelineData timeline = null == data ? null : data.getTimelineData();
        // A fresh vector is filled so the settings hold their own list; with no shadow data or no
        // timeline it stays empty and every bar disappears.
        Vector<Integer> ids = new Vector<Integer>();
        if (null != timeline && null != timeline.getTasksShown()) {
            for (Integer id : timeline.getTasksShown()) {
                ids.add(id);
            }
        }
        ViewerSettings settings = ViewerSettings.getInstance();
        if (null != timeline) {
            // The today-marker flag is stored as the settings' grid flag, which paintComponent
            // reads to draw today's red line; without timeline data the earlier flag stays.
            settings.setShowGrid(timeline.isShowTodayMarker());
        }
        settings.setSelection(ids);
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        ActiveDocument document = SPVFrame.getActiveDocument();
        if (null == document) {
            return;
        }
        Date start = LayoutState.getStartDate();
        Date finish = LayoutState.getFinishDate();
        int width = getWidth() - 20;
        // At least one millisecond, so the divisions below never divide by zero when start equals
        // finish.
        double span = Math.max(1, finish.getTime() - start.getTime());
        int band = 40;
        g.setColor(new Color(200, 210, 230));
        g.fillRect(10, band, width, 20);
        DateFormat format = DateFormat.getDateInstance(DateFormat.SHORT);
        g.setColor(Color.BLACK);
        g.drawString(format.format(start), 10, band - 5);
        g.drawString(format.format(finish), width - 50, band - 5);
        int y = band + 40;
        for (Integer id : ViewerSettings.getInstance().getSelection()) {
            SteelJTask task = document.getTaskByUniqueId(id);
            if (null == task || null == task.getStart() || null == task.getFinish()) {
                continue;
            }
            // Example: width 780 and a ten-day project; a task starting on day 5 gives 10 + 780 *
            // 5 / 10 = 400. Dates outside the project's span land left of 10 or right of the band.
            int x1 = 10 + (int) (width * (task.getStart().getTime() - start.getTime()) / span);
            int x2 = 10 + (int) (width * (task.getFinish().getTime() - start.getTime()) / span);
            g.setColor(new Color(90, 130, 220));
            // Bars are at least 2 pixels wide so tasks whose start equals finish still show.
            g.fillRect(x1, y, Math.max(2, x2 - x1), 14);
            g.setColor(Color.BLACK);
            g.drawString(null == task.getMpxjTask() ? "" : task.getMpxjTask().getName(), x1, y + 28);
            y += 36;
        }
        if (ViewerSettings.getInstance().isShowGrid()) {
            int today = 10 + (int) (width * (new Date().getTime() - start.getTime()) / span);
            g.setColor(Color.RED);
            g.drawLine(today, band - 5, today, getHeight());
        }
    }

    @Override
    public int getViewType() {
        return 11;
    }

    @Override
    public JComponent getComponent() {
        return this;
    }

    @Override
    public CellStyleSet getStyleSet() {
        return null;
    }

    @Override
    public void handleEvent(Account account) {
        repaint();
    }
}
