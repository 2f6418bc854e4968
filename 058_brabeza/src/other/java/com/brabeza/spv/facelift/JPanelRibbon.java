/*
 * Builds a ribbon-style toolbar panel of six groups (View, Zoom, Data, Edit, Navigate, Filter)
 * holding flat buttons, filter combos and mode radios over a painted white-to-grey gradient. The
 * constructor runs initComponents to create and wire the controls, then localizes texts and lists,
 * widens groups for a Mac or for non-English strings, drops the overlay arrow buttons, attaches a
 * caption child to each group, records the group sequence and builds the More Views and Zoom
 * popups before swapping in RibbonLayout. Clicks are forwarded to SPVFrame, its frame menu,
 * JFrameRibbonTest.myFrame or TaskDetailView. Filter combo changes are copied by index into the
 * filter bar of the Gantt on top of SPVFrame.currentNavInfo. reset and setJComboBoxResource refill
 * the filter lists when the shown data changes, and every list must keep the order of its filter
 * bar counterpart.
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

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;

/**
 * Controls that other classes can drive, such as the view buttons, filter combos, filter labels
 * and radios, are public fields. The group containers, captions, detail combo and arrow buttons
 * stay private.
 */
public class JPanelRibbon extends javax.swing.JPanel {
        
    /**
     * Group panels in ribbon sequence. Filled once in the constructor and read through
     * getOrderCount and getOrderComponent.
     */
    private java.util.ArrayList<Component> order = null;
    
    /**
     * Popups opened by the More Views and Zoom buttons. Created in the constructor and not placed
     * in the ribbon itself.
     */
    public JPanelMoreViews jPanelMoreViews = null;
    public JPanelZoomMenu jPanelZoomMenu = null;   
    
    /** Creates new form JPanelRibbon */
    public JPanelRibbon() {
        // The list exists before initComponents runs but holds nothing until the six order.add
        // calls near the end of this constructor, so getOrderCount reports 0 if asked any earlier.
        order = new java.util.ArrayList<Component>();
        // Must come first, because setIcons, setStrings and everything below use the fields it
        // creates.
        initComponents();        
        // setIcons and setStrings touch different properties of the same buttons, so their order
        // between them does not matter, but both need the fields that initComponents has just
        // assigned.
        setIcons();
        // Replaces the designer texts and combo models with localized strings and FilterBar
        // constants.
        setStrings();
        
        // On a Mac each group panel gets extra preferred width: 10 pixels, or 15 for Zoom. For
        // example, Zoom goes from 85 to 100 and View from 353 to 363.
        if (SPVUtils.isMac()) {
            // Each step reads the current preferred size and writes a new Dimension with the same
            // height. Every group therefore keeps the 84-pixel height given in initComponents, and
            // only the width grows.
            Dimension d = jPanelViewDetail.getPreferredSize();
            jPanelViewDetail.setPreferredSize( new Dimension( d.width + 10, d.height ) );
            d = jPanelZoomDetail.getPreferredSize();
            jPanelZoomDetail.setPreferredSize( new Dimension( d.width + 15, d.height ) );
            // With the initComponents figures, Filter goes from 400 to 410, Data from 285 to 295,
            // Navigate from 140 to 150 and Edit from 90 to 100.
            d = jPanelFilter.getPreferredSize();
            jPanelFilter.setPreferredSize( new Dimension( d.width + 10, d.height ) );                 
            d = jPanelData.getPreferredSize();
            jPanelData.setPreferredSize( new Dimension( d.width + 10, d.height ) );                 
            d = jPanelNavigate.getPreferredSize();
            jPanelNavigate.setPreferredSize( new Dimension( d.width + 10, d.height ) );                 
            d = jPanelEditDetail.getPreferredSize();
            jPanelEditDetail.setPreferredSize( new Dimension( d.width + 10, d.height ) );                 
        } else if ( !SPVStrings.isEnglish() ) {
            // A component placed with AbsoluteLayout cannot be moved in place, so it is removed
            // and added again with new constraints. jPanel15 moves from x=124 to x=150 and
            // jPanel16 from x=248 to x=275. Both stay 124 wide, leaving a 1-pixel gap (150 + 124 =
            // 274) and wider columns for translated labels.
            jPanel14.remove( jPanel15 );
            jPanel14.remove( jPanel16 );
            // jButtonCloseDetail belongs to jPanel30, the absolute panel inside the Data group,
            // not to jPanel14 like the two view columns. It is removed here and added back below
            // with its new width.
            jPanel30.remove( jButtonCloseDetail );
            jPanel14.add(jPanel15, new org.netbeans.lib.awtextra.AbsoluteConstraints(150, 0, 124, 68));
            jPanel14.add(jPanel16, new org.netbeans.lib.awtextra.AbsoluteConstraints(275, 0, 124, 68));
            // The close button keeps x=216 but grows from 65 to 80 wide, so it ends at 296 instead
            // of 281.
            jPanel30.add(jButtonCloseDetail, new org.netbeans.lib.awtextra.AbsoluteConstraints(216, 0, 80, -1));
            // View and Edit grow by 20, Navigate by 30 and Data by 15. For example, Navigate goes
            // from 140 to 170. Zoom and Filter keep their width.
            Dimension d = jPanelViewDetail.getPreferredSize();
            // With the initComponents figures, View goes from 353 to 373, Edit from 90 to 110 and
            // Data from 285 to 300, so the groups together grow by 85 pixels (20 + 20 + 30 + 15)
            // against the English layout.
            jPanelViewDetail.setPreferredSize( new Dimension( d.width + 20, d.height ) );
            d = jPanelEditDetail.getPreferredSize();
            jPanelEditDetail.setPreferredSize( new Dimension( d.width + 20, d.height ) );                 
            d = jPanelNavigate.getPreferredSize();
            jPanelNavigate.setPreferredSize( new Dimension( d.width + 30, d.height ) ); 
            d = jPanelData.getPreferredSize();
            jPanelData.setPreferredSize( new Dimension( d.width + 15, d.height ) );                          
        }
                                          
        // Must follow initComponents, because getParent() is null until a button has been added.
        // The combo-arrow buttons leave the layout but keep their fields and listeners, so their
        // handlers remain in place while nothing on screen reaches them.
        jButtonCB1.getParent().remove( jButtonCB1 );
        jButtonCB2.getParent().remove( jButtonCB2 );
        jButtonCB3.getParent().remove( jButtonCB3 );
        jButtonCB4.getParent().remove( jButtonCB4 );
        jButtonCB5.getParent().remove( jButtonCB5 );
        jButtonCB6.getParent().remove( jButtonCB6 );
        
        // The group is filled only here, not in initComponents. Without it, both radios could be
        // selected at once. Browse Detail starts selected.
        buttonGroup1.add( jRadioButtonBrowseDetail );
        buttonGroup1.add( jRadioButtonSelectCells );
        jRadioButtonBrowseDetail.setSelected( true );
                
        ((JPanelRibbonNode)jPanelViewDetail).setNodeChild( new JPanelRibbonBottom( new ImageIcon(SPVUtils.getIconsFaceliftDir() + "gantt.png"), SPVStrings.getString( "MENU_VIEW" ) ) );
        ((JPanelRibbonNode)jPanelZoomDetail).setNodeChild( new JPanelRibbonBottom( new ImageIcon(SPVUtils.getIconsFaceliftDir() + "zoom_big.png"), SPVStrings.getString( "MENU_ZOOM" ) ) );
        ((JPanelRibbonNode)jPanelFilter).setNodeChild( new JPanelRibbonBottom( new ImageIcon(SPVUtils.getIconsFaceliftDir() + "filter_big.png"), SPVStrings.getString( "FILTER" ) ) );
        ((JPanelRibbonNode)jPanelData).setNodeChild( new JPanelRibbonBottom( new ImageIcon(SPVUtils.getIconsFaceliftDir() + "data_big.png"), SPVStrings.getString( "DATA" ) ) );
        ((JPanelRibbonNode)jPanelNavigate).setNodeChild( new JPanelRibbonBottom( new ImageIcon(SPVUtils.getIconsFaceliftDir() + "nav_big.png"), SPVStrings.getString( "NAVIGATE" ) ) );
        ((JPanelRibbonNode)jPanelEditDetail).setNodeChild( new JPanelRibbonBottom( new ImageIcon(SPVUtils.getIconsFaceliftDir() + "copy_big.png"), SPVStrings.getString( "MENU_EDIT" ) ) );
                                                     
        // getOrderComponent returns the groups in this sequence: View, Zoom, Filter, Data,
        // Navigate, Edit. This differs from the x positions given in initComponents (View 0, Zoom
        // 390, Data 490, Edit 720, Navigate 840, Filter 990).
        order.add( jPanelViewDetail );
        order.add( jPanelZoomDetail );
        order.add( jPanelFilter );
        order.add( jPanelData );
        order.add( jPanelNavigate );
        order.add( jPanelEditDetail );
        
        // The two popups are built here and are not added to this panel. The button handlers cast
        // their m_child to JPanelRibbonBottom, so a JPanelRibbonBottom is what must be passed to
        // setNodeChild.
        jPanelMoreViews = new JPanelMoreViews();
        // Each popup gets its own new JPanelRibbonBottom, separate from the six caption children
        // attached to the groups above.
        jPanelMoreViews.setNodeChild( new JPanelRibbonBottom() );
        jPanelZoomMenu = new JPanelZoomMenu();
        jPanelZoomMenu.setNodeChild( new JPanelRibbonBottom() );
                
        // Placed after all children have been added, so every one of them exists when the fonts
        // are set.
        JFrameRibbonTest.setFonts( this );
        
        // Installed after every child has been added, replacing the AbsoluteLayout from
        // initComponents. From here on, placement no longer follows the AbsoluteConstraints given
        // there.
        setLayout( new RibbonLayout() );
        
        // The tooltip comes from MENU_CLOSE_DETAIL_VIEW, while setStrings labels the same button
        // with PREVIEW_CLOSE, so the tooltip and the visible text can differ.
        jButtonCloseDetail.setToolTipText( SPVStrings.getString( "MENU_CLOSE_DETAIL_VIEW" ) );
    }
    
    /**
     * Rebuilds the type filter list and resets the type and highlight selections.
     */
    public void reset() {
        // "All" is looked up again rather than read from the combo, so index 0 of the rebuilt list
        // always holds the current localized text.
        String all = SPVStrings.getString( "TOOLBAR_VIEWS_ALL" );
        String[] strings;
        // With SPA data the list has six entries and ends with "Analyzer", a literal rather than a
        // FilterBar constant. Otherwise it has the five FilterBar entries after "All".
        if ( SPVFrame.isSPAData() )
            strings = new String[] { all, FilterBar.TOOLBAR_VIEWS_TYPE_CRITICAL_PATH, FilterBar.TOOLBAR_VIEWS_TYPE_MILESTONES, FilterBar.TOOLBAR_VIEWS_TYPE_SUMMARY, FilterBar.TOOLBAR_VIEWS_TYPE_INACTIVE, "Analyzer" };
        else
            strings = new String[] { all, FilterBar.TOOLBAR_VIEWS_TYPE_CRITICAL_PATH, FilterBar.TOOLBAR_VIEWS_TYPE_MILESTONES, FilterBar.TOOLBAR_VIEWS_TYPE_SUMMARY, FilterBar.TOOLBAR_VIEWS_TYPE_INACTIVE };
        // The new model replaces the type list. The setSelectedIndex calls below then fire
        // filterActionPeformed, which pushes the chosen index to the top Gantt's filter bar.
        jComboBoxType.setModel( new javax.swing.DefaultComboBoxModel( strings ) );                
        if ( SPVFrame.isSPAData() ) {
            // Index 5 is "Analyzer", which exists only in the six-entry list built under the same
            // isSPAData test. The five-entry list has no index 5, so both tests must agree or
            // setSelectedIndex throws IllegalArgumentException.
            jComboBoxType.setSelectedIndex( 5 );
            // setSelected on the check box fires no ActionEvent. jCheckBoxHighlightActionPerformed
            // does not run, and the filter bar's highlight flag is left as it was.
            jCheckBoxHighlight.setSelected( SPVFrame.isSPAHighlight() );
        } else {
            // Index 0 is "All". Through filterActionPeformed, it also sets the top Gantt's type
            // combo to index 0, provided a Gantt is on top.
            jComboBoxType.setSelectedIndex( 0 );
            // Without SPA data the box is cleared whatever SPVFrame.isSPAHighlight would report.
            jCheckBoxHighlight.setSelected( false );
        }                
    }
    
