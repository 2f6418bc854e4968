/*
 * Builds the ribbon strip of the main window: six group panels (View, Zoom, Filter, Data,
 * Navigate, Edit) whose buttons, combo boxes and radio buttons forward each user action to
 * SPVFrame, its frame menu, the top Gantt view's FilterBar, TaskDetailView or
 * JFrameRibbonTest.myFrame. The constructor runs initComponents to build the component tree under
 * AbsoluteLayout, then setIcons and setStrings to load images and localized text. It then widens
 * groups for the platform and language, gives each group a collapsed JPanelRibbonBottom child,
 * records the groups in order and switches to RibbonLayout. The filter combos mirror the FilterBar
 * combos by index, so both must list their entries in the same order. reset and
 * setJComboBoxResource reload combo contents later, and the More Views and Zoom popups are built
 * once and shown below their buttons.
 */
package com.brabeza.spv.facelift;

import com.brabeza.spv.JFrameRibbonTest;
import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.gui.SPVView;
import com.brabeza.spv.gui.gantt.Gantt;
import com.brabeza.spv.gui.taskdetail.TaskDetailView;
import com.brabeza.spv.gui.toolbar.FilterBar;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

/**
 * Paints its own gradient background behind non-opaque children and keeps the six groups in a
 * fixed sequence, which callers read through getOrderCount and getOrderComponent.
 */
public class JPanelRibbon extends javax.swing.JPanel
{

    /**
     * Zoom popup panel, assigned near the end of the constructor; spvFrameEventActionPerformed
     * shows its m_child below jButtonZoom.
     */
    public JPanelZoomMenu jPanelZoomMenu;

    /**
     * Holds the six group panels once the constructor has filled it, in the sequence View, Zoom,
     * Filter, Data, Navigate, Edit; the two order getters index into it.
     */
    private ArrayList<Component> order = null;
    /**
     * Combo box tied to a button: while the pointer is over the combo, the button shows its
     * rollover icon, and when the pointer leaves, its normal icon is put back, so the button looks
     * hovered together with the combo.
     */
    class JComboBox3 extends JComboBox
    {
        /**
         * Set true by the enter handler and false by the exit handler.
         */
        private boolean bEntered = false;
        /**
         * Normal icon of the linked button, captured at construction; it may be null if the button
         * had no icon yet, in which case the handlers read it again.
         */
        Icon icon1 = null;
        /**
         * Rollover icon of the linked button, captured at construction and re-read by the handlers
         * while it is still null.
         */
        Icon icon2 = null;
        JButton c = null;
        public JComboBox3(JButton _comp)
        {
            // The button must be non-null, because its icons are read right away and a null
            // argument throws NullPointerException here.
            c = _comp;
            icon1 = c.getIcon();
            icon2 = c.getRolloverIcon();
            // The anonymous listener only forwards to the private handlers below, which share the
            // captured icons and the linked button.
            this.addMouseListener(new MouseAdapter()
            {
                public void mouseEntered(MouseEvent e)
                {
                    JComboBox3.this.mouseEntered(e);
                }
                public void mouseExited(MouseEvent e)
                {
                    JComboBox3.this.mouseExited(e);
                }
            });
        }

        /**
         * Uses the standard combo painting unchanged.
         */
        public void paintComponent(Graphics g)
        {
            super.paintComponent(g);
        }

        private void mouseEntered(MouseEvent e)
        {
            // Fills in icons that were missing at construction, so icons given to the button after
            // this combo was built are still picked up on the first hover.
            if(icon1 == null)
            {
                icon1 = c.getIcon();
            }
            if(icon2 == null)
            {
                icon2 = c.getRolloverIcon();
            }
            bEntered = true;
            // Swaps in the rollover icon; revalidate follows because an icon of another size
            // changes the button's preferred size and its layout.
            c.setIcon(icon2);
            c.revalidate();
        }

        private void mouseExited(MouseEvent e)
        {
            // Same lazy fill as on enter, so an exit that arrives first still has icons to
            // restore.
            if(icon1 == null)
            {
                icon1 = c.getIcon();
            }
            if(icon2 == null)
            {
                icon2 = c.getRolloverIcon();
            }
            bEntered = false;
            // Restores the normal icon; if the button had none both at construction and now,
            // setIcon(null) leaves it without an icon.
            c.setIcon(icon1);
            c.revalidate();
        }
    }

    /**
     * Combo type used for all six ribbon combos. The button argument is not kept, so each instance
     * behaves as a plain JComboBox that starts with an empty default model until setModel is
     * called.
     */
    class JComboBox2 extends JComboBox
    {
        public JComboBox2(JButton comp)
        {
        }
    }

    /**
     * Gives each small ribbon button its icon. Each path is the directory string from
     * SPVUtils.getIconsFaceliftDir with a file name appended, so that string must end with a
     * separator. Must run after initComponents, which creates the buttons.
     */
    private void setIcons()
    {
        jButtonGanttChart.setIcon(new ImageIcon(SPVUtils.getIconsFaceliftDir()+"gantt_tiny.png"));
        jButtonTimeline.setIcon(new ImageIcon(SPVUtils.getIconsFaceliftDir()+"timeline_tiny.png"));
        jButtonNetworkDiagram.setIcon(new ImageIcon(SPVUtils.getIconsFaceliftDir()+"network_tiny.png"));
        jButtonResourceSheet.setIcon(new ImageIcon(SPVUtils.getIconsFaceliftDir()+"resourcesheet_tiny.png"));
        jButtonResourceUsage.setIcon(new ImageIcon(SPVUtils.getIconsFaceliftDir()+"resourceusage_tiny.png"));
        jButtonResourceGraph.setIcon(new ImageIcon(SPVUtils.getIconsFaceliftDir()+"resourcegraph_tiny.png"));
        jButtonTaskUsage.setIcon(new ImageIcon(SPVUtils.getIconsFaceliftDir()+"taskusage_tiny.png"));
        jButtonCalendar.setIcon(new ImageIcon(SPVUtils.getIconsFaceliftDir()+"calendar_tiny.png"));
        // More Views reuses the Gantt image rather than having one of its own.
        jButtonMoreViews.setIcon(new ImageIcon(SPVUtils.getIconsFaceliftDir()+"gantt_tiny.png"));
        jButtonCopy.setIcon(new ImageIcon(SPVUtils.getIconsFaceliftDir()+"copy_tiny.png"));
        jButtonSelectAll.setIcon(new ImageIcon(SPVUtils.getIconsFaceliftDir()+"selectall_tiny.png"));
        jButtonZoomIn.setIcon(new ImageIcon(SPVUtils.getIconsFaceliftDir()+"zoomin_tiny.png"));
        jButtonZoomOut.setIcon(new ImageIcon(SPVUtils.getIconsFaceliftDir()+"zoomout_tiny.png"));
        jButtonZoom.setIcon(new ImageIcon(SPVUtils.getIconsFaceliftDir()+"zoom_tiny.png"));
        jButtonExpand.setIcon(new ImageIcon(SPVUtils.getIconsFaceliftDir()+"expand_tiny.png"));
        jButtonCollapse.setIcon(new ImageIcon(SPVUtils.getIconsFaceliftDir()+"collapse_tiny.png"));
        jButtonBrowseDetail.setIcon(new ImageIcon(SPVUtils.getIconsFaceliftDir()+"nav_tiny.png"));
        jButtonSelectCells.setIcon(new ImageIcon(SPVUtils.getIconsFaceliftDir() + "select_tiny.png"));
    }
    /**
     * Replaces the English texts and combo models set in initComponents with localized ones from
     * SPVStrings. The filter combos list their entries in the order whose indices
     * filterActionPeformed copies into the FilterBar combos, so reordering or inserting an entry
     * here shifts the meaning of every selection after it.
     */
    private void setStrings()
    {
        String s = null;

        // Localized all entry, placed at index 0 of every filter combo; reset and
        // setJComboBoxResource also put it at index 0.
        String all = SPVStrings.getString("TOOLBAR_VIEWS_ALL");
        //TOOLBARS--------------------------------
        //detail level
        {
            // Three detail layouts whose indices 0, 1 and 2 jComboBoxDetailActionPerformed maps to
            // task detail table sets, so this order decides which tables each entry shows.
            String dataModel[] = new String[]
                    {
                     SPVStrings.getString("COL_NAME_RESOURCES") + " & " + SPVStrings.getString("COL_NAME_PREDECESSORS"),
                     SPVStrings.getString("COL_NAME_RESOURCES") + " & " + SPVStrings.getString("CRITICAL_PREDECESSORS"),
                     SPVStrings.getString("COL_NAME_PREDECESSORS") + " & " + SPVStrings.getString("SUCCESSORS") };
            jComboBoxDetail.setModel(new DefaultComboBoxModel(dataModel));
        }

        //date
        {
            // Thirteen entries, the all entry plus twelve FilterBar date constants; this replaces
            // the fifteen-entry model from initComponents, which ended in two empty strings.
            String dataModel[] = new String[]
                    {
                             all,
                     FilterBar.TOOLBAR_VIEWS_DATE_IN_PROGRESS_TODAY,
                     FilterBar.TOOLBAR_VIEWS_DATE_RANGE,
                     FilterBar.TOOLBAR_VIEWS_DATE_STARTING_THIS_WEEK,
                     FilterBar.TOOLBAR_VIEWS_DATE_ENDING_THIS_WEEK,
                     FilterBar.TOOLBAR_VIEWS_DATE_STARTING_THIS_MONTH,
                     FilterBar.TOOLBAR_VIEWS_DATE_ENDING_THIS_MONTH,
                     FilterBar.TOOLBAR_VIEWS_DATE_SHOULD_START_BY,
                     FilterBar.TOOLBAR_VIEWS_DATE_SLIPPED_LATE_PROGRESS,
                     FilterBar.TOOLBAR_VIEWS_DATE_SLIPPING,
                     FilterBar.TOOLBAR_VIEWS_DATE_TASKS_WITH_DEADLINES,
                     FilterBar.TOOLBAR_VIEWS_DATE_TASKS_WITH_ESTIMATED_DURATIONS,
                     FilterBar.TOOLBAR_VIEWS_DATE_TASKS_WITH_FIXED_DATES };
            jComboBoxDate.setModel(new DefaultComboBoxModel(dataModel));
        }
        //resource
        {
            // Starts with only the all entry; setJComboBoxResource later fills in the remaining
            // entries from another combo.
            String dataModel[] = new String[]
                    {
                             all
                    };
            jComboBoxResource.setModel(new DefaultComboBoxModel(dataModel));
        }

        //level
        {
            // All, top-level tasks, then the literal levels 1 and 2, which are not localized.
            String dataModel[] = new String[]
                    {
                             all,
                     FilterBar.TOOLBAR_VIEWS_LEVEL_TOP_LEVEL_TASKS,
                     "1",
                     "2",
                    };
            jComboBoxLevel.setModel(new DefaultComboBoxModel(dataModel));
        }

        //status
        {
            // Eight entries, the all entry plus seven status filters, whose selected index is
            // copied to the FilterBar status combo.
            String dataModel[] = new String[]
                    {
                             all,
                     FilterBar.TOOLBAR_VIEWS_STATUS_COST_GREATER_THAN,
                     FilterBar.TOOLBAR_VIEWS_STATUS_COST_OVERBUDGET,
                     FilterBar.TOOLBAR_VIEWS_STATUS_COMPLETE,
                     FilterBar.TOOLBAR_VIEWS_STATUS_INCOMPLETE,
                     FilterBar.TOOLBAR_VIEWS_STATUS_NOT_YET,
                     FilterBar.TOOLBAR_VIEWS_STATUS_OVERDUE,
                     FilterBar.TOOLBAR_VIEWS_STATUS_WORK_OVERBUDGET,
                    };
            jComboBoxStatus.setModel(new DefaultComboBoxModel(dataModel));
        }

        //type
        {
            String dataModel[] = null;
            // With SPA data a sixth entry, Analyzer, sits at index 5; reset selects exactly that
            // index in the same case, so the two lists must stay in step.
            if(SPVFrame.isSPAData())
            {
                dataModel = new String[]
                        {
                                 all,
                         FilterBar.TOOLBAR_VIEWS_TYPE_CRITICAL_PATH,
                         FilterBar.TOOLBAR_VIEWS_TYPE_MILESTONES,
                         FilterBar.TOOLBAR_VIEWS_TYPE_SUMMARY,
                         FilterBar.TOOLBAR_VIEWS_TYPE_INACTIVE,
                             "Analyzer"
                        };
            }
            else
            {
                dataModel = new String[]
                        {
                                 all,
                         FilterBar.TOOLBAR_VIEWS_TYPE_CRITICAL_PATH,
                         FilterBar.TOOLBAR_VIEWS_TYPE_MILESTONES,
                         FilterBar.TOOLBAR_VIEWS_TYPE_SUMMARY,
                         FilterBar.TOOLBAR_VIEWS_TYPE_INACTIVE,
                        };
            }
            jComboBoxType.setModel(new DefaultComboBoxModel(dataModel));
        }

        // Buttons that open a popup get an ellipsis appended, group captions stay plain, and the
        // field labels beside combos get a trailing colon further down.
        s = SPVStrings.getString("MORE_VIEWS");
        jButtonMoreViews.setText(s+"...");
        s = SPVStrings.getString("DATA");
        jLabelData.setText(s);
        s = SPVStrings.getString("BROWSE_DETAIL");
        jButtonBrowseDetail.setText(s);
        s = SPVStrings.getString("SELECT_CELLS");
        // The leading space keeps a gap between the radio button and this text, matching the text
        // set in initComponents.
        jButtonSelectCells.setText(" "+s);
        s = SPVStrings.getString("NAVIGATE");
        jLabelNavigage.setText(s);
        s = SPVStrings.getString("FILTER");
        jLabelFilter.setText(s);

        s = SPVStrings.getString("VIEW_MENU_GANTT_CHART");
        jButtonGanttChart.setText(s);
        s = SPVStrings.getString("VIEW_MENU_TIMELINE");
        jButtonTimeline.setText(s);
        s = SPVStrings.getString("VIEW_MENU_NETWORK_DIAGRAM");
        jButtonNetworkDiagram.setText(s);
        s = SPVStrings.getString("VIEW_MENU_RESOURCE_SHEET");
        jButtonResourceSheet.setText(s);
        s = SPVStrings.getString("VIEW_MENU_RESOURCE_USAGE");
        jButtonResourceUsage.setText(s);
        s = SPVStrings.getString("VIEW_MENU_RESOURCE_GRAPH");
        jButtonResourceGraph.setText(s);
        s = SPVStrings.getString("VIEW_MENU_TASK_USAGE");
        jButtonTaskUsage.setText(s);
        s = SPVStrings.getString("VIEW_MENU_CALENDAR");
        jButtonCalendar.setText(s);

        //MenuView
        s = SPVStrings.getString("MENU_VIEW");
        jLabelView.setText(s);

        //MenuEdit
        s = SPVStrings.getString("MENU_COPY");
        jButtonCopy.setText(s);
        s = SPVStrings.getString("MENU_SELECTALL");
        jButtonSelectAll.setText(s);
        s = SPVStrings.getString("MENU_EDIT");
        jLabelEdit.setText(s);

        //Zoom menu
        s = SPVStrings.getString("MENU_ZOOM_IN");
        jButtonZoomIn.setText(s);
        s = SPVStrings.getString("MENU_ZOOM_OUT");
        jButtonZoomOut.setText(s);
        // One MENU_ZOOM string serves both the popup button, with an ellipsis, and the group
        // caption below.
        s = SPVStrings.getString("MENU_ZOOM");
        jButtonZoom.setText(s+"...");
        s = SPVStrings.getString("MENU_ZOOM");
        jLabelZoom.setText(s);

        //data menu
        s = SPVStrings.getString("MENU_EXPAND_ALL");
        jButtonExpand.setText(s);
        s = SPVStrings.getString("MENU_COLLAPSE_ALL");
        jButtonCollapse.setText(s);
        s = SPVStrings.getString("PREVIEW_CLOSE");
        jButtonCloseDetail.setText(s);
        s = SPVStrings.getString("DETAIL");
        jLabelDetail.setText(s+":");

        //filter menu
        s = SPVStrings.getString("TOOLBAR_VIEWS_DATE");
        jLabelDate.setText(s+":");
        s = SPVStrings.getString("TOOLBAR_VIEWS_RESOURCE");
        jLabelResource.setText(s+":");
        s = SPVStrings.getString("TOOLBAR_VIEWS_LEVEL");
        jLabelLevel.setText(s+":");
        s = SPVStrings.getString("TOOLBAR_VIEWS_STATUS");
        jLabelStatus.setText(s+":");
        s = SPVStrings.getString("TOOLBAR_VIEWS_TYPE");
        jLabelType.setText(s+":");
    }

