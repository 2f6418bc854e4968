/*
 * Builds the main window panel of a ribbon-style viewer. At the top is a custom-painted title bar
 * with quick-access buttons, a title/logo/filename/username strip, a search box and window
 * controls. Below it is a body that holds a ribbon, a narrow strip with a rotated label, and a
 * content area that can show a timeline toolbar. The constructor first calls initComponents to
 * create and nest every widget, then swaps in a rotating label, a fresh ribbon and a custom
 * border, and applies icons, localized strings and tooltips. Most button handlers forward to
 * actions on SPVFrame's menu, to JFrameRibbonTest's frame, or to TimelineStateManager. The title
 * strip uses its own GridBagLayout, which on each pass hides or restores the title and shrinks or
 * grows the filename label to fit the width. That layout depends on the strip's child order and on
 * fields it caches between passes.
 */
package com.brabeza.spv.facelift;

import com.brabeza.spv.JFrameRibbonTest;
import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.gui.timeline.TimelineDrawingPrefereceListener;
import com.brabeza.spv.gui.timeline.TimelineStateManager;
import com.brabeza.spv.gui.timeline.TimelineTaskSelectionDialog;
import com.brabeza.steelj.SteelJTask;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.border.SoftBevelBorder;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Panel that owns the whole window layout and wires each button to the application's existing menu
 * actions or frame state.
 */
public class JPanelViewer extends JPanel implements java.io.Serializable
{
    /**
     * State cached by myGridBagLayout between layout passes: the title and logo components, the
     * filename label and a spare label holding its last seen text, and measured widths. The widths
     * start at -1 and are read again whenever the title width was recorded as 0.
     */
    Component brabezaName=null;
    Component logo=null;
    JLabel filename=null,filename2=null;
    int brabezaNamePreferredWidth=-1,logoPreferredWidth=-1,filenamePreferredWidth=-1,preferredHeight=-1;

    /**
     * Layout for the title strip. Each pass measures the widths the children got in the previous
     * pass and adjusts their preferred sizes. The final GridBagLayout call then applies those
     * sizes, so the strip settles over successive passes.
     */
    public GridBagLayout myGridBagLayout = new GridBagLayout()
    {
        // Returns the sum of the children's current widths. It also refreshes the cached
        // components and measured widths that layoutContainer compares against.
        private int computeWidth(Container parent)
        {
            Component[] components = parent.getComponents();
            int width=0;

            // These are the sizes from the last layout pass, not preferred sizes, so the first
            // pass before any layout sums to 0.
            for(int i=0;i<components.length;i++) width+=components[i].getWidth();

            //if not initialised, or returning to original size, do something
            if((brabezaName==null)||(brabezaNamePreferredWidth==0))
            {
                // Relies on the child order set in initComponents: title at index 0 and logo at
                // index 1. The widths recorded here become the sizes to restore later.
                brabezaName=components[0];
                logo=components[1];
                brabezaNamePreferredWidth=brabezaName.getWidth();
                preferredHeight=brabezaName.getHeight();
                logoPreferredWidth=logo.getWidth();
            }

            // Index 2 must hold a JLabel. createLabelFilename inserts its new label at index 2 to
            // keep this true.
            JLabel checkFilename=(JLabel)components[2];

            //initialise the filename
            if((filename2==null)||(filenamePreferredWidth==0)){
                // The spare label only stores text for comparison. It is never added to the panel.
                filename=checkFilename;
                filename2=new JLabel(filename.getText());

                FontMetrics metrics=filename.getFontMetrics(filename.getFont());
                // filenamePreferredWidth is the full pixel width of the text in the label's font.
                // Growing the filename never goes past it.
                filenamePreferredWidth=metrics.stringWidth(filename.getText());
            }
            else if(filename!=checkFilename || !filename2.getText().equals(checkFilename.getText())){
                filename=checkFilename;
                filename2.setText(filename.getText());

                FontMetrics metrics=filename.getFontMetrics(filename.getFont());
                filenamePreferredWidth=metrics.stringWidth(filename.getText());
            }

            return width;
        }

        // Fits the strip into the parent's inner width w. On overflow it hides the title first and
        // then shrinks the filename. With spare room it grows the filename back first and then
        // shows the title again.
        public void layoutContainer(Container parent) {
            Insets insets = parent.getInsets();
            int w=parent.getWidth()-(insets.left+insets.right);
            int width=computeWidth(parent);
            int newFilenameWidth;

            // A title width of 0 means it has not been sized yet. Plain GridBag layout is used
            // until a pass records a real width.
            if(brabezaNamePreferredWidth==0) {super.layoutContainer(parent);return;} //if main screen not yet open

            if(width>w){
                // Hiding keeps the height and sets the preferred width to 0. The title's current
                // width is then taken off the running total.
                if(brabezaName.getWidth()!=0){ //hide the main screen name
                    brabezaName.setPreferredSize(new Dimension(0,preferredHeight));
                    width-=brabezaName.getWidth();
                }

                // Example: w=300, width=620, title 275 leaves 345 and an overflow of 45. A 200-px
                // filename shrinks to 155, which is above 30, so width becomes 300. Had the result
                // been 30 or less, the filename would drop to 1 px instead.
                if((width>w)&&(filename.getWidth()!=0)){
                    if((filename.getWidth()-(width-w))>30){ //shrink the filename by the overflow
                        filename.setPreferredSize(new Dimension(filename.getWidth()-(width-w),preferredHeight));
                        width-=(width-w);
                    }
                    else {filename.setPreferredSize(new Dimension(1,preferredHeight)); width-=filename.getWidth();} //filename width reduced to 1

                }
            }
            else if(width<w){
                //just to prevent squashing
                if(width==0) width=logoPreferredWidth;

                //condition to expand filename
                boolean bLogoVisible=false;
                if(logo.getWidth()>0) bLogoVisible=true;
                if((logo.getWidth()==0)&&((width+logoPreferredWidth)<w)) bLogoVisible=true;

                bLogoVisible=true;

                // Grows the filename only while there is spare room and it is not already at its
                // measured text width.
                if(bLogoVisible&&(width<w)&&(filename.getWidth()!=filenamePreferredWidth)){
                    // The new width is the current width plus all the spare room, then clamped by
                    // the branches below.
                    newFilenameWidth=filename.getWidth()+(w-width);

                    // Example: w=800, width=600, filename 100, text width 180. The candidate 300
                    // is capped at 180, and width rises by 80 to 680. A candidate between 31 and
                    // the text width uses all spare room. A candidate of 30 or less leaves 1 px.
                    if(newFilenameWidth>filenamePreferredWidth) {newFilenameWidth=filenamePreferredWidth; width+=(filenamePreferredWidth-filename.getWidth());}
                    else if(newFilenameWidth>30) width+=(w-width);
                    else newFilenameWidth=1; //don't want it completely gone

                    if(newFilenameWidth>=0) filename.setPreferredSize(new Dimension(newFilenameWidth,preferredHeight));
                }

                //if filename is already right size and screen still wide, show the mainscreen name
                if((width<w)&&(brabezaName.getWidth()==0)&&((width+brabezaNamePreferredWidth)<w)){
                    // The title comes back only if its full recorded width fits. With width 680
                    // and title 275, that needs w above 955.
                    brabezaName.setPreferredSize(new Dimension(brabezaNamePreferredWidth,preferredHeight));
                }
            }

            // GridBagLayout reads the preferred sizes just set, so each change takes effect in
            // this same call.
            super.layoutContainer(parent);
        }

    };