    /**
     * Both More Views methods delegate to jPanelMoreViews, which exists only once the constructor
     * has run. The More Views button handler calls refresh on the same popup before each showing.
     */
    public void moreViewsReset() {
        jPanelMoreViews.reset();
    }
    
    /**
     * The text and action pair is handed over unchanged. How the entry is shown and fired is
     * decided inside JPanelMoreViews.
     */
    public void moreViewsAddItem( String text, javax.swing.AbstractAction action ) {
        jPanelMoreViews.addItem( text, action );
    }
    
    /**
     * Always 6 once the constructor has finished, since only the constructor adds to the list.
     */
    public int getOrderCount() {
        return order.size();
    }
    
    /**
     * Throws IndexOutOfBoundsException for i outside 0 to 5.
     */
    public Component getOrderComponent( int i ) {
        // For example, index 0 returns the View group, 2 the Filter group and 5 the Edit group,
        // following the add order in the constructor.
        return order.get( i );
    } 
    
    /**
     * Passes the arguments unchanged to JPanel.setBounds, so the panel is sized and placed exactly
     * as its parent asks.
     */
    public void setBounds( int x, int y, int width, int height ) {
        super.setBounds( x, y, width, height );
    }
    
    /**
     * There is no call to super, so no background is painted first. The gradient covers the whole
     * panel, and the group panels are non-opaque, so it shows through them.
     */
    public void paintComponent(java.awt.Graphics g) {
        Rectangle r = g.getClipBounds();        
        // Bounds, not the clip, size the fill, so every repaint covers the full panel. Only width
        // and height are used because drawing is relative to this panel.
        r = getBounds();        
        // For a panel 889 by 87, w and h are 889 and 87, and the fill covers x=0 to 888 and y=0 to
        // 86.
        int w = r.width;
        int h = r.height;
        Color color1 = Color.WHITE;
        Color color2 = new Color( 234, 237, 241 );
        // Vertical gradient from white at y=0 to (234, 237, 241) at the last row. At the designer
        // height of 87 it ends at y=86.
        GradientPaint gp = new GradientPaint( 0, 0, color1, 0, h-1, color2 );        
        Graphics2D g2d = (Graphics2D)g;        
        g2d.setPaint( gp );
        g2d.fillRect( 0, 0, w, h );
    }
    
    /**
     * The button argument is not kept. Each of the six combos built from this class therefore acts
     * as a plain JComboBox with no link to its arrow button, and the arrow buttons reach their
     * combos only through the jButtonCB handlers.
     */
    class JComboBox2 extends JComboBox {        
        /**
         * The implicit super() call gives the combo an empty model. initComponents and setStrings
         * then install the real lists with setModel.
         */
        public JComboBox2( JButton c ) {
        }        
    }
    
    /**
     * Shows the given button's rollover icon as its normal icon while the pointer is over this
     * combo, and restores the original icon on exit.
     */
    class JComboBox3 extends JComboBox {
        /**
         * True from a mouse enter until the next exit. mouseExited reads it so that icon1 is never
         * captured while the button is showing its rollover icon.
         */
        private boolean bEntered = false;
        /**
         * icon1 holds the button's normal icon and icon2 its rollover icon. Both are read once in
         * the constructor and filled in later only if they were null then.
         */
        Icon icon1 = null;
        Icon icon2 = null;
        JButton c = null;
        
        /**
         * c must not be null, because its icons are read at once.
         */
        public JComboBox3( JButton c ) {
            this.c = c;
            icon1 = c.getIcon();
            icon2 = c.getRolloverIcon();
            // The adapter calls through JComboBox3.this because an unqualified mouseEntered(evt)
            // inside the anonymous MouseAdapter would resolve to the adapter's own method and call
            // itself without end. The same holds for mouseExited.
            addMouseListener( new java.awt.event.MouseAdapter() {
                public void mouseEntered( java.awt.event.MouseEvent evt) {
                    JComboBox3.this.mouseEntered( evt );
                }
                
                public void mouseExited( java.awt.event.MouseEvent evt) {
                    JComboBox3.this.mouseExited( evt );
                }
            });
        }        
        
        /**
         * Only calls the JComboBox painting, so the combo paints the same as it would without this
         * override.
         */
        public void paintComponent( java.awt.Graphics g )
        {
            super.paintComponent( g );
        }
        
        private void mouseEntered( java.awt.event.MouseEvent evt) {
            // Icons are read again if they were null at construction, so a button that gets its
            // icons later still swaps. If the rollover icon is still null, the button shows no
            // icon while hovered.
            if ( icon1 == null )
                icon1 = c.getIcon();
            
            if ( icon2 == null )
                icon2 = c.getRolloverIcon();                        
            bEntered = true;
            // While the pointer is over the combo, the button shows its rollover icon as its
            // normal icon, so it looks hovered although the pointer is not on it.
            c.setIcon( icon2 );
            // revalidate asks Swing to lay the button out again, since the rollover icon may
            // differ in size from the normal one.
            c.revalidate();
        }
        
        private void mouseExited( java.awt.event.MouseEvent evt) {
            // After an enter, c shows icon2, so reading c.getIcon() then would store the rollover
            // icon as the normal one. The !bEntered test skips that read, for example when icon1
            // was null at construction and this exit follows an enter.
            if ( icon1 == null && !bEntered )
                icon1 = c.getIcon();
            
            if ( icon2 == null )
                icon2 = c.getRolloverIcon();
            bEntered = false;
            // If icon1 is still null, the button is left with no icon after the pointer leaves.
            c.setIcon( icon1 );
            c.revalidate();
        }        
    }
    
    /**
     * Every path is SPVUtils.getIconsFaceliftDir() plus a file name. An ImageIcon built from a
     * missing file yields an empty image rather than an exception, so a wrong name shows only as a
     * button without an icon.
     */
    private void setIcons() {
        jButtonGanttChart.setIcon( new ImageIcon(SPVUtils.getIconsFaceliftDir() + "gantt_tiny.png") );
        jButtonTimeline.setIcon( new ImageIcon(SPVUtils.getIconsFaceliftDir() + "timeline_tiny.png") );
        jButtonNetworkDiagram.setIcon( new ImageIcon(SPVUtils.getIconsFaceliftDir() + "network_tiny.png") );
        jButtonResourceSheet.setIcon( new ImageIcon(SPVUtils.getIconsFaceliftDir() + "resourcesheet_tiny.png") );
        jButtonResourceUsage.setIcon( new ImageIcon(SPVUtils.getIconsFaceliftDir() + "resourceusage_tiny.png") );
        jButtonResourceGraph.setIcon( new ImageIcon(SPVUtils.getIconsFaceliftDir() + "resourcegraph_tiny.png") );
        jButtonTaskUsage.setIcon( new ImageIcon(SPVUtils.getIconsFaceliftDir() + "taskusage_tiny.png") );
        jButtonCalendar.setIcon( new ImageIcon(SPVUtils.getIconsFaceliftDir() + "calendar_tiny.png") );
        // More Views shows gantt_tiny.png, the same small icon as the Gantt Chart button.
        jButtonMoreViews.setIcon( new ImageIcon(SPVUtils.getIconsFaceliftDir() + "gantt_tiny.png") );
        jButtonCopy.setIcon( new ImageIcon(SPVUtils.getIconsFaceliftDir() + "copy_tiny.png") );
        jButtonSelectAll.setIcon( new ImageIcon(SPVUtils.getIconsFaceliftDir() + "selectall_tiny.png") );
        jButtonZoomIn.setIcon( new ImageIcon(SPVUtils.getIconsFaceliftDir() + "zoomin_tiny.png") );
        jButtonZoomOut.setIcon( new ImageIcon(SPVUtils.getIconsFaceliftDir() + "zoomout_tiny.png") );
        // The Zoom button uses zoom_tiny.png, while the Zoom group caption built in the
        // constructor uses zoom_big.png.
        jButtonZoom.setIcon( new ImageIcon(SPVUtils.getIconsFaceliftDir() + "zoom_tiny.png") );
        jButtonExpand.setIcon( new ImageIcon(SPVUtils.getIconsFaceliftDir() + "expand_tiny.png") );
        jButtonCollapse.setIcon( new ImageIcon(SPVUtils.getIconsFaceliftDir() + "collapse_tiny.png") );                
        jButtonBrowseDetail.setIcon( new ImageIcon(SPVUtils.getIconsFaceliftDir() + "nav_tiny.png") );
        // The two Navigate text buttons get icons here, while their radios get none.
        jButtonSelectCells.setIcon( new ImageIcon(SPVUtils.getIconsFaceliftDir() + "select_tiny.png") );                
    }
    