    /**
     * More Views popup panel, assigned in the constructor and used by moreViewsReset,
     * moreViewsAddItem and jButtonMoreViewsActionPerformed.
     */
    public JPanelMoreViews jPanelMoreViews;

    /**
     * Rebuilds the Type combo for the current data kind, then resets its selection and the
     * Highlight check box. With SPA data the model holds six entries, index 5 (Analyzer) is
     * selected and the check box follows SPVFrame.isSPAHighlight; otherwise index 0 (all) is
     * selected and the box is cleared.
     */
    public void reset()
    {
        String all = SPVStrings.getString("TOOLBAR_VIEWS_ALL");

        //type
        String dataModel[] = null;
        if(SPVFrame.isSPAData())
        {
            dataModel = new String[]
                    {
                             all,
                     FilterBar.TOOLBAR_VIEWS_TYPE_CRITICAL_PATH,
                     FilterBar.TOOLBAR_VIEWS_TYPE_MILESTONES,
                     FilterBar.TOOLBAR_VIEWS_TYPE_SUMMARY,
                     FilterBar.TOOLBAR_VIEWS_TYPE_INACTIVE,
                         "Analyzer"
                    };
        }
        else
        {
            dataModel = new String[]
                    {
                             all,
                     FilterBar.TOOLBAR_VIEWS_TYPE_CRITICAL_PATH,
                     FilterBar.TOOLBAR_VIEWS_TYPE_MILESTONES,
                     FilterBar.TOOLBAR_VIEWS_TYPE_SUMMARY,
                     FilterBar.TOOLBAR_VIEWS_TYPE_INACTIVE,
                    };
        }
        // A new DefaultComboBoxModel built from an array selects its first entry; the explicit
        // setSelectedIndex below then picks the entry wanted for this data kind.
        jComboBoxType.setModel(new DefaultComboBoxModel(dataModel));

        if(SPVFrame.isSPAData())
        {
            // setSelectedIndex notifies the combo's action listener, so filterActionPeformed
            // copies index 5 into the FilterBar type combo when a Gantt is on top; that combo must
            // then hold at least six entries, or JComboBox rejects the index with
            // IllegalArgumentException.
            jComboBoxType.setSelectedIndex(5);
            // setSelected on a check box does not fire its action listener, so
            // jCheckBoxHighlightActionPerformed does not run here and the FilterBar highlight flag
            // is not written by this call.
            jCheckBoxHighlight.setSelected(SPVFrame.isSPAHighlight());
        }
        else
        {
            // Index 0 is the all entry, which also goes through filterActionPeformed and is copied
            // to the FilterBar type combo.
            jComboBoxType.setSelectedIndex(0);
            jCheckBoxHighlight.setSelected(false);
        }
    }

    public void moreViewsReset()
    {
        // Passes straight to the More Views popup panel created in the constructor.
        jPanelMoreViews.reset();
    }

    public void moreViewsAddItem(String name, AbstractAction action)
    {
        // Forwards the name and action unchanged to the More Views popup, which
        // jButtonMoreViewsActionPerformed refreshes and shows.
        jPanelMoreViews.addItem(name, action);
    }

    public int getOrderCount()
    {
        // Six after construction, because only the constructor adds to order and the list itself
        // is never handed out.
        return order.size();
    }

    public Component getOrderComponent(int i)
    {
        // Returns the group at position i in the constructor's sequence, so 0 is the View group
        // and 5 the Edit group; an index outside 0 to getOrderCount() - 1 makes ArrayList throw
        // IndexOutOfBoundsException.
        return order.get(i);
    }

    public void setBounds(int x, int y, int width, int height)
    {
        // Passes the bounds on to JPanel without change.
        super.setBounds(x, y, width, height);
    }