    /**
     * Label that draws its text turned 90 degrees counter-clockwise, reading bottom to top. It
     * replaces the plain label in the narrow vertical strip.
     */
    public JLabel jRotate=new JLabel()
    {
        // True only while paintComponent runs, so layout code outside painting sees the real size.
        private boolean needsRotate=false;
        // While painting, width and height are swapped, so the label's painting code lays the text
        // out in the rotated space.
        public Dimension getSize()
        {
            if(!needsRotate) return super.getSize();

            Dimension size=super.getSize();
            return new Dimension(size.height,size.width);
        }

        // Routed through getSize so that callers asking for height or width also get the swapped
        // values during painting.
        public int getHeight()
        {
            return getSize().height;
        }

        public int getWidth()
        {
            return getSize().width;
        }

        protected void paintComponent(Graphics g)
        {
            // Works on a copy so the rotation does not leak into the caller's Graphics. The copy
            // is disposed in the finally block.
            Graphics2D gr=(Graphics2D)g.create();
            // The real height is read here, before the flag is set. Translating by it and then
            // rotating a quarter turn maps the label's area onto the rotated text box.
            gr.translate(0, this.getSize().getHeight());
            gr.transform(AffineTransform.getQuadrantRotateInstance(-1));
            // Set only around the super call and cleared in finally, so an exception while
            // painting cannot leave the size swapped.
            needsRotate=true;
            try {
                super.paintComponent(gr);
            } finally {
                needsRotate=false;
                gr.dispose();
            }
        }
    };

    /**
     * Both are created in the constructor. Each gets its own JPanelRibbonBottom child, which the
     * file and help handlers pop up.
     */
    public JPanelFile jPanelFile;
    public JPanelHelp jPanelHelp;

    private ButtonGroup buttonGroup1;
    public  JButton jButtonBack;
    private JButton jButtonClose;
    private JButton jButtonFile;
    public JButton jButtonForward;
    private JButton jButtonHelp;
    private JButton jButtonMaximize;
    private JButton jButtonMinimize;
    public JButton jButtonPrint;
    private JButton jButtonSearch;
    /**
     * Static, so every instance writes the same field. It refers to the button of the most
     * recently built viewer.
     */
    public static JButton jButtonSelectTasks;
    public JCheckBox jCheckBoxMarker;
    private JLabel jLabelFilename;
    private JLabel jLabelLogo;
    private JLabel jLabelSelectedPanel;
    private JLabel jLabelTitle;

    private JPanel jPanel23;
    private JPanel jPanel24;
    private JPanel jPanel26;
    private JPanel jPanel6;
    private JPanel jPanel7;

    private JPanel jPanelBody;
    private JPanel jPanelContent;
    private JPanel jPanelFilter;
    private JPanel jPanelMainBody;

    public  JPanel jPanelRibbon;
    private JPanel jPanelTimelineToolbar;
    private JPanel jPanelTitle;
    private JPanel jPanelTopRibbon;
    private JPanel jQuickAccessBar;

    public  JRadioButton jRadioLandscape;
    public  JRadioButton jRadioPortrait;
    private JTextField   jTextFieldSearch;
    private JLabel       jUsernameText;
    public JPanel       jWindowControls;

    /**
     * Sets the text of the rotated strip label. Once the constructor has run, jLabelSelectedPanel
     * points at jRotate.
     */
    public void setName(String name)
    {
        jLabelSelectedPanel.setText(name);
    }

