package com.brabeza.schedule;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class DragMover extends MouseAdapter
{
    /**
     * Component being dragged
     */
    private Component target;

    /**
     * When set and no <code>dragRoot</code> is given, the dragged component
     * is the ancestor of the event source that is an instance of this class.
     */
    private Class ancestorClass;

    /**
     * Component to be dragged, or null if no specific component
     * has been set. When null, the <code>target</code> will be the source
     * component of the mouse events.
     */
    private Component dragRoot;

    /**
     * Event source component
     */
    private Component source;

    /**
     * Last mouse press location
     */
    private Point pressPoint;

    /**
     * Whether the cursor is changed to a move cursor while dragging.
     */
    private boolean useWaitCursor = false;
    private Cursor savedCursor;

    /**
     * Original position of the component being moved.
     */
    private Point targetOrigin;

    /**
     * Original auto scrolls setting, restored when done dragging the component.
     */
    private boolean savedAutoscrolls;

    /**
     * Insets.
     */
    private Insets insets = new Insets(0,0,0,0);

    /**
     * Defines the size of the grid squares.
     */
    private Dimension grid = new Dimension(1,1);

    public DragMover()
    {
        super();
    }

    /**
     * Constructor that allows for a <code>dragRoot</code>.
     * This is the component that will be moved by the mover
     * when any of the given components is dragged.
     */
    public DragMover(Component dragRoot, Component ... components) {
        this();
        this.dragRoot = dragRoot;
        addListeners(components);
    }

    /**
     * Add listeners to the specified component.
     */
    public void addListeners(Component ... components)
    {
        int branchFlag = LinkedPanel.instanceCount;

        for( int i = 0; i < components.length; i++ )
        {
            Component component = components[ i ];
            component.addMouseListener(this);

            if( branchFlag != 0 )
            {
                break;
            }
        }
    }

    /**
     * Start the drag only if the press lies inside the insets of the source component.
     */
    @Override
    public void mousePressed(MouseEvent e) {
        source = e.getComponent();
        int width = source.getSize().width - insets.left - insets.right;
        int height = source.getSize().height - insets.top - insets.bottom;
        Rectangle r = new Rectangle(insets.left, insets.top, width, height);

        if (r.contains(e.getPoint())) {
            startDrag(e);
        }
    }

    /**
     * This method is called when a valid drag event has started. It sets up all the required variables.
     */
    private void startDrag(MouseEvent e)
    {
        int branchFlag = LinkedPanel.instanceCount;
        source.addMouseMotionListener(this);
        if (dragRoot != null)
        {
            target = dragRoot;
        }
        if( dragRoot == null || branchFlag != 0 )
        {
            //
            // No dragRoot, so move the source
            // itself or its ancestor of ancestorClass:
            //
            if( ancestorClass == null )
            {
                target = source;
                if( branchFlag != 0 )
                {
                    target = SwingUtilities.getAncestorOfClass(ancestorClass, source);
                }
            }
            else
            {
                target = SwingUtilities.getAncestorOfClass(ancestorClass, source);
            }
        }

        pressPoint = e.getLocationOnScreen();
        targetOrigin = target.getLocation();

        if (useWaitCursor) {
            savedCursor = source.getCursor();
            source.setCursor(Cursor.getPredefinedCursor(Cursor.MOVE_CURSOR));
        }

        if (target instanceof JComponent) {
            JComponent jc = (JComponent) target;
            savedAutoscrolls = jc.getAutoscrolls();
            jc.setAutoscrolls(false);    // don't want if scrolling components in JScrollPane
        }
    }

    @Override
    public void mouseClicked( MouseEvent e )
    {
        JFrameRibbonTest.ribbon.hitTestPress(e);
    }

    /**
     * Drag the component to the new location
     */
    @Override
    public void mouseDragged(MouseEvent e)
    {
        if(  ( dragRoot instanceof JFrame )  )
        {
            JFrame frame = ( JFrame ) dragRoot;
            int state = frame.getExtendedState();

            if((state & Frame.MAXIMIZED_VERT) != 0 && (state & Frame.MAXIMIZED_HORIZ) != 0)
            {
                return;
            }
        }
        //  Convert to target coordinates

        Point location = e.getLocationOnScreen();
        int deltaX = snapOffset(location.x, pressPoint.x, grid.width);
        int deltaY = snapOffset(location.y, pressPoint.y, grid.height);

        //  Move the component

        target.setLocation(targetOrigin.x + deltaX, targetOrigin.y + deltaY );

    }

    /**
     * Snap a value to a grid interval
     */
    private int snapOffset(int location, int origin, int gridSize)
    {
        int offset = location - origin;
        int sign = gridSize / 2;

        if( offset < 0 )
        {
            sign = - sign;
        }

        int translate = ( offset + sign ) / gridSize;
        translate *= gridSize;

        return translate;
    }

    /**
     * Restore the original state of the Component
     */
    @Override
    public void mouseReleased(MouseEvent e)
    {
        if( source == null )
        {
            return;
        }
        source.removeMouseMotionListener(this);

        if (useWaitCursor) {
            source.setCursor( savedCursor );
        }

        if (target instanceof JComponent) {
            JComponent jc = (JComponent) target;
            jc.setAutoscrolls( savedAutoscrolls );
        }
    }
}