    /**
     * Replaces every text and list set in initComponents with SPVStrings lookups and FilterBar
     * constants. It runs once from the constructor, before the platform and language width
     * changes.
     */
    private void setStrings() {
        // s and strings are reused for every lookup below, and each getString result is used once
        // and then overwritten.
        String s;
        String strings[];
        String all = SPVStrings.getString( "TOOLBAR_VIEWS_ALL" );
                                 
        // Each entry joins two localized names with " & ". The first two entries share the
        // COL_NAME_RESOURCES part and differ in the second name.
        strings = new String[] { SPVStrings.getString("COL_NAME_RESOURCES") + " & " + SPVStrings.getString("COL_NAME_PREDECESSORS"),
                                 SPVStrings.getString("COL_NAME_RESOURCES") + " & " + SPVStrings.getString("CRITICAL_PREDECESSORS"),
                                 SPVStrings.getString("COL_NAME_PREDECESSORS") + " & " + SPVStrings.getString("SUCCESSORS")
        };
        // Item order must match jComboBoxDetailActionPerformed. Index 0 is resources and
        // predecessors, 1 is resources and critical predecessors, and 2 is predecessors and
        // successors.
        jComboBoxDetail.setModel( new javax.swing.DefaultComboBoxModel( strings ) );
                        
        // filterActionPeformed copies indices, not items, into the filter bar combos. Each list
        // here must therefore keep the same order as its counterpart in FilterBar.
        strings = new String[] { all, FilterBar.TOOLBAR_VIEWS_DATE_IN_PROGRESS_TODAY,
                                 FilterBar.TOOLBAR_VIEWS_DATE_RANGE, FilterBar.TOOLBAR_VIEWS_DATE_STARTING_THIS_WEEK,
                                 FilterBar.TOOLBAR_VIEWS_DATE_ENDING_THIS_WEEK, FilterBar.TOOLBAR_VIEWS_DATE_STARTING_THIS_MONTH,
                                 FilterBar.TOOLBAR_VIEWS_DATE_ENDING_THIS_MONTH, FilterBar.TOOLBAR_VIEWS_DATE_SHOULD_START_BY,
                                 FilterBar.TOOLBAR_VIEWS_DATE_SLIPPED_LATE_PROGRESS, FilterBar.TOOLBAR_VIEWS_DATE_SLIPPING,
                                 FilterBar.TOOLBAR_VIEWS_DATE_TASKS_WITH_DEADLINES, FilterBar.TOOLBAR_VIEWS_DATE_TASKS_WITH_ESTIMATED_DURATIONS,
                                 FilterBar.TOOLBAR_VIEWS_DATE_TASKS_WITH_FIXED_DATES
        };                
        // The date list has 13 entries, "All" plus twelve FilterBar constants. It replaces the
        // 15-entry list from initComponents, whose last two entries were empty.
        jComboBoxDate.setModel( new javax.swing.DefaultComboBoxModel( strings ) );        
        // Holds only "All" until setJComboBoxResource copies the resource entries from a filter
        // bar combo.
        jComboBoxResource.setModel( new javax.swing.DefaultComboBoxModel( new String[] { all } ) );
        
        // "1" and "2" are literal level entries, not looked up through SPVStrings.
        strings = new String[] { all, FilterBar.TOOLBAR_VIEWS_LEVEL_TOP_LEVEL_TASKS, "1", "2" };
        jComboBoxLevel.setModel( new javax.swing.DefaultComboBoxModel( strings ) );
        
        strings = new String[] { all, FilterBar.TOOLBAR_VIEWS_STATUS_COST_GREATER_THAN, FilterBar.TOOLBAR_VIEWS_STATUS_COST_OVERBUDGET,
                                 FilterBar.TOOLBAR_VIEWS_STATUS_COMPLETE, FilterBar.TOOLBAR_VIEWS_STATUS_INCOMPLETE, FilterBar.TOOLBAR_VIEWS_STATUS_NOT_YET,
                                 FilterBar.TOOLBAR_VIEWS_STATUS_OVERDUE, FilterBar.TOOLBAR_VIEWS_STATUS_WORK_OVERBUDGET };
        // Eight entries, "All" plus seven status constants, at the same positions as the texts set
        // in initComponents.
        jComboBoxStatus.setModel( new javax.swing.DefaultComboBoxModel( strings ) );                
        
        // Keep this list identical to the one in reset(). reset() rebuilds it with the same
        // entries and selects index 5 only when isSPAData has added "Analyzer".
        if ( SPVFrame.isSPAData() )
            strings = new String[] { all, FilterBar.TOOLBAR_VIEWS_TYPE_CRITICAL_PATH, FilterBar.TOOLBAR_VIEWS_TYPE_MILESTONES, FilterBar.TOOLBAR_VIEWS_TYPE_SUMMARY, FilterBar.TOOLBAR_VIEWS_TYPE_INACTIVE, "Analyzer" };
        else
            strings = new String[] { all, FilterBar.TOOLBAR_VIEWS_TYPE_CRITICAL_PATH, FilterBar.TOOLBAR_VIEWS_TYPE_MILESTONES, FilterBar.TOOLBAR_VIEWS_TYPE_SUMMARY, FilterBar.TOOLBAR_VIEWS_TYPE_INACTIVE };       
        jComboBoxType.setModel( new javax.swing.DefaultComboBoxModel( strings ) );
        
        s = SPVStrings.getString( "MORE_VIEWS" );
        // "..." marks a button that opens a popup. Zoom gets the same suffix below.
        jButtonMoreViews.setText( s + "..." );        
        
        s = SPVStrings.getString( "DATA" );
        // Group captions (Data, Navigate, Filter, View, Edit, Zoom) take the plain string, while
        // field labels such as Detail and Date get a trailing colon further down.
        jLabelData.setText( s );
        
        s = SPVStrings.getString( "BROWSE_DETAIL" );
        // Browse Detail takes the plain string, while Select Cells below gets a leading space.
        jButtonBrowseDetail.setText( s );
        
        s = SPVStrings.getString( "SELECT_CELLS" );
        // The leading space keeps a gap after the radio button, matching the designer text "
        // Select Cells".
        jButtonSelectCells.setText( " " + s );
        
        s = SPVStrings.getString( "NAVIGATE" );
        jLabelNavigage.setText( s );
        
        s = SPVStrings.getString( "FILTER" );
        jLabelFilter.setText( s );
        
        s = SPVStrings.getString( "VIEW_MENU_GANTT_CHART" );
        // The eight view buttons are relabelled with VIEW_MENU_ keys, replacing the English texts
        // from initComponents.
        jButtonGanttChart.setText( s );
        
        s = SPVStrings.getString( "VIEW_MENU_TIMELINE" );
        jButtonTimeline.setText( s );        
        
        s = SPVStrings.getString( "VIEW_MENU_NETWORK_DIAGRAM" );
        jButtonNetworkDiagram.setText( s );        
        
        s = SPVStrings.getString( "VIEW_MENU_RESOURCE_SHEET" );
        jButtonResourceSheet.setText( s );        
        
        s = SPVStrings.getString( "VIEW_MENU_RESOURCE_USAGE" );
        jButtonResourceUsage.setText( s );
        
        s = SPVStrings.getString( "VIEW_MENU_RESOURCE_GRAPH" );
        jButtonResourceGraph.setText( s );
        
        s = SPVStrings.getString( "VIEW_MENU_TASK_USAGE" );
        jButtonTaskUsage.setText( s );
        
        s = SPVStrings.getString( "VIEW_MENU_CALENDAR" );
        jButtonCalendar.setText( s );
        
        s = SPVStrings.getString( "MENU_VIEW" );
        // MENU_VIEW is also the string the constructor passes to the View group's bottom child, so
        // the caption and that child show the same text.
        jLabelView.setText( s );
        
        s = SPVStrings.getString( "MENU_COPY" );
        jButtonCopy.setText( s );
        
        s = SPVStrings.getString( "MENU_SELECTALL" );
        jButtonSelectAll.setText( s );
        
        s = SPVStrings.getString( "MENU_EDIT" );
        // MENU_EDIT likewise labels both this caption and the Edit group's bottom child built in
        // the constructor.
        jLabelEdit.setText( s );
        
        s = SPVStrings.getString( "MENU_ZOOM_IN" );
        jButtonZoomIn.setText( s );
        
        s = SPVStrings.getString( "MENU_ZOOM_OUT" );
        jButtonZoomOut.setText( s );
        
        s = SPVStrings.getString( "MENU_ZOOM" );
        // The same MENU_ZOOM string labels the button with "..." appended and the group caption
        // without it.
        jButtonZoom.setText( s + "..." );
        
        s = SPVStrings.getString( "MENU_ZOOM" );
        jLabelZoom.setText( s );
        
        s = SPVStrings.getString( "MENU_EXPAND_ALL" );
        jButtonExpand.setText( s );
        
        s = SPVStrings.getString( "MENU_COLLAPSE_ALL" );
        jButtonCollapse.setText( s );        
        
        s = SPVStrings.getString( "PREVIEW_CLOSE" );
        // setStrings runs before the non-English branch of the constructor, which then widens this
        // button from 65 to 80 pixels.
        jButtonCloseDetail.setText( s );
        
        s = SPVStrings.getString( "DETAIL" );
        // Each field label gets a colon appended; for example, "Detail" becomes "Detail:" inside
        // the 40-pixel label slot set in initComponents.
        jLabelDetail.setText( s + ":" );

        s = SPVStrings.getString( "TOOLBAR_VIEWS_DATE" );
        jLabelDate.setText( s + ":" );
        
        s = SPVStrings.getString( "TOOLBAR_VIEWS_RESOURCE" );
        jLabelResource.setText( s + ":" );
        
        s = SPVStrings.getString( "TOOLBAR_VIEWS_LEVEL" );
        jLabelLevel.setText( s + ":" );
        
        s = SPVStrings.getString( "TOOLBAR_VIEWS_STATUS" );
        jLabelStatus.setText( s + ":" );
        
        s = SPVStrings.getString( "TOOLBAR_VIEWS_TYPE" );
        jLabelType.setText( s + ":" );
    }    
                                          