    /**
     * Fills the whole panel with a vertical gradient from white at the top to a light gray-blue at
     * the bottom row. The superclass is not called, so this fill is the entire background; the
     * groups and inner panels are non-opaque, so it shows through them.
     */
    public void paintComponent(Graphics g)
    {
        g.getClipBounds();
        // getBounds is in the parent's coordinates, but only its width and height are used and the
        // fill starts at 0,0 of this panel, so the gradient covers the panel wherever it sits.
        Rectangle rc = getBounds();
        int w = rc.width;
        int h = rc.height;
        Color c1 = Color.WHITE;
        Color c2 = new Color(234, 237, 241);
        // The gradient ends at h - 1, the last pixel row: for a panel 87 high, row 0 is white and
        // row 86 is (234, 237, 241).
        GradientPaint gp = new GradientPaint(0, 0, c1, 0, h - 1, c2);
        Graphics2D g2 = (Graphics2D)g;
        g2.setPaint(gp);
        g2.fillRect(0, 0, w, h);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()//GEN-BEGIN:initComponents
    {
        // Creates every child before any is configured; the five filter combos and the Detail
        // combo are built as JComboBox2 from their arrow buttons, so each arrow button is created
        // before its combo.
        buttonGroup1 = new javax.swing.ButtonGroup();
        jPanelViewDetail = new com.brabeza.spv.facelift.JPanelRibbonNode();
        jPanel11 = new javax.swing.JPanel();
        jPanel14 = new javax.swing.JPanel();
        jPanel9 = new javax.swing.JPanel();
        jButtonGanttChart = new com.brabeza.spv.facelift.JButtonHighlight();
        jButtonTimeline = new com.brabeza.spv.facelift.JButtonHighlight();
        jButtonNetworkDiagram = new com.brabeza.spv.facelift.JButtonHighlight();
        jPanel15 = new javax.swing.JPanel();
        jButtonResourceSheet = new com.brabeza.spv.facelift.JButtonHighlight();
        jButtonResourceUsage = new com.brabeza.spv.facelift.JButtonHighlight();
        jButtonResourceGraph = new com.brabeza.spv.facelift.JButtonHighlight();
        jPanel16 = new javax.swing.JPanel();
        jButtonTaskUsage = new com.brabeza.spv.facelift.JButtonHighlight();
        jButtonCalendar = new com.brabeza.spv.facelift.JButtonHighlight();
        jButtonMoreViews = new com.brabeza.spv.facelift.JButtonHighlight();
        jLabelView = new javax.swing.JLabel();
        jSeparator4 = new javax.swing.JSeparator();
        jPanelEditDetail = new com.brabeza.spv.facelift.JPanelRibbonNode();
        jPanel41 = new javax.swing.JPanel();
        jPanel42 = new javax.swing.JPanel();
        jPanel43 = new javax.swing.JPanel();
        jButtonCopy = new com.brabeza.spv.facelift.JButtonHighlight();
        jButtonSelectAll = new com.brabeza.spv.facelift.JButtonHighlight();
        jLabelEdit = new javax.swing.JLabel();
        jSeparator11 = new javax.swing.JSeparator();
        jPanelZoomDetail = new com.brabeza.spv.facelift.JPanelRibbonNode();
        jPanel13 = new javax.swing.JPanel();
        jPanel17 = new javax.swing.JPanel();
        jPanel18 = new javax.swing.JPanel();
        jButtonZoomIn = new com.brabeza.spv.facelift.JButtonHighlight();
        jButtonZoomOut = new com.brabeza.spv.facelift.JButtonHighlight();
        jButtonZoom = new com.brabeza.spv.facelift.JButtonHighlight();
        jLabelZoom = new javax.swing.JLabel();
        jSeparator7 = new javax.swing.JSeparator();
        jPanelData = new com.brabeza.spv.facelift.JPanelRibbonNode();
        jPanel19 = new javax.swing.JPanel();
        jPanel30 = new javax.swing.JPanel();
        jButtonCB6 = new javax.swing.JButton();
        jButtonExpand = new com.brabeza.spv.facelift.JButtonHighlight();
        jButtonCollapse = new com.brabeza.spv.facelift.JButtonHighlight();
        jComboBoxDetail = (this).new JComboBox2(jButtonCB6);
        jButtonCloseDetail = new com.brabeza.spv.facelift.JButtonHighlight();
        jLabelDetail = new javax.swing.JLabel();
        jLabelData = new javax.swing.JLabel();
        jSeparator8 = new javax.swing.JSeparator();
        jPanelNavigate = new com.brabeza.spv.facelift.JPanelRibbonNode();
        jPanel20 = new javax.swing.JPanel();
        jPanel33 = new javax.swing.JPanel();
        jPanel12 = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        jRadioButtonBrowseDetail = new javax.swing.JRadioButton();
        jButtonBrowseDetail = new com.brabeza.spv.facelift.JButtonHighlight();
        jPanel8 = new javax.swing.JPanel();
        jPanel10 = new javax.swing.JPanel();
        jRadioButtonSelectCells = new javax.swing.JRadioButton();
        jButtonSelectCells = new com.brabeza.spv.facelift.JButtonHighlight();
        jLabelNavigage = new javax.swing.JLabel();
        jSeparator9 = new javax.swing.JSeparator();
        jPanelFilter = new com.brabeza.spv.facelift.JPanelRibbonNode();
        jPanel21 = new javax.swing.JPanel();
        jLabelFilter = new javax.swing.JLabel();
        jPanel23 = new javax.swing.JPanel();
        jButtonCB1 = new javax.swing.JButton();
        jButtonCB2 = new javax.swing.JButton();
        jButtonCB3 = new javax.swing.JButton();
        jButtonCB4 = new javax.swing.JButton();
        jButtonCB5 = new javax.swing.JButton();
        jComboBoxDate = (this).new JComboBox2(jButtonCB3);
        jLabelDate = new javax.swing.JLabel();
        jLabelResource = new javax.swing.JLabel();
        jComboBoxResource = (this).new JComboBox2(jButtonCB5);
        jLabelLevel = new javax.swing.JLabel();
        jComboBoxLevel = (this).new JComboBox2(jButtonCB4);
        jComboBoxStatus = (this).new JComboBox2(jButtonCB1);
        jLabelStatus = new javax.swing.JLabel();
        jComboBoxType = (this).new JComboBox2(jButtonCB2);
        jLabelType = new javax.swing.JLabel();
        jCheckBoxHighlight = new javax.swing.JCheckBox();
        jSeparator5 = new javax.swing.JSeparator();

        // Preferred size 889 by 87 for the whole ribbon. The AbsoluteLayout set here is replaced
        // by RibbonLayout at the end of the constructor, and the coordinates passed to add on this
        // panel are kept only by that AbsoluteLayout.
        setPreferredSize(new java.awt.Dimension(889, 87));
        setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // Each group is a JPanelRibbonNode with BorderLayout: its content in the centre, a caption
        // label in the south and a vertical separator at the east edge. Groups are non-opaque so
        // the ribbon gradient shows through.
        jPanelViewDetail.setMinimumSize(new java.awt.Dimension(350, 95));
        jPanelViewDetail.setOpaque(false);
        jPanelViewDetail.setPreferredSize(new java.awt.Dimension(353, 84));
        jPanelViewDetail.setLayout(new java.awt.BorderLayout());

        jPanel11.setOpaque(false);
        jPanel11.setPreferredSize(new java.awt.Dimension(300, 84));
        jPanel11.setLayout(new java.awt.BorderLayout());

        jPanel14.setOpaque(false);
        // jPanel14 places the three View columns at fixed x positions; for non-English text the
        // constructor moves the second and third columns further right.
        jPanel14.setPreferredSize(new java.awt.Dimension(200, 100));
        jPanel14.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel9.setOpaque(false);
        // GridLayout(3, 0) stacks three buttons in the column, each given a third of its height.
        jPanel9.setLayout(new java.awt.GridLayout(3, 0));

        // Each ribbon button is made flat: no border, no filled content area, no focus ring,
        // left-aligned text and no margin. Every one starts disabled; nothing in this class
        // enables them, and their fields are public.
        jButtonGanttChart.setFont(new java.awt.Font("Calibri", java.awt.Font.PLAIN, 12));
        jButtonGanttChart.setText("Gantt Chart");
        jButtonGanttChart.setBorder(null);
        jButtonGanttChart.setBorderPainted(false);
        jButtonGanttChart.setContentAreaFilled(false);
        jButtonGanttChart.setEnabled(false);
        jButtonGanttChart.setFocusPainted(false);
        jButtonGanttChart.setHorizontalAlignment(SwingConstants.LEFT);
        jButtonGanttChart.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonGanttChart.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                // All View and Zoom buttons except More Views share spvFrameEventActionPerformed,
                // which picks the action by comparing the event source with each field.
                spvFrameEventActionPerformed(evt);
            }
        });
        jPanel9.add(jButtonGanttChart);

        jButtonTimeline.setFont(new java.awt.Font("Calibri", java.awt.Font.PLAIN, 12));
        jButtonTimeline.setText("Timeline");
        jButtonTimeline.setBorder(null);
        jButtonTimeline.setBorderPainted(false);
        jButtonTimeline.setContentAreaFilled(false);
        jButtonTimeline.setEnabled(false);
        jButtonTimeline.setFocusPainted(false);
        jButtonTimeline.setHorizontalAlignment(SwingConstants.LEFT);
        jButtonTimeline.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonTimeline.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                spvFrameEventActionPerformed(evt);
            }
        });
        jPanel9.add(jButtonTimeline);

        jButtonNetworkDiagram.setFont(new java.awt.Font("Calibri", java.awt.Font.PLAIN, 12));
        jButtonNetworkDiagram.setText("Network Diagram");
        jButtonNetworkDiagram.setBorder(null);
        jButtonNetworkDiagram.setBorderPainted(false);
        jButtonNetworkDiagram.setContentAreaFilled(false);
        jButtonNetworkDiagram.setEnabled(false);
        jButtonNetworkDiagram.setFocusPainted(false);
        jButtonNetworkDiagram.setHorizontalAlignment(SwingConstants.LEFT);
        jButtonNetworkDiagram.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonNetworkDiagram.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                spvFrameEventActionPerformed(evt);
            }
        });
        jPanel9.add(jButtonNetworkDiagram);

        // Width -1 lets AbsoluteLayout use jPanel9's preferred width; height 68 leaves room below
        // for the caption inside the group's 84-pixel height.
        jPanel14.add(jPanel9, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, 68));

        jPanel15.setOpaque(false);
        jPanel15.setLayout(new java.awt.GridLayout(3, 0));

        jButtonResourceSheet.setFont(new java.awt.Font("Calibri", java.awt.Font.PLAIN, 12));
        jButtonResourceSheet.setText("Resource Sheet");
        // An empty action command has no effect on the handler, which dispatches on the source and
        // never reads the command.
        jButtonResourceSheet.setActionCommand("");
        jButtonResourceSheet.setBorder(null);
        jButtonResourceSheet.setBorderPainted(false);
        jButtonResourceSheet.setContentAreaFilled(false);
        jButtonResourceSheet.setEnabled(false);
        jButtonResourceSheet.setFocusPainted(false);
        jButtonResourceSheet.setHorizontalAlignment(SwingConstants.LEFT);
        jButtonResourceSheet.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonResourceSheet.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                spvFrameEventActionPerformed(evt);
            }
        });
        jPanel15.add(jButtonResourceSheet);

        jButtonResourceUsage.setFont(new java.awt.Font("Calibri", java.awt.Font.PLAIN, 12));
        jButtonResourceUsage.setText("Resource Usage");
        jButtonResourceUsage.setActionCommand("");
        jButtonResourceUsage.setBorder(null);
        jButtonResourceUsage.setBorderPainted(false);
        jButtonResourceUsage.setContentAreaFilled(false);
        jButtonResourceUsage.setEnabled(false);
        jButtonResourceUsage.setFocusPainted(false);
        jButtonResourceUsage.setHorizontalAlignment(SwingConstants.LEFT);
        jButtonResourceUsage.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonResourceUsage.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                spvFrameEventActionPerformed(evt);
            }
        });
        jPanel15.add(jButtonResourceUsage);

        jButtonResourceGraph.setFont(new java.awt.Font("Calibri", java.awt.Font.PLAIN, 12));
        jButtonResourceGraph.setText("Resource Graph");
        jButtonResourceGraph.setActionCommand("");
        jButtonResourceGraph.setBorder(null);
        jButtonResourceGraph.setBorderPainted(false);
        jButtonResourceGraph.setContentAreaFilled(false);
        jButtonResourceGraph.setEnabled(false);
        jButtonResourceGraph.setFocusPainted(false);
        jButtonResourceGraph.setHorizontalAlignment(SwingConstants.LEFT);
        jButtonResourceGraph.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonResourceGraph.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                spvFrameEventActionPerformed(evt);
            }
        });
        jPanel15.add(jButtonResourceGraph);

        // Columns start at x 0, 124 and 248, the last two 124 wide, so the third column ends at
        // 372.
        jPanel14.add(jPanel15, new org.netbeans.lib.awtextra.AbsoluteConstraints(124, 0, 124, 68));

        jPanel16.setOpaque(false);
        jPanel16.setPreferredSize(new java.awt.Dimension(100, 78));
        jPanel16.setLayout(new java.awt.GridLayout(3, 0));

        jButtonTaskUsage.setFont(new java.awt.Font("Calibri", java.awt.Font.PLAIN, 12));
        jButtonTaskUsage.setText("Task Usage");
        jButtonTaskUsage.setActionCommand("");
        jButtonTaskUsage.setBorder(null);
        jButtonTaskUsage.setBorderPainted(false);
        jButtonTaskUsage.setContentAreaFilled(false);
        jButtonTaskUsage.setEnabled(false);
        jButtonTaskUsage.setFocusPainted(false);
        jButtonTaskUsage.setHorizontalAlignment(SwingConstants.LEFT);
        jButtonTaskUsage.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonTaskUsage.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                spvFrameEventActionPerformed(evt);
            }
        });
        jPanel16.add(jButtonTaskUsage);

        jButtonCalendar.setFont(new java.awt.Font("Calibri", java.awt.Font.PLAIN, 12));
        jButtonCalendar.setText("Calendar");
        jButtonCalendar.setActionCommand("");
        jButtonCalendar.setBorder(null);
        jButtonCalendar.setBorderPainted(false);
        jButtonCalendar.setContentAreaFilled(false);
        jButtonCalendar.setEnabled(false);
        jButtonCalendar.setFocusPainted(false);
        jButtonCalendar.setHorizontalAlignment(SwingConstants.LEFT);
        jButtonCalendar.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonCalendar.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                spvFrameEventActionPerformed(evt);
            }
        });
        jPanel16.add(jButtonCalendar);

        jButtonMoreViews.setFont(new java.awt.Font("Calibri", java.awt.Font.PLAIN, 12));
        jButtonMoreViews.setText("More Views...");
        jButtonMoreViews.setBorder(null);
        jButtonMoreViews.setBorderPainted(false);
        jButtonMoreViews.setContentAreaFilled(false);
        jButtonMoreViews.setEnabled(false);
        jButtonMoreViews.setFocusPainted(false);
        jButtonMoreViews.setHorizontalAlignment(SwingConstants.LEFT);
        jButtonMoreViews.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonMoreViews.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                // More Views has its own handler, which opens a popup list instead of navigating.
                jButtonMoreViewsActionPerformed(evt);
            }
        });
        jPanel16.add(jButtonMoreViews);

        jPanel14.add(jPanel16, new org.netbeans.lib.awtextra.AbsoluteConstraints(248, 0, 124, 68));

        // The columns fill the centre and the caption label takes the south edge, the same
        // arrangement used by every group.
        jPanel11.add(jPanel14, java.awt.BorderLayout.CENTER);

        jLabelView.setFont(new java.awt.Font("Calibri", java.awt.Font.BOLD, 12));
        jLabelView.setForeground(new java.awt.Color(102, 109, 124));
        jLabelView.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelView.setText("View");
        jLabelView.setFocusable(false);
        jLabelView.setHorizontalTextPosition(SwingConstants.CENTER);
        jPanel11.add(jLabelView, java.awt.BorderLayout.SOUTH);

        jPanelViewDetail.add(jPanel11, java.awt.BorderLayout.CENTER);

        jSeparator4.setOrientation(SwingConstants.VERTICAL);
        jPanelViewDetail.add(jSeparator4, java.awt.BorderLayout.EAST);

        // View group at x 0 and 353 wide; height -1 means its preferred height.
        add(jPanelViewDetail, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 353, -1));

        jPanelEditDetail.setOpaque(false);
        jPanelEditDetail.setPreferredSize(new java.awt.Dimension(90, 84));
        jPanelEditDetail.setLayout(new java.awt.BorderLayout());

        jPanel41.setOpaque(false);
        jPanel41.setPreferredSize(new java.awt.Dimension(300, 84));
        jPanel41.setLayout(new java.awt.BorderLayout());

        jPanel42.setOpaque(false);
        jPanel42.setPreferredSize(new java.awt.Dimension(200, 100));
        jPanel42.setLayout(new java.awt.GridLayout(1, 0));

        jPanel43.setOpaque(false);
        jPanel43.setLayout(new java.awt.GridLayout(3, 0));

        jButtonCopy.setFont(new java.awt.Font("Calibri", java.awt.Font.PLAIN, 12));
        jButtonCopy.setText("Copy");
        jButtonCopy.setBorder(null);
        jButtonCopy.setBorderPainted(false);
        jButtonCopy.setContentAreaFilled(false);
        jButtonCopy.setEnabled(false);
        jButtonCopy.setFocusPainted(false);
        jButtonCopy.setHorizontalAlignment(SwingConstants.LEFT);
        jButtonCopy.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonCopy.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                // Copy and Select All share editActionPerformed, which dispatches by source.
                editActionPerformed(evt);
            }
        });
        jPanel43.add(jButtonCopy);

        jButtonSelectAll.setFont(new java.awt.Font("Calibri", java.awt.Font.PLAIN, 12));
        jButtonSelectAll.setText("Select All");
        jButtonSelectAll.setBorder(null);
        jButtonSelectAll.setBorderPainted(false);
        jButtonSelectAll.setContentAreaFilled(false);
        jButtonSelectAll.setEnabled(false);
        jButtonSelectAll.setFocusPainted(false);
        jButtonSelectAll.setHorizontalAlignment(SwingConstants.LEFT);
        jButtonSelectAll.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonSelectAll.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                editActionPerformed(evt);
            }
        });
        jPanel43.add(jButtonSelectAll);

        jPanel42.add(jPanel43);

        jPanel41.add(jPanel42, java.awt.BorderLayout.CENTER);

        jLabelEdit.setFont(new java.awt.Font("Calibri", java.awt.Font.BOLD, 12));
        jLabelEdit.setForeground(new java.awt.Color(102, 109, 124));
        jLabelEdit.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelEdit.setText("Edit");
        jLabelEdit.setFocusable(false);
        jLabelEdit.setHorizontalTextPosition(SwingConstants.CENTER);
        jPanel41.add(jLabelEdit, java.awt.BorderLayout.SOUTH);

        jPanelEditDetail.add(jPanel41, java.awt.BorderLayout.CENTER);

        jSeparator11.setOrientation(SwingConstants.VERTICAL);
        jPanelEditDetail.add(jSeparator11, java.awt.BorderLayout.EAST);

        // Edit group at x 720 and 90 wide, used only until RibbonLayout takes over.
        add(jPanelEditDetail, new org.netbeans.lib.awtextra.AbsoluteConstraints(720, 0, 90, -1));

        jPanelZoomDetail.setOpaque(false);
        jPanelZoomDetail.setPreferredSize(new java.awt.Dimension(85, 84));
        jPanelZoomDetail.setLayout(new java.awt.BorderLayout());

        jPanel13.setOpaque(false);
        jPanel13.setPreferredSize(new java.awt.Dimension(300, 84));
        jPanel13.setLayout(new java.awt.BorderLayout());

        jPanel17.setOpaque(false);
        jPanel17.setPreferredSize(new java.awt.Dimension(200, 100));
        jPanel17.setLayout(new java.awt.GridLayout(1, 0));

        jPanel18.setOpaque(false);
        jPanel18.setLayout(new java.awt.GridLayout(3, 0));

        jButtonZoomIn.setFont(new java.awt.Font("Calibri", java.awt.Font.PLAIN, 12));
        jButtonZoomIn.setText("Zoom In");
        jButtonZoomIn.setBorder(null);
        jButtonZoomIn.setBorderPainted(false);
        jButtonZoomIn.setContentAreaFilled(false);
        jButtonZoomIn.setEnabled(false);
        jButtonZoomIn.setFocusPainted(false);
        jButtonZoomIn.setHorizontalAlignment(SwingConstants.LEFT);
        jButtonZoomIn.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonZoomIn.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                spvFrameEventActionPerformed(evt);
            }
        });
        jPanel18.add(jButtonZoomIn);

        jButtonZoomOut.setFont(new java.awt.Font("Calibri", java.awt.Font.PLAIN, 12));
        jButtonZoomOut.setText("Zoom Out");
        jButtonZoomOut.setBorder(null);
        jButtonZoomOut.setBorderPainted(false);
        jButtonZoomOut.setContentAreaFilled(false);
        jButtonZoomOut.setEnabled(false);
        jButtonZoomOut.setFocusPainted(false);
        jButtonZoomOut.setHorizontalAlignment(SwingConstants.LEFT);
        jButtonZoomOut.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonZoomOut.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                spvFrameEventActionPerformed(evt);
            }
        });
        jPanel18.add(jButtonZoomOut);

        jButtonZoom.setFont(new java.awt.Font("Calibri", java.awt.Font.PLAIN, 12));
        jButtonZoom.setText("Zoom...");
        jButtonZoom.setBorder(null);
        jButtonZoom.setBorderPainted(false);
        jButtonZoom.setContentAreaFilled(false);
        jButtonZoom.setEnabled(false);
        jButtonZoom.setFocusPainted(false);
        jButtonZoom.setHorizontalAlignment(SwingConstants.LEFT);
        jButtonZoom.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonZoom.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                spvFrameEventActionPerformed(evt);
            }
        });
        jPanel18.add(jButtonZoom);

        jPanel17.add(jPanel18);

        jPanel13.add(jPanel17, java.awt.BorderLayout.CENTER);

        jLabelZoom.setFont(new java.awt.Font("Calibri", java.awt.Font.BOLD, 12));
        jLabelZoom.setForeground(new java.awt.Color(102, 109, 124));
        jLabelZoom.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelZoom.setText("Zoom");
        jLabelZoom.setFocusable(false);
        jLabelZoom.setHorizontalTextPosition(SwingConstants.CENTER);
        jPanel13.add(jLabelZoom, java.awt.BorderLayout.SOUTH);

        jPanelZoomDetail.add(jPanel13, java.awt.BorderLayout.CENTER);

        jSeparator7.setOrientation(SwingConstants.VERTICAL);
        jPanelZoomDetail.add(jSeparator7, java.awt.BorderLayout.EAST);

        // Zoom group at x 390 and 85 wide; the constructor widens its preferred size on Mac.
        add(jPanelZoomDetail, new org.netbeans.lib.awtextra.AbsoluteConstraints(390, 0, 85, -1));

        jPanelData.setOpaque(false);
        jPanelData.setPreferredSize(new java.awt.Dimension(285, 84));
        jPanelData.setLayout(new java.awt.BorderLayout());

        jPanel19.setOpaque(false);
        jPanel19.setPreferredSize(new java.awt.Dimension(300, 84));
        jPanel19.setLayout(new java.awt.BorderLayout());

        jPanel30.setMinimumSize(new java.awt.Dimension(200, 100));
        jPanel30.setOpaque(false);
        jPanel30.setPreferredSize(new java.awt.Dimension(200, 100));
        jPanel30.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // Borderless, unfocusable arrow button placed over the right end of the Detail combo,
        // which spans x 40 to 210 while this button covers 193 to 208; the constructor removes it
        // from jPanel30 again.
        jButtonCB6.setBorder(null);
        jButtonCB6.setBorderPainted(false);
        jButtonCB6.setContentAreaFilled(false);
        jButtonCB6.setFocusable(false);
        jButtonCB6.setRequestFocusEnabled(false);
        jButtonCB6.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButtonCB6ActionPerformed(evt);
            }
        });
        // Added before the combo, so in AbsoluteLayout it is painted above the combo where they
        // overlap.
        jPanel30.add(jButtonCB6, new org.netbeans.lib.awtextra.AbsoluteConstraints(193, 2, 15, 16));

        jButtonExpand.setFont(new java.awt.Font("Calibri", java.awt.Font.PLAIN, 12));
        jButtonExpand.setText("Expand All Tasks");
        jButtonExpand.setBorder(null);
        jButtonExpand.setBorderPainted(false);
        jButtonExpand.setContentAreaFilled(false);
        jButtonExpand.setEnabled(false);
        jButtonExpand.setFocusPainted(false);
        jButtonExpand.setHorizontalAlignment(SwingConstants.LEFT);
        jButtonExpand.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonExpand.setPreferredSize(new java.awt.Dimension(110, 20));
        jButtonExpand.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButtonExpandActionPerformed(evt);
            }
        });
        // Expand and Collapse fill the two rows below the Detail combo at y 25 and 46, each 200
        // wide.
        jPanel30.add(jButtonExpand, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 25, 200, -1));

        jButtonCollapse.setFont(new java.awt.Font("Calibri", java.awt.Font.PLAIN, 12));
        jButtonCollapse.setText("Collapse All Tasks");
        jButtonCollapse.setBorder(null);
        jButtonCollapse.setBorderPainted(false);
        jButtonCollapse.setContentAreaFilled(false);
        jButtonCollapse.setEnabled(false);
        jButtonCollapse.setFocusPainted(false);
        jButtonCollapse.setHorizontalAlignment(SwingConstants.LEFT);
        jButtonCollapse.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonCollapse.setPreferredSize(new java.awt.Dimension(110, 20));
        jButtonCollapse.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButtonCollapseActionPerformed(evt);
            }
        });
        jPanel30.add(jButtonCollapse, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 46, 200, -1));

        // Unlike the filter combos, the Detail combo starts enabled; setFocusable(false) keeps
        // clicks on it from taking keyboard focus.
        jComboBoxDetail.setFont(new java.awt.Font("Calibri", java.awt.Font.PLAIN, 12));
        jComboBoxDetail.setModel(new DefaultComboBoxModel(new String[] {"Resources & Predecessors",
            "Resources & Critical Pred.",
            "Predecessors & Successors"}));
        jComboBoxDetail.setFocusable(false);
        jComboBoxDetail.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jComboBoxDetailActionPerformed(evt);
            }
        });
        jPanel30.add(jComboBoxDetail, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 0, 170, 22));

        // The Close button keeps its normal border and fill, unlike the flat ribbon buttons, and
        // starts disabled.
        jButtonCloseDetail.setFont(new java.awt.Font("Calibri", java.awt.Font.PLAIN, 12));
        jButtonCloseDetail.setText("Close");
        jButtonCloseDetail.setEnabled(false);
        jButtonCloseDetail.setFocusPainted(false);
        jButtonCloseDetail.setPreferredSize(new java.awt.Dimension(73, 22));
        jButtonCloseDetail.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButtonCloseDetailActionPerformed(evt);
            }
        });
        // x 216 and 65 wide; for non-English text the constructor re-adds it 80 wide.
        jPanel30.add(jButtonCloseDetail, new org.netbeans.lib.awtextra.AbsoluteConstraints(216, 0, 65, -1));

        jLabelDetail.setFont(new java.awt.Font("Calibri", java.awt.Font.PLAIN, 12));
        jLabelDetail.setText("Detail:");
        jLabelDetail.setMaximumSize(new java.awt.Dimension(36, 15));
        jLabelDetail.setPreferredSize(new java.awt.Dimension(40, 15));
        jPanel30.add(jLabelDetail, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 2, 40, 20));

        jPanel19.add(jPanel30, java.awt.BorderLayout.CENTER);

        jLabelData.setFont(new java.awt.Font("Calibri", java.awt.Font.BOLD, 12));
        jLabelData.setForeground(new java.awt.Color(102, 109, 124));
        jLabelData.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelData.setText("Data");
        jLabelData.setFocusable(false);
        jLabelData.setHorizontalTextPosition(SwingConstants.CENTER);
        jPanel19.add(jLabelData, java.awt.BorderLayout.SOUTH);

        jPanelData.add(jPanel19, java.awt.BorderLayout.CENTER);

        jSeparator8.setOrientation(SwingConstants.VERTICAL);
        jPanelData.add(jSeparator8, java.awt.BorderLayout.EAST);

        add(jPanelData, new org.netbeans.lib.awtextra.AbsoluteConstraints(490, 210, 285, -1));

        jPanelNavigate.setOpaque(false);
        jPanelNavigate.setPreferredSize(new java.awt.Dimension(140, 84));
        jPanelNavigate.setLayout(new java.awt.BorderLayout());

        jPanel20.setOpaque(false);
        jPanel20.setPreferredSize(new java.awt.Dimension(300, 84));
        jPanel20.setLayout(new java.awt.BorderLayout());

        jPanel33.setOpaque(false);
        jPanel33.setLayout(new java.awt.GridLayout(3, 0));

        jPanel12.setOpaque(false);
        jPanel12.setLayout(new java.awt.GridLayout(1, 0));

        jPanel7.setMinimumSize(new java.awt.Dimension(107, 71));
        jPanel7.setOpaque(false);
        jPanel7.setPreferredSize(new java.awt.Dimension(100, 27));
        // FlowLayout with no gaps puts the radio button and its text button side by side, and both
        // route to the same handler.
        jPanel7.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT, 0, 0));

        jRadioButtonBrowseDetail.setEnabled(false);
        jRadioButtonBrowseDetail.setOpaque(false);
        // The radio and the text button both call jButtonBrowseDetailActionPerformed, which tells
        // Browse Detail from Select Cells by the event source.
        jRadioButtonBrowseDetail.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButtonBrowseDetailActionPerformed(evt);
            }
        });
        jPanel7.add(jRadioButtonBrowseDetail);

        jButtonBrowseDetail.setFont(new java.awt.Font("Calibri", java.awt.Font.PLAIN, 12));
        jButtonBrowseDetail.setText("Browse Detail");
        jButtonBrowseDetail.setBorder(null);
        jButtonBrowseDetail.setBorderPainted(false);
        jButtonBrowseDetail.setContentAreaFilled(false);
        jButtonBrowseDetail.setEnabled(false);
        jButtonBrowseDetail.setFocusPainted(false);
        jButtonBrowseDetail.setHorizontalAlignment(SwingConstants.LEFT);
        jButtonBrowseDetail.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonBrowseDetail.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButtonBrowseDetailActionPerformed(evt);
            }
        });
        jPanel7.add(jButtonBrowseDetail);

        jPanel12.add(jPanel7);

        jPanel33.add(jPanel12);

        jPanel8.setOpaque(false);
        jPanel8.setLayout(new java.awt.GridLayout(1, 0));

        jPanel10.setMinimumSize(new java.awt.Dimension(107, 71));
        jPanel10.setOpaque(false);
        jPanel10.setPreferredSize(new java.awt.Dimension(100, 27));
        jPanel10.setLayout(new java.awt.FlowLayout(FlowLayout.LEFT, 0, 0));

        jRadioButtonSelectCells.setEnabled(false);
        jRadioButtonSelectCells.setOpaque(false);
        jRadioButtonSelectCells.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButtonBrowseDetailActionPerformed(evt);
            }
        });
        jPanel10.add(jRadioButtonSelectCells);

        jButtonSelectCells.setFont(new java.awt.Font("Calibri", java.awt.Font.PLAIN, 12));
        jButtonSelectCells.setText(" Select Cells");
        jButtonSelectCells.setBorder(null);
        jButtonSelectCells.setBorderPainted(false);
        jButtonSelectCells.setContentAreaFilled(false);
        jButtonSelectCells.setEnabled(false);
        jButtonSelectCells.setFocusPainted(false);
        jButtonSelectCells.setHorizontalAlignment(SwingConstants.LEFT);
        jButtonSelectCells.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonSelectCells.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButtonBrowseDetailActionPerformed(evt);
            }
        });
        jPanel10.add(jButtonSelectCells);

        jPanel8.add(jPanel10);

        jPanel33.add(jPanel8);

        // PAGE_START keeps the two option rows at the top; jPanel33 has three grid rows but only
        // two are filled.
        jPanel20.add(jPanel33, BorderLayout.PAGE_START);

        jLabelNavigage.setFont(new java.awt.Font("Calibri", java.awt.Font.BOLD, 12));
        jLabelNavigage.setForeground(new java.awt.Color(102, 109, 124));
        jLabelNavigage.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelNavigage.setText("Navigate");
        jLabelNavigage.setFocusable(false);
        jLabelNavigage.setHorizontalTextPosition(SwingConstants.CENTER);
        jPanel20.add(jLabelNavigage, java.awt.BorderLayout.SOUTH);

        jPanelNavigate.add(jPanel20, java.awt.BorderLayout.CENTER);

        jSeparator9.setOrientation(SwingConstants.VERTICAL);
        jPanelNavigate.add(jSeparator9, java.awt.BorderLayout.EAST);

        add(jPanelNavigate, new org.netbeans.lib.awtextra.AbsoluteConstraints(840, 0, 140, -1));

        jPanelFilter.setMinimumSize(new java.awt.Dimension(350, 95));
        jPanelFilter.setOpaque(false);
        jPanelFilter.setPreferredSize(new java.awt.Dimension(400, 84));
        jPanelFilter.setLayout(new java.awt.BorderLayout());

        jPanel21.setOpaque(false);
        jPanel21.setPreferredSize(new java.awt.Dimension(300, 84));
        jPanel21.setLayout(new java.awt.BorderLayout());

        jLabelFilter.setFont(new java.awt.Font("Calibri", java.awt.Font.BOLD, 12));
        jLabelFilter.setForeground(new java.awt.Color(102, 109, 124));
        jLabelFilter.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelFilter.setText("Filter");
        jLabelFilter.setFocusable(false);
        jLabelFilter.setHorizontalTextPosition(SwingConstants.CENTER);
        jPanel21.add(jLabelFilter, java.awt.BorderLayout.SOUTH);

        jPanel23.setOpaque(false);
        jPanel23.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // Arrow buttons CB1 to CB5 sit over the right ends of the Status, Type, Date, Level and
        // Resource combos; Status spans x 45 to 185 and CB1 covers 168 to 183. The constructor
        // removes all of them.
        jButtonCB1.setBorder(null);
        jButtonCB1.setBorderPainted(false);
        jButtonCB1.setContentAreaFilled(false);
        jButtonCB1.setFocusable(false);
        jButtonCB1.setRequestFocusEnabled(false);
        jButtonCB1.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButtonCB1ActionPerformed(evt);
            }
        });
        jPanel23.add(jButtonCB1, new org.netbeans.lib.awtextra.AbsoluteConstraints(168, 2, 15, 16));

        jButtonCB2.setBorder(null);
        jButtonCB2.setBorderPainted(false);
        jButtonCB2.setContentAreaFilled(false);
        jButtonCB2.setFocusable(false);
        jButtonCB2.setRequestFocusEnabled(false);
        jButtonCB2.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButtonCB2ActionPerformed(evt);
            }
        });
        jPanel23.add(jButtonCB2, new org.netbeans.lib.awtextra.AbsoluteConstraints(168, 26, 15, 16));

        jButtonCB3.setBorder(null);
        jButtonCB3.setBorderPainted(false);
        jButtonCB3.setContentAreaFilled(false);
        jButtonCB3.setFocusable(false);
        jButtonCB3.setRequestFocusEnabled(false);
        jButtonCB3.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButtonCB3ActionPerformed(evt);
            }
        });
        jPanel23.add(jButtonCB3, new org.netbeans.lib.awtextra.AbsoluteConstraints(227, 50, 15, 16));

        jButtonCB4.setBorder(null);
        jButtonCB4.setBorderPainted(false);
        jButtonCB4.setContentAreaFilled(false);
        jButtonCB4.setFocusable(false);
        jButtonCB4.setRequestFocusEnabled(false);
        jButtonCB4.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButtonCB4ActionPerformed(evt);
            }
        });
        jPanel23.add(jButtonCB4, new org.netbeans.lib.awtextra.AbsoluteConstraints(375, 2, 15, 16));

        jButtonCB5.setBorder(null);
        jButtonCB5.setBorderPainted(false);
        jButtonCB5.setContentAreaFilled(false);
        jButtonCB5.setFocusable(false);
        jButtonCB5.setRequestFocusEnabled(false);
        jButtonCB5.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jButtonCB5ActionPerformed(evt);
            }
        });
        jPanel23.add(jButtonCB5, new org.netbeans.lib.awtextra.AbsoluteConstraints(375, 26, 15, 16));

        jComboBoxDate.setFont(new java.awt.Font("Calibri", java.awt.Font.PLAIN, 12));
        // This English model only lasts until setStrings replaces it with the localized
        // thirteen-entry one.
        jComboBoxDate.setModel(new DefaultComboBoxModel(new String[] {"All",
                "In Progress Today",
                "Date Range",
                "Starting this Week",
                "Ending this Week",
                "Starting this Month",
                "Ending this Month",
                "Should Start By",
                "Slipped/Late Progress",
                "Slipping Tasks",
                "Task with Deadlines",
                "Task with Estimated Durations",
                "Task with Fixed Dates",
                "",
                ""}));
        // Filter combos and their labels start disabled; nothing in this class enables them, and
        // the combo and label fields are public.
        jComboBoxDate.setEnabled(false);
        jComboBoxDate.setFocusable(false);
        jComboBoxDate.setMinimumSize(new java.awt.Dimension(126, 20));
        // setPreferredSize(null) drops any fixed size so the combo reports its computed one; the
        // width 200 passed to add below sets its displayed width here.
        jComboBoxDate.setPreferredSize(null);
        jComboBoxDate.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                // All five filter combos share filterActionPeformed, which identifies the combo
                // and copies its index to the matching FilterBar combo.
                filterActionPeformed(evt);
            }
        });
        // Filter rows sit at y 0, 24 and 48: Status and Level, then Type and Resource, then Date
        // and the Highlight check box.
        jPanel23.add(jComboBoxDate, new org.netbeans.lib.awtextra.AbsoluteConstraints(45, 48, 200, 22));

        jLabelDate.setFont(new java.awt.Font("Calibri", java.awt.Font.PLAIN, 12));
        jLabelDate.setText("Date:");
        jLabelDate.setEnabled(false);
        jLabelDate.setPreferredSize(new java.awt.Dimension(40, 15));
        jPanel23.add(jLabelDate, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 48, -1, 20));

        jLabelResource.setFont(new java.awt.Font("Calibri", java.awt.Font.PLAIN, 12));
        jLabelResource.setText("Resource:");
        jLabelResource.setEnabled(false);
        jLabelResource.setMaximumSize(new java.awt.Dimension(36, 15));
        jLabelResource.setPreferredSize(new java.awt.Dimension(60, 15));
        jPanel23.add(jLabelResource, new org.netbeans.lib.awtextra.AbsoluteConstraints(195, 24, 53, 20));

        jComboBoxResource.setFont(new java.awt.Font("Calibri", java.awt.Font.PLAIN, 12));
        jComboBoxResource.setModel(new DefaultComboBoxModel(new String[] {"All"}));
        jComboBoxResource.setEnabled(false);
        jComboBoxResource.setFocusable(false);
        jComboBoxResource.setMinimumSize(new java.awt.Dimension(126, 20));
        jComboBoxResource.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                filterActionPeformed(evt);
            }
        });
        jPanel23.add(jComboBoxResource, new org.netbeans.lib.awtextra.AbsoluteConstraints(252, 24, 140, 22));

        jLabelLevel.setFont(new java.awt.Font("Calibri", java.awt.Font.PLAIN, 12));
        jLabelLevel.setText("Level:");
        jLabelLevel.setEnabled(false);
        jLabelLevel.setMaximumSize(new java.awt.Dimension(36, 15));
        jLabelLevel.setPreferredSize(new java.awt.Dimension(40, 15));
        jPanel23.add(jLabelLevel, new org.netbeans.lib.awtextra.AbsoluteConstraints(195, 0, -1, 20));

        jComboBoxLevel.setFont(new java.awt.Font("Calibri", java.awt.Font.PLAIN, 12));
        jComboBoxLevel.setModel(new DefaultComboBoxModel(new String[] {"All", "Top Level Tasks", "1", "2"}));
        jComboBoxLevel.setEnabled(false);
        jComboBoxLevel.setFocusable(false);
        jComboBoxLevel.setMinimumSize(new java.awt.Dimension(126, 20));
        jComboBoxLevel.setPreferredSize(null);
        jComboBoxLevel.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                filterActionPeformed(evt);
            }
        });
        jPanel23.add(jComboBoxLevel, new org.netbeans.lib.awtextra.AbsoluteConstraints(252, 0, 140, 22));

        jComboBoxStatus.setFont(new java.awt.Font("Calibri", java.awt.Font.PLAIN, 12));
        jComboBoxStatus.setModel(new DefaultComboBoxModel(new String[] {"All",
                "Cost Greater Than...",
                "Cost Overbudget",
                "Complete",
                "Incomplete",
                "Not Yet Started",
                "Overdue",
                "Work Overbudget"}));
        jComboBoxStatus.setEnabled(false);
        jComboBoxStatus.setFocusable(false);
        jComboBoxStatus.setMinimumSize(new java.awt.Dimension(126, 20));
        jComboBoxStatus.setPreferredSize(null);
        jComboBoxStatus.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                filterActionPeformed(evt);
            }
        });
        jPanel23.add(jComboBoxStatus, new org.netbeans.lib.awtextra.AbsoluteConstraints(45, 0, 140, 22));

        jLabelStatus.setFont(new java.awt.Font("Calibri", java.awt.Font.PLAIN, 12));
        jLabelStatus.setText("Status:");
        jLabelStatus.setEnabled(false);
        jLabelStatus.setMaximumSize(new java.awt.Dimension(36, 15));
        jLabelStatus.setPreferredSize(new java.awt.Dimension(40, 15));
        jPanel23.add(jLabelStatus, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 0, -1, 20));

        jComboBoxType.setFont(new java.awt.Font("Calibri", java.awt.Font.PLAIN, 12));
        jComboBoxType.setModel(new DefaultComboBoxModel(new String[] {"All", "Critical Path", "Milestones", "Summary", "Inactive"}));
        jComboBoxType.setEnabled(false);
        jComboBoxType.setFocusable(false);
        jComboBoxType.setMinimumSize(new java.awt.Dimension(126, 20));
        jComboBoxType.setPreferredSize(null);
        jComboBoxType.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                filterActionPeformed(evt);
            }
        });
        jPanel23.add(jComboBoxType, new org.netbeans.lib.awtextra.AbsoluteConstraints(45, 24, 140, 22));

        jLabelType.setFont(new java.awt.Font("Calibri", java.awt.Font.PLAIN, 12));
        jLabelType.setText("Type:");
        jLabelType.setEnabled(false);
        jLabelType.setPreferredSize(new java.awt.Dimension(40, 15));
        jPanel23.add(jLabelType, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 24, -1, 20));

        jCheckBoxHighlight.setText("Highlight");
        jCheckBoxHighlight.setEnabled(false);
        jCheckBoxHighlight.setFocusPainted(false);
        jCheckBoxHighlight.setOpaque(false);
        // The Highlight box first stores its state in the FilterBar and then reuses
        // filterActionPeformed to refresh the filter.
        jCheckBoxHighlight.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                jCheckBoxHighlightActionPerformed(evt);
            }
        });
        jPanel23.add(jCheckBoxHighlight, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 50, 90, -1));

        jPanel21.add(jPanel23, java.awt.BorderLayout.CENTER);

        jPanelFilter.add(jPanel21, java.awt.BorderLayout.CENTER);

        jSeparator5.setOrientation(SwingConstants.VERTICAL);
        jPanelFilter.add(jSeparator5, java.awt.BorderLayout.EAST);

        // Filter group at x 990, 400 by 90, used only until RibbonLayout takes over.
        add(jPanelFilter, new org.netbeans.lib.awtextra.AbsoluteConstraints(990, 170, 400, 90));

    }//GEN-END:initComponents