    /**
     * Each icon is loaded by file name from the directory returned by
     * SPVUtils.getIconsFaceliftDir.
     */
    private void setIcons()
    {
        jButtonFile.setIcon(new ImageIcon(SPVUtils.getIconsFaceliftDir()+"folder_large.png"));
        jButtonPrint.setIcon(new ImageIcon(SPVUtils.getIconsFaceliftDir()+"print_large.png"));
        jButtonHelp.setIcon(new ImageIcon(SPVUtils.getIconsFaceliftDir()+"help_large.png"));
        jButtonBack.setIcon(new ImageIcon(SPVUtils.getIconsFaceliftDir()+"back_tiny.png"));
        jButtonForward.setIcon(new ImageIcon(SPVUtils.getIconsFaceliftDir()+"forward_tiny.png"));
        jButtonSearch.setIcon(new ImageIcon(SPVUtils.getIconsFaceliftDir()+"search.png"));
        jButtonMinimize.setIcon(new ImageIcon(SPVUtils.getIconsFaceliftDir()+"max1.png"));
        jButtonMaximize.setIcon(new ImageIcon(SPVUtils.getIconsFaceliftDir()+"max2.png"));
        jButtonClose.setIcon(new ImageIcon(SPVUtils.getIconsFaceliftDir()+"max3.png"));
        jLabelLogo.setIcon(new ImageIcon(SPVUtils.getIconsFaceliftDir()+"spv logo.png"));
        jLabelTitle.setIcon(new ImageIcon(SPVUtils.getIconsFaceliftDir()+"brabeza facelift.png"));
    }

    /**
     * Replaces the default English texts set in initComponents with localized strings, so it must
     * run after initComponents.
     */
    private void setStrings()
    {
        String s=SPVStrings.getString("SELECT_TASKS_FILTER_BTN");
        jButtonSelectTasks.setText(s);

        s=SPVStrings.getString("PAGEDLG_LANDSCAPE");
        jRadioLandscape.setText(s);

        s=SPVStrings.getString("PAGEDLG_PORTRAIT");
        jRadioPortrait.setText(s);

        s=SPVStrings.getString("SHOW_TODAY_MARKER");
        jCheckBoxMarker.setText(s);
    }

    /**
     * The order matters: widgets must exist before icons, strings, grouping and the label swap are
     * applied. Several later steps remove components that initComponents added.
     */
    public JPanelViewer()
    {
        initComponents();
        setIcons();
        setStrings();
        buttonGroup1.add(jRadioLandscape);
        buttonGroup1.add(jRadioPortrait);
        jRadioLandscape.setSelected(true);
        jCheckBoxMarker.setSelected(true);

        //swap the gantt label for a rotateable label
        jPanel6.remove(jLabelSelectedPanel);
        // The new label copies the original's text, and the field is then pointed at it so setName
        // updates the visible, rotated label.
        jRotate.setText(jLabelSelectedPanel.getText());
        jLabelSelectedPanel=jRotate;
        jLabelSelectedPanel.setForeground(new Color(255,255,255));
        jLabelSelectedPanel.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelSelectedPanel.setAlignmentY(0.0f);
        jLabelSelectedPanel.setHorizontalTextPosition(SwingConstants.CENTER);
        jPanel6.add(jLabelSelectedPanel,BorderLayout.CENTER);

        //drop the placeholder content panel
        jPanelContent.remove(jPanel26);
        JFrameRibbonTest.setFonts(jPanelContent);

        //hide the timeline toolbar until a timeline is shown
        removeTimeline();

        // A separate JPanelRibbonBottom child is made for each panel. The file and help handlers
        // cast m_child to that type before showing the popup.
        jPanelFile=new JPanelFile();
        JPanelRibbonBottom r=new JPanelRibbonBottom();
        jPanelFile.setNodeChild(r);
        jPanelHelp=new JPanelHelp();
        r=new JPanelRibbonBottom();
        jPanelHelp.setNodeChild(r);

        //soft bevel border with a custom outline
        Border border=new SoftBevelBorder(SoftBevelBorder.RAISED, new Color(223,227,232), new Color(223,227,232), new Color(177,181,186), new Color(223,227,232)){
            public void paintBorder(Component c, Graphics g, int x, int y, int width, int height)
            {
                Color oldColor = g.getColor();
                g.translate(x, y);

                // Draws the left edge, the bottom edge and the right edge, plus two short
                // diagonals that cut the bottom corners. No top edge is drawn.
                g.setColor(new Color(135,140,146));
                g.drawLine(0, 0, 0, height-3);
                g.drawLine(2, height-1, width-3, height-1);
                g.drawLine(width-1, height-3, width-1, 0);
                g.drawLine(0, height-3, 2, height-1);
                g.drawLine(width-3, height-1, width-1, height-3);

                // Restores the translation and colour so later painting on the same Graphics is
                // unaffected.
                g.translate(-x, -y);
                g.setColor(oldColor);
            }
        };
        jPanelBody.setBorder(border);

        //replace empty panel for the real thing
        jPanelBody.remove(jPanelRibbon);
        // The ribbon built in initComponents is removed and a fresh JPanelRibbon takes its NORTH
        // slot. getJPanelRibbon relies on this type for its cast.
        jPanelRibbon=new JPanelRibbon();
        jPanelBody.add(jPanelRibbon,BorderLayout.NORTH);

        JFrameRibbonTest.setFonts(this);
        // Uses the substituted font family if JFrameRibbonTest provides one, otherwise Calibri, at
        // size 14.
        if(JFrameRibbonTest.substitutedFont!=null) jLabelFilename.setFont(new java.awt.Font(JFrameRibbonTest.substitutedFont,0,14));
        else jLabelFilename.setFont(new java.awt.Font("Calibri",0,14));

        // Replaces the placeholder filename text from initComponents with a new empty label of
        // width 0.
        setFilename("");

        jButtonBack.setToolTipText(SPVStrings.getString("MENU_VIEW_BACK"));
        jButtonForward.setToolTipText(SPVStrings.getString("MENU_VIEW_FORWARD"));
        jButtonPrint.setToolTipText(SPVStrings.getString("PREVIEW_PRINT"));
        jButtonFile.setToolTipText(SPVStrings.getString("TOOLBAR_FILE"));
        jButtonPrint.setToolTipText(SPVStrings.getString("PAGEDLG_PRINT"));
        jButtonHelp.setToolTipText(SPVStrings.getString("MENU_HELP"));
        jButtonClose.setToolTipText(SPVStrings.getString("MENU_EXIT"));
        jButtonMinimize.setToolTipText("Minimize");
        jButtonMaximize.setToolTipText("Maximize");

        jButtonSearch.setToolTipText(SPVStrings.getString("TOOLBAR_BTN_SEARCH"));
        jTextFieldSearch.setToolTipText(SPVStrings.getString("TOOLBAR_BTN_SEARCH"));

        // Asks for a new layout pass after the components swapped above.
        revalidate();

        // set the username text
        setUsername(SPVUtils.getUsername());
    }

