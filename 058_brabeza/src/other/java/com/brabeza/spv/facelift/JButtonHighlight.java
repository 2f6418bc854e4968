/*
 * Draws a button whose background becomes a vertical gradient while the mouse is over it. A mouse
 * listener sets a hover flag and triggers repaints. paintComponent fills the gradient only when
 * the flag is set and the button is enabled, then paints the normal button with antialiasing off
 * and text antialiasing on, restoring both hints afterwards. A static list tracks instances so
 * reset() can clear every tracked flag at once.
 */
package com.brabeza.spv.facelift;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.JButton;

public class JButtonHighlight extends JButton {

    /**
     * Hover flag, set on mouse enter and cleared on exit or by reset().
     */
    boolean bPaintBack;
    /**
     * Gradient colors: color1 at the top edge, blending to color2 by half height.
     */
    Color color1,color2;
    /**
     * Holds each instance from construction or display until it is removed from a displayed
     * hierarchy, so that reset() can reach them.
     */
    static ArrayList<JButtonHighlight> list = null;
    
    public JButtonHighlight()
    {
        // Each call adds another mouse listener, so it should run once per button.
        initHighlight();
        // The default gradient runs from white to the given RGB color.
        setColors(Color.WHITE,new Color(255,229,104));
        // The list is created by the first constructor; addNotify and removeNotify rely on it
        // already existing.
        if (list==null) list = new ArrayList<JButtonHighlight>();
            list.add(this);

    }
    
    public void addNotify()
    {
        super.addNotify();
        // The contains check avoids a duplicate entry, since the constructor has already added the
        // button before its first display.
        if (!list.contains(this)) list.add(this);
    }
    
    public void removeNotify()
    {
        // A button removed here gets back into the list through addNotify if it is shown again.
        list.remove(this);
        super.removeNotify();
    }
    
    /**
     * Only clears flags and does not repaint, so a highlight stays on screen until that button is
     * next painted.
     */
    public static void reset()
    {
        for (JButtonHighlight h : list)
        {
            h.bPaintBack = false;
        }
    }
    
    public void initHighlight()
    {
        bPaintBack = false;
        addMouseListener( new MouseAdapter()
        {
           public void mouseEntered(MouseEvent evt)
           {
               JButtonHighlight.this.mouseEntered(evt);
           }
           public void mouseExited(MouseEvent evt)
           {
               JButtonHighlight.this.mouseExited(evt);
           }
        });
    }
    
    public void setColors(Color color1, Color color2)
    {
        this.color1 = color1;
        this.color2 = color2;
    }
    
    private void mouseEntered(MouseEvent evt)
    {
        bPaintBack = true;
        repaint();      //it is here so the color would be redrawn
                        //if mouse enters this before it keeps the old color
    }
    
    private void mouseExited(MouseEvent evt)
    {
        bPaintBack = false;
        getParent().repaint();      //The whole section of screen has to be redrawn
                                    //so that other buttons also would be painted
                                    //put it here because no paint will occur otherwise        
    }
    
    public void paintComponent(Graphics g)
    {
         Graphics2D g2 = (Graphics2D)g;
         // The hints are saved first so both branches can put them back after painting.
         Object oldAAKey = g2.getRenderingHint( RenderingHints.KEY_ANTIALIASING );
         Object oldTAKey = g2.getRenderingHint(
         RenderingHints.KEY_TEXT_ANTIALIASING );
         if (bPaintBack && isEnabled())
         {
             Rectangle r = g2.getClipBounds();
             // Only the width and height of the bounds are used, and the fill starts at the
             // component's own origin.
             r = this.getBounds();
             int w = r.width;
             int h = r.height;
             //fill surrounding space
             Paint p = g2.getPaint();
             // With h = 41, integer division puts color2 at y 20. The fill runs from color1 at y 0
             // to color2 there, and stays color2 below because the gradient is acyclic.
             GradientPaint gp = new GradientPaint(0f, 0f, color1,
             0f, (h)/2, color2);
             g2.setPaint(gp);
             g2.fillRect(0, 0, w, h);
             // Restores the previous paint before the normal button painting runs.
             g2.setPaint(p);
             // draw with normal foreground and background
             g2.setRenderingHint(
             RenderingHints.KEY_ANTIALIASING,
             RenderingHints.VALUE_ANTIALIAS_OFF);
             g2.setRenderingHint(
             RenderingHints.KEY_TEXT_ANTIALIASING,
             RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
             super.paintComponent(g2);
             
             // Putting back the saved hints keeps these settings from leaking into later painting
             // that shares this Graphics.
             g2.setRenderingHint( RenderingHints.KEY_ANTIALIASING, oldAAKey );
             g2.setRenderingHint( RenderingHints.KEY_TEXT_ANTIALIASING, oldTAKey );
         }
         else
         {
               // Same hint handling as the hover branch, without the gradient fill.
               g2.setRenderingHint(
             RenderingHints.KEY_ANTIALIASING,
             RenderingHints.VALUE_ANTIALIAS_OFF);
             g2.setRenderingHint(
             RenderingHints.KEY_TEXT_ANTIALIASING,
             RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
             super.paintComponent(g2);  
             
            g2.setRenderingHint( RenderingHints.KEY_ANTIALIASING, oldAAKey );
            g2.setRenderingHint( RenderingHints.KEY_TEXT_ANTIALIASING, oldTAKey );

         }

        
    }
    
}