private void jButtonCollapseActionPerformed(ActionEvent event)//GEN-FIRST:event_jButtonCollapseActionPerformed
{//GEN-HEADEREND:event_jButtonCollapseActionPerformed
    // Forwards the event to the frame menu's collapse-all handler, so the ribbon and the menu
    // share one action.
    SPVFrame.getFrameMenu().collapseAllActionPerformed(event);
}//GEN-LAST:event_jButtonCollapseActionPerformed

    // Variables declaration//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup1;
    public JButton jButtonBrowseDetail;
    /**
     * Arrow buttons are detached in the constructor; the fields keep the references and their
     * listeners.
     */
    private JButton jButtonCB1;
    private JButton jButtonCB2;
    private JButton jButtonCB3;
    private JButton jButtonCB4;
    private JButton jButtonCB5;
    private JButton jButtonCB6;
    public JButton jButtonCalendar;
    /**
     * Static, so it is shared by every instance and overwritten by each constructor; it always
     * refers to the Close button of the ribbon built most recently.
     */
    public static JButton jButtonCloseDetail;
    public JButton jButtonCollapse;
    public JButton jButtonCopy;
    public JButton jButtonExpand;
    public JButton jButtonGanttChart;
    public JButton jButtonMoreViews;
    public JButton jButtonNetworkDiagram;
    public JButton jButtonResourceGraph;
    public JButton jButtonResourceSheet;
    public JButton jButtonResourceUsage;
    public JButton jButtonSelectAll;
    public JButton jButtonSelectCells;
    public JButton jButtonTaskUsage;
    public JButton jButtonTimeline;
    public JButton jButtonZoom;
    public JButton jButtonZoomIn;
    public JButton jButtonZoomOut;
    public JCheckBox jCheckBoxHighlight;
    public JComboBox jComboBoxDate;
    /**
     * Private, unlike the filter combos; its index picks the task detail table set.
     */
    private JComboBox jComboBoxDetail;
    public JComboBox jComboBoxLevel;
    public JComboBox jComboBoxResource;
    public JComboBox jComboBoxStatus;
    public JComboBox jComboBoxType;
    private JLabel jLabelData;
    public JLabel jLabelDate;
    private JLabel jLabelDetail;
    private JLabel jLabelEdit;
    private JLabel jLabelFilter;
    public JLabel jLabelLevel;
    private JLabel jLabelNavigage;
    public JLabel jLabelResource;
    public JLabel jLabelStatus;
    public JLabel jLabelType;
    private JLabel jLabelView;
    private JLabel jLabelZoom;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel12;
    private JPanel jPanel13;
    private JPanel jPanel14;
    private JPanel jPanel15;
    private JPanel jPanel16;
    private JPanel jPanel17;
    private JPanel jPanel18;
    private JPanel jPanel19;
    private JPanel jPanel20;
    private JPanel jPanel21;
    private JPanel jPanel23;
    private JPanel jPanel30;
    private JPanel jPanel33;
    private JPanel jPanel41;
    private JPanel jPanel42;
    private JPanel jPanel43;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JPanel jPanelData;
    private JPanel jPanelEditDetail;
    private JPanel jPanelFilter;
    private JPanel jPanelNavigate;
    private JPanel jPanelViewDetail;
    private JPanel jPanelZoomDetail;
    /**
     * Both radios join buttonGroup1 in the constructor, so selecting one clears the other.
     */
    public JRadioButton jRadioButtonBrowseDetail;
    public JRadioButton jRadioButtonSelectCells;
    private JSeparator jSeparator11;
    private JSeparator jSeparator4;
    private JSeparator jSeparator5;
    private JSeparator jSeparator7;
    private JSeparator jSeparator8;
    private JSeparator jSeparator9;

    //GEN-END:variables


    public JPanelRibbon()
    {
        // Created before anything else and filled only after the groups are configured.
        order = new ArrayList<Component>();

        // initComponents must come before setIcons, setStrings and every layout change below,
        // since all of them work on the components it creates.
        initComponents();
        setIcons();
        setStrings();

        // On Mac every group is widened: View 353 to 363, Zoom 85 to 100, Filter 400 to 410, Data
        // 285 to 295, Navigate 140 to 150 and Edit 90 to 100.
        if(SPVUtils.isMac())
        {
            {
                Dimension dim = jPanelViewDetail.getPreferredSize();
                jPanelViewDetail.setPreferredSize(new Dimension(dim.width + 10, dim.height));
            }
            {
                Dimension dim = jPanelZoomDetail.getPreferredSize();
                jPanelZoomDetail.setPreferredSize(new Dimension(dim.width + 15, dim.height));
            }
            {
                Dimension dim = jPanelFilter.getPreferredSize();
                jPanelFilter.setPreferredSize(new Dimension(dim.width + 10, dim.height));
            }
            {
                Dimension dim = jPanelData.getPreferredSize();
                jPanelData.setPreferredSize(new Dimension(dim.width + 10, dim.height));
            }
            {
                Dimension dim = jPanelNavigate.getPreferredSize();
                jPanelNavigate.setPreferredSize(new Dimension(dim.width + 10, dim.height));
            }
            {
                Dimension dim = jPanelEditDetail.getPreferredSize();
                jPanelEditDetail.setPreferredSize(new Dimension(dim.width + 10, dim.height));
            }
        }
        else
        {
            // Off Mac, non-English text gets more room: the View columns move right, the Close
            // button widens and four groups grow, while Zoom and Filter keep their size. Language
            // is not checked on Mac, where only the widening above applies.
            if(!SPVStrings.isEnglish())
            {
                {
                    // AbsoluteLayout keeps the constraints given when a component is added, so
                    // each moved component is removed and re-added with new ones: second column
                    // 124 to 150, third 248 to 275, Close button 65 to 80 wide.
                    jPanel14.remove(jPanel15);
                    jPanel14.remove(jPanel16);
                    jPanel30.remove(jButtonCloseDetail);
                    {
                        jPanel14.add(jPanel15, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 0, 124, 68));
                    }
                    {
                        jPanel14.add(jPanel16, new org.netbeans.lib.awtextra.AbsoluteConstraints(275, 0, 124, 68));
                    }
                    {
                        jPanel30.add(jButtonCloseDetail, new org.netbeans.lib.awtextra.AbsoluteConstraints(216, 0, 80, -1));
                    }
                }
                {
                    // View 353 to 373, Edit 90 to 110, Navigate 140 to 170 and Data 285 to 300.
                    Dimension dim = jPanelViewDetail.getPreferredSize();
                    jPanelViewDetail.setPreferredSize(new Dimension(dim.width + 20, dim.height));
                }
                {
                    Dimension dim = jPanelEditDetail.getPreferredSize();
                    jPanelEditDetail.setPreferredSize(new Dimension(dim.width + 20, dim.height));
                }
                {
                    Dimension dim = jPanelNavigate.getPreferredSize();
                    jPanelNavigate.setPreferredSize(new Dimension(dim.width + 30, dim.height));
                }
                {
                    Dimension dim = jPanelData.getPreferredSize();
                    jPanelData.setPreferredSize(new Dimension(dim.width + 15, dim.height));
                }
            }
        }
        {
            // All six combo arrow buttons are detached from their panels once layout is set up;
            // their fields and listeners remain, but they are no longer shown.
            jButtonCB1.getParent().remove(jButtonCB1);
            jButtonCB2.getParent().remove(jButtonCB2);
            jButtonCB3.getParent().remove(jButtonCB3);
            jButtonCB4.getParent().remove(jButtonCB4);
            jButtonCB5.getParent().remove(jButtonCB5);
            jButtonCB6.getParent().remove(jButtonCB6);
        }
        // Grouping makes the two navigation radios exclusive, with Browse Detail selected at
        // start; setSelected fires no action listener, so the frame menu's mode is left untouched
        // here.
        buttonGroup1.add(jRadioButtonBrowseDetail);
        buttonGroup1.add(jRadioButtonSelectCells);
        jRadioButtonBrowseDetail.setSelected(true);

        {
            // Each group gets a JPanelRibbonBottom child with a large icon and the group's
            // caption; the casts hold because initComponents created these fields as
            // JPanelRibbonNode.
            JPanelRibbonNode node = (JPanelRibbonNode)jPanelViewDetail;
            node.setNodeChild(new JPanelRibbonBottom(new ImageIcon(SPVUtils.getIconsFaceliftDir() + "gantt.png"),
                    SPVStrings.getString("MENU_VIEW")) );
        }
        {
            JPanelRibbonNode node = (JPanelRibbonNode)jPanelZoomDetail;
            node.setNodeChild(new JPanelRibbonBottom(new ImageIcon(SPVUtils.getIconsFaceliftDir() + "zoom_big.png"),
                    SPVStrings.getString("MENU_ZOOM")) );
        }
        {
            JPanelRibbonNode node = (JPanelRibbonNode)jPanelFilter;
            node.setNodeChild(new JPanelRibbonBottom(new ImageIcon(SPVUtils.getIconsFaceliftDir() + "filter_big.png"),
                    SPVStrings.getString("FILTER")) );
        }
        {
            JPanelRibbonNode node = (JPanelRibbonNode)jPanelData;
            node.setNodeChild(new JPanelRibbonBottom(new ImageIcon(SPVUtils.getIconsFaceliftDir() + "data_big.png"),
                    SPVStrings.getString("DATA")) );
        }
        {
            JPanelRibbonNode node = (JPanelRibbonNode)jPanelNavigate;
            node.setNodeChild(new JPanelRibbonBottom(new ImageIcon(SPVUtils.getIconsFaceliftDir() + "nav_big.png"),
                    SPVStrings.getString("NAVIGATE")) );
        }
        {
            JPanelRibbonNode node = (JPanelRibbonNode)jPanelEditDetail;
            node.setNodeChild(new JPanelRibbonBottom(new ImageIcon(SPVUtils.getIconsFaceliftDir() + "copy_big.png"),
                    SPVStrings.getString("MENU_EDIT")) );
        }
        // Sequence returned by getOrderComponent: View, Zoom, Filter, Data, Navigate, Edit, which
        // is not the x order used in initComponents.
        order.add(jPanelViewDetail);
        order.add(jPanelZoomDetail);
        order.add(jPanelFilter);
        order.add(jPanelData);
        order.add(jPanelNavigate);
        order.add(jPanelEditDetail);

        //button menus
        {
            // The popups get an empty JPanelRibbonBottom child; the handlers later cast m_child to
            // JPanelRibbonBottom and call performPopup on it, so that cast only holds if m_child
            // is such an object.
            JPanelMoreViews jPopupMoreViews = new JPanelMoreViews();
            jPopupMoreViews.setNodeChild(new JPanelRibbonBottom());
            jPanelMoreViews = jPopupMoreViews;
        }

        {
            JPanelZoomMenu jPopupZoomMenu = new JPanelZoomMenu();
            jPopupZoomMenu.setNodeChild(new JPanelRibbonBottom());
            jPanelZoomMenu = jPopupZoomMenu;
        }

        // Runs after every child has been created and given its text.
        JFrameRibbonTest.setFonts(this);

        // Replaces the AbsoluteLayout together with the coordinates stored in it; the preferred
        // sizes set above stay on the group panels and are what remain for the new layout.
        setLayout(new RibbonLayout());

        // The shared Close button gets its tooltip here, after setStrings has set its text.
        jButtonCloseDetail.setToolTipText(SPVStrings.getString("MENU_CLOSE_DETAIL_VIEW"));
    }

    private void jButtonCloseDetailActionPerformed(ActionEvent event)//GEN-FIRST:event_jButtonCloseDetailActionPerformed
{//GEN-HEADEREND:event_jButtonCloseDetailActionPerformed
    // Forwards the event to the frame menu's close-detail handler.
    SPVFrame.getFrameMenu().closeDetailActionPerformed(event);
}//GEN-LAST:event_jButtonCloseDetailActionPerformed

