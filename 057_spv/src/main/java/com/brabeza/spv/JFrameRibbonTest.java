/*
 * Builds the ribbon-style main window on top of SPVFrame. The constructor first chooses
 * defaultFont and creates the JPanelViewer. It then places the inherited split pane inside the
 * viewer and puts the ribbon controls on the inherited disabled-item list. Last, it picks a file
 * to open the same way the parent frame does. The ribbon is reached through the static
 * ribbonJPanel1 field, so the static helpers that touch the ribbon only work once a frame has been
 * constructed. Outside the Mac, ShapeResizeListener reshapes the window on every resize, and on
 * every platform ComponentMover drags it by the title bar.
 */
package com.brabeza.spv;

import com.brabeza.spv.export.ExportCapable;
import com.brabeza.spv.facelift.ComponentMover;
import com.brabeza.spv.facelift.JPanelRibbon;
import com.brabeza.spv.facelift.JPanelViewer;
import com.brabeza.spv.gui.CopyCapable;
import com.brabeza.spv.gui.SPVView;
import com.brabeza.spv.gui.Zoomable;
import com.brabeza.spv.gui.toolbar.HasFilterBar;
import com.brabeza.spv.navigation.NavigationLog;
import com.sun.awt.AWTUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsConfiguration;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;

import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

/**
 * The "facelift" main window: an SPVFrame whose menus and tool bars are replaced by the ribbon
 * panels of the facelift package. Outside the Mac it is undecorated, with rounded corners, and is
 * moved by its title bar and resized by its edges.
 */
public class JFrameRibbonTest extends SPVFrame {

    /**
     * Set to the newest instance early in the constructor, so static code can reach the frame
     * during the rest of construction.
     */
    public static JFrameRibbonTest myFrame = null;
    /**
     * Chosen in the constructor before initComponents reads it. It is null until then, and
     * setFonts(Container, int) does nothing while it is null.
     */
    public static Font defaultFont = null;
    /**
     * Created by initComponents. syncControlsWithView, addToNavLog and setUsername dereference it,
     * so they must run only after a frame has been built.
     */
    public static JPanelViewer ribbonJPanel1 = null;

    /**
     * Transparent content pane that holds the viewer in BorderLayout.CENTER.
     */
    private JPanel contentPanel;

    /**
     * Adds the ribbon's counterparts of the controls SPVFrame.syncControlsWithView disables for
     * the view.
     */
    protected static void syncControlsWithView(SPVView currentView) {
        JPanelRibbon ribbon = ribbonJPanel1.getJPanelRibbon();

        // Print stays off for the search-results and resource-graph views, both on the
        // quick-access button and in the file panel.
        if (VIEW_SEARCH_RESULTS == currentView.getViewNum() || VIEW_RESOURCE_GRAPH == currentView.getViewNum()) {
            listDisabledItems.add(ribbonJPanel1.jButtonPrint);
            listDisabledItems.add(ribbonJPanel1.jPanelFile.jButtonPrint);
        }
        // Copy and select-all need a view that implements CopyCapable.
        if (!(currentView instanceof CopyCapable)) {
            listDisabledItems.add(ribbon.jButtonCopy);
            listDisabledItems.add(ribbon.jButtonSelectAll);
        }
        // The three export actions need an ExportCapable view.
        if (!(currentView instanceof ExportCapable)) {
            listDisabledItems.add(ribbonJPanel1.jPanelFile.jButtonExportCSV);
            listDisabledItems.add(ribbonJPanel1.jPanelFile.jButtonExportHTML);
            listDisabledItems.add(ribbonJPanel1.jPanelFile.jButtonSaveAsXML);
        }
        // An exception from getSteelJView or getName is swallowed, and then the zoom buttons are
        // not added to the list.
        try {
            // Zoom is off for views that are not Zoomable, and also for the task sheet, which is
            // matched by its localized menu name.
            if (!(currentView instanceof Zoomable)
                    || currentView.getSteelJView().getName().equals(SPVStrings.getString("VIEW_MENU_TASK_SHEET"))) {
                listDisabledItems.add(ribbon.jButtonZoomIn);
                listDisabledItems.add(ribbon.jButtonZoomOut);
                listDisabledItems.add(ribbon.jButtonZoom);
            }
        } catch (Exception e) {}
        // The filter controls stay usable only for views that implement HasFilterBar.
        if (!(currentView instanceof HasFilterBar)) {
            addFilterControls(ribbon);
        }
    }

