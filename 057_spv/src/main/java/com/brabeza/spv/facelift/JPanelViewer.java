/*
 * Builds the viewer's main panel: a title strip with quick-access buttons, a
 * title/logo/filename/username row, a search box and window buttons, then a body holding the
 * ribbon, a narrow strip with a vertically painted panel name, and a content area that can also
 * show a timeline toolbar. The constructor runs initComponents first and then swaps several parts:
 * the panel-name label for a rotating one, the ribbon for a fresh JPanelRibbon, and the sample
 * filename label for an empty one. The title row uses a custom GridBagLayout that reads its
 * children by index (0 title, 1 logo, 2 filename) on each pass and rewrites their preferred sizes
 * to fit the width. setFilename rebuilds the filename label and reinserts it at index 2 on every
 * call, and the layout keeps its cached measurements in this panel's fields. Button handlers pass
 * work on to actions of SPVFrame's frame menu, to the frame held in JFrameRibbonTest, or to the
 * TimelineStateManager singleton.
 */
package com.brabeza.spv.facelift;

import com.brabeza.spv.JFrameRibbonTest;
import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.gui.timeline.TimelineDrawingPrefereceListener;
import com.brabeza.spv.gui.timeline.TimelineStateManager;
import com.brabeza.spv.gui.timeline.TimelineTaskSelectionDialog;
import com.brabeza.spv.license.EditionManager;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;

public class JPanelViewer extends javax.swing.JPanel implements java.io.Serializable {

    /**
     * brabezaName and logo hold the title row's children at indexes 0 and 1, captured by
     * computeWidth on the first layout pass and captured again while the recorded title width is
     * still 0.
     */
    Component brabezaName = null;
    Component logo = null;
    /**
     * filename is the label last seen at index 2. filename2 is a detached label that only
     * remembers which text was last measured, so new text on the same label still triggers a new
     * measurement.
     */
    JLabel filename = null;
    JLabel filename2 = null;

    /**
     * -1 means not measured yet, and computeWidth overwrites these on its first call. A
     * brabezaNamePreferredWidth of 0 makes layoutContainer fall back to plain GridBag placement.
     */
    int brabezaNamePreferredWidth = -1;
    int logoPreferredWidth = -1;
    int filenamePreferredWidth = -1;
    int preferredHeight = -1;

    /**
     * Keeps GridBag placement but rewrites the preferred sizes of the title label and the filename
     * label before each placement. When the row is too wide it first hides the title, then trims
     * the filename, down to 1 px. When there is room it grows the filename toward its measured
     * text width and then brings back the title. Only preferred sizes change here;
     * super.layoutContainer turns them into bounds.
     */
    public GridBagLayout myGridBagLayout = new GridBagLayout()
    {

        // Returns the sum of the widths the children received in the previous layout pass, not
        // their preferred widths, so every decision below works from what is on screen now. It
        // needs at least three children with a JLabel at index 2; with fewer it fails on the array
        // index, and with another type at index 2 it fails on the cast.
        private int computeWidth (Container jPanelTitle){

            Component[] components = jPanelTitle.getComponents();

            int componentsTotalWidth = 0;
            for (int i = 0; i<components.length;i++){
                componentsTotalWidth += components[i].getWidth();
            }

            // On the very first pass the children are not sized yet, so the recorded widths are 0,
            // and this condition repeats the capture on later passes until the title has a nonzero
            // width. preferredHeight comes from the title label and is the height used for every
            // preferred size set below.
            if (brabezaName == null || brabezaNamePreferredWidth==0){
                brabezaName = components[0];
                logo = components[1];
                brabezaNamePreferredWidth = brabezaName.getWidth();
                preferredHeight = brabezaName.getHeight();
                logoPreferredWidth=logo.getWidth();
            }

            // Index 2 is the filename slot because createLabelFilename always inserts the new
            // label at that position.
            JLabel comp = (JLabel)components[2];
            // filename2 holds the last text that was measured. The text width is measured again
            // only on the first pass, after a zero measurement, or when slot 2 holds another label
            // or shows different text.
            if (filename2 == null || filenamePreferredWidth == 0)
            {
                filename = comp;
                filename2 = new JLabel (filename.getText());
                // Measured with FontMetrics.stringWidth in the label's own font, without the 10 px
                // padding that setFilename adds. The grow path treats this number as the full
                // width the filename needs.
                FontMetrics fm = filename.getFontMetrics(filename.getFont());
                filenamePreferredWidth = fm.stringWidth(filename.getText());
            }
            else if (filename != comp || !filename2.getText().equals(comp.getText())){
                filename = comp;
                filename2.setText(filename.getText());
                FontMetrics fm = filename.getFontMetrics(filename.getFont());
                filenamePreferredWidth = fm.stringWidth(filename.getText());
            }

            return componentsTotalWidth;
        }

        @Override
        public void layoutContainer(Container parent)
        {
             // Width inside the insets: a parent 900 wide with left and right insets of 2 gives
             // 896.
             Insets insets = parent.getInsets();
             int availableWidth = parent.getWidth() - (insets.left + insets.right);
             int componentsTotalWidth = 0;

            componentsTotalWidth = computeWidth(parent);

             //If all components in Gui are not visible then go to the superclass layout to place items properly in 0,0 position.
            if (brabezaNamePreferredWidth==0){

                super.layoutContainer(parent);
                return;
            }//brabezaNamePreferredWidth==0

            // Shrink path. When the total equals availableWidth, neither this branch nor the grow
            // branch runs and only the plain placement happens.
            if (componentsTotalWidth > availableWidth) {

                if (brabezaName.getWidth()!=0) //If needed Step1: Hide Text
                {
                    // Width 0 with the old height takes the title out of the row without changing
                    // the row height. The running total loses the title's current width so the
                    // filename step sees the gain: with available 600, total 700 and title 275,
                    // the total becomes 425 and the filename is left alone.
                    brabezaName.setPreferredSize(new Dimension(0, preferredHeight));
                    componentsTotalWidth -= brabezaName.getWidth();
                }

                // The filename is touched only if the row still overflows and the filename had
                // width on the last pass.
                if (componentsTotalWidth > availableWidth && filename.getWidth()!=0){

                    //If the after subtracting the preferred with of filename the size is more than 30, find new size by substracting the differnce
                    if (filename.getWidth() - (componentsTotalWidth - availableWidth)>30)
                    {
                        // Example: total 700 with the title already hidden, available 600,
                        // filename 200. The overflow is 100, 200 - 100 = 100 > 30, so the filename
                        // gets 100 and the total becomes exactly 600.
                        filename.setPreferredSize(new Dimension(filename.getWidth() - (componentsTotalWidth - availableWidth), preferredHeight));
                        componentsTotalWidth -= ((componentsTotalWidth - availableWidth));

                    }
                   else //Case 2
                   {
                       // Example: filename 120 with an overflow of 100 leaves 20, which is not
                       // above 30, so the label drops to 1 px and the total loses its full 120.
                       filename.setPreferredSize(new Dimension (1,preferredHeight));
                       componentsTotalWidth -=filename.getWidth();
                   }

                }//If needed Step2: jLabelFilename

            } //componentTotalWidth > availableWidth
            else if (componentsTotalWidth < availableWidth)
            {

                // Grow path. A total of 0 means nothing had width on the last pass, and the logo
                // width serves as the baseline so the checks below do not treat the whole row as
                // free.
                if (componentsTotalWidth==0)
                {
                    componentsTotalWidth=logoPreferredWidth;
                }

                // The filename may grow only if the logo is already shown or would fit in full
                // next to the current total; otherwise the filename keeps its size.
                boolean actuallyHasSpaceToShowFullLogoWidth = false;

                if (logo.getWidth()>0) //If the logo is already shown
                    actuallyHasSpaceToShowFullLogoWidth = true;
                else if (logo.getWidth() ==0 && componentsTotalWidth + logoPreferredWidth < availableWidth) //otherwise check if there is room for it
                    actuallyHasSpaceToShowFullLogoWidth = true;

                // Skipped when the filename already has exactly its measured text width.
                if (actuallyHasSpaceToShowFullLogoWidth && componentsTotalWidth < availableWidth
                        && filename.getWidth() != filenamePreferredWidth){
                   int filenameRequiredWidth;
                   // The width the filename would get if it took all the free space.
                   int filenameExpectedWidth = filename.getWidth()+(availableWidth - componentsTotalWidth);

                   //Subcase 1: Filename can be placed completely.
                   if (filenameExpectedWidth > filenamePreferredWidth)
                   {
                     // Example: available 800, total 600, filename 100, text 180. The expected 300
                     // is above 180, so the filename gets 180 and the total becomes 680.
                     filenameRequiredWidth = filenamePreferredWidth;
                     componentsTotalWidth += filenamePreferredWidth-filename.getWidth();

                   }
                   else if (filenameExpectedWidth>30) //Subcase 2: Filename can be placed at lease a numbers
                   {
                       // Example: available 800, total 750, filename 60, text 180. The expected
                       // 110 is between 31 and 180, so the filename gets 110 and the total becomes
                       // 800.
                       filenameRequiredWidth = filenameExpectedWidth;
                       componentsTotalWidth += (availableWidth - componentsTotalWidth);
                   }
                   else //Subcase 3: Filename cannot be placed and will be invisible
                   {
                       // 30 px or less counts as too little to show, so the label goes to 1 px and
                       // the total is unchanged.
                       filenameRequiredWidth = 1;
                   }

                   if (filenameRequiredWidth >=0){
                       filename.setPreferredSize(new Dimension(filenameRequiredWidth,preferredHeight));
                   }

               }

                //IF after resizing the Filename if space is still available, show the name.
                if (componentsTotalWidth <availableWidth && brabezaName.getWidth()==0 && componentsTotalWidth + brabezaNamePreferredWidth < availableWidth)
                {
                    brabezaName.setPreferredSize(new Dimension(brabezaNamePreferredWidth, preferredHeight));
                }

            }//componentTotalWidth < availableWidth

            // GridBag places the children from the preferred sizes set above. The widths read
            // earlier in this method change only here, so each adjustment shows up in the
            // measurements of the next pass.
            super.layoutContainer(parent);
        }//end of the customized Layout Cotaniner.
    };