/**
 * Copies another resource combo's items. Its index 0 is skipped and the localized all-string takes
 * that slot, so both combos hold the same entries at the same indices; filterActionPeformed relies
 * on this when it copies an index across. A source with zero or one items leaves only that entry.
 */
public void setJComboBoxResource(JComboBox combo)
{
    jComboBoxResource.removeAllItems();
    jComboBoxResource.addItem(SPVStrings.getString("TOOLBAR_VIEWS_ALL"));

    int count = combo.getItemCount();
    // Starting at 1 skips the source's own all entry; a source holding all, R1 and R2 yields the
    // local all string followed by R1 and R2.
    for(int i=1;i<count;i++)
    {
        Object item = combo.getItemAt(i);
        jComboBoxResource.addItem(item);
    }
    // setSelectedIndex fires the action listener, so filterActionPeformed pushes index 0 into the
    // FilterBar resource combo when a Gantt is on top.
    jComboBoxResource.setSelectedIndex(0);
}

private void filterActionPeformed(ActionEvent event)//GEN-FIRST:event_filterActionPeformed
{//GEN-HEADEREND:event_filterActionPeformed
    // Acts only when the top view is a Gantt; with any other view, or none, the method does
    // nothing.
    SPVView view = SPVFrame.currentNavInfo.getTopView();
    if(view != null && view instanceof Gantt)
    {
        Gantt gantt = (Gantt)view;
        JComboBox comboBox = null;
        JComboBox combo2 = null;
        int nIndex = 0;

        // Sources that are not combos, such as the Highlight box passed on from
        // jCheckBoxHighlightActionPerformed, leave comboBox null and nIndex 0.
        if(event.getSource() instanceof JComboBox)
        {
            comboBox = (JComboBox)event.getSource();
            nIndex = comboBox.getSelectedIndex();
        }

        // events from other controls only refresh the current filter
        if(comboBox == null)
        {
            gantt.filterBar().getComboType(true).getSelectedIndex();
            // Asks the FilterBar's current view to refresh using the FilterBar's present settings;
            // no index is copied on this path.
            gantt.filterBar().currentView.filterRefresh(false, gantt.filterBar());
            return;
        }

        // Each ribbon combo is paired with the FilterBar combo of the same meaning, fetched
        // through getComboX(true); a combo not listed returns without change.
        if(comboBox.equals(jComboBoxStatus))
        {
            combo2 = gantt.filterBar().getComboStatus(true);
        }
        else if(comboBox.equals(jComboBoxType))
        {
            combo2 = gantt.filterBar().getComboType(true);
        }
        else if(comboBox.equals(jComboBoxDate))
        {
            combo2 = gantt.filterBar().getComboDate(true);
        }
        else if(comboBox.equals(jComboBoxResource))
        {
            combo2 = gantt.filterBar().getComboResource(true);
        }
        else if(comboBox.equals(jComboBoxLevel))
        {
            combo2 = gantt.filterBar().getComboLevel(true);
        }
        else
        {
            return;
        }

        // The index is copied unchanged, so both combos must list the same entries in the same
        // order. An index of -1 clears the FilterBar selection, and one past its last entry makes
        // JComboBox throw IllegalArgumentException.
        combo2.setSelectedIndex(nIndex);
        // The tooltip is read after the index is applied, so it shows what the FilterBar holds in
        // tooltipHolder after handling the new selection; only Status and Date copy it.
        if(comboBox.equals(jComboBoxStatus))
        {
            jComboBoxStatus.setToolTipText(gantt.filterBar().tooltipHolder);
        }
        else if(comboBox.equals(jComboBoxDate))
        {
            jComboBoxDate.setToolTipText(gantt.filterBar().tooltipHolder);
        }
    }
}//GEN-LAST:event_filterActionPeformed