    /**
     * The cast holds because the constructor always stores a JPanelRibbon in this field.
     */
    public JPanelRibbon getJPanelRibbon(){return (JPanelRibbon)jPanelRibbon;}

    /**
     * Puts the given component in the content area's CENTER slot, where the removed placeholder
     * sat.
     */
    public void setContent(Component c){jPanelContent.add(c, BorderLayout.CENTER);}

    /**
     * setTimeline and removeTimeline add and remove the toolbar in the content area's NORTH slot.
     * The constructor calls removeTimeline, so the toolbar starts hidden.
     */
    public void setTimeline(){
        jPanelContent.add(jPanelTimelineToolbar,java.awt.BorderLayout.NORTH);
        JFrameRibbonTest.setFonts(jPanelTimelineToolbar);
    }
    public void removeTimeline(){
        jPanelContent.remove(jPanelTimelineToolbar);
    }

    public JComponent getTitleBar(){return jPanelTopRibbon;}

    /**
     * Builds a fresh filename label styled like the one in initComponents. It is inserted at index
     * 2 of the title strip so myGridBagLayout still finds it there.
     */
    public void createLabelFilename(String text)
    {
        jLabelFilename = new JLabel();
        if(JFrameRibbonTest.substitutedFont!=null) jLabelFilename.setFont(new java.awt.Font(JFrameRibbonTest.substitutedFont,0,14));
        else jLabelFilename.setFont(new java.awt.Font("Calibri",0,14));
        jLabelFilename.setForeground(new Color(50,112,154));
        jLabelFilename.setHorizontalAlignment(2);
        jLabelFilename.setText(text);
        jLabelFilename.setMaximumSize(new Dimension(239, 44));
        jLabelFilename.setMinimumSize(new Dimension(0, 44));
        jLabelFilename.setPreferredSize(new Dimension(100, 44));

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        jPanelTitle.add(jLabelFilename, gridBagConstraints, 2);
    }

    /**
     * A null name is shown as empty. The name is trimmed and placed after the localized prefix.
     */
    public void setUsername(String name)
    {
        String displayName;

        if(name==null) name="";

        displayName=SPVStrings.getString("ACTIVATION_USERNAME_DISPLAY")+name.trim();

        jUsernameText.setText(displayName);
    }

    /**
     * Swaps in a new filename label sized to fit its text. Null becomes empty, and the height
     * comes from the old label's preferred size.
     */
    public void setFilename(String s)
    {
        if(s==null) s="";

        Dimension d=jLabelFilename.getPreferredSize();
        String s2=s.trim();

        // The current label must already have a parent, or this line fails. The constructor's
        // initComponents guarantees that for the first call.
        jLabelFilename.getParent().remove(jLabelFilename);
        createLabelFilename(s2);

        if(s2.isEmpty() == false)
        {
            // Measures the text with an antialiased, fractional-metrics render context. It uses
            // the new label's font, so the font must be set first.
            TextLayout tLayout = new TextLayout(s2, jLabelFilename.getFont(), new FontRenderContext(null,true,true));
            Rectangle2D bounds = tLayout.getBounds();
            // Example: text bounds 143.6 px wide round to 144, plus 10 gives a preferred width of
            // 154.
            d.width=(int)(bounds.getWidth()+0.5) + 10;  //add 10 for fudge as to be sure it's long enough, but not linewrap
            jLabelFilename.setPreferredSize(d);
        }
        else d.width=0;

        // An empty name gets width 0. myGridBagLayout then treats the filename as hidden and
        // leaves it alone on overflow.
        jLabelFilename.setPreferredSize(d);
        jPanelTitle.repaint();
    }

    /**
     * Paints the title bar background in the panel's own coordinates. A vertical gradient runs
     * from top to bottom over the panel's height, with a light grey line two pixels above the
     * bottom edge.
     */
    public void paintComponentTopRibbonGradent(java.awt.Graphics g)
    {
        Rectangle r=g.getClipBounds();
        r=jPanelTopRibbon.getBounds();
        int w=r.width, h=r.height;

        Color color1=new Color(235,237,240),color2=new Color(227,230,232);
        // The gradient is fixed to the y axis from 0 to h, so it is the same across the whole
        // width.
        GradientPaint gp=new GradientPaint(0.0f,0.0f,color1,0.0f,h,color2);

        Graphics2D g2d=(Graphics2D)g;
        g2d.setPaint(gp);
        g2d.fillRect(0,0,w,h);

        g2d.setPaint(Color.LIGHT_GRAY);
        int margin=0;
        Line2D line=new Line2D.Double(0+margin, h-2, w-1-margin, h-2);
        g2d.draw(line);
    }