    /**
     * Shared by syncControlsWithView and the constructor. It puts the ribbon's filter combo boxes,
     * their labels, the expand and collapse buttons and the highlight check box on the disabled
     * list.
     */
    private static void addFilterControls(JPanelRibbon ribbon) {
        listDisabledItems.add(ribbon.jButtonExpand);
        listDisabledItems.add(ribbon.jButtonCollapse);
        listDisabledItems.add(ribbon.jComboBoxDate);
        listDisabledItems.add(ribbon.jComboBoxLevel);
        listDisabledItems.add(ribbon.jComboBoxResource);
        listDisabledItems.add(ribbon.jComboBoxStatus);
        listDisabledItems.add(ribbon.jComboBoxType);
        listDisabledItems.add(ribbon.jCheckBoxHighlight);
        listDisabledItems.add(ribbon.jLabelDate);
        listDisabledItems.add(ribbon.jLabelLevel);
        listDisabledItems.add(ribbon.jLabelResource);
        listDisabledItems.add(ribbon.jLabelStatus);
        listDisabledItems.add(ribbon.jLabelType);
    }

    /**
     * The back and forward buttons follow NavigationLog only when this is called; nothing else in
     * this class updates them from the log.
     */
    public static void addToNavLog() {
        ribbonJPanel1.jButtonBack.setEnabled(NavigationLog.hasBack());
        ribbonJPanel1.jButtonForward.setEnabled(NavigationLog.hasNext());
    }

    /**
     * Both print buttons, the quick-access one and the file-panel one, switch together.
     */
    public void setPrintActionsEnabled(boolean enable) {
        ribbonJPanel1.jButtonPrint.setEnabled(enable);
        ribbonJPanel1.jPanelFile.jButtonPrint.setEnabled(enable);
    }