    /**
     * Creates every component first, then configures the groups in the sequence View, Edit, Zoom,
     * Data, Navigate, Filter and adds each to this panel with AbsoluteConstraints. Each group
     * follows one pattern: a JPanelRibbonNode with BorderLayout holds an inner panel in CENTER,
     * whose controls sit above a bold caption in SOUTH, and a vertical JSeparator in EAST as its
     * divider.
     */
    private void initComponents() {//GEN-BEGIN:initComponents

        buttonGroup1 = new javax.swing.ButtonGroup();
        // The six group fields are declared as JPanel but created as JPanelRibbonNode. The
        // constructor's casts to JPanelRibbonNode depend on that.
        jPanelViewDetail = new JPanelRibbonNode();
        jPanel11 = new javax.swing.JPanel();
        jPanel14 = new javax.swing.JPanel();
        jPanel9 = new javax.swing.JPanel();
        // Every named button except the six arrow buttons jButtonCB1 to jButtonCB6 is created as a
        // JButtonHighlight. The arrow buttons are plain JButton.
        jButtonGanttChart = new JButtonHighlight();
        jButtonTimeline = new JButtonHighlight();
        jButtonNetworkDiagram = new JButtonHighlight();
        jPanel15 = new javax.swing.JPanel();
        jButtonResourceSheet = new JButtonHighlight();
        jButtonResourceUsage = new JButtonHighlight();
        jButtonResourceGraph = new JButtonHighlight();
        jPanel16 = new javax.swing.JPanel();
        jButtonTaskUsage = new JButtonHighlight();
        jButtonCalendar = new JButtonHighlight();
        jButtonMoreViews = new JButtonHighlight();
        jLabelView = new javax.swing.JLabel();
        jSeparator4 = new javax.swing.JSeparator();
        jPanelEditDetail = new JPanelRibbonNode();
        jPanel41 = new javax.swing.JPanel();
        jPanel42 = new javax.swing.JPanel();
        jPanel43 = new javax.swing.JPanel();
        jButtonCopy = new JButtonHighlight();
        jButtonSelectAll = new JButtonHighlight();
        jLabelEdit = new javax.swing.JLabel();
        jSeparator11 = new javax.swing.JSeparator();
        jPanelZoomDetail = new JPanelRibbonNode();
        jPanel13 = new javax.swing.JPanel();
        jPanel17 = new javax.swing.JPanel();
        jPanel18 = new javax.swing.JPanel();
        jButtonZoomIn = new JButtonHighlight();
        jButtonZoomOut = new JButtonHighlight();
        jButtonZoom = new JButtonHighlight();
        jLabelZoom = new javax.swing.JLabel();
        jSeparator7 = new javax.swing.JSeparator();
        jPanelData = new JPanelRibbonNode();
        jPanel19 = new javax.swing.JPanel();
        jPanel30 = new javax.swing.JPanel();
        jButtonCB6 = new javax.swing.JButton();
        jButtonExpand = new JButtonHighlight();
        jButtonCollapse = new JButtonHighlight();        
        // jButtonCB6 is created on the line before, so the combo receives an existing button
        // rather than null.
        jComboBoxDetail = new JComboBox2( jButtonCB6 );
        jButtonCloseDetail = new JButtonHighlight();
        jLabelDetail = new javax.swing.JLabel();
        jLabelData = new javax.swing.JLabel();
        jSeparator8 = new javax.swing.JSeparator();
        jPanelNavigate = new JPanelRibbonNode();
        jPanel20 = new javax.swing.JPanel();
        jPanel33 = new javax.swing.JPanel();
        jPanel12 = new javax.swing.JPanel();
        jPanel7 = new javax.swing.JPanel();
        jRadioButtonBrowseDetail = new javax.swing.JRadioButton();
        jButtonBrowseDetail = new JButtonHighlight();
        jPanel8 = new javax.swing.JPanel();
        jPanel10 = new javax.swing.JPanel();
        jRadioButtonSelectCells = new javax.swing.JRadioButton();
        jButtonSelectCells = new JButtonHighlight();
        jLabelNavigage = new javax.swing.JLabel();
        jSeparator9 = new javax.swing.JSeparator();
        jPanelFilter = new JPanelRibbonNode();
        jPanel21 = new javax.swing.JPanel();
        jLabelFilter = new javax.swing.JLabel();
        jPanel23 = new javax.swing.JPanel();
        jButtonCB1 = new javax.swing.JButton();
        jButtonCB2 = new javax.swing.JButton();
        jButtonCB3 = new javax.swing.JButton();
        jButtonCB4 = new javax.swing.JButton();
        jButtonCB5 = new javax.swing.JButton();
        // The filter combos are created after jButtonCB1 to jButtonCB5, which they take as
        // arguments: Status with CB1, Type with CB2, Date with CB3, Level with CB4 and Resource
        // with CB5.
        jComboBoxDate = new JComboBox2( jButtonCB3 );
        jLabelDate = new javax.swing.JLabel();
        jLabelResource = new javax.swing.JLabel();
        jComboBoxResource = new JComboBox2( jButtonCB5 );
        jLabelLevel = new javax.swing.JLabel();
        jComboBoxLevel = new JComboBox2( jButtonCB4 );
        jComboBoxStatus = new JComboBox2( jButtonCB1 );
        jLabelStatus = new javax.swing.JLabel();
        jComboBoxType = new JComboBox2( jButtonCB2 );
        jLabelType = new javax.swing.JLabel();
        jCheckBoxHighlight = new javax.swing.JCheckBox();
        jSeparator5 = new javax.swing.JSeparator();

        // Because the preferred size is set explicitly, getPreferredSize returns 889 by 87 instead
        // of a size computed from the children.
        setPreferredSize(new java.awt.Dimension(889, 87));
        setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        // Minimum 350 by 95 and preferred 353 by 84 are both set. The absolute width of 353 used
        // when the group is added matches the preferred width.
        jPanelViewDetail.setMinimumSize(new java.awt.Dimension(350, 95));
        jPanelViewDetail.setOpaque(false);
        jPanelViewDetail.setPreferredSize(new java.awt.Dimension(353, 84));
        jPanelViewDetail.setLayout(new java.awt.BorderLayout());

        jPanel11.setOpaque(false);
        // jPanel11 prefers 300 by 84, less than the group's 353. Sitting in CENTER, it is
        // stretched to fill the group regardless.
        jPanel11.setPreferredSize(new java.awt.Dimension(300, 84));
        jPanel11.setLayout(new java.awt.BorderLayout());

        jPanel14.setOpaque(false);
        // jPanel14 prefers 200 by 100 but sits in CENTER, so the group decides its size. Its
        // absolute children reach x=372 in the English layout.
        jPanel14.setPreferredSize(new java.awt.Dimension(200, 100));
        jPanel14.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jPanel9.setOpaque(false);
        // GridLayout(3, 0) means three rows with columns as needed, so the three buttons stack at
        // equal heights.
        jPanel9.setLayout(new java.awt.GridLayout(3, 0));

        // Style 0 is Font.PLAIN at 12 points. The six group captions use style 1, Font.BOLD, in
        // the same face and size.
        jButtonGanttChart.setFont(new java.awt.Font("Calibri", 0, 12));
        jButtonGanttChart.setText("Gantt Chart");
        // With no border, no painted border and no filled content area, each button draws only its
        // icon and text, and the gradient shows behind it.
        jButtonGanttChart.setBorder(null);
        jButtonGanttChart.setBorderPainted(false);
        jButtonGanttChart.setContentAreaFilled(false);
        // Every ribbon button and filter control starts disabled, and no code in this class
        // enables them.
        jButtonGanttChart.setEnabled(false);
        jButtonGanttChart.setFocusPainted(false);
        jButtonGanttChart.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        // Zero margins let the icon and text start at the button's left edge, matching the LEFT
        // alignment above.
        jButtonGanttChart.setMargin(new java.awt.Insets(0, 0, 0, 0));
        // All three buttons in this column share spvFrameEventActionPerformed, which tells them
        // apart by event source.
        jButtonGanttChart.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                spvFrameEventActionPerformed(evt);
            }
        });
        jPanel9.add(jButtonGanttChart);

        jButtonTimeline.setFont(new java.awt.Font("Calibri", 0, 12));
        jButtonTimeline.setText("Timeline");
        jButtonTimeline.setBorder(null);
        jButtonTimeline.setBorderPainted(false);
        jButtonTimeline.setContentAreaFilled(false);
        jButtonTimeline.setEnabled(false);
        jButtonTimeline.setFocusPainted(false);
        jButtonTimeline.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jButtonTimeline.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonTimeline.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                spvFrameEventActionPerformed(evt);
            }
        });
        jPanel9.add(jButtonTimeline);

        jButtonNetworkDiagram.setFont(new java.awt.Font("Calibri", 0, 12));
        jButtonNetworkDiagram.setText("Network Diagram");
        jButtonNetworkDiagram.setBorder(null);
        jButtonNetworkDiagram.setBorderPainted(false);
        jButtonNetworkDiagram.setContentAreaFilled(false);
        jButtonNetworkDiagram.setEnabled(false);
        jButtonNetworkDiagram.setFocusPainted(false);
        jButtonNetworkDiagram.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jButtonNetworkDiagram.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonNetworkDiagram.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                spvFrameEventActionPerformed(evt);
            }
        });
        jPanel9.add(jButtonNetworkDiagram);

        // Width -1 in AbsoluteConstraints takes the preferred width. The height is fixed at 68 for
        // the three-row column.
        jPanel14.add(jPanel9, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, 68));

        jPanel15.setOpaque(false);
        // This is the same three-row grid as jPanel9, so Resource Sheet, Resource Usage and
        // Resource Graph line up row for row with Gantt Chart, Timeline and Network Diagram.
        jPanel15.setLayout(new java.awt.GridLayout(3, 0));

        jButtonResourceSheet.setFont(new java.awt.Font("Calibri", 0, 12));
        jButtonResourceSheet.setText("Resource Sheet");
        jButtonResourceSheet.setActionCommand("");
        jButtonResourceSheet.setBorder(null);
        jButtonResourceSheet.setBorderPainted(false);
        jButtonResourceSheet.setContentAreaFilled(false);
        jButtonResourceSheet.setEnabled(false);
        jButtonResourceSheet.setFocusPainted(false);
        jButtonResourceSheet.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jButtonResourceSheet.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonResourceSheet.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                spvFrameEventActionPerformed(evt);
            }
        });
        jPanel15.add(jButtonResourceSheet);

        jButtonResourceUsage.setFont(new java.awt.Font("Calibri", 0, 12));
        jButtonResourceUsage.setText("Resource Usage");
        jButtonResourceUsage.setActionCommand("");
        jButtonResourceUsage.setBorder(null);
        jButtonResourceUsage.setBorderPainted(false);
        jButtonResourceUsage.setContentAreaFilled(false);
        jButtonResourceUsage.setEnabled(false);
        jButtonResourceUsage.setFocusPainted(false);
        jButtonResourceUsage.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jButtonResourceUsage.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonResourceUsage.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                spvFrameEventActionPerformed(evt);
            }
        });
        jPanel15.add(jButtonResourceUsage);

        jButtonResourceGraph.setFont(new java.awt.Font("Calibri", 0, 12));
        jButtonResourceGraph.setText("Resource Graph");
        jButtonResourceGraph.setActionCommand("");
        jButtonResourceGraph.setBorder(null);
        jButtonResourceGraph.setBorderPainted(false);
        jButtonResourceGraph.setContentAreaFilled(false);
        jButtonResourceGraph.setEnabled(false);
        jButtonResourceGraph.setFocusPainted(false);
        jButtonResourceGraph.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jButtonResourceGraph.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonResourceGraph.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                spvFrameEventActionPerformed(evt);
            }
        });
        jPanel15.add(jButtonResourceGraph);

        // Columns start 124 pixels apart at x=0, 124 and 248. The constructor moves the second and
        // third for non-English strings.
        jPanel14.add(jPanel15, new org.netbeans.lib.awtextra.AbsoluteConstraints(124, 0, 124, 68));

        jPanel16.setOpaque(false);
        // This preferred size does not decide placement, because the AbsoluteConstraints used to
        // add jPanel16 give an explicit 124 by 68.
        jPanel16.setPreferredSize(new java.awt.Dimension(100, 78));
        jPanel16.setLayout(new java.awt.GridLayout(3, 0));

        jButtonTaskUsage.setFont(new java.awt.Font("Calibri", 0, 12));
        jButtonTaskUsage.setText("Task Usage");
        jButtonTaskUsage.setActionCommand("");
        jButtonTaskUsage.setBorder(null);
        jButtonTaskUsage.setBorderPainted(false);
        jButtonTaskUsage.setContentAreaFilled(false);
        jButtonTaskUsage.setEnabled(false);
        jButtonTaskUsage.setFocusPainted(false);
        jButtonTaskUsage.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jButtonTaskUsage.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonTaskUsage.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                spvFrameEventActionPerformed(evt);
            }
        });
        jPanel16.add(jButtonTaskUsage);

        jButtonCalendar.setFont(new java.awt.Font("Calibri", 0, 12));
        jButtonCalendar.setText("Calendar");
        jButtonCalendar.setActionCommand("");
        jButtonCalendar.setBorder(null);
        jButtonCalendar.setBorderPainted(false);
        jButtonCalendar.setContentAreaFilled(false);
        jButtonCalendar.setEnabled(false);
        jButtonCalendar.setFocusPainted(false);
        jButtonCalendar.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jButtonCalendar.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonCalendar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                spvFrameEventActionPerformed(evt);
            }
        });
        jPanel16.add(jButtonCalendar);

        jButtonMoreViews.setFont(new java.awt.Font("Calibri", 0, 12));
        jButtonMoreViews.setText("More Views...");
        jButtonMoreViews.setBorder(null);
        jButtonMoreViews.setBorderPainted(false);
        jButtonMoreViews.setContentAreaFilled(false);
        jButtonMoreViews.setEnabled(false);
        jButtonMoreViews.setFocusPainted(false);
        jButtonMoreViews.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jButtonMoreViews.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonMoreViews.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // More Views is the only View button with its own handler, which opens a popup
                // instead of switching the view directly.
                jButtonMoreViewsActionPerformed(evt);
            }
        });
        jPanel16.add(jButtonMoreViews);

        // x=248 with width 124 ends at 372. The non-English branch moves this column to x=275, so
        // it ends at 399.
        jPanel14.add(jPanel16, new org.netbeans.lib.awtextra.AbsoluteConstraints(248, 0, 124, 68));

        // CENTER gives the column panel all the space that the caption in SOUTH leaves.
        jPanel11.add(jPanel14, java.awt.BorderLayout.CENTER);

        jLabelView.setFont(new java.awt.Font("Calibri", 1, 12));
        // All six group captions share this colour (102, 109, 124) together with the bold font.
        jLabelView.setForeground(new java.awt.Color(102, 109, 124));
        jLabelView.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelView.setText("View");
        // Captions are not focusable, so keyboard focus never stops on them.
        jLabelView.setFocusable(false);
        jLabelView.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jPanel11.add(jLabelView, java.awt.BorderLayout.SOUTH);

        jPanelViewDetail.add(jPanel11, java.awt.BorderLayout.CENTER);

        jSeparator4.setOrientation(javax.swing.SwingConstants.VERTICAL);
        // EAST puts the separator on the group's right edge, where it draws the divider between
        // neighbouring groups.
        jPanelViewDetail.add(jSeparator4, java.awt.BorderLayout.EAST);

        // Height -1 takes the preferred height, which is 84 for each group added this way. Filter
        // alone is added with an explicit 90.
        add(jPanelViewDetail, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 353, -1));

        jPanelEditDetail.setOpaque(false);
        jPanelEditDetail.setPreferredSize(new java.awt.Dimension(90, 84));
        jPanelEditDetail.setLayout(new java.awt.BorderLayout());

        jPanel41.setOpaque(false);
        jPanel41.setPreferredSize(new java.awt.Dimension(300, 84));
        jPanel41.setLayout(new java.awt.BorderLayout());

        jPanel42.setOpaque(false);
        jPanel42.setPreferredSize(new java.awt.Dimension(200, 100));
        // GridLayout(1, 0) is one row with as many columns as children. With a single child,
        // jPanel43 fills the whole area.
        jPanel42.setLayout(new java.awt.GridLayout(1, 0));

        jPanel43.setOpaque(false);
        // Copy and Select All fill the first two of three equal rows, so their row height matches
        // the three-button columns of the View and Zoom groups.
        jPanel43.setLayout(new java.awt.GridLayout(3, 0));

        jButtonCopy.setFont(new java.awt.Font("Calibri", 0, 12));
        jButtonCopy.setText("Copy");
        jButtonCopy.setBorder(null);
        jButtonCopy.setBorderPainted(false);
        jButtonCopy.setContentAreaFilled(false);
        jButtonCopy.setEnabled(false);
        jButtonCopy.setFocusPainted(false);
        jButtonCopy.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jButtonCopy.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonCopy.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Copy and Select All share editActionPerformed, which picks the frame menu action
                // by event source.
                editActionPerformed(evt);
            }
        });
        jPanel43.add(jButtonCopy);

        jButtonSelectAll.setFont(new java.awt.Font("Calibri", 0, 12));
        jButtonSelectAll.setText("Select All");
        jButtonSelectAll.setBorder(null);
        jButtonSelectAll.setBorderPainted(false);
        jButtonSelectAll.setContentAreaFilled(false);
        jButtonSelectAll.setEnabled(false);
        jButtonSelectAll.setFocusPainted(false);
        jButtonSelectAll.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jButtonSelectAll.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonSelectAll.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editActionPerformed(evt);
            }
        });
        jPanel43.add(jButtonSelectAll);

        jPanel42.add(jPanel43);

        jPanel41.add(jPanel42, java.awt.BorderLayout.CENTER);

        jLabelEdit.setFont(new java.awt.Font("Calibri", 1, 12));
        jLabelEdit.setForeground(new java.awt.Color(102, 109, 124));
        jLabelEdit.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelEdit.setText("Edit");
        jLabelEdit.setFocusable(false);
        jLabelEdit.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jPanel41.add(jLabelEdit, java.awt.BorderLayout.SOUTH);

        jPanelEditDetail.add(jPanel41, java.awt.BorderLayout.CENTER);

        jSeparator11.setOrientation(javax.swing.SwingConstants.VERTICAL);
        jPanelEditDetail.add(jSeparator11, java.awt.BorderLayout.EAST);

        // Edit is added at x=720 with width 90, its preferred width before the Mac or non-English
        // branch adds 10 or 20.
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

        jButtonZoomIn.setFont(new java.awt.Font("Calibri", 0, 12));
        jButtonZoomIn.setText("Zoom In");
        jButtonZoomIn.setBorder(null);
        jButtonZoomIn.setBorderPainted(false);
        jButtonZoomIn.setContentAreaFilled(false);
        jButtonZoomIn.setEnabled(false);
        jButtonZoomIn.setFocusPainted(false);
        jButtonZoomIn.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jButtonZoomIn.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonZoomIn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // All three Zoom buttons, including the one that opens the zoom popup, go through
                // spvFrameEventActionPerformed.
                spvFrameEventActionPerformed(evt);
            }
        });
        jPanel18.add(jButtonZoomIn);

        jButtonZoomOut.setFont(new java.awt.Font("Calibri", 0, 12));
        jButtonZoomOut.setText("Zoom Out");
        jButtonZoomOut.setBorder(null);
        jButtonZoomOut.setBorderPainted(false);
        jButtonZoomOut.setContentAreaFilled(false);
        jButtonZoomOut.setEnabled(false);
        jButtonZoomOut.setFocusPainted(false);
        jButtonZoomOut.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jButtonZoomOut.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonZoomOut.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                spvFrameEventActionPerformed(evt);
            }
        });
        jPanel18.add(jButtonZoomOut);

        jButtonZoom.setFont(new java.awt.Font("Calibri", 0, 12));
        jButtonZoom.setText("Zoom...");
        jButtonZoom.setBorder(null);
        jButtonZoom.setBorderPainted(false);
        jButtonZoom.setContentAreaFilled(false);
        jButtonZoom.setEnabled(false);
        jButtonZoom.setFocusPainted(false);
        jButtonZoom.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jButtonZoom.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonZoom.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                spvFrameEventActionPerformed(evt);
            }
        });
        jPanel18.add(jButtonZoom);

        jPanel17.add(jPanel18);

        jPanel13.add(jPanel17, java.awt.BorderLayout.CENTER);

        jLabelZoom.setFont(new java.awt.Font("Calibri", 1, 12));
        jLabelZoom.setForeground(new java.awt.Color(102, 109, 124));
        jLabelZoom.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelZoom.setText("Zoom");
        jLabelZoom.setFocusable(false);
        jLabelZoom.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jPanel13.add(jLabelZoom, java.awt.BorderLayout.SOUTH);

        jPanelZoomDetail.add(jPanel13, java.awt.BorderLayout.CENTER);

        jSeparator7.setOrientation(javax.swing.SwingConstants.VERTICAL);
        jPanelZoomDetail.add(jSeparator7, java.awt.BorderLayout.EAST);

        // Zoom sits at x=390 with width 85, matching its preferred width before the Mac branch
        // adds 15.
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
        // jPanel30 holds the Data controls at fixed points. The Detail label, combo and close
        // button share the first row, and Expand and Collapse follow below.
        jPanel30.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jButtonCB6.setBorder(null);
        jButtonCB6.setBorderPainted(false);
        jButtonCB6.setContentAreaFilled(false);
        // Not focusable and not requesting focus, so clicking an arrow button leaves keyboard
        // focus where it was.
        jButtonCB6.setFocusable(false);
        jButtonCB6.setRequestFocusEnabled(false);
        jButtonCB6.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCB6ActionPerformed(evt);
            }
        });
        // The 15x16 button at x=193 lies over the arrow end of jComboBoxDetail, which spans x=40
        // to 210. The constructor removes it, leaving the combo's own arrow.
        jPanel30.add(jButtonCB6, new org.netbeans.lib.awtextra.AbsoluteConstraints(193, 2, 15, 16));

        jButtonExpand.setFont(new java.awt.Font("Calibri", 0, 12));
        jButtonExpand.setText("Expand All Tasks");
        jButtonExpand.setBorder(null);
        jButtonExpand.setBorderPainted(false);
        jButtonExpand.setContentAreaFilled(false);
        jButtonExpand.setEnabled(false);
        jButtonExpand.setFocusPainted(false);
        jButtonExpand.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jButtonExpand.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonExpand.setPreferredSize(new java.awt.Dimension(110, 20));
        jButtonExpand.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Expand and Collapse each have their own handler, and both forward to the frame
                // menu.
                jButtonExpandActionPerformed(evt);
            }
        });
        // Width 200 overrides the preferred 110, and height -1 takes the preferred 20. Expand
        // therefore covers y=25 to 44, and Collapse starts at y=46, one pixel lower.
        jPanel30.add(jButtonExpand, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 25, 200, -1));

        jButtonCollapse.setFont(new java.awt.Font("Calibri", 0, 12));
        jButtonCollapse.setText("Collapse All Tasks");
        jButtonCollapse.setBorder(null);
        jButtonCollapse.setBorderPainted(false);
        jButtonCollapse.setContentAreaFilled(false);
        jButtonCollapse.setEnabled(false);
        jButtonCollapse.setFocusPainted(false);
        jButtonCollapse.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jButtonCollapse.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonCollapse.setPreferredSize(new java.awt.Dimension(110, 20));
        jButtonCollapse.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCollapseActionPerformed(evt);
            }
        });
        jPanel30.add(jButtonCollapse, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 46, 200, -1));

        jComboBoxDetail.setFont(new java.awt.Font("Calibri", 0, 12));
        jComboBoxDetail.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "Resources & Predecessors", "Resources & Critical Pred.", "Predecessors & Successors" }));
        // Not focusable, so clicking the combo does not pull keyboard focus, the same as the
        // filter combos.
        jComboBoxDetail.setFocusable(false);
        jComboBoxDetail.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jComboBoxDetailActionPerformed(evt);
            }
        });
        // The combo spans x=40 to 210, right after the 40-wide "Detail:" label.
        jPanel30.add(jComboBoxDetail, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 0, 170, 22));

        jButtonCloseDetail.setFont(new java.awt.Font("Calibri", 0, 12));
        jButtonCloseDetail.setText("Close");
        jButtonCloseDetail.setEnabled(false);
        jButtonCloseDetail.setFocusPainted(false);
        // Height -1 in the constraints below takes the 22 from this preferred size, the same
        // height as the combo beside it. The width of 73 is overridden by 65.
        jButtonCloseDetail.setPreferredSize(new java.awt.Dimension(73, 22));
        jButtonCloseDetail.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCloseDetailActionPerformed(evt);
            }
        });
        // Starts at x=216, 6 pixels after the combo. The width of 65 becomes 80 for non-English
        // strings.
        jPanel30.add(jButtonCloseDetail, new org.netbeans.lib.awtextra.AbsoluteConstraints(216, 0, 65, -1));

        jLabelDetail.setFont(new java.awt.Font("Calibri", 0, 12));
        jLabelDetail.setText("Detail:");
        // The absolute width of 40 given below decides the label's size, not this maximum of 36.
        jLabelDetail.setMaximumSize(new java.awt.Dimension(36, 15));
        jLabelDetail.setPreferredSize(new java.awt.Dimension(40, 15));
        // The label spans x=0 to 40 on the first row, directly left of the combo that starts at
        // x=40.
        jPanel30.add(jLabelDetail, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 2, 40, 20));

        jPanel19.add(jPanel30, java.awt.BorderLayout.CENTER);

        jLabelData.setFont(new java.awt.Font("Calibri", 1, 12));
        jLabelData.setForeground(new java.awt.Color(102, 109, 124));
        jLabelData.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelData.setText("Data");
        jLabelData.setFocusable(false);
        jLabelData.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jPanel19.add(jLabelData, java.awt.BorderLayout.SOUTH);

        jPanelData.add(jPanel19, java.awt.BorderLayout.CENTER);

        jSeparator8.setOrientation(javax.swing.SwingConstants.VERTICAL);
        jPanelData.add(jSeparator8, java.awt.BorderLayout.EAST);

        // Width 285 matches the preferred width set above. The Mac and non-English branches later
        // add 10 and 15 to it.
        add(jPanelData, new org.netbeans.lib.awtextra.AbsoluteConstraints(490, 210, 285, -1));

        jPanelNavigate.setOpaque(false);
        jPanelNavigate.setPreferredSize(new java.awt.Dimension(140, 84));
        jPanelNavigate.setLayout(new java.awt.BorderLayout());

        jPanel20.setOpaque(false);
        jPanel20.setPreferredSize(new java.awt.Dimension(300, 84));
        jPanel20.setLayout(new java.awt.BorderLayout());

        jPanel33.setOpaque(false);
        // GridLayout(3, 0) with only two children still divides the height into three rows, and
        // the third stays empty.
        jPanel33.setLayout(new java.awt.GridLayout(3, 0));

        jPanel12.setOpaque(false);
        jPanel12.setLayout(new java.awt.GridLayout(1, 0));

        jPanel7.setMinimumSize(new java.awt.Dimension(107, 71));
        jPanel7.setOpaque(false);
        jPanel7.setPreferredSize(new java.awt.Dimension(100, 27));
        // FlowLayout.LEFT with zero gaps places the radio and its text button side by side with no
        // space between them.
        jPanel7.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        jRadioButtonBrowseDetail.setEnabled(false);
        // Non-opaque, so the panel gradient shows behind the radio. Like the other controls here,
        // it starts disabled.
        jRadioButtonBrowseDetail.setOpaque(false);
        // Both radios share the Browse Detail handler, which picks the mode from the event source.
        jRadioButtonBrowseDetail.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonBrowseDetailActionPerformed(evt);
            }
        });
        jPanel7.add(jRadioButtonBrowseDetail);

        jButtonBrowseDetail.setFont(new java.awt.Font("Calibri", 0, 12));
        jButtonBrowseDetail.setText("Browse Detail");
        jButtonBrowseDetail.setBorder(null);
        jButtonBrowseDetail.setBorderPainted(false);
        jButtonBrowseDetail.setContentAreaFilled(false);
        jButtonBrowseDetail.setEnabled(false);
        jButtonBrowseDetail.setFocusPainted(false);
        jButtonBrowseDetail.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jButtonBrowseDetail.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonBrowseDetail.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonBrowseDetailActionPerformed(evt);
            }
        });
        jPanel7.add(jButtonBrowseDetail);

        // jPanel12 and jPanel8 wrap the two mode rows in one-row grids, and each fills one row of
        // jPanel33.
        jPanel12.add(jPanel7);

        jPanel33.add(jPanel12);

        jPanel8.setOpaque(false);
        jPanel8.setLayout(new java.awt.GridLayout(1, 0));

        jPanel10.setMinimumSize(new java.awt.Dimension(107, 71));
        jPanel10.setOpaque(false);
        jPanel10.setPreferredSize(new java.awt.Dimension(100, 27));
        jPanel10.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        jRadioButtonSelectCells.setEnabled(false);
        jRadioButtonSelectCells.setOpaque(false);
        jRadioButtonSelectCells.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // The Select Cells radio and button also go to the Browse Detail handler. Because
                // their source is neither Browse Detail control, that handler takes its
                // classic-mode branch.
                jButtonBrowseDetailActionPerformed(evt);
            }
        });
        jPanel10.add(jRadioButtonSelectCells);

        jButtonSelectCells.setFont(new java.awt.Font("Calibri", 0, 12));
        jButtonSelectCells.setText(" Select Cells");
        jButtonSelectCells.setBorder(null);
        jButtonSelectCells.setBorderPainted(false);
        jButtonSelectCells.setContentAreaFilled(false);
        jButtonSelectCells.setEnabled(false);
        jButtonSelectCells.setFocusPainted(false);
        jButtonSelectCells.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        jButtonSelectCells.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonSelectCells.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonBrowseDetailActionPerformed(evt);
            }
        });
        jPanel10.add(jButtonSelectCells);

        jPanel8.add(jPanel10);

        jPanel33.add(jPanel8);

        // PAGE_START keeps the mode rows at their preferred height at the top instead of
        // stretching them to fill the group.
        jPanel20.add(jPanel33, java.awt.BorderLayout.PAGE_START);

        jLabelNavigage.setFont(new java.awt.Font("Calibri", 1, 12));
        jLabelNavigage.setForeground(new java.awt.Color(102, 109, 124));
        jLabelNavigage.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelNavigage.setText("Navigate");
        jLabelNavigage.setFocusable(false);
        jLabelNavigage.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jPanel20.add(jLabelNavigage, java.awt.BorderLayout.SOUTH);

        jPanelNavigate.add(jPanel20, java.awt.BorderLayout.CENTER);

        jSeparator9.setOrientation(javax.swing.SwingConstants.VERTICAL);
        jPanelNavigate.add(jSeparator9, java.awt.BorderLayout.EAST);

        // Navigate sits at x=840 with width 140, its preferred width before the non-English branch
        // adds 30.
        add(jPanelNavigate, new org.netbeans.lib.awtextra.AbsoluteConstraints(840, 0, 140, -1));

        jPanelFilter.setMinimumSize(new java.awt.Dimension(350, 95));
        jPanelFilter.setOpaque(false);
        // Filter is the widest group. Of the two width branches in the constructor, only the Mac
        // one widens it, by 10 to 410.
        jPanelFilter.setPreferredSize(new java.awt.Dimension(400, 84));
        jPanelFilter.setLayout(new java.awt.BorderLayout());

        jPanel21.setOpaque(false);
        jPanel21.setPreferredSize(new java.awt.Dimension(300, 84));
        jPanel21.setLayout(new java.awt.BorderLayout());

        jLabelFilter.setFont(new java.awt.Font("Calibri", 1, 12));
        jLabelFilter.setForeground(new java.awt.Color(102, 109, 124));
        jLabelFilter.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelFilter.setText("Filter");
        jLabelFilter.setFocusable(false);
        jLabelFilter.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        // The caption is added before the controls. BorderLayout places children by region, so the
        // order of the two add calls does not matter.
        jPanel21.add(jLabelFilter, java.awt.BorderLayout.SOUTH);

        jPanel23.setOpaque(false);
        // jPanel23 lays out two columns at fixed points: labels at x=5 and x=195, combos at x=45
        // and x=252, and rows at y=0, 24 and 48.
        jPanel23.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jButtonCB1.setBorder(null);
        jButtonCB1.setBorderPainted(false);
        jButtonCB1.setContentAreaFilled(false);
        jButtonCB1.setFocusable(false);
        jButtonCB1.setRequestFocusEnabled(false);
        jButtonCB1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCB1ActionPerformed(evt);
            }
        });
        // Same overlay for the filter combos. x=168 sits at the right end of the 140-wide combos
        // at x=45 (ending at 185). x=375 sits at the end of those at x=252 (ending at 392), and
        // x=227 at the end of the date combo (ending at 245).
        jPanel23.add(jButtonCB1, new org.netbeans.lib.awtextra.AbsoluteConstraints(168, 2, 15, 16));

        jButtonCB2.setBorder(null);
        jButtonCB2.setBorderPainted(false);
        jButtonCB2.setContentAreaFilled(false);
        jButtonCB2.setFocusable(false);
        jButtonCB2.setRequestFocusEnabled(false);
        jButtonCB2.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCB2ActionPerformed(evt);
            }
        });
        // CB2 at y=26 sits on the type combo's row two pixels below its top edge, just as CB1 at
        // y=2 sits on row 0.
        jPanel23.add(jButtonCB2, new org.netbeans.lib.awtextra.AbsoluteConstraints(168, 26, 15, 16));

        jButtonCB3.setBorder(null);
        jButtonCB3.setBorderPainted(false);
        jButtonCB3.setContentAreaFilled(false);
        jButtonCB3.setFocusable(false);
        jButtonCB3.setRequestFocusEnabled(false);
        jButtonCB3.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCB3ActionPerformed(evt);
            }
        });
        jPanel23.add(jButtonCB3, new org.netbeans.lib.awtextra.AbsoluteConstraints(227, 50, 15, 16));

        jButtonCB4.setBorder(null);
        jButtonCB4.setBorderPainted(false);
        jButtonCB4.setContentAreaFilled(false);
        jButtonCB4.setFocusable(false);
        jButtonCB4.setRequestFocusEnabled(false);
        jButtonCB4.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCB4ActionPerformed(evt);
            }
        });
        jPanel23.add(jButtonCB4, new org.netbeans.lib.awtextra.AbsoluteConstraints(375, 2, 15, 16));

        jButtonCB5.setBorder(null);
        jButtonCB5.setBorderPainted(false);
        jButtonCB5.setContentAreaFilled(false);
        jButtonCB5.setFocusable(false);
        jButtonCB5.setRequestFocusEnabled(false);
        jButtonCB5.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCB5ActionPerformed(evt);
            }
        });
        jPanel23.add(jButtonCB5, new org.netbeans.lib.awtextra.AbsoluteConstraints(375, 26, 15, 16));

        jComboBoxDate.setFont(new java.awt.Font("Calibri", 0, 12));
        // Designer list only. setStrings replaces it from FilterBar constants during construction.
        jComboBoxDate.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "All", "In Progress Today", "Date Range", "Starting this Week", "Ending this Week", "Starting this Month", "Ending this Month", "Should Start By", "Slipped/Late Progress", "Slipping Tasks", "Task with Deadlines", "Task with Estimated Durations", "Task with Fixed Dates", "", "" }));
        // Like every filter combo and label here, the date combo starts disabled.
        jComboBoxDate.setEnabled(false);
        jComboBoxDate.setFocusable(false);
        // The minimum of 126 by 20 is below the absolute width of 200 given when the combo is
        // added.
        jComboBoxDate.setMinimumSize(new java.awt.Dimension(126, 20));
        // A null preferred size lets the combo compute its own. The absolute width of 200 given
        // below applies either way.
        jComboBoxDate.setPreferredSize(null);
        jComboBoxDate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // The five filter combos share filterActionPeformed, which tells them apart by
                // event source.
                filterActionPeformed(evt);
            }
        });
        // Date is the only filter combo 200 wide. It runs from x=45 to 245 across the third row,
        // where the other rows have a second column.
        jPanel23.add(jComboBoxDate, new org.netbeans.lib.awtextra.AbsoluteConstraints(45, 48, 200, 22));

        jLabelDate.setFont(new java.awt.Font("Calibri", 0, 12));
        jLabelDate.setText("Date:");
        jLabelDate.setEnabled(false);
        jLabelDate.setPreferredSize(new java.awt.Dimension(40, 15));
        // Width -1 takes the preferred 40, so the label spans x=5 to 45 and meets the combo at
        // x=45.
        jPanel23.add(jLabelDate, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 48, -1, 20));

        jLabelResource.setFont(new java.awt.Font("Calibri", 0, 12));
        jLabelResource.setText("Resource:");
        jLabelResource.setEnabled(false);
        jLabelResource.setMaximumSize(new java.awt.Dimension(36, 15));
        jLabelResource.setPreferredSize(new java.awt.Dimension(60, 15));
        // Width 53 at x=195 ends at 248, four pixels before the resource combo at x=252. The
        // preferred 60 would have reached 255 and overlapped it.
        jPanel23.add(jLabelResource, new org.netbeans.lib.awtextra.AbsoluteConstraints(195, 24, 53, 20));

        jComboBoxResource.setFont(new java.awt.Font("Calibri", 0, 12));
        // initComponents gives the resource combo only "All". The real entries arrive through
        // setJComboBoxResource.
        jComboBoxResource.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "All" }));
        jComboBoxResource.setEnabled(false);
        jComboBoxResource.setFocusable(false);
        jComboBoxResource.setMinimumSize(new java.awt.Dimension(126, 20));
        jComboBoxResource.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                filterActionPeformed(evt);
            }
        });
        jPanel23.add(jComboBoxResource, new org.netbeans.lib.awtextra.AbsoluteConstraints(252, 24, 140, 22));

        jLabelLevel.setFont(new java.awt.Font("Calibri", 0, 12));
        jLabelLevel.setText("Level:");
        jLabelLevel.setEnabled(false);
        jLabelLevel.setMaximumSize(new java.awt.Dimension(36, 15));
        jLabelLevel.setPreferredSize(new java.awt.Dimension(40, 15));
        // Width -1 takes the preferred 40, so Level spans x=195 to 235, ahead of its combo at
        // x=252.
        jPanel23.add(jLabelLevel, new org.netbeans.lib.awtextra.AbsoluteConstraints(195, 0, -1, 20));

        jComboBoxLevel.setFont(new java.awt.Font("Calibri", 0, 12));
        jComboBoxLevel.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "All", "Top Level Tasks", "1", "2" }));
        jComboBoxLevel.setEnabled(false);
        jComboBoxLevel.setFocusable(false);
        jComboBoxLevel.setMinimumSize(new java.awt.Dimension(126, 20));
        jComboBoxLevel.setPreferredSize(null);
        jComboBoxLevel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                filterActionPeformed(evt);
            }
        });
        jPanel23.add(jComboBoxLevel, new org.netbeans.lib.awtextra.AbsoluteConstraints(252, 0, 140, 22));

        jComboBoxStatus.setFont(new java.awt.Font("Calibri", 0, 12));
        // These texts are replaced in setStrings by FilterBar constants at the same positions,
        // with "All" first.
        jComboBoxStatus.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "All", "Cost Greater Than...", "Cost Overbudget", "Complete", "Incomplete", "Not Yet Started", "Overdue", "Work Overbudget" }));
        jComboBoxStatus.setEnabled(false);
        jComboBoxStatus.setFocusable(false);
        jComboBoxStatus.setMinimumSize(new java.awt.Dimension(126, 20));
        jComboBoxStatus.setPreferredSize(null);
        jComboBoxStatus.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                filterActionPeformed(evt);
            }
        });
        // Status at x=45 on row 0 ends at 185, leaving ten pixels before the Level label at x=195.
        jPanel23.add(jComboBoxStatus, new org.netbeans.lib.awtextra.AbsoluteConstraints(45, 0, 140, 22));

        jLabelStatus.setFont(new java.awt.Font("Calibri", 0, 12));
        jLabelStatus.setText("Status:");
        jLabelStatus.setEnabled(false);
        jLabelStatus.setMaximumSize(new java.awt.Dimension(36, 15));
        jLabelStatus.setPreferredSize(new java.awt.Dimension(40, 15));
        jPanel23.add(jLabelStatus, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 0, -1, 20));

        jComboBoxType.setFont(new java.awt.Font("Calibri", 0, 12));
        // Five entries here. setStrings and reset extend the list to six with "Analyzer" when
        // SPVFrame.isSPAData is true.
        jComboBoxType.setModel(new javax.swing.DefaultComboBoxModel(new String[] { "All", "Critical Path", "Milestones", "Summary", "Inactive" }));
        jComboBoxType.setEnabled(false);
        jComboBoxType.setFocusable(false);
        jComboBoxType.setMinimumSize(new java.awt.Dimension(126, 20));
        jComboBoxType.setPreferredSize(null);
        jComboBoxType.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                filterActionPeformed(evt);
            }
        });
        jPanel23.add(jComboBoxType, new org.netbeans.lib.awtextra.AbsoluteConstraints(45, 24, 140, 22));

        jLabelType.setFont(new java.awt.Font("Calibri", 0, 12));
        jLabelType.setText("Type:");
        jLabelType.setEnabled(false);
        jLabelType.setPreferredSize(new java.awt.Dimension(40, 15));
        jPanel23.add(jLabelType, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 24, -1, 20));

        jCheckBoxHighlight.setText("Highlight");
        jCheckBoxHighlight.setEnabled(false);
        jCheckBoxHighlight.setFocusPainted(false);
        // Non-opaque like the radios, so the gradient shows behind the box.
        jCheckBoxHighlight.setOpaque(false);
        jCheckBoxHighlight.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // The check box has its own handler, which stores the highlight flag before
                // calling filterActionPeformed.
                jCheckBoxHighlightActionPerformed(evt);
            }
        });
        // Placed on the third row at x=270, to the right of the date combo, which ends at x=245.
        jPanel23.add(jCheckBoxHighlight, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 50, 90, -1));

        jPanel21.add(jPanel23, java.awt.BorderLayout.CENTER);

        jPanelFilter.add(jPanel21, java.awt.BorderLayout.CENTER);

        jSeparator5.setOrientation(javax.swing.SwingConstants.VERTICAL);
        jPanelFilter.add(jSeparator5, java.awt.BorderLayout.EAST);

        // Filter is added with an explicit 400 by 90, taller than the 84 the other groups take
        // from their preferred size.
        add(jPanelFilter, new org.netbeans.lib.awtextra.AbsoluteConstraints(990, 170, 400, 90));

    }//GEN-END:initComponents

    /**
     * Expand, collapse and close pass the ribbon event straight to the frame menu handlers.
     */
    private void jButtonCollapseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCollapseActionPerformed
        SPVFrame.getFrameMenu().collapseAllActionPerformed( evt );
    }//GEN-LAST:event_jButtonCollapseActionPerformed

    /**
     * Shared by every view and zoom button. The event source decides the action, and an unmatched
     * source does nothing. Each navigate number is tied to the button that passes it. Network
     * Diagram and zoom in/out go through JFrameRibbonTest.myFrame instead.
     */
    private void spvFrameEventActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_spvFrameEventActionPerformed
        // equals on a Swing component compares identity, since Component does not override it, so
        // each branch matches exactly one button.
        if ( evt.getSource().equals( jButtonGanttChart ) )
            SPVFrame.navigate( 0, null );
        else if ( evt.getSource().equals( jButtonTimeline ) )
            SPVFrame.navigate( 11, null );
        else if ( evt.getSource().equals( jButtonNetworkDiagram ) )
            JFrameRibbonTest.myFrame.networkDiagramView( evt );
        else if ( evt.getSource().equals( jButtonResourceSheet ) )
            SPVFrame.navigate( 1, null );
        else if ( evt.getSource().equals( jButtonResourceUsage ) )
            SPVFrame.navigate( 2, null );
        else if ( evt.getSource().equals( jButtonTaskUsage ) )
            SPVFrame.navigate( 3, null );
        else if ( evt.getSource().equals( jButtonCalendar ) )
            SPVFrame.navigate( 4, null );
        else if ( evt.getSource().equals( jButtonResourceGraph ) )
            SPVFrame.navigate( 9, null );
        else if ( evt.getSource().equals( jButtonZoom ) ) {
            // getLocationOnScreen needs the button to be showing, which holds for a button that
            // was just clicked. The popup opens at the button's bottom-left, one pixel up so it
            // overlaps the last row. For example, a button at screen y=100 with height 24 gives
            // y=123.
            Point p = ((JButton)evt.getSource()).getLocationOnScreen();
            p.y += ((JButton)evt.getSource()).getHeight() - 1;
            ((JPanelRibbonBottom)jPanelZoomMenu.m_child).performPopup( p );
        } else if ( evt.getSource().equals( jButtonZoomIn ) ) {
            // The boolean picks the direction: true for Zoom In and false for Zoom Out, both
            // through the same frame method.
            JFrameRibbonTest.myFrame.actionZoomPressed( true );
        } else if ( evt.getSource().equals( jButtonZoomOut ) ) {
            JFrameRibbonTest.myFrame.actionZoomPressed( false );
        }
    }//GEN-LAST:event_spvFrameEventActionPerformed

    private void jButtonExpandActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonExpandActionPerformed
        SPVFrame.getFrameMenu().expandAllActionPerformed( evt );
    }//GEN-LAST:event_jButtonExpandActionPerformed

    private void jButtonBrowseDetailActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonBrowseDetailActionPerformed
        // Also receives events from both radios and the Select Cells button. The Browse Detail
        // radio or button selects navigation mode; any other source selects classic mode.
        if ( evt.getSource().equals( jRadioButtonBrowseDetail ) || evt.getSource().equals( jButtonBrowseDetail ) ) {                        
            // Clicking the text button does not select the radio by itself. Selecting it here lets
            // buttonGroup1 clear the other radio.
            if ( !jRadioButtonBrowseDetail.isSelected() )
                jRadioButtonBrowseDetail.setSelected( true );            
            // Both menu toggles are set before the menu action is invoked with the ribbon's event.
            // The toggle's getAction() must not be null.
            SPVFrame.getFrameMenu().btnClassicMode.setSelected( false );
            SPVFrame.getFrameMenu().btnNavMode.setSelected( true );
            // The menu action runs with the ribbon's event, so its source is the ribbon radio or
            // button rather than the menu toggle.
            SPVFrame.getFrameMenu().btnNavMode.getAction().actionPerformed( evt );
        } else {
            if ( !jRadioButtonSelectCells.isSelected() )
                jRadioButtonSelectCells.setSelected( true );            
            // As in the navigation branch, the toggle being left is cleared before the new one is
            // set, so this method never leaves both menu toggles selected.
            SPVFrame.getFrameMenu().btnNavMode.setSelected( false );
            SPVFrame.getFrameMenu().btnClassicMode.setSelected( true );
            SPVFrame.getFrameMenu().btnClassicMode.getAction().actionPerformed( evt );
        }
    }//GEN-LAST:event_jButtonBrowseDetailActionPerformed

    /**
     * Index -1 (no selection) or any index past 2 leaves the detail tables unchanged.
     */
    private void jComboBoxDetailActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jComboBoxDetailActionPerformed
        // The cast holds because only jComboBoxDetail is wired to this handler.
        JComboBox cb = (JComboBox)evt.getSource();
        // For example, choosing "Predecessors & Successors" gives index 2 and switches the detail
        // tables to SUCCESSOR_PREDECESSOR.
        int i = cb.getSelectedIndex();
        if ( i == 0 )
            TaskDetailView.switchActiveTables( TaskDetailView.CURRENT_VIEW.RESOURCE_PREDECESSOR );
        else if ( i == 1 )
            TaskDetailView.switchActiveTables( TaskDetailView.CURRENT_VIEW.CRITICAL_PREDECESSOR );
        else if ( i == 2 )
            TaskDetailView.switchActiveTables( TaskDetailView.CURRENT_VIEW.SUCCESSOR_PREDECESSOR );
    }//GEN-LAST:event_jComboBoxDetailActionPerformed

    private void jButtonCloseDetailActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCloseDetailActionPerformed
        SPVFrame.getFrameMenu().closeDetailActionPerformed( evt );
    }//GEN-LAST:event_jButtonCloseDetailActionPerformed

    /**
     * Copies cb's items from index 1 on and puts its own "All" first, so every index lines up with
     * cb's. If cb has zero or one item, only "All" remains. cb must not be null. Selection changes
     * during the rebuild fire filterActionPeformed, which can push an index to the top Gantt's
     * resource combo.
     */
    public void setJComboBoxResource( JComboBox cb ) {
        // After removeAllItems empties the list, the first addItem makes "All" the selected item.
        jComboBoxResource.removeAllItems();
        jComboBoxResource.addItem( SPVStrings.getString( "TOOLBAR_VIEWS_ALL" ) );
        int count = cb.getItemCount();
        // For example, if cb holds All, R1 and R2, count is 3 and the loop copies R1 and R2. The
        // ribbon then holds its own "All" followed by R1 and R2 at indices 1 and 2.
        for ( int i=1; i<count; i++ )
            jComboBoxResource.addItem( cb.getItemAt(i) );
        // The rebuild ends on index 0, "All", whatever was selected before.
        jComboBoxResource.setSelectedIndex( 0 );
    }
    
    /**
     * Acts only when the top view is a Gantt, and SPVFrame.currentNavInfo must be set. Each ribbon
     * combo mirrors the filter bar combo of the same kind by index, not by item, so both lists
     * must keep the same order.
     */
    private void filterActionPeformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_filterActionPeformed
        SPVView view = SPVFrame.currentNavInfo.getTopView();
        if ( view == null || !(view instanceof Gantt) )
            return;
        
        Gantt gantt = (Gantt)view;
        JComboBox cb = null;        
        
        int index = 0;
        
        // Events from the highlight check box, forwarded by jCheckBoxHighlightActionPerformed, do
        // not come from a combo, so cb stays null.
        if ( evt.getSource() instanceof JComboBox ) {
            cb = (JComboBox)evt.getSource();
            // getSelectedIndex returns -1 when nothing is selected, and that value is passed on
            // unchanged.
            index = cb.getSelectedIndex();
        }
        
        JComboBox extendedCB = null;
        
        // With no source combo, the filter bar's type combo is set to its own current index.
        // Re-selecting the same index still fires that combo's action listeners, so they run again
        // with the new highlight setting.
        if ( cb == null ) {
            // For example, if the filter bar's type combo shows index 2, it is set to 2 again.
            extendedCB = gantt.filterBar().getComboType( true );
            index = extendedCB.getSelectedIndex();
        } else if ( cb.equals( jComboBoxStatus ) ) {
            extendedCB = gantt.filterBar().getComboStatus( true );
        } else if ( cb.equals( jComboBoxType ) ) {
            extendedCB = gantt.filterBar().getComboType( true );
        } else if ( cb.equals( jComboBoxDate ) ) {
            extendedCB = gantt.filterBar().getComboDate( true );
        } else if ( cb.equals( jComboBoxResource ) ) {
            extendedCB = gantt.filterBar().getComboResource( true );
        } else if ( cb.equals( jComboBoxLevel ) ) {
            extendedCB = gantt.filterBar().getComboLevel( true );
        } else {
            // A combo source that is none of the five filter combos ends here without touching the
            // filter bar.
            return;
        }
        
        // Index -1 is accepted and clears the filter bar selection. An index at or beyond that
        // combo's item count throws IllegalArgumentException.
        extendedCB.setSelectedIndex( index );
    }//GEN-LAST:event_filterActionPeformed

    private void editActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_editActionPerformed
        // Forwards to the frame menu's copy or select-all action with the ribbon event. Any other
        // source does nothing.
        if ( evt.getSource().equals( jButtonCopy ) )
            SPVFrame.getFrameMenu().editCopyItem.getAction().actionPerformed( evt );
        else if ( evt.getSource().equals( jButtonSelectAll ) )
            SPVFrame.getFrameMenu().editSelectAllItem.getAction().actionPerformed( evt );
    }//GEN-LAST:event_editActionPerformed

    private void jButtonMoreViewsActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonMoreViewsActionPerformed
        // The list is refreshed on every open, before the popup is positioned.
        jPanelMoreViews.refresh();
        Point p = ((JButton)evt.getSource()).getLocationOnScreen();
        // This uses the same placement as the Zoom popup: the button's screen position moved down
        // by its height minus one.
        p.y += ((JButton)evt.getSource()).getHeight() - 1;
        ((JPanelRibbonBottom)jPanelMoreViews.m_child).performPopup( p );
    }//GEN-LAST:event_jButtonMoreViewsActionPerformed

    /**
     * Toggles the status popup. The same pattern follows for the other arrow buttons, which the
     * constructor removes from the ribbon.
     */
    private void jButtonCB1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCB1ActionPerformed
        if ( jComboBoxStatus.isPopupVisible() )
            jComboBoxStatus.setPopupVisible( false );
        else
            jComboBoxStatus.setPopupVisible( true );
    }//GEN-LAST:event_jButtonCB1ActionPerformed

    private void jButtonCB2ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCB2ActionPerformed
        if ( jComboBoxType.isPopupVisible() )
            jComboBoxType.setPopupVisible( false );
        else
            jComboBoxType.setPopupVisible( true );
    }//GEN-LAST:event_jButtonCB2ActionPerformed

    private void jButtonCB3ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCB3ActionPerformed
        if ( jComboBoxDate.isPopupVisible() )
            jComboBoxDate.setPopupVisible( false );
        else
            jComboBoxDate.setPopupVisible( true );
    }//GEN-LAST:event_jButtonCB3ActionPerformed

    private void jButtonCB4ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCB4ActionPerformed
        if ( jComboBoxLevel.isPopupVisible() )
            jComboBoxLevel.setPopupVisible( false );
        else
            jComboBoxLevel.setPopupVisible( true );
    }//GEN-LAST:event_jButtonCB4ActionPerformed

    private void jButtonCB5ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCB5ActionPerformed
        if ( jComboBoxResource.isPopupVisible() )
            jComboBoxResource.setPopupVisible( false );
        else
            jComboBoxResource.setPopupVisible( true );
    }//GEN-LAST:event_jButtonCB5ActionPerformed

    /**
     * CB6 toggles the Detail combo in the Data group, while CB1 to CB5 toggle the five filter
     * combos.
     */
    private void jButtonCB6ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCB6ActionPerformed
        if ( jComboBoxDetail.isPopupVisible() )
            jComboBoxDetail.setPopupVisible( false );
        else
            jComboBoxDetail.setPopupVisible( true );
    }//GEN-LAST:event_jButtonCB6ActionPerformed

    /**
     * The highlight flag is stored first. filterActionPeformed then runs with a non-combo source
     * and takes the path that re-selects the type combo.
     */
    private void jCheckBoxHighlightActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxHighlightActionPerformed
        // This is the same guard as in filterActionPeformed. Without a Gantt on top, no highlight
        // flag is stored and no filter runs.
        SPVView view = SPVFrame.currentNavInfo.getTopView();
        if ( view == null || !(view instanceof Gantt) )
            return;
        
        Gantt gantt = (Gantt)view;
        gantt.filterBar().setHighlight( jCheckBoxHighlight.isSelected() );
        filterActionPeformed( evt );
    }//GEN-LAST:event_jCheckBoxHighlightActionPerformed
                                             
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.ButtonGroup buttonGroup1;
    /**
     * Public, as are jButtonSelectCells and both radios. The Navigate handler changes the radios'
     * selection to match the chosen mode.
     */
    public javax.swing.JButton jButtonBrowseDetail;
    /**
     * CB1 toggles Status, CB2 Type, CB3 Date, CB4 Level, CB5 Resource and CB6 Detail. These are
     * the same pairs passed to the JComboBox2 constructors.
     */
    private javax.swing.JButton jButtonCB1;
    private javax.swing.JButton jButtonCB2;
    private javax.swing.JButton jButtonCB3;
    private javax.swing.JButton jButtonCB4;
    private javax.swing.JButton jButtonCB5;
    private javax.swing.JButton jButtonCB6;
    public javax.swing.JButton jButtonCalendar;
    /**
     * This field is static, so every JPanelRibbon shares one close button. Each construction
     * reassigns it in initComponents, and the constructor then moves and relabels whichever button
     * was created last.
     */
    public static javax.swing.JButton jButtonCloseDetail;
    public javax.swing.JButton jButtonCollapse;
    public javax.swing.JButton jButtonCopy;
    public javax.swing.JButton jButtonExpand;
    public javax.swing.JButton jButtonGanttChart;
    public javax.swing.JButton jButtonMoreViews;
    public javax.swing.JButton jButtonNetworkDiagram;
    public javax.swing.JButton jButtonResourceGraph;
    public javax.swing.JButton jButtonResourceSheet;
    public javax.swing.JButton jButtonResourceUsage;
    public javax.swing.JButton jButtonSelectAll;
    public javax.swing.JButton jButtonSelectCells;
    public javax.swing.JButton jButtonTaskUsage;
    public javax.swing.JButton jButtonTimeline;
    public javax.swing.JButton jButtonZoom;
    public javax.swing.JButton jButtonZoomIn;
    public javax.swing.JButton jButtonZoomOut;
    public javax.swing.JCheckBox jCheckBoxHighlight;
    /**
     * The five public filter combos are mirrored by index into the top Gantt's filter bar. Code
     * that swaps their models must keep the filter bar's order.
     */
    public javax.swing.JComboBox jComboBoxDate;
    /**
     * Private, unlike the filter combos. Its items are set only in initComponents and setStrings,
     * and its index drives jComboBoxDetailActionPerformed.
     */
    private javax.swing.JComboBox jComboBoxDetail;
    public javax.swing.JComboBox jComboBoxLevel;
    public javax.swing.JComboBox jComboBoxResource;
    public javax.swing.JComboBox jComboBoxStatus;
    public javax.swing.JComboBox jComboBoxType;
    private javax.swing.JLabel jLabelData;
    public javax.swing.JLabel jLabelDate;
    private javax.swing.JLabel jLabelDetail;
    private javax.swing.JLabel jLabelEdit;
    private javax.swing.JLabel jLabelFilter;
    public javax.swing.JLabel jLabelLevel;
    private javax.swing.JLabel jLabelNavigage;
    public javax.swing.JLabel jLabelResource;
    public javax.swing.JLabel jLabelStatus;
    public javax.swing.JLabel jLabelType;
    private javax.swing.JLabel jLabelView;
    private javax.swing.JLabel jLabelZoom;
    /**
     * Layout containers. Of these, the constructor reaches jPanel14, jPanel15, jPanel16 and
     * jPanel30 to move children for non-English strings.
     */
    private javax.swing.JPanel jPanel10;
    private javax.swing.JPanel jPanel11;
    private javax.swing.JPanel jPanel12;
    private javax.swing.JPanel jPanel13;
    private javax.swing.JPanel jPanel14;
    private javax.swing.JPanel jPanel15;
    private javax.swing.JPanel jPanel16;
    private javax.swing.JPanel jPanel17;
    private javax.swing.JPanel jPanel18;
    private javax.swing.JPanel jPanel19;
    private javax.swing.JPanel jPanel20;
    private javax.swing.JPanel jPanel21;
    private javax.swing.JPanel jPanel23;
    private javax.swing.JPanel jPanel30;
    private javax.swing.JPanel jPanel33;
    private javax.swing.JPanel jPanel41;
    private javax.swing.JPanel jPanel42;
    private javax.swing.JPanel jPanel43;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel8;
    private javax.swing.JPanel jPanel9;
    /**
     * The six group panels are created as JPanelRibbonNode. The constructor casts them to attach
     * caption children and reads their preferred widths for the platform and language adjustments.
     */
    private javax.swing.JPanel jPanelData;
    private javax.swing.JPanel jPanelEditDetail;
    private javax.swing.JPanel jPanelFilter;
    private javax.swing.JPanel jPanelNavigate;
    private javax.swing.JPanel jPanelViewDetail;
    private javax.swing.JPanel jPanelZoomDetail;
    public javax.swing.JRadioButton jRadioButtonBrowseDetail;
    public javax.swing.JRadioButton jRadioButtonSelectCells;
    /**
     * Each separator sits on the EAST edge of one group and draws that group's right-hand divider.
     */
    private javax.swing.JSeparator jSeparator11;
    private javax.swing.JSeparator jSeparator4;
    private javax.swing.JSeparator jSeparator5;
    private javax.swing.JSeparator jSeparator7;
    private javax.swing.JSeparator jSeparator8;
    private javax.swing.JSeparator jSeparator9;
    // End of variables declaration//GEN-END:variables
    
}