    /**
     * Paints the thin filter strip with a vertical gradient ending one pixel above the bottom, and
     * a dark line along the top row.
     */
    public void paintComponentFilterGradient(java.awt.Graphics g)
    {
        Rectangle r=g.getClipBounds();
        r=jPanelFilter.getBounds();
        int w=r.width, h=r.height;

        Color color1=new Color(234,237,241),color2=new Color(223,227,232);
        GradientPaint gp=new GradientPaint(0.0f,0.0f,color1,0.0f,h-1,color2);

        Graphics2D g2d=(Graphics2D)g;
        g2d.setPaint(gp);
        g2d.fillRect(0,0,w,h);

        g2d.setPaint(new Color(139,144,151));
        Line2D line=new Line2D.Double(0, 0, w, 0);
        g2d.draw(line);
    }

    /**
     * Button that, when opaque, draws its own tab-shaped outline and white inside before the
     * normal button content.
     */
    private class JButtonTab extends JButton{
        public void paintComponent(Graphics g){
            // A non-opaque button paints exactly like a plain JButton.
            if(!isOpaque()) {super.paintComponent(g); return;}

            Rectangle r=getBounds();
            float w=(float)r.width, h=(float)r.height;

            Graphics2D g2d=(Graphics2D)g;
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,RenderingHints.VALUE_ANTIALIAS_ON);

            //draw the border tab
            g2d.setPaint(Color.BLACK);
            // insets keeps the outline 2 px from the top and sides. The 4-px stroke is the width
            // of the drawn outline.
            float insets=2.0f,shadowDepth=4.0f;
            BasicStroke stroke=new BasicStroke(shadowDepth,BasicStroke.CAP_SQUARE,BasicStroke.JOIN_ROUND);
            g2d.setStroke(stroke);

            // The path runs along the bottom from the left edge, up the tab's left side, across
            // its top, down its right side and out to the right edge.
            Path2D.Float path=new Path2D.Float();
            path.moveTo(0.0, h-0.5f);
            path.lineTo(1f+insets, h-0.5f);
            path.lineTo(1f+insets, insets);
            path.lineTo(w-(insets+2.0f), insets);
            path.lineTo(w-(insets+2.0f), h-0.5f);
            path.lineTo(w, h-0.5f);
            g2d.draw(path);

            g2d.setPaint(Color.WHITE);
            path.reset();
            path.moveTo(0.0, h-0.5f);
            path.lineTo(1f+insets, h-0.5f);
            path.lineTo(1f+insets, insets);
            path.lineTo(w-(insets+2.0f), insets);
            path.lineTo(w-(insets+2.0f), h-0.5f);
            path.lineTo(w, h-0.5f);
            g2d.draw(path);


            //draw the white inside, dont do anything to stroke as want to not take
            //pixels around the above
            g2d.setPaint(Color.WHITE);
            // Fills from just inside the outline down past the bottom edge. The stroke is not
            // touched, so the outline pixels are not covered.
            Rectangle2D rect=new Rectangle2D.Double(insets+2.5f, insets+2.0f, w-insets*2.0-5, h);
            g2d.fill(rect);