    /**
     * SPVFrame's constructor builds the views and menus but leaves the file opening to this one,
     * which first puts the ribbon in place.
     */
    public JFrameRibbonTest() {
        super();
        // Published before initComponents, so static callers can find the frame during the rest of
        // the constructor.
        myFrame = this;

        // Mac and Unix get 10-point text and everything else gets 12. For example, Windows gets
        // Calibri 12 unless substitutedFont names another family.
        int fontSize = (SPVUtils.isMac() || SPVUtils.osDetector() == SPVUtils.OS_UNIX) ? 10 : 12;
        defaultFont = new Font((substitutedFont != null) ? substitutedFont : "Calibri", Font.PLAIN, fontSize);

        // initComponents reads defaultFont, so the font must be chosen first.
        initComponents();
        ribbonJPanel1.setContent(splitPane);

        // held disabled until a file has opened, like the menu items
        addDisabledItem(ribbonJPanel1.jButtonPrint);
        addDisabledItem(ribbonJPanel1.jPanelFile.jButtonPrint);
        addDisabledItem(ribbonJPanel1.jButtonBack);
        addDisabledItem(ribbonJPanel1.jButtonForward);

        JPanelRibbon ribbon = ribbonJPanel1.getJPanelRibbon();
        // The export, copy, zoom, mode, filter and view-switch controls go on the same list that
        // syncControlsWithView fills once a view is open.
        listDisabledItems.add(ribbonJPanel1.jPanelFile.jButtonExportCSV);
        listDisabledItems.add(ribbonJPanel1.jPanelFile.jButtonExportHTML);
        listDisabledItems.add(ribbonJPanel1.jPanelFile.jButtonSaveAsXML);
        listDisabledItems.add(ribbon.jButtonCopy);
        listDisabledItems.add(ribbon.jButtonSelectAll);
        listDisabledItems.add(ribbon.jButtonZoomIn);
        listDisabledItems.add(ribbon.jButtonZoomOut);
        listDisabledItems.add(ribbon.jButtonZoom);
        listDisabledItems.add(ribbon.jRadioButtonBrowseDetail);
        listDisabledItems.add(ribbon.jRadioButtonSelectCells);
        listDisabledItems.add(ribbon.jButtonBrowseDetail);
        listDisabledItems.add(ribbon.jButtonSelectCells);
        addFilterControls(ribbon);
        listDisabledItems.add(ribbon.jButtonGanttChart);
        listDisabledItems.add(ribbon.jButtonTimeline);
        listDisabledItems.add(ribbon.jButtonNetworkDiagram);
        listDisabledItems.add(ribbon.jButtonResourceSheet);
        listDisabledItems.add(ribbon.jButtonResourceUsage);
        listDisabledItems.add(ribbon.jButtonTaskUsage);
        listDisabledItems.add(ribbon.jButtonResourceGraph);
        listDisabledItems.add(ribbon.jButtonCalendar);

        setMinimumSize(new Dimension(525, 50));

        // Dragging the ribbon's title bar moves the whole frame, and clicks on the title bar are
        // passed on to the viewer.
        new ComponentMover(this).registerComponent(ribbonJPanel1.getTitleBar());

        if (!SPVUtils.isMac()) {
            ComponentAdapter shapeListener = new ShapeResizeListener();
            addComponentListener(shapeListener);
            // Called once by hand with a null event so the window has its shape before any real
            // resize; componentResized ignores its argument.
            shapeListener.componentResized(null);
        }
        // the Mac keeps its own window decorations
        if (SPVUtils.isMac()) {
            ribbonJPanel1.jWindowControls.removeAll();
        }

        pack();
        loadSizeLocation();

        // The file to open is chosen as in SPVFrame: the pipe, the Mac file association, the
        // command line, or the file chooser.
        if (startIPCThread()) {
            // When startIPCThread returns true, the constructor opens no file itself. It only
            // enables preference saving and shows the frame.
            canSavePrefs = true;
            ctorFinished = true;
            setVisible(true);
            return;
        }

        // On the Mac, a file association replaces the name taken from the command line.
        if (SPVUtils.isMac() && null != macFileAssociation) {
            steeljFileName = macFileAssociation.getFileName();
        }

        if (steeljFileName != null && steeljFileName.length() > 0) {
            // retrieveFileInfo may return null. In that case no open thread starts, but preference
            // saving is still enabled.
            steeljFileName = retrieveFileInfo(steeljFileName);
            if (null != steeljFileName)
                openMppFileThread();
            canSavePrefs = true;
        } else {
            // An empty name is treated like no name. The chooser is scheduled 100 ms later on the
            // file manager timer instead of being shown inside the constructor.
            steeljFileName = null;
            mppFileManagerTimer.schedule(new DisplayFileChooserTask(), 100);
        }

        // ctorFinished is set just before the window becomes visible, as on the pipe path above.
        ctorFinished = true;
        setVisible(true);
    }

    /**
     * A maximized window on the main screen keeps clear of the task bar.
     */
    @Override
    public void setExtendedState(int state) {
        // Acts only when both maximize bits are set. For example, a 1920x1080 screen at (0,0) with
        // a 40-pixel bottom inset gives bounds (0,0,1920,1040). On a screen whose origin is not
        // (0,0) the bounds stay null, which leaves the maximized size to the platform.
        if ((state & JFrame.MAXIMIZED_BOTH) == JFrame.MAXIMIZED_BOTH) {
            GraphicsConfiguration gc = getGraphicsConfiguration();
            Rectangle screenBounds = gc.getBounds();
            Rectangle maxBounds = null;
            if (screenBounds.x == 0 && screenBounds.y == 0) {
                Insets insets = getToolkit().getScreenInsets(gc);
                maxBounds = new Rectangle(insets.left, insets.top, screenBounds.width - insets.right - insets.left,
                        screenBounds.height - insets.bottom - insets.top);
            }
            super.setMaximizedBounds(maxBounds);
        }
        super.setExtendedState(state);
    }