    // Paints its text rotated a quarter turn counter-clockwise; width and height are swapped while painting.
    public JLabel jRotate = new JLabel() {
        // true only while super.paintComponent runs, so layout and parent containers see the real
        // size.
        private boolean needsRotate = false;

        @Override
        public Dimension getSize() {
            if (!needsRotate) {
                return super.getSize();
            }
            Dimension size = super.getSize();
            return new Dimension(size.height, size.width);
        }

        // Routed through getSize so that code reading the height during painting also gets the
        // swapped value.
        @Override
        public int getHeight() {
            return getSize().height;
        }

        // Same as getHeight: the width follows getSize, so it is swapped only while painting.
        @Override
        public int getWidth() {
            return getSize().width;
        }

        @Override
        protected void paintComponent(Graphics g) {
            // Works on a copy of the Graphics so the translate and rotation do not affect later
            // painting by the parent; the copy is disposed at the end.
            Graphics2D g2 = (Graphics2D) g.create();
            // Translates by the real height, since needsRotate is still false here. After the -90°
            // rotation the x axis points up the screen, so starting at the bottom edge keeps the
            // text inside the bounds: on a 24x298 label the text runs from y=298 upward.
            g2.translate(0.0, getSize().getHeight());
            g2.transform(AffineTransform.getQuadrantRotateInstance(-1));
            needsRotate = true;
            super.paintComponent(g2);
            needsRotate = false;
            g2.dispose();
        }
    };


    /**
     * initComponents must run first, because every later step uses its fields, and setFilename
     * needs jLabelFilename to already sit in jPanelTitle.
     */
    public JPanelViewer() {

        initComponents();
        setIcons();
        setStrings();
        // The group makes the two orientations mutually exclusive. setSelected fires no
        // ActionEvent, so these defaults do not notify the timeline state manager.
        buttonGroup1.add(jRadioLandscape);
        buttonGroup1.add(jRadioPortrait);
        jRadioLandscape.setSelected(true);
        jCheckBoxMarker.setSelected(true);

        // Replaces the plain label with the rotating one. After this, jLabelSelectedPanel refers
        // to jRotate, so setName changes the rotated text. The properties from initComponents are
        // set again because jRotate is a different object.
        jPanel6.remove(jLabelSelectedPanel);
        jRotate.setText(jLabelSelectedPanel.getText());
        jLabelSelectedPanel = jRotate;
        jLabelSelectedPanel.setForeground(new Color (255,255,255));
        jLabelSelectedPanel.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelSelectedPanel.setAlignmentY(0.0f);
        jLabelSelectedPanel.setHorizontalTextPosition(SwingConstants.CENTER);
        jPanel6.add(jLabelSelectedPanel, BorderLayout.CENTER);
        // Removing the placeholder leaves the content center empty until setContent fills it.
        jPanelContent.remove(jPanel26);

        com.brabeza.spv.JFrameRibbonTest.setFonts(jPanelContent);
        // The timeline toolbar added in initComponents is taken out here and shown only after
        // setTimeline.
        removeTimeline();

        //creates the links from ribbon panels to ribbon child panels
        jPanelFile = new JPanelFile();
        // The file and help handlers cast m_child to JPanelRibbonBottom and call performPopup, so
        // each of these panels needs a JPanelRibbonBottom child before its button is clicked.
        JPanelRibbonBottom jPanelRibbonBottom=new JPanelRibbonBottom();
        jPanelFile.setNodeChild (jPanelRibbonBottom);

        jPanelHelp = new JPanelHelp();
        JPanelRibbonBottom jPanelRibbonBottom1=new JPanelRibbonBottom ();
        jPanelHelp.setNodeChild (jPanelRibbonBottom1);

        // paintBorder is overridden without calling super, so the bevel colors passed here are
        // never painted; only the insets still come from SoftBevelBorder. The drawing has left,
        // bottom and right edges with 2 px cut corners at the bottom, and no top edge.
        SoftBevelBorder border = new SoftBevelBorder
                (
                        BevelBorder.RAISED,
                        new Color (223,227,232), //outer highlight
                        new Color (223,227,232),//inner highlight
                        new Color (177,181,186), //outer shadow
                        new Color (223,227,232)  //inner shadow
                )
                 {
                     @Override
                     public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
                        Color oldColor = g.getColor();

                        g.translate(x, y);

                        g.setColor(new Color(135,140,146));
                         // For a 100x50 area: left edge from (0,0) to (0,47), bottom from (2,49)
                         // to (97,49), right from (99,47) to (99,0), and two short diagonals
                         // joining them.
                         g.drawLine(0,0,0,height-3);
                         g.drawLine(2,height-1,width-3,height-1);
                         g.drawLine(width-1,height-3,width-1,0);

                         g.drawLine(0,height-3,2,height-1);
                         g.drawLine(width-3,height-1,width-1,height-3);

                         g.translate(-x, -y);
                         g.setColor(oldColor);
                     }


                }
                ;
        jPanelBody.setBorder (border);
        // The ribbon made in initComponents is replaced by a new JPanelRibbon at NORTH.
        // getJPanelRibbon casts this field, so it must stay a JPanelRibbon.
        jPanelBody.remove(jPanelRibbon);
        jPanelRibbon=new JPanelRibbon();
        jPanelBody.add (jPanelRibbon, BorderLayout.NORTH);

