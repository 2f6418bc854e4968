/*
 * Builds a fixed horizontal toolbar with a reset button, a landscape/portrait pair of toggle
 * buttons and an option check box, and keeps them in step with the current Orientation. After the
 * toolbar is built it registers itself on the EventBus as a ToolBarStateListener. Through that
 * listener, updateOrientation redraws the button borders and setChecked sets the check box. In
 * ribbon mode both calls also set the matching controls on JFrameRibbonTest.ribbonBar. Static
 * helpers in the package read and write the toolbar's private orientation and check box.
 */
package com.brabeza.ui;

import java.awt.Insets;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ColorUIResource;

import com.brabeza.spv.gui.timeline.TimelineDrawingPrefereceListener.Orientation;

/**
 * Orientation toolbar
 */
public class OrientationToolBar extends JToolBar implements ToolBarStateListener
{

    public static int orientationMode;
    /**
     * Static, so when several toolbars exist, updateBorders always changes the buttons of the one
     * built last.
     */
    private static JToggleButton landscapeButton;
    private static JToggleButton portraitButton;
    /**
     * Current orientation
     */
    private Orientation orientation = Orientation.getDefaultOrientation();
    /**
     * Borders for selected and unselected buttons
     */
    private final BevelBorder selectedBorder = new BevelBorder(BevelBorder.LOWERED);
    /**
     * The 3-pixel inset of the unselected buttons.
     */
    private final EmptyBorder plainBorder = new EmptyBorder(new Insets(3, 3, 3, 3));
    /**
     * The check box to toggle this menu option
     */
    private JCheckBox optionCheckBox;
    /**
     * Decoded once. The entries are message keys, UIManager keys and icon file names, used by
     * index in the methods below.
     */
    private static final String strings[] = { decode(""), decode(""), decode(""), decode(""), decode(""), decode("") };

    static
    {
        orientationMode = 1;
    }

    /**
     * Create and init toolbar
     */
    public OrientationToolBar()
    {
        super(JToolBar.HORIZONTAL);
        setFloatable(false);
        // Built before the toolbar is registered, so a listener callback never finds a null check
        // box or null buttons.
        init();
        EventBus.getInstance().addListener(this);
    }

    /**
     * Decodes an XOR-masked string.
     */
    private static String decode(String s)
    {
        // XORs each char with a mask picked by its index mod 5, so index 9 uses the fifth mask.
        // The result is interned.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int mask;
            switch (i % 5)
            {
                case 0:
                    mask = 18;
                    break;
                case 1:
                    mask = 51;
                    break;
                case 2:
                    mask = 77;
                    break;
                case 3:
                    mask = 122;
                    break;
                default:
                    mask = 22;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    /**
     * Add buttons
     */
    private void init()
    {
        addButtonRow();
        addSeparator();
        addOrientationButtons();
        addSeparator();
        optionCheckBox = new JCheckBox(Messages.getMessage(strings[0]));
        // Starts checked, and the listener passed in gets this toolbar.
        optionCheckBox.setSelected(true);
        optionCheckBox.addItemListener(new CheckBoxListener(this));
        add(optionCheckBox);
    }

    private void addButtonRow()
    {
        JButton resetButton = new javax.swing.JButton(Messages.getMessage(strings[5]));
        resetButton.addActionListener(new ResetListener(this));
        add(Box.createHorizontalStrut(30));
        add(resetButton);
    }

    private void addOrientationButtons()
    {
        ButtonGroup group = new ButtonGroup();

        // A UIManager value is copied to a second key only when it is a ColorUIResource. Any other
        // value, or null, leaves UIManager unchanged.
        Object t = UIManager.get(strings[1]);
        if (t instanceof ColorUIResource)
        {
            ColorUIResource borderColor = (ColorUIResource) t;
            UIManager.put(strings[2], borderColor);
        }
        // Icons are loaded from the resource directory plus a file name, and the action is
        // labelled with the orientation's toString.
        ImageIcon landscapeIcon = new ImageIcon(FileIO.getResourceDir() + strings[4]);
        LandscapeAction landscapeAction = new LandscapeAction(this, Orientation.LANDSCAPE.toString(), landscapeIcon);
        landscapeButton = new JToggleButton(landscapeAction);
        // Borders and selection follow the current orientation, so only one button of the pair
        // starts lowered and selected. The ButtonGroup keeps them exclusive after that.
        landscapeButton.setBorder( isLandscape() ? selectedBorder : plainBorder );
        landscapeButton.setSelected( isLandscape() );
        add(landscapeButton);
        group.add(landscapeButton);

        ImageIcon portraitIcon = new ImageIcon(FileIO.getResourceDir() + strings[3]);
        PortraitAction portraitAction = new PortraitAction(this, Orientation.PORTRAIT.toString(), portraitIcon);
        portraitButton = new JToggleButton(portraitAction);
        portraitButton.setBorder( !isLandscape() ? selectedBorder : plainBorder );
        portraitButton.setSelected( !isLandscape() );
        add(portraitButton);
        group.add(portraitButton);
    }

    private void updateBorders()
    {
    	// In ribbon mode the landscape branch also sets the ribbon radios. If EventBus.flag is
    	// nonzero it then falls through, and the portrait settings below replace the ones just
    	// made.
    	if( orientation == Orientation.LANDSCAPE )
        {
            landscapeButton.setBorder(selectedBorder);
            portraitButton.setBorder(plainBorder);
            
            if( SPVFrame.isRibbonMode() == false )
            {
            	return;
            }
            
            JFrameRibbonTest.ribbonBar.landscapeRadio.setSelected( true );
            JFrameRibbonTest.ribbonBar.portraitRadio.setSelected( false );
            
            if(EventBus.flag == 0)
            { 
              return;
            }
            
        }
        portraitButton.setBorder(selectedBorder);
        landscapeButton.setBorder(plainBorder);
        // Outside ribbon mode only the toolbar buttons change.
        if( SPVFrame.isRibbonMode() == false )
        {
        	return;
        }
        JFrameRibbonTest.ribbonBar.landscapeRadio.setSelected( false );
        JFrameRibbonTest.ribbonBar.portraitRadio.setSelected( true );
    }

    public boolean isLandscape()
    {
        return orientation == Orientation.LANDSCAPE;
    }

    @Override
    public void updateOrientation(Orientation o)
    {
        // The field is set before the borders are redrawn, because updateBorders reads it.
        orientation = o;
        updateBorders();
    }


    @Override
    public void setChecked(boolean isChecked)
    {
        optionCheckBox.setSelected(isChecked);
        if( SPVFrame.isRibbonMode())
        {
          // The ribbon's grid check box is only touched in ribbon mode.
          JFrameRibbonTest.ribbonBar.gridCheckBox.setSelected( isChecked );
        }
    }

    static JCheckBox getCheckBox(OrientationToolBar toolBar)
    {
        return toolBar.optionCheckBox;
    }

    /**
     * Sets the orientation but does not redraw. refreshBorders has to be called after it for the
     * buttons to show the change.
     */
    static Orientation storeOrientation(OrientationToolBar toolBar, Orientation orie)
    {
        toolBar.orientation = orie;
        return orie;
    }

    static void refreshBorders(OrientationToolBar toolBar)
    {
        toolBar.updateBorders();
    }

    static Orientation orientationOf(OrientationToolBar toolBar)
    {
        return toolBar.orientation;
    }
}