private void editActionPerformed(ActionEvent event)//GEN-FIRST:event_editActionPerformed
{//GEN-HEADEREND:event_editActionPerformed
    // Runs the action of the frame menu's Copy or Select All item with this event, chosen by
    // source; any other source does nothing.
    if(event.getSource().equals(jButtonCopy))
    {
        SPVFrame.getFrameMenu().editCopyItem.getAction().actionPerformed(event);
    }
    else if(event.getSource().equals(jButtonSelectAll))
    {
        SPVFrame.getFrameMenu().editSelectAllItem.getAction().actionPerformed(event);
    }
}//GEN-LAST:event_editActionPerformed

private void jButtonMoreViewsActionPerformed(ActionEvent event)//GEN-FIRST:event_jButtonMoreViewsActionPerformed
{//GEN-HEADEREND:event_jButtonMoreViewsActionPerformed
    // The popup content is refreshed before each display, so entries added through
    // moreViewsAddItem are in place when it opens.
    jPanelMoreViews.refresh();
    // The popup anchor is the button's bottom-left corner on screen, one pixel up: a button at
    // (100, 40) that is 22 high gives (100, 61). getLocationOnScreen throws
    // IllegalComponentStateException if the button is not showing.
    Point p = ((JButton)event.getSource()).getLocationOnScreen();
    p.y += ((JButton)event.getSource()).getHeight() - 1;
    JPanelRibbonBottom menu = (JPanelRibbonBottom)jPanelMoreViews.m_child;
    menu.performPopup(p);
}//GEN-LAST:event_jButtonMoreViewsActionPerformed