        com.brabeza.spv.JFrameRibbonTest.setFonts(this);

        // Runs after the setFonts pass, so this font replaces whatever that pass put on the
        // filename label. Calibri is used when no substitute font name is set.
        if (com.brabeza.spv.JFrameRibbonTest.substitutedFont != null)
        {
            jLabelFilename.setFont(new java.awt.Font(com.brabeza.spv.JFrameRibbonTest.substitutedFont, java.awt.Font.PLAIN, 14));
        }
        else
        {
            jLabelFilename.setFont(new java.awt.Font("Calibri", java.awt.Font.PLAIN, 14)); // NOI18N
        }

        // Takes out the sample-text label from initComponents and puts in an empty one with
        // preferred width 0.
        setFilename("");

        jButtonBack.setToolTipText(SPVStrings.getString("MENU_VIEW_BACK"));
        jButtonForward.setToolTipText(SPVStrings.getString("MENU_VIEW_FORWARD"));
        jButtonPrint.setToolTipText(SPVStrings.getString("PREVIEW_PRINT"));
        jButtonFile.setToolTipText(SPVStrings.getString("TOOLBAR_FILE"));
        // The print tooltip is set twice; the PAGEDLG_PRINT text is the one that remains.
        jButtonPrint.setToolTipText(SPVStrings.getString("PAGEDLG_PRINT"));
        jButtonHelp.setToolTipText(SPVStrings.getString("MENU_HELP"));
        jButtonClose.setToolTipText(SPVStrings.getString("MENU_EXIT"));
        jButtonMinimize.setToolTipText("Minimize");
        jButtonMaximize.setToolTipText("Maximize");
        jButtonSearch.setToolTipText(SPVStrings.getString("TOOLBAR_BTN_SEARCH"));
        jTextFieldSearch.setToolTipText(SPVStrings.getString("TOOLBAR_BTN_SEARCH"));
        // Asks for a new layout so the title row's custom layout runs with the swapped components.
        this.revalidate();