            // Turning opacity off for the super call makes JButton draw only its text and icon
            // over the custom background. Turning it back on makes the next paint take this custom
            // path again.
            setOpaque(false);
            super.paintComponent(g);
            setOpaque(true);
        }
    }

    /**
     * A double or higher click count toggles maximize. The null event is fine because the maximize
     * handler does not read it.
     */
    public void myMouseClicked2(java.awt.event.MouseEvent evt) {
        if(evt.getClickCount()>=2) maximizeActionPerformed(null);
    }

    /**
    * Builds and lays out the child components of the form.
    */
    private void initComponents() {
        // Order of the title strip children added below is title, logo, filename, username, and
        // myGridBagLayout depends on that order.
        buttonGroup1 = new ButtonGroup();
        // The top ribbon's background is painted only by paintComponentTopRibbonGradent.
        jPanelTopRibbon = new JPanel()
        {
            protected void paintComponent(java.awt.Graphics g){paintComponentTopRibbonGradent(g);}
        };
        jQuickAccessBar = new JPanel();
        jButtonFile = new JButtonHighlight();
        jButtonPrint = new JButtonHighlight();
        jButtonHelp = new JButtonHighlight();
        jButtonBack = new JButtonHighlight();
        jButtonForward = new JButtonHighlight();
        jPanelTitle = new JPanel();
        jLabelTitle = new JLabel();
        jLabelLogo = new JLabel();
        jLabelFilename = new JLabel();
        jUsernameText  = new JLabel();
        jPanel23 = new JPanel();
        jPanel24 = new JPanel();
        jButtonSearch = new JButtonHighlight();
        jTextFieldSearch = new JTextField();
        jWindowControls = new JPanel();
        jButtonMinimize = new JButtonHighlight();
        jButtonMaximize = new JButtonHighlight();
        jButtonClose = new JButtonHighlight();
        jPanelBody = new JPanel();
        jPanelRibbon = new JPanelRibbon();
        jPanelMainBody = new JPanel();
        jPanelFilter = new JPanel()
        {
            protected void paintComponent(java.awt.Graphics g){paintComponentFilterGradient(g);}
        };
        jPanel6 = new JPanel();
        jLabelSelectedPanel = new JLabel();
        jPanel7 = new JPanel();
        jPanelContent = new JPanel();
        jPanel26 = new JPanel();
        jPanelTimelineToolbar = new JPanel();
        jButtonSelectTasks = new JButtonHighlight();
        jRadioLandscape = new JRadioButton();
        jRadioPortrait = new JRadioButton();
        jCheckBoxMarker = new JCheckBox();

        setBorder(BorderFactory.createCompoundBorder(
            new LineBorder(new Color(255, 255, 255), 1, true),
            new LineBorder(new Color(235, 237, 240), 1, true)
        ));
        setDoubleBuffered(false);
        setLayout(new BorderLayout());

        jPanelTopRibbon.setDoubleBuffered(false);
        jPanelTopRibbon.setPreferredSize(new Dimension(889, 45));
        jPanelTopRibbon.setLayout(new BorderLayout());

        jQuickAccessBar.setDoubleBuffered(false);
        jQuickAccessBar.setMinimumSize(new Dimension(200, 33));
        jQuickAccessBar.setOpaque(false);
        jQuickAccessBar.setPreferredSize(new Dimension(200, 35));
        // GridLayout with one row and any number of columns gives the five quick-access buttons
        // equal widths.
        jQuickAccessBar.setLayout(new GridLayout(1, 0));

        jButtonFile.setBorder(null);
        jButtonFile.setBorderPainted(false);
        jButtonFile.setContentAreaFilled(false);
        jButtonFile.setFocusable(false);
        jButtonFile.setIconTextGap(0);
        jButtonFile.setMargin(new Insets(0, 0, 0, 0));
        jButtonFile.setPreferredSize(new Dimension(33, 33));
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
        // Print, back and forward start disabled here.
        jButtonPrint.setEnabled(false);
        jButtonPrint.setFocusable(false);
        jButtonPrint.setIconTextGap(0);
        jButtonPrint.setMargin(new Insets(0, 0, 0, 0));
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
        jButtonHelp.setMargin(new Insets(0, 0, 0, 0));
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
        jButtonBack.setMargin(new Insets(0, 0, 0, 0));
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
        jButtonForward.setMargin(new Insets(0, 0, 0, 0));
        jButtonForward.setRolloverEnabled(false);
        jButtonForward.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                forwardActionPerformed(evt);
            }
        });
        jQuickAccessBar.add(jButtonForward);

        jPanelTopRibbon.add(jQuickAccessBar, BorderLayout.WEST);

        jPanelTitle.setMaximumSize(new Dimension(2000, 2000));
        jPanelTitle.setMinimumSize(new Dimension(400, 36));
        jPanelTitle.setOpaque(false);
        jPanelTitle.setPreferredSize(new Dimension(400, 44));
        jPanelTitle.setLayout(new GridBagLayout());
        // The second setLayout replaces the first, so myGridBagLayout is the layout in effect.
        jPanelTitle.setLayout(myGridBagLayout);

        jLabelTitle.setFont(new java.awt.Font("Calibri", 0, 14));
        jLabelTitle.setHorizontalAlignment(4);
        jLabelTitle.setMaximumSize(new Dimension(1000, 44));
        jLabelTitle.setMinimumSize(new Dimension(0, 44));
        jLabelTitle.setPreferredSize(new Dimension(275, 44));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        jPanelTitle.add(jLabelTitle, gridBagConstraints);

        jLabelLogo.setFont(new java.awt.Font("Calibri", 0, 14));
        jLabelLogo.setHorizontalAlignment(0);
        jLabelLogo.setMaximumSize(new Dimension(50, 44));
        jLabelLogo.setMinimumSize(new Dimension(0, 44));
        jLabelLogo.setPreferredSize(new Dimension(50, 44));
        gridBagConstraints = new GridBagConstraints();
        jPanelTitle.add(jLabelLogo, gridBagConstraints);

        jLabelFilename.setFont(new java.awt.Font("Calibri", 0, 14));
        jLabelFilename.setForeground(new Color(50,112,154));
        jLabelFilename.setHorizontalAlignment(2);
        // Placeholder text only. The constructor's setFilename("") replaces this label with an
        // empty one.
        jLabelFilename.setText("123456789012345678901234567890.mpp");
        jLabelFilename.setMaximumSize(new Dimension(239, 44));
        jLabelFilename.setMinimumSize(new Dimension(0, 44));
        jLabelFilename.setPreferredSize(new Dimension(100, 44));

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.LINE_END;
        jPanelTitle.add(jLabelFilename,gridBagConstraints);


        jUsernameText.setHorizontalAlignment(4);
        jUsernameText.setText("Licensed To:");
        jUsernameText.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 0));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;
        jPanelTitle.add(jUsernameText,gridBagConstraints);

        jUsernameText.getAccessibleContext().setAccessibleName("UsernameLabel");
        jUsernameText.getAccessibleContext().setAccessibleDescription("");

        jPanelTopRibbon.add(jPanelTitle, BorderLayout.CENTER);

        jPanel23.setOpaque(false);
        jPanel23.setPreferredSize(new Dimension(250, 100));
        jPanel23.setLayout(new BorderLayout());

        jPanel24.setOpaque(false);
        jPanel24.setLayout(new AbsoluteLayout());

        jButtonSearch.setForeground(new Color(59, 59, 59));
        jButtonSearch.setBorder(null);
        jButtonSearch.setBorderPainted(false);
        jButtonSearch.setContentAreaFilled(false);
        jButtonSearch.setFocusable(false);
        jButtonSearch.setMargin(new Insets(0, 0, 0, 0));
        jButtonSearch.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                searchActionPerformed(evt);
            }
        });
        // AbsoluteLayout places the search button at x 0 and the text field 40 px to its right.
        jPanel24.add(jButtonSearch, new AbsoluteConstraints(0, 0, 40, 45));

        jTextFieldSearch.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                jTextFieldSearchActionPerformed(evt);
            }
        });
        jPanel24.add(jTextFieldSearch, new AbsoluteConstraints(40, 13, 130, 20));

        jPanel23.add(jPanel24, BorderLayout.CENTER);

        jWindowControls.setDoubleBuffered(false);
        jWindowControls.setOpaque(false);
        jWindowControls.setPreferredSize(new Dimension(75, 32));
        jWindowControls.setLayout(new GridLayout(1, 0));

        jButtonMinimize.setBorder(null);
        jButtonMinimize.setBorderPainted(false);
        jButtonMinimize.setContentAreaFilled(false);
        jButtonMinimize.setFocusable(false);
        jButtonMinimize.setIconTextGap(0);
        jButtonMinimize.setMargin(new Insets(0, 0, 0, 0));
        jButtonMinimize.setPreferredSize(new Dimension(10, 10));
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
        jButtonMaximize.setMargin(new Insets(0, 0, 0, 0));
        jButtonMaximize.setPreferredSize(new Dimension(10, 10));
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
        jButtonClose.setMargin(new Insets(0, 0, 0, 0));
        jButtonClose.setPreferredSize(new Dimension(10, 10));
        jButtonClose.setRolloverEnabled(false);
        jButtonClose.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonCloseActionPerformed(evt);
            }
        });
        jWindowControls.add(jButtonClose);

        jPanel23.add(jWindowControls, BorderLayout.EAST);

        jPanelTopRibbon.add(jPanel23, BorderLayout.EAST);

        add(jPanelTopRibbon, BorderLayout.NORTH);

        jPanelBody.setBackground(new Color(255, 255, 255));
        jPanelBody.setDoubleBuffered(false);
        jPanelBody.setLayout(new BorderLayout());

        // This ribbon and its layout are discarded when the constructor swaps in a new
        // JPanelRibbon.
        jPanelRibbon.setLayout(new RibbonLayout());
        jPanelBody.add(jPanelRibbon, BorderLayout.NORTH);

        jPanelMainBody.setAlignmentX(0.0F);
        jPanelMainBody.setAlignmentY(0.0F);
        jPanelMainBody.setLayout(new BorderLayout());

        jPanelFilter.setOpaque(false);
        jPanelFilter.setPreferredSize(new Dimension(774, 8));
        // No layout, because the filter strip holds no children here and only paints its gradient.
        jPanelFilter.setLayout(null);
        jPanelMainBody.add(jPanelFilter, BorderLayout.NORTH);

        jPanel6.setBackground(new Color(102, 102, 102));
        jPanel6.setAlignmentX(0.0F);
        jPanel6.setAlignmentY(0.0F);
        // A 24-px wide strip that holds the label the constructor swaps for the rotating one.
        jPanel6.setPreferredSize(new Dimension(24, 298));
        jPanel6.setLayout(new BorderLayout());

        jLabelSelectedPanel.setForeground(new Color(255, 255, 255));
        jLabelSelectedPanel.setHorizontalAlignment(SwingConstants.CENTER);
        jLabelSelectedPanel.setText("Gantt Chart");
        jLabelSelectedPanel.setAlignmentY(0.0F);
        jLabelSelectedPanel.setHorizontalTextPosition(SwingConstants.CENTER);
        jPanel6.add(jLabelSelectedPanel, BorderLayout.CENTER);

        jPanelMainBody.add(jPanel6, BorderLayout.WEST);

        jPanel7.setLayout(new BorderLayout());

        jPanelContent.setLayout(new BorderLayout());

        // A placeholder with fixed gaps, removed again in the constructor.
        GroupLayout jPanel26Layout = new GroupLayout(jPanel26);
        jPanel26.setLayout(jPanel26Layout);
        jPanel26Layout.setHorizontalGroup(
            jPanel26Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 1536, Short.MAX_VALUE)
        );
        jPanel26Layout.setVerticalGroup(
            jPanel26Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 237, Short.MAX_VALUE)
        );
        jPanelContent.add(jPanel26, BorderLayout.CENTER);

        jPanelTimelineToolbar.setPreferredSize(new Dimension(1536, 40));
        jPanelTimelineToolbar.setLayout(new AbsoluteLayout());

        jButtonSelectTasks.setFont(new java.awt.Font("Calibri", 0, 12));
        jButtonSelectTasks.setText("Select Tasks...");
        jButtonSelectTasks.setFocusPainted(false);
        jButtonSelectTasks.setPreferredSize(new Dimension(73, 22));
        jButtonSelectTasks.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jButtonSelectTasksActionPerformed(evt);
            }
        });
        // In AbsoluteConstraints, a size of -1 means the component's preferred size is used for
        // that dimension.
        jPanelTimelineToolbar.add(jButtonSelectTasks, new AbsoluteConstraints(10, 10, 110, -1));

        jRadioLandscape.setFont(new java.awt.Font("Calibri", 0, 12));
        jRadioLandscape.setText("Landscape");
        jRadioLandscape.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioLandscapeActionPerformed(evt);
            }
        });
        jPanelTimelineToolbar.add(jRadioLandscape, new AbsoluteConstraints(126, 8, -1, -1));

        jRadioPortrait.setFont(new java.awt.Font("Calibri", 0, 12));
        jRadioPortrait.setText("Portrait");
        jRadioPortrait.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jRadioPortraitActionPerformed(evt);
            }
        });
        jPanelTimelineToolbar.add(jRadioPortrait, new AbsoluteConstraints(211, 8, 70, -1));

        jCheckBoxMarker.setFont(new java.awt.Font("Calibri", 0, 12));
        jCheckBoxMarker.setText("Show Today Marker");
        jCheckBoxMarker.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                jCheckBoxMarkerActionPerformed(evt);
            }
        });
        jPanelTimelineToolbar.add(jCheckBoxMarker, new AbsoluteConstraints(290, 8, -1, -1));

        // Added here so the toolbar is built and laid out, then removed by the constructor's
        // removeTimeline call.
        jPanelContent.add(jPanelTimelineToolbar, BorderLayout.NORTH);

        jPanel7.add(jPanelContent, BorderLayout.CENTER);

        jPanelMainBody.add(jPanel7, BorderLayout.CENTER);

        jPanelBody.add(jPanelMainBody, java.awt.BorderLayout.CENTER);

        add(jPanelBody, BorderLayout.CENTER);
    }

    private void jButtonCloseActionPerformed(ActionEvent evt) {
        // Saves the column view, and the window location when preferences may be saved, before
        // exiting. Anything after System.exit would not run.
        JFrameRibbonTest.saveColumnView();

        if(SPVFrame.spvFrame.canSavePrefs())    SPVFrame.spvFrame.saveLocation();

        System.exit(0);
    }

    private void fileActionPerformed(ActionEvent evt) {
        jPanelFile.refresh();
        // The popup opens at the button's screen position, moved down by its height minus 3.
        // Example: a 33-px button at y=100 opens the popup at y=130, overlapping the button by 3
        // px.
        Point p=((JButton)evt.getSource()).getLocationOnScreen();
        p.y+=((JButton)evt.getSource()).getHeight()-3;
        ((JPanelRibbonBottom)jPanelFile.m_child).performPopup(p);

    }

    private void printAcionPerformed(ActionEvent evt) {
        // Reuses the frame menu's print-preview action with the same event, so both paths behave
        // the same.
        SPVFrame.getFrameMenu().btnPrintPreview.getAction().actionPerformed(evt);

    }

    private void helpActionPerformed(ActionEvent evt) {
        jPanelHelp.refresh();
        Point p=((JButton)evt.getSource()).getLocationOnScreen();
        p.y+=((JButton)evt.getSource()).getHeight()-3;
        ((JPanelRibbonBottom)jPanelHelp.m_child).performPopup(p);

    }

    private void backActionPerformed(ActionEvent evt) {
        // Back and forward delegate to the frame menu's navigation actions.
        SPVFrame.getFrameMenu().btnNavBack.getAction().actionPerformed(evt);

    }

    private void forwardActionPerformed(ActionEvent evt) {
        SPVFrame.getFrameMenu().btnNavForward.getAction().actionPerformed(evt);

    }

    private void searchActionPerformed(ActionEvent evt) {
        // Clicking the search button behaves exactly like pressing Enter in the search field.
        jTextFieldSearchActionPerformed(evt);
    }

    private void maximizeActionPerformed(ActionEvent evt) {
        // Only a state with both vertical and horizontal maximized bits counts as maximized.
        // Example: horizontal-only maximized is not, so it becomes MAXIMIZED_BOTH.
        int state=JFrameRibbonTest.myFrame.getExtendedState();

        if(((state&Frame.MAXIMIZED_VERT)!=0) && ((state&Frame.MAXIMIZED_HORIZ)!=0))
        {
            JFrameRibbonTest.myFrame.setExtendedState(Frame.NORMAL);
            jButtonMaximize.setToolTipText("Maximize");
        }
        else{
            JFrameRibbonTest.myFrame.setExtendedState(Frame.MAXIMIZED_BOTH);
            jButtonMaximize.setToolTipText("Restore Down");
        }
    }

    private void jTextFieldSearchActionPerformed(ActionEvent evt) {
        // The text is copied into the menu's search field first so the search action reads the new
        // text.
        SPVFrame.getFrameMenu().fieldSearch.setText(jTextFieldSearch.getText());
        SPVFrame.getFrameMenu().btnSearch.getAction().actionPerformed(evt);

    }

    private void minimizeActionPerformed(ActionEvent evt) {
        // Sets the state to ICONIFIED alone rather than adding it to the current state bits.
        JFrameRibbonTest.myFrame.setExtendedState(Frame.ICONIFIED);
    }

    private void jRadioLandscapeActionPerformed(ActionEvent evt) {
        // Tells the timeline state manager about the new orientation. Portrait does the same with
        // PORTRAIT.
        TimelineStateManager.getInstance().notifyOrientationChanged(TimelineDrawingPrefereceListener.Orientation.LANDSCAPE, true);
    }

    private void jRadioPortraitActionPerformed(ActionEvent evt) {
        TimelineStateManager.getInstance().notifyOrientationChanged(TimelineDrawingPrefereceListener.Orientation.PORTRAIT, true);
    }

    private void jCheckBoxMarkerActionPerformed(ActionEvent evt) {
        // Passes the check box's state after the click.
        TimelineStateManager.getInstance().notifyShowTodayMarkerChanged(jCheckBoxMarker.isSelected());
    }

    private void jButtonSelectTasksActionPerformed(ActionEvent evt) {
        // The dialog opens seeded with the task selection currently held by the timeline state
        // manager.
        Vector<SteelJTask> selectedTasks = TimelineStateManager.getInstance().getSelectedTasks();
        TimelineTaskSelectionDialog dialog = new TimelineTaskSelectionDialog();
        dialog.showDialog(selectedTasks);
    }


}