private void jButtonCB1ActionPerformed(ActionEvent event)//GEN-FIRST:event_jButtonCB1ActionPerformed
{//GEN-HEADEREND:event_jButtonCB1ActionPerformed
    // Toggles the Status combo's popup, closing it when open and opening it otherwise; the
    // handlers for CB2 to CB6 do the same for Type, Date, Level, Resource and Detail.
    if (jComboBoxStatus.isPopupVisible())
    {
        jComboBoxStatus.setPopupVisible(false);
    }
    else
    {
        jComboBoxStatus.setPopupVisible(true);
    }

}//GEN-LAST:event_jButtonCB1ActionPerformed

private void jButtonCB2ActionPerformed(ActionEvent event)//GEN-FIRST:event_jButtonCB2ActionPerformed
{//GEN-HEADEREND:event_jButtonCB2ActionPerformed
    if (jComboBoxType.isPopupVisible())
    {
        jComboBoxType.setPopupVisible(false);
    }
    else
    {
        jComboBoxType.setPopupVisible(true);
    }
}//GEN-LAST:event_jButtonCB2ActionPerformed

private void jButtonCB3ActionPerformed(ActionEvent event)//GEN-FIRST:event_jButtonCB3ActionPerformed
{//GEN-HEADEREND:event_jButtonCB3ActionPerformed
    if (jComboBoxDate.isPopupVisible())
    {
        jComboBoxDate.setPopupVisible(false);
    }
    else
    {
        jComboBoxDate.setPopupVisible(true);
    }
}//GEN-LAST:event_jButtonCB3ActionPerformed