        setUsername(SPVUtils.getUsername());

    }

    public void setIcons() {

        // Each icon path is the facelift directory plus a file name. ImageIcon(String) does not
        // throw for a missing file; it simply has no image.
        jButtonFile.setIcon(new ImageIcon(SPVUtils.getIconsFaceliftDir() + "folder_large.png"));
        jButtonPrint.setIcon(new ImageIcon(SPVUtils.getIconsFaceliftDir() + "print_large.png"));
        jButtonHelp.setIcon(new ImageIcon(SPVUtils.getIconsFaceliftDir() + "help_large.png"));
        jButtonBack.setIcon(new ImageIcon(SPVUtils.getIconsFaceliftDir() + "back_tiny.png"));
        jButtonForward.setIcon(new ImageIcon(SPVUtils.getIconsFaceliftDir() + "forward_tiny.png"));
        jButtonSearch.setIcon(new ImageIcon(SPVUtils.getIconsFaceliftDir() + "search.png"));
        jButtonMinimize.setIcon(new ImageIcon(SPVUtils.getIconsFaceliftDir() + "max1.png"));
        jButtonMaximize.setIcon(new ImageIcon(SPVUtils.getIconsFaceliftDir() + "max2.png"));
        jButtonClose.setIcon(new ImageIcon(SPVUtils.getIconsFaceliftDir() + "max3.png"));
        jLabelLogo.setIcon(new ImageIcon(SPVUtils.getIconsFaceliftDir()+  "spv logo.png"));

        // The title label's icon depends on the licensed edition: VUE, VMS and VP6 each have their
        // own image, and every other edition gets the default one.
        EditionManager editionMgr = SPVFrame.editionManager;
        switch (editionMgr.getEdition()) {

            case VUE:
                jLabelTitle.setIcon(new ImageIcon(SPVUtils.getIconsFaceliftDir() + "vue.png"));
                break;
            case VMS:
                jLabelTitle.setIcon(new ImageIcon(SPVUtils.getIconsFaceliftDir() + "vms.png"));
                break;
            case VP6:
                jLabelTitle.setIcon(new ImageIcon(SPVUtils.getIconsFaceliftDir() + "vp6.png"));
                break;
            default:
                jLabelTitle.setIcon(new ImageIcon(SPVUtils.getIconsFaceliftDir() + "brabeza facelift.png"));
                break;
        }
    }
    /**
     * Replaces the English texts set in initComponents with texts from SPVStrings for the timeline
     * toolbar.
     */
    private void setStrings()
    {
        String strFilter= SPVStrings.getString("SELECT_TASKS_FILTER_BTN");
        jButtonSelectTasks.setText(strFilter);
        String strLand= SPVStrings.getString("PAGEDLG_LANDSCAPE");
        jRadioLandscape.setText(strLand);
        String strPort= SPVStrings.getString("PAGEDLG_PORTRAIT");
        jRadioPortrait.setText(strPort);
        String StrMarker= SPVStrings.getString("SHOW_TODAY_MARKER");
        jCheckBoxMarker.setText(StrMarker);
    }

    /**
     * The cast holds because the constructor assigns a new JPanelRibbon to this field.
     */
    public JPanelRibbon getJPanelRibbon(){
        return (JPanelRibbon)jPanelRibbon;
    }

    /**
     * BorderLayout lays out one component per region, so a later call makes the newer component
     * the one shown in the center. The earlier one is not removed by this method.
     */
    public void setContent(Component comp)
    {
        jPanelContent.add(comp,BorderLayout.CENTER);
    }

    /**
     * Adding a component that is already a child moves it rather than duplicating it, so repeated
     * calls only reapply the fonts.
     */
    public void setTimeline()
    {
        jPanelContent.add(jPanelTimelineToolbar,BorderLayout.NORTH);
        com.brabeza.spv.JFrameRibbonTest.setFonts(jPanelTimelineToolbar);
    }

    @Override
    public void setName(String name) {
        jLabelSelectedPanel.setText(name);
    }

    public void removeTimeline()
    {
        // Removing a component that is not a child has no effect, so calling this twice is
        // harmless.
        jPanelContent.remove(jPanelTimelineToolbar);
    }

    public JComponent getTitleBar()
    {
        return jPanelTopRibbon;
    }

    /**
     * Builds a label styled like the design-time filename label and inserts it at index 2 of
     * jPanelTitle, the slot the title layout reads as the filename. Index 2 requires the title and
     * logo labels to be present; otherwise Container.add throws IllegalArgumentException.
     */
    public void createLabelFilename(String filename)
    {
        jLabelFilename = new JLabel();
        if (com.brabeza.spv.JFrameRibbonTest.substitutedFont != null)
        {
            jLabelFilename.setFont(new java.awt.Font(com.brabeza.spv.JFrameRibbonTest.substitutedFont, java.awt.Font.PLAIN, 14));
        }
        else
        {
            jLabelFilename.setFont(new java.awt.Font("Calibri", java.awt.Font.PLAIN, 14)); // NOI18N
        }
        jLabelFilename.setForeground(new java.awt.Color(50, 112, 154));
        jLabelFilename.setHorizontalAlignment(SwingConstants.LEFT);
        jLabelFilename.setText(filename);
        // The maximum width of 239 limits how wide GridBag can make the filename; the minimum of 0
        // lets the layout collapse it.
        jLabelFilename.setMaximumSize(new java.awt.Dimension(239, 44));
        jLabelFilename.setMinimumSize(new java.awt.Dimension(0, 44));
        jLabelFilename.setPreferredSize(new java.awt.Dimension(100, 44));
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        jPanelTitle.add(jLabelFilename, gridBagConstraints, 2);

    }

    /**
     * Null becomes an empty string and the name is trimmed before the localized prefix is added: "
     * abc " is shown as the prefix followed by "abc".
     */
    public void setUsername (String username)
    {
    	if (username == null){
    		username="";
    	}
        String usernameLabel = SPVStrings.getString("ACTIVATION_USERNAME_DISPLAY") +username.trim();
        jUsernameText.setText(usernameLabel);
    }

    /**
     * Each call replaces the filename label with a new one instead of changing its text, which
     * also makes the title layout measure the text again.
     */
    public void setFilename(String filename) {
        if (filename==null)
        {
            filename="";
        }

        // The size is read from the old label before it is removed, so the height the layout gave
        // it carries over to the new label, for example 44.
        Dimension dim = jLabelFilename.getPreferredSize();
        String newFilename = filename.trim();
        // The old label must still have a parent; this holds on every call because the new label
        // is always added back to jPanelTitle.
        jLabelFilename.getParent().remove(jLabelFilename);
        createLabelFilename(newFilename);

        if (!newFilename.isEmpty())
        {
            TextLayout textLayout;
            // Measured with a TextLayout using an identity transform, antialiasing and fractional
            // metrics, which can differ slightly from the FontMetrics width the layout uses.
            textLayout = new TextLayout(newFilename, jLabelFilename.getFont(), new FontRenderContext(null, true, true));
            // Example: text bounds of 123.4 become (int)123.9 = 123, plus 10 gives 133.
            dim.width = 10 + (int) (textLayout.getBounds().getWidth() + .5); // add some space around the text
            jLabelFilename.setPreferredSize(dim);

        }
        else
        {
            // An empty name collapses the label to width 0 and keeps its height.
            dim.width = 0;
        }
        jLabelFilename.setPreferredSize(dim);

        // The new layout pass sees a different label at index 2 and measures its text again.
        jPanelTitle.revalidate();
        jPanelTitle.repaint();
    }

    /**
     * Paints the whole top strip itself; the panel's paintComponent does not call super, so this
     * gradient is its only background.
     */
    public void paintComponentTopRibbonGradent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        g2.getClipBounds();
        Rectangle d = (jPanelTopRibbon.getBounds());
        int width = d.width;
        int height = d.height;

        Color colorUpper = new Color(235, 237, 240);
        Color colorLower = new Color(227, 230, 232);
        // Vertical gradient from the top color at y=0 to the lower color at the panel's full
        // height.
        GradientPaint gradient = new GradientPaint(0, 0, colorUpper, 0, height,
                colorLower);
        g2.setPaint(gradient);
        g2.fillRect(0, 0, width, height);

        g2.setPaint(Color.LIGHT_GRAY);
        int pad = 0;
        // A light gray line two pixels above the bottom edge, across the full width.
        g2.draw(new Line2D.Double(pad, height - 2, width - 1 - pad, height - 2));


    }

    /**
     * Background for the 8 px strip above the main body; it also replaces the default background
     * painting.
     */
    public void paintComponentFilterGradient(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        g2.getClipBounds();
        Rectangle d = (jPanelFilter.getBounds());
        int width = d.width;
        int height = d.height;

        Color colorUpper = new Color(234, 237, 241);
        Color colorLower = new Color(223, 227, 232);
        // The gradient ends at height-1, so the last row gets the lower color.
        GradientPaint gradient = new GradientPaint(0, 0, colorUpper, 0, height-1,
                colorLower);
        g2.setPaint(gradient);
        g2.fillRect(0, 0, width, height);

        g2.setPaint(new Color(139, 144, 151));
        // A dark line along the top edge, y=0.
        g2.draw(new Line2D.Double(0, 0, width, 0));


    }

    /**
     * A button that, when opaque, draws its own tab outline and white face and then lets the
     * normal button painting draw its content on top.
     */
    private class JButtonTab extends JButton {

        @Override
        public void paintComponent(Graphics g) {

            // A non-opaque tab paints exactly like a plain JButton.
            if (!isOpaque()) {
                super.paintComponent(g);
                return;
            }

            Rectangle r = getBounds();
            float width = r.width;
            float height = r.height;
            Graphics2D g2 = (Graphics2D) g;


            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setPaint(Color.BLACK);
            float thickness = 2.0f;
            g2.setStroke(new BasicStroke(4.0f, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_ROUND));

            // The outline path starts at the bottom-left, rises at x=3, runs along y=2, comes down
            // at width-4 and ends at the right edge at height-0.5. For an 80x30 button it spans x
            // 3 to 76 with its base at y=29.5.
            Path2D.Float corner = new Path2D.Float();
            corner.moveTo(0, height - .5f);
            corner.lineTo(thickness + 1.0f, height - .5f);
            corner.lineTo(thickness + 1.0f, thickness);
            corner.lineTo(width - thickness - 2.0f, thickness);
            corner.lineTo(width - thickness - 2.0f, height - .5f);
            corner.lineTo(width, height - .5f);

            g2.draw(corner);
            g2.setPaint(Color.WHITE);
            corner.reset();

            corner.moveTo(0, height - .5f);
            corner.lineTo(thickness + 1.0f, height - .5f);
            corner.lineTo(thickness + 1.0f, thickness);
            corner.lineTo(width - thickness - 2.0f, thickness);
            corner.lineTo(width - thickness - 2.0f, height - .5f);
            corner.lineTo(width, height - .5f);


            g2.draw(corner);

            g2.setPaint(Color.WHITE);
            // Fills the inside of the tab white, starting at x=4.5 and y=4, width-9 wide, down
            // past the bottom edge.
            g2.fill(new Rectangle2D.Double(thickness + 2.5f,
                                           thickness + 2.0f,
                                           width - thickness * 2 - 5,
                                           height ));

            // Marked non-opaque only during super.paintComponent so the button UI does not fill
            // the background over the tab drawing; opacity is set back right after.
            setOpaque(false);
            super.paintComponent(g);
            setOpaque(true);
        }
    }

    public void myMouseClicked2(java.awt.event.MouseEvent evt)
    {
        // Two or more clicks toggle maximize/restore. The null event is fine because
        // maximizeActionPerformed never reads its argument.
        if (evt.getClickCount()>=2)
            maximizeActionPerformed(null);
        

    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {//GEN-BEGIN:initComponents
        // Builds the whole component tree. The order of the jPanelTitle adds fixes the child
        // indexes the title layout depends on: title 0, logo 1, filename 2, username 3.
        buttonGroup1 = new javax.swing.ButtonGroup();
        // The top strip's paintComponent only draws the gradient.
        jPanelTopRibbon = new javax.swing.JPanel() {
            @Override
            protected void paintComponent(Graphics g) {
                paintComponentTopRibbonGradent(g);
            }
        };
        jQuickAccessBar = new javax.swing.JPanel();
        jButtonFile = new JButtonHighlight();
        jButtonPrint = new JButtonHighlight();
        jButtonHelp = new JButtonHighlight();
        jButtonBack = new JButtonHighlight();
        jButtonForward = new JButtonHighlight();
        jPanelTitle = new javax.swing.JPanel();
        jLabelTitle = new javax.swing.JLabel();
        jLabelLogo = new javax.swing.JLabel();
        jLabelFilename = new  javax.swing.JLabel();
        jUsernameText = new javax.swing.JLabel();
        jPanel23 = new javax.swing.JPanel();
        jPanel24 = new javax.swing.JPanel();
        jButtonSearch = new JButtonHighlight();
        jTextFieldSearch = new javax.swing.JTextField();
        jWindowControls = new javax.swing.JPanel();
        jButtonMinimize = new JButtonHighlight();
        jButtonMaximize = new JButtonHighlight();
        jButtonClose = new JButtonHighlight();
        jPanelBody = new javax.swing.JPanel();
        jPanelRibbon = new JPanelRibbon();
        jPanelMainBody = new javax.swing.JPanel();
        jPanelFilter = new javax.swing.JPanel() {
            @Override
            protected void paintComponent(Graphics g) {
                paintComponentFilterGradient(g);
            }
        }
        ;
        jPanel6 = new javax.swing.JPanel();
        jLabelSelectedPanel = new javax.swing.JLabel();
        jPanel7 = new javax.swing.JPanel();
        jPanelContent = new javax.swing.JPanel();
        jPanel26 = new javax.swing.JPanel();
        jPanelTimelineToolbar = new javax.swing.JPanel();
        jButtonSelectTasks = new JButtonHighlight();
        jLabelTimelineOrientation = new javax.swing.JLabel();
        jRadioLandscape = new javax.swing.JRadioButton();
        jRadioPortrait = new javax.swing.JRadioButton();
        jCheckBoxMarker = new javax.swing.JCheckBox();

        setBorder(javax.swing.BorderFactory.createCompoundBorder(
            new javax.swing.border.LineBorder(new java.awt.Color(255, 255, 255), 1,true),
            new javax.swing.border.LineBorder(new java.awt.Color(235, 237, 240), 1,true))
            );

        setDoubleBuffered(false);
        setLayout(new java.awt.BorderLayout());

        jPanelTopRibbon.setDoubleBuffered(false);
        jPanelTopRibbon.setPreferredSize(new java.awt.Dimension(889, 45));
        jPanelTopRibbon.setLayout(new java.awt.BorderLayout());

        jQuickAccessBar.setDoubleBuffered(false);
        jQuickAccessBar.setMinimumSize(new java.awt.Dimension(200, 33));
        jQuickAccessBar.setOpaque(false);
        jQuickAccessBar.setPreferredSize(new java.awt.Dimension(200, 35));
        // GridLayout with one row and any number of columns gives each quick-access button an
        // equal-width cell.
        jQuickAccessBar.setLayout(new java.awt.GridLayout(1, 0));

        jButtonFile.setBorder(null);
        jButtonFile.setBorderPainted(false);
        jButtonFile.setContentAreaFilled(false);
        jButtonFile.setFocusable(false);
        jButtonFile.setIconTextGap(0);
        jButtonFile.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonFile.setPreferredSize(new java.awt.Dimension(33, 33));
        jButtonFile.setRolloverEnabled(false);
        jButtonFile.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                fileActionPerformed(evt);
            }
        });
        jQuickAccessBar.add(jButtonFile);

        jButtonPrint.setBorder(null);
        jButtonPrint.setBorderPainted(false);
        jButtonPrint.setContentAreaFilled(false);
        // Print starts disabled here, as do back and forward below.
        jButtonPrint.setEnabled(false);
        jButtonPrint.setFocusable(false);
        jButtonPrint.setIconTextGap(0);
        jButtonPrint.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonPrint.setRolloverEnabled(false);
        jButtonPrint.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                printAcionPerformed(evt);
            }
        });
        jQuickAccessBar.add(jButtonPrint);

        jButtonHelp.setBorder(null);
        jButtonHelp.setBorderPainted(false);
        jButtonHelp.setContentAreaFilled(false);
        jButtonHelp.setFocusable(false);
        jButtonHelp.setIconTextGap(0);
        jButtonHelp.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonHelp.setRolloverEnabled(false);
        jButtonHelp.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                helpActionPerformed(evt);
            }
        });
        jQuickAccessBar.add(jButtonHelp);

        jButtonBack.setBorder(null);
        jButtonBack.setBorderPainted(false);
        jButtonBack.setContentAreaFilled(false);
        jButtonBack.setEnabled(false);
        jButtonBack.setFocusable(false);
        jButtonBack.setIconTextGap(0);
        jButtonBack.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonBack.setRolloverEnabled(false);
        jButtonBack.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                backActionPerformed(evt);
            }
        });
        jQuickAccessBar.add(jButtonBack);

        jButtonForward.setBorder(null);
        jButtonForward.setBorderPainted(false);
        jButtonForward.setContentAreaFilled(false);
        jButtonForward.setEnabled(false);
        jButtonForward.setFocusable(false);
        jButtonForward.setIconTextGap(0);
        jButtonForward.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonForward.setRolloverEnabled(false);
        jButtonForward.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                forwardActionPerformed(evt);
            }
        });
        jQuickAccessBar.add(jButtonForward);

        jPanelTopRibbon.add(jQuickAccessBar, java.awt.BorderLayout.WEST);

        jPanelTitle.setMaximumSize(new java.awt.Dimension(2000, 2000));
        jPanelTitle.setMinimumSize(new java.awt.Dimension(400, 36));
        jPanelTitle.setOpaque(false);
        jPanelTitle.setPreferredSize(new java.awt.Dimension(400, 44));
        jPanelTitle.setLayout(new GridBagLayout());
        // The second setLayout replaces the first, so the custom layout is the one in effect for
        // the title row.
        jPanelTitle.setLayout(myGridBagLayout);

        jLabelTitle.setFont(new java.awt.Font("Calibri", java.awt.Font.PLAIN, 14)); // NOI18N
        jLabelTitle.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabelTitle.setMaximumSize(new java.awt.Dimension(1000, 44));
        jLabelTitle.setMinimumSize(new java.awt.Dimension(0, 44));
        jLabelTitle.setPreferredSize(new java.awt.Dimension(275, 44));
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        jPanelTitle.add(jLabelTitle, gridBagConstraints);

        jLabelLogo.setFont(new java.awt.Font("Calibri", java.awt.Font.PLAIN, 14)); // NOI18N
        jLabelLogo.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelLogo.setMaximumSize(new java.awt.Dimension(50, 44));
        jLabelLogo.setMinimumSize(new java.awt.Dimension(0, 44));
        jLabelLogo.setPreferredSize(new java.awt.Dimension(50, 44));
        jPanelTitle.add(jLabelLogo, new java.awt.GridBagConstraints());

        jLabelFilename.setFont(new java.awt.Font("Calibri", java.awt.Font.PLAIN, 14)); // NOI18N
        jLabelFilename.setForeground(new java.awt.Color(50, 112, 154));
        jLabelFilename.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        // Sample text only; the constructor replaces this label through setFilename("").
        jLabelFilename.setText("123456789012345678901234567890.mpp");
        jLabelFilename.setMaximumSize(new java.awt.Dimension(239, 44));
        jLabelFilename.setMinimumSize(new java.awt.Dimension(0, 44));
        jLabelFilename.setPreferredSize(new java.awt.Dimension(100, 44));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_END;
        jPanelTitle.add(jLabelFilename, gridBagConstraints);

        jUsernameText.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        // Placeholder text; the constructor's setUsername call replaces it with the localized
        // prefix and user name.
        jUsernameText.setText("Licensed To:");
        jUsernameText.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 10, 0, 0));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.LINE_START;
        jPanelTitle.add(jUsernameText, gridBagConstraints);
        jUsernameText.getAccessibleContext().setAccessibleName("UsernameLabel");
        jUsernameText.getAccessibleContext().setAccessibleDescription("");

        jPanelTopRibbon.add(jPanelTitle, java.awt.BorderLayout.CENTER);

        jPanel23.setOpaque(false);
        jPanel23.setPreferredSize(new java.awt.Dimension(250, 100));
        jPanel23.setLayout(new java.awt.BorderLayout());

        jPanel24.setOpaque(false);
        jPanel24.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jButtonSearch.setForeground(new java.awt.Color(59, 59, 59));
        jButtonSearch.setBorder(null);
        jButtonSearch.setBorderPainted(false);
        jButtonSearch.setContentAreaFilled(false);
        jButtonSearch.setFocusable(false);
        jButtonSearch.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonSearch.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                searchActionPerformed(evt);
            }
        });
        // Absolute positions: the search button at (0,0), 40x45, and the text field at (40,13),
        // 130x20, in the panel left of the window buttons.
        jPanel24.add(jButtonSearch, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 40, 45));

        jTextFieldSearch.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jTextFieldSearchActionPerformed(evt);
            }
        });
        jPanel24.add(jTextFieldSearch, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 13, 130, 20));

        jPanel23.add(jPanel24, java.awt.BorderLayout.CENTER);

        jWindowControls.setDoubleBuffered(false);
        jWindowControls.setOpaque(false);
        jWindowControls.setPreferredSize(new java.awt.Dimension(75, 32));
        jWindowControls.setLayout(new java.awt.GridLayout(1, 0));

        jButtonMinimize.setBorder(null);
        jButtonMinimize.setBorderPainted(false);
        jButtonMinimize.setContentAreaFilled(false);
        jButtonMinimize.setFocusable(false);
        jButtonMinimize.setIconTextGap(0);
        jButtonMinimize.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonMinimize.setPreferredSize(new java.awt.Dimension(10, 10));
        jButtonMinimize.setRolloverEnabled(false);
        jButtonMinimize.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                minimizeActionPerformed(evt);
            }
        });
        jWindowControls.add(jButtonMinimize);

        jButtonMaximize.setBorder(null);
        jButtonMaximize.setBorderPainted(false);
        jButtonMaximize.setContentAreaFilled(false);
        jButtonMaximize.setFocusable(false);
        jButtonMaximize.setIconTextGap(0);
        jButtonMaximize.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonMaximize.setPreferredSize(new java.awt.Dimension(10, 10));
        jButtonMaximize.setRolloverEnabled(false);
        jButtonMaximize.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                maximizeActionPerformed(evt);
            }
        });
        jWindowControls.add(jButtonMaximize);

        jButtonClose.setBorder(null);
        jButtonClose.setBorderPainted(false);
        jButtonClose.setContentAreaFilled(false);
        jButtonClose.setFocusable(false);
        jButtonClose.setIconTextGap(0);
        jButtonClose.setMargin(new java.awt.Insets(0, 0, 0, 0));
        jButtonClose.setPreferredSize(new java.awt.Dimension(10, 10));
        jButtonClose.setRolloverEnabled(false);
        jButtonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCloseActionPerformed(evt);
            }
        });
        jWindowControls.add(jButtonClose);

        jPanel23.add(jWindowControls, java.awt.BorderLayout.EAST);

        jPanelTopRibbon.add(jPanel23, java.awt.BorderLayout.EAST);

        add(jPanelTopRibbon, java.awt.BorderLayout.NORTH);

        jPanelBody.setBackground(new java.awt.Color(255, 255, 255));
        jPanelBody.setDoubleBuffered(false);
        jPanelBody.setLayout(new java.awt.BorderLayout());

        // This ribbon and its RibbonLayout are replaced by a new JPanelRibbon in the constructor.
        jPanelRibbon.setLayout(new RibbonLayout());
        jPanelBody.add(jPanelRibbon, java.awt.BorderLayout.NORTH);

        jPanelMainBody.setAlignmentX(0.0F);
        jPanelMainBody.setAlignmentY(0.0F);
        jPanelMainBody.setLayout(new java.awt.BorderLayout());

        jPanelFilter.setOpaque(false);
        jPanelFilter.setPreferredSize(new java.awt.Dimension(774, 8));
        // No layout manager; the strip is a fixed 8 px tall band painted only by its gradient.
        jPanelFilter.setLayout(null);
        jPanelMainBody.add(jPanelFilter, java.awt.BorderLayout.NORTH);

        jPanel6.setBackground(new java.awt.Color(102, 102, 102));
        jPanel6.setAlignmentX(0.0F);
        jPanel6.setAlignmentY(0.0F);
        // A 24 px wide column whose label the constructor swaps for the rotated one.
        jPanel6.setPreferredSize(new java.awt.Dimension(24, 298));
        jPanel6.setLayout(new BorderLayout());

        jLabelSelectedPanel.setForeground(new java.awt.Color(255, 255, 255));
        jLabelSelectedPanel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabelSelectedPanel.setText("Gantt Chart");
        jLabelSelectedPanel.setAlignmentY(0.0F);
        jLabelSelectedPanel.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        jPanel6.add(jLabelSelectedPanel,BorderLayout.CENTER);
        jPanelMainBody.add(jPanel6, java.awt.BorderLayout.WEST);

        jPanel7.setLayout(new java.awt.BorderLayout());

        jPanelContent.setLayout(new BorderLayout());

        // A placeholder filling the content center at a preferred 1536x237; the constructor
        // removes it.
        javax.swing.GroupLayout jPanel26Layout = new javax.swing.GroupLayout(jPanel26);
        jPanel26.setLayout(jPanel26Layout);
        jPanel26Layout.setHorizontalGroup(
            jPanel26Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 1536, Short.MAX_VALUE)
        );
        jPanel26Layout.setVerticalGroup(
            jPanel26Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 237, Short.MAX_VALUE)
        );

        jPanelContent.add(jPanel26, BorderLayout.CENTER);

        jPanelTimelineToolbar.setPreferredSize(new java.awt.Dimension(1536, 40));
        jPanelTimelineToolbar.setLayout(new org.netbeans.lib.awtextra.AbsoluteLayout());

        jButtonSelectTasks.setFont(new java.awt.Font("Calibri", java.awt.Font.PLAIN, 12)); // NOI18N
        jButtonSelectTasks.setText("Select Tasks...");
        jButtonSelectTasks.setFocusPainted(false);
        jButtonSelectTasks.setPreferredSize(new java.awt.Dimension(73, 22));
        jButtonSelectTasks.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSelectTasksActionPerformed(evt);
            }
        });
        // The timeline controls are placed at fixed x positions along a 40 px tall toolbar.
        jPanelTimelineToolbar.add(jButtonSelectTasks, new org.netbeans.lib.awtextra.AbsoluteConstraints(10, 10, 110, -1));

        jLabelTimelineOrientation.setFont(new java.awt.Font("Calibri", java.awt.Font.PLAIN, 12)); // NOI18N
        jLabelTimelineOrientation.setText("Timeline Orientation:");
        jPanelTimelineToolbar.add(jLabelTimelineOrientation, new org.netbeans.lib.awtextra.AbsoluteConstraints(136, 12, -1, -1));

        jRadioLandscape.setFont(new java.awt.Font("Calibri", java.awt.Font.PLAIN, 12)); // NOI18N
        jRadioLandscape.setText("Landscape");
        jRadioLandscape.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioLandscapeActionPerformed(evt);
            }
        });
        jPanelTimelineToolbar.add(jRadioLandscape, new org.netbeans.lib.awtextra.AbsoluteConstraints(256, 8, -1, -1));

        jRadioPortrait.setFont(new java.awt.Font("Calibri", java.awt.Font.PLAIN, 12)); // NOI18N
        jRadioPortrait.setText("Portrait");
        jRadioPortrait.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioPortraitActionPerformed(evt);
            }
        });
        jPanelTimelineToolbar.add(jRadioPortrait, new org.netbeans.lib.awtextra.AbsoluteConstraints(341, 8, 70, -1));

        jCheckBoxMarker.setFont(new java.awt.Font("Calibri", java.awt.Font.PLAIN, 12)); // NOI18N
        jCheckBoxMarker.setText("Show Today Marker");
        jCheckBoxMarker.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxMarkerActionPerformed(evt);
            }
        });
        jPanelTimelineToolbar.add(jCheckBoxMarker, new org.netbeans.lib.awtextra.AbsoluteConstraints(430, 8, -1, -1));

        jPanelContent.add(jPanelTimelineToolbar, BorderLayout.NORTH);

        jPanel7.add(jPanelContent, java.awt.BorderLayout.CENTER);

        jPanelMainBody.add(jPanel7, java.awt.BorderLayout.CENTER);

        jPanelBody.add(jPanelMainBody, java.awt.BorderLayout.CENTER);

        add(jPanelBody, java.awt.BorderLayout.CENTER);
    }//GEN-END:initComponents

    private void jButtonCloseActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonCloseActionPerformed
        // The column view is always saved, but the window location only when the frame allows
        // saving preferences. System.exit then ends the process directly, so no window-closing
        // event is delivered.
        com.brabeza.spv.JFrameRibbonTest.saveColumnView();
        if (SPVFrame.spvFrame.canSavePrefs())
        {
            SPVFrame.spvFrame.saveLocation();
        }
        System.exit(0);
    }//GEN-LAST:event_jButtonCloseActionPerformed

    private void fileActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_fileActionPerformed
        // Refreshes the file panel before it opens, then pops up its ribbon child just under the
        // button.
        jPanelFile.refresh();
        // The popup opens at the button's screen position moved down by its height minus 3,
        // overlapping its bottom edge: a button at y=100 that is 33 high puts the popup at y=130.
        // The event source must be a JButton.
        Point loc=((JButton)evt.getSource()).getLocationOnScreen
                ();
        loc.y+=((JButton)evt.getSource()).getHeight()-3;
        ((JPanelRibbonBottom)jPanelFile.m_child).performPopup(loc);
    }//GEN-LAST:event_fileActionPerformed

    private void printAcionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_printAcionPerformed
        // Runs the frame menu's print-preview action with this event, so both routes behave the
        // same.
        SPVFrame.getFrameMenu().btnPrintPreview.getAction().actionPerformed(evt);

    }//GEN-LAST:event_printAcionPerformed

    private void helpActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_helpActionPerformed
        // Same popup pattern as the file button, using the help panel and its ribbon child.
        jPanelHelp.refresh();

        Point loc=((JButton)evt.getSource()).getLocationOnScreen
                ();
        loc.y+=((JButton)evt.getSource()).getHeight()-3;
        ((JPanelRibbonBottom)jPanelHelp.m_child).performPopup(loc);

    }//GEN-LAST:event_helpActionPerformed

    private void backActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_backActionPerformed
        // Back and forward reuse the frame menu's navigation actions rather than keeping their own
        // history.
        SPVFrame.getFrameMenu().btnNavBack.getAction().actionPerformed(evt);
        
    }//GEN-LAST:event_backActionPerformed

    private void forwardActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_forwardActionPerformed
        SPVFrame.getFrameMenu().btnNavForward.getAction().actionPerformed(evt);
    }//GEN-LAST:event_forwardActionPerformed

    private void searchActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_searchActionPerformed
        // The search button and Enter in the field go through the same code path.
        jTextFieldSearchActionPerformed(evt);
    }//GEN-LAST:event_searchActionPerformed

    private void maximizeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_maximizeActionPerformed

        // Maximized means both the vertical and horizontal bits are set; for example, a state with
        // only MAXIMIZED_HORIZ counts as not maximized and gets maximized.
        int state = JFrameRibbonTest.myFrame.getExtendedState();
        if ((state & JFrame.MAXIMIZED_VERT) != 0 && (state & JFrame.MAXIMIZED_HORIZ) != 0)
        {
            JFrameRibbonTest.myFrame.setExtendedState(JFrame.NORMAL);
            jButtonMaximize.setToolTipText("Maximize");
        }
        else
        {
            // MAXIMIZED_BOTH already contains MAXIMIZED_VERT, so the extra OR leaves the value
            // unchanged. The tooltip switches to describe the next click.
            JFrameRibbonTest.myFrame.setExtendedState(JFrame.MAXIMIZED_BOTH | JFrame.MAXIMIZED_VERT);
            jButtonMaximize.setToolTipText("Restore Down");
        }
    }//GEN-LAST:event_maximizeActionPerformed

    private void jTextFieldSearchActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jTextFieldSearchActionPerformed
        // The text is copied into the frame menu's search field first, so that menu's search
        // action runs on this field's text.
        SPVFrame.getFrameMenu().fieldSearch.setText(jTextFieldSearch.getText());
        SPVFrame.getFrameMenu().btnSearch.getAction().actionPerformed(evt);
    }//GEN-LAST:event_jTextFieldSearchActionPerformed

    private void minimizeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_minimizeActionPerformed
        // ICONIFIED replaces the whole extended state, including any maximized bits.
        JFrameRibbonTest.myFrame.setExtendedState(JFrame.ICONIFIED);
    }//GEN-LAST:event_minimizeActionPerformed

    private void jRadioLandscapeActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioLandscapeActionPerformed
        
        // Each radio button sends its own orientation to the shared timeline state manager.
        TimelineStateManager.getInstance().notifyOrientationChanged(TimelineDrawingPrefereceListener.Orientation.LANDSCAPE, true);
    }//GEN-LAST:event_jRadioLandscapeActionPerformed

    private void jRadioPortraitActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jRadioPortraitActionPerformed
        TimelineStateManager.getInstance().notifyOrientationChanged(TimelineDrawingPrefereceListener.Orientation.PORTRAIT, true);
    }//GEN-LAST:event_jRadioPortraitActionPerformed

    private void jCheckBoxMarkerActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jCheckBoxMarkerActionPerformed
     
       // Sends the checkbox's state after the click.
       TimelineStateManager.getInstance().notifyShowTodayMarkerChanged(jCheckBoxMarker.isSelected());
    }//GEN-LAST:event_jCheckBoxMarkerActionPerformed

    private void jButtonSelectTasksActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_jButtonSelectTasksActionPerformed
          // The current selection from the state manager is passed to the dialog so it opens with
          // those tasks already chosen.
          Vector selectedTasks = TimelineStateManager.getInstance().getSelectedTasks();
          new TimelineTaskSelectionDialog().showDialog(selectedTasks);
    }//GEN-LAST:event_jButtonSelectTasksActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
  public JPanelFile jPanelFile;
  public JPanelHelp jPanelHelp;
  private javax.swing.ButtonGroup buttonGroup1;
  public JButton jButtonBack;
  private JButton jButtonClose;
  private JButton jButtonFile;
  public JButton jButtonForward;
  private JButton jButtonHelp;
  private JButton jButtonMaximize;
  private JButton jButtonMinimize;
  public JButton jButtonPrint;
  private JButton jButtonSearch;
  /**
   * Static, so it is shared by all JPanelViewer instances, and each new instance's initComponents
   * replaces it.
   */
  public static JButton jButtonSelectTasks;
  private javax.swing.JLabel jLabelTimelineOrientation;
  public javax.swing.JCheckBox jCheckBoxMarker;
  /**
   * Replaced by a new label on every setFilename call, so references to an earlier filename label
   * go stale.
   */
  private JLabel jLabelFilename;
  private javax.swing.JLabel jLabelLogo;
  /**
   * After the constructor this refers to the rotating label jRotate.
   */
  private javax.swing.JLabel jLabelSelectedPanel;
  private javax.swing.JLabel jLabelTitle;
  private javax.swing.JPanel jPanel23;
  private javax.swing.JPanel jPanel24;
  private javax.swing.JPanel jPanel26;
  private javax.swing.JPanel jPanel6;
  private javax.swing.JPanel jPanel7;
  private javax.swing.JPanel jPanelBody;
  private javax.swing.JPanel jPanelContent;
  private javax.swing.JPanel jPanelFilter;
  private javax.swing.JPanel jPanelMainBody;
  public javax.swing.JPanel jPanelRibbon;
  private javax.swing.JPanel jPanelTimelineToolbar;
  private javax.swing.JPanel jPanelTitle;
  private javax.swing.JPanel jPanelTopRibbon;
  private javax.swing.JPanel jQuickAccessBar;
  public javax.swing.JRadioButton jRadioLandscape;
  public javax.swing.JRadioButton jRadioPortrait;
  private javax.swing.JTextField jTextFieldSearch;
  private javax.swing.JLabel jUsernameText;
  public javax.swing.JPanel jWindowControls;
  // End of variables declaration//GEN-END:variables

}