    /**
     * Builds the transparent content pane with the viewer filling it, then packs. The frame's own
     * font is 12 point in defaultFont's family, whatever size defaultFont has.
     */
    private void initComponents() {
        contentPanel = new JPanel();
        ribbonJPanel1 = new JPanelViewer();

        contentPanel.setOpaque(false);
        setContentPane(contentPanel);
        contentPanel.setLayout(new BorderLayout());
        ribbonJPanel1.setBackground(new Color(102, 255, 102));
        contentPanel.add(ribbonJPanel1, BorderLayout.CENTER);

        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        setFont(new Font(defaultFont.getName(), Font.PLAIN, 12));
        pack();
    }

    /**
     * Runs SPVFrame's start sequence (settings, licence check, arguments) and opens the ribbon
     * window in place of the classic one.
     */
    public static void main(String[] args) {
        startUp(args);
        new JFrameRibbonTest().setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    }

    /**
     * Applies defaultFont unchanged. If defaultFont is still null, the null check in
     * setFonts(Container, Font) stops it.
     */
    public static void setFonts(Container container) {
        setFonts(container, defaultFont);
    }

    /**
     * Uses defaultFont's face at the given size. For example, with defaultFont Calibri 12, a
     * fontSize of 10 builds a new 10-point font, while 12 reuses defaultFont itself.
     */
    public static void setFonts(Container container, int fontSize) {
        Font font = defaultFont;
        if (null == defaultFont)
            return;
        if (defaultFont.getSize() != fontSize)
            font = new Font(defaultFont.getFontName(), Font.PLAIN, fontSize);
        setFonts(container, font);
    }

    /**
     * Sets the font on the container and everything inside it.
     */
    public static void setFonts(Container container, Font font) {
        if (null == font)
            return;
        container.setFont(font);
        // Recurses into every child that is a Container, which includes every Swing JComponent, so
        // the whole subtree gets the font.
        for (Component component : container.getComponents()) {
            if (component instanceof Container)
                setFonts((Container) component, font);
        }
    }

    /**
     * The title goes to the viewer's file-name display.
     */
    public void setFaceliftTitle(String title) {
        ribbonJPanel1.setFilename(title);
    }

    public void setJComboBoxResource(JComboBox combo) {
        ribbonJPanel1.getJPanelRibbon().setJComboBoxResource(combo);
    }

    public void networkDiagramView(ActionEvent event) {
        actionNetworkDiagramView.actionPerformed(event);
    }

    public void actionZoomPressed(boolean inOrOut) {
        frameMenu.actionZoomPressed(inOrOut);
    }

    /**
     * Static, so it needs ribbonJPanel1 to have been built.
     */
    public static void setUsername(String username) {
        ribbonJPanel1.setUsername(username);
    }

    /**
     * Gives the undecorated window rounded corners, and square ones while it is maximized.
     */
    private class ShapeResizeListener extends ComponentAdapter {
        @Override
        public void componentResized(ComponentEvent event) {
            Dimension size = getSize();
            int state = getExtendedState();
            Shape shape;
            // Counts as maximized only when both bits are set, and then the shape is a plain
            // rectangle so the corners reach the screen edges.
            if ((state & JFrame.MAXIMIZED_VERT) != 0 && (state & JFrame.MAXIMIZED_HORIZ) != 0) {
                shape = new Rectangle2D.Float(0.0f, 0.0f, size.width + 0.5f, size.height + 0.5f);
            } else {
                // For example, an 800x600 window gets an 800.5 by 600.5 rectangle with 12-pixel
                // corner arcs.
                shape = new RoundRectangle2D.Float(0.0f, 0.0f, size.width + 0.5f, size.height + 0.5f, 12.0f, 12.0f);
            }
            // Any exception from setWindowShape is ignored, leaving the window's shape as it was.
            try {
                AWTUtilities.setWindowShape(JFrameRibbonTest.this, shape);
            } catch (Exception e) {}
            ((JPanel) getContentPane()).setBorder(new LineBorder(Color.BLACK, 2, true));
        }
    }
}