private void jButtonCB4ActionPerformed(ActionEvent event)//GEN-FIRST:event_jButtonCB4ActionPerformed
{//GEN-HEADEREND:event_jButtonCB4ActionPerformed
    if (jComboBoxLevel.isPopupVisible())
    {
        jComboBoxLevel.setPopupVisible(false);
    }
    else
    {
        jComboBoxLevel.setPopupVisible(true);
    }
}//GEN-LAST:event_jButtonCB4ActionPerformed

private void jButtonCB5ActionPerformed(ActionEvent event)//GEN-FIRST:event_jButtonCB5ActionPerformed
{//GEN-HEADEREND:event_jButtonCB5ActionPerformed
    if (jComboBoxResource.isPopupVisible())
    {
        jComboBoxResource.setPopupVisible(false);
    }
    else
    {
        jComboBoxResource.setPopupVisible(true);
    }
}//GEN-LAST:event_jButtonCB5ActionPerformed

private void jButtonCB6ActionPerformed(ActionEvent event)//GEN-FIRST:event_jButtonCB6ActionPerformed
{//GEN-HEADEREND:event_jButtonCB6ActionPerformed
    if (jComboBoxDetail.isPopupVisible())
    {
        jComboBoxDetail.setPopupVisible(false);
    }
    else
    {
        jComboBoxDetail.setPopupVisible(true);
    }
}//GEN-LAST:event_jButtonCB6ActionPerformed

private void jCheckBoxHighlightActionPerformed(ActionEvent event)//GEN-FIRST:event_jCheckBoxHighlightActionPerformed
{//GEN-HEADEREND:event_jCheckBoxHighlightActionPerformed
    // Stores the box's state in the Gantt's FilterBar, then calls filterActionPeformed with the
    // check box event, which takes the non-combo branch and refreshes the current filter.
    SPVView view = SPVFrame.currentNavInfo.getTopView();
    if(view != null && view instanceof Gantt)
    {
        Gantt gantt = (Gantt)view;
        gantt.filterBar().setHighlight(jCheckBoxHighlight.isSelected());
        filterActionPeformed(event);
    }
}//GEN-LAST:event_jCheckBoxHighlightActionPerformed

private void jButtonExpandActionPerformed(ActionEvent event)//GEN-FIRST:event_jButtonExpandActionPerformed
{//GEN-HEADEREND:event_jButtonExpandActionPerformed
    // Forwards the event to the frame menu's expand-all handler.
    SPVFrame.getFrameMenu().expandAllActionPerformed(event);
}//GEN-LAST:event_jButtonExpandActionPerformed

private void jButtonBrowseDetailActionPerformed(ActionEvent event)//GEN-FIRST:event_jButtonBrowseDetailActionPerformed
{//GEN-HEADEREND:event_jButtonBrowseDetailActionPerformed
    // Serves both navigation modes for the two radios and the two text buttons; any source that is
    // not a Browse control is treated as Select Cells.
    if(event.getSource().equals(jRadioButtonBrowseDetail) || event.getSource().equals(jButtonBrowseDetail))
    {
        // A click on the radio has already selected it, but a click on the text button has not, so
        // the radio is selected here and the group clears the other one.
        if(!jRadioButtonBrowseDetail.isSelected())
        {
            jRadioButtonBrowseDetail.setSelected(true);
        }
        // The frame menu's two mode buttons are set to match, and the chosen mode's action is
        // invoked directly with this event because setSelected fires no action.
        SPVFrame.getFrameMenu().btnClassicMode.setSelected(false);
        SPVFrame.getFrameMenu().btnNavMode.setSelected(true);
        SPVFrame.getFrameMenu().btnNavMode.getAction().actionPerformed(event);
    }
    else
    {
        if(!jRadioButtonSelectCells.isSelected())
        {
            jRadioButtonSelectCells.setSelected(true);
        }
        SPVFrame.getFrameMenu().btnNavMode.setSelected(false);
        SPVFrame.getFrameMenu().btnClassicMode.setSelected(true);
        SPVFrame.getFrameMenu().btnClassicMode.getAction().actionPerformed(event);
    }
}//GEN-LAST:event_jButtonBrowseDetailActionPerformed

private void jComboBoxDetailActionPerformed(ActionEvent event)//GEN-FIRST:event_jComboBoxDetailActionPerformed
{//GEN-HEADEREND:event_jComboBoxDetailActionPerformed
    // Maps the Detail index to a TaskDetailView table set: 0 resources and predecessors, 1
    // resources and critical predecessors, 2 predecessors and successors. Any other index,
    // including -1 for no selection, does nothing.
    JComboBox combo = (JComboBox)event.getSource();
    int index = combo.getSelectedIndex();

    if(index == 0)
    {
        TaskDetailView.switchActiveTables(TaskDetailView.CURRENT_VIEW.RESOURCE_PREDECESSOR);
    }
    else if(index == 1)
    {
        TaskDetailView.switchActiveTables(TaskDetailView.CURRENT_VIEW.CRITICAL_PREDECESSOR);
    }
    else if(index == 2)
    {
        TaskDetailView.switchActiveTables(TaskDetailView.CURRENT_VIEW.SUCCESSOR_PREDECESSOR);
    }

}//GEN-LAST:event_jComboBoxDetailActionPerformed

private void spvFrameEventActionPerformed(ActionEvent event)//GEN-FIRST:event_spvFrameEventActionPerformed
{//GEN-HEADEREND:event_spvFrameEventActionPerformed
    // views are selected by their numeric view id
    if(event.getSource().equals(jButtonGanttChart))
    {
        // A source matching none of the View or Zoom fields falls through every branch and does
        // nothing.
        SPVFrame.navigate(SPVFrame.VIEW_GANTT, null);
    }
    else if(event.getSource().equals(jButtonTimeline))
    {
        SPVFrame.navigate(SPVFrame.VIEW_TIMELINE, null);
    }
    else if(event.getSource().equals(jButtonNetworkDiagram))
    {
        // Network Diagram goes through JFrameRibbonTest.myFrame with the event instead of
        // SPVFrame.navigate.
        JFrameRibbonTest.myFrame.networkDiagramView(event);
    }
    else if(event.getSource().equals(jButtonResourceSheet))
    {
        SPVFrame.navigate(SPVFrame.VIEW_RESOURCE_SHEET, null);
    }
    else if(event.getSource().equals(jButtonResourceUsage))
    {
        SPVFrame.navigate(SPVFrame.VIEW_RESOURCE_USAGE, null);
    }
    else if(event.getSource().equals(jButtonTaskUsage))
    {
        SPVFrame.navigate(SPVFrame.VIEW_TASK_USAGE, null);
    }
    else if(event.getSource().equals(jButtonCalendar))
    {
        SPVFrame.navigate(SPVFrame.VIEW_CALENDAR, null);
    }
    else if(event.getSource().equals(jButtonResourceGraph))
    {
        SPVFrame.navigate(SPVFrame.VIEW_RESOURCE_GRAPH, null);
    }
    else if(event.getSource().equals(jButtonZoom))
    {
        // Same anchor as More Views: the popup opens at the button's bottom-left corner on screen,
        // one pixel up.
        Point p = ((JButton)event.getSource()).getLocationOnScreen();
        p.y += ((JButton)event.getSource()).getHeight() - 1;
        JPanelRibbonBottom menu = (JPanelRibbonBottom)jPanelZoomMenu.m_child;
        menu.performPopup(p);
    }
    else if(event.getSource().equals(jButtonZoomIn))
    {
        // true zooms in and false zooms out, both through JFrameRibbonTest.myFrame.
        JFrameRibbonTest.myFrame.actionZoomPressed(true);
    }
    else if(event.getSource().equals(jButtonZoomOut))
    {
        JFrameRibbonTest.myFrame.actionZoomPressed(false);
    }
}//GEN-LAST:event_spvFrameEventActionPerformed


}
