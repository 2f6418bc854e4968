/*
 * Toolbar with a report button, a pair of mutually exclusive landscape and portrait toggle
 * buttons, and a check box. It keeps these controls in step with the orientation and boolean state
 * that DataChangeHub broadcasts. The constructor builds the controls and then registers the
 * toolbar as an orientation listener. The selected orientation button gets a lowered bevel border
 * and the other an empty one; in ribbon mode the ribbon's radios and check box are set to match.
 * Action and listener helpers reach the private state through the static accessors at the end.
 */
package com.brabeza.schedule;

import com.brabeza.spv.gui.timeline.TimelineDrawingPrefereceListener.Orientation;

import java.awt.Insets;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ColorUIResource;

public class OrientationToolBar extends JToolBar implements SelectionListener2 {

    /**
     * Set to 1 once the static block finishes.
     */
    public static int ready;

    /**
     * Shared by all instances: building another toolbar replaces these buttons, and updateBorders
     * on any instance then changes the newest ones.
     */
    private static JToggleButton landscapeButton;
    private static JToggleButton portraitButton;

    /**
     * Starts at the default orientation, which decides which button is shown as selected when the
     * toolbar is built.
     */
    private Orientation orientation = Orientation.getDefaultOrientation();
    private final BevelBorder selectedBorder = new BevelBorder(BevelBorder.LOWERED);
    private final EmptyBorder plainBorder;
    private JCheckBox toggleCheckBox;

    private static final String[] labels;

    static {
        String[] strings = new String[6];
        strings[0] = decode("");
        strings[1] = decode("");
        strings[2] = decode("");
        strings[3] = decode("");
        strings[4] = decode("");
        strings[5] = decode("");
        labels = strings;
        ready = 1;
    }

    // strings are stored XOR-encoded
    private static String decode(String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 75;
                    break;
                case 1:
                    key = 95;
                    break;
                case 2:
                    key = 70;
                    break;
                case 3:
                    key = 83;
                    break;
                default:
                    key = 49;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public OrientationToolBar() {
        super(SwingConstants.HORIZONTAL);
        final Insets insets = new Insets(3, 3, 3, 3);
        // Three-pixel empty insets used as the border of the unselected orientation button.
        plainBorder = new EmptyBorder(insets);
        setFloatable(false);
        layoutControls();
        // Registration comes last, after layoutControls has created the buttons and check box that
        // the listener callbacks touch.
        DataChangeHub.getInstance().addOrientationListener(this);
    }

    private void layoutControls() {

        addActionButton();

        addSeparator();

        addOrientationButtons();

        addSeparator();

        toggleCheckBox = new JCheckBox(LocalizedStrings.getLocalized(labels[5]));
        // Starts checked whatever the stored state is; onStateChanged brings it in line later.
        toggleCheckBox.setSelected(true);
        toggleCheckBox.addItemListener(new CheckBoxItemListener(this));

        add(toggleCheckBox);
    }

    private void addActionButton() {
        final JButton reportButton = new JButton(LocalizedStrings.getLocalized(labels[4]));
        reportButton.addActionListener(new ReportButtonListener(this));
        // A 30-pixel strut leaves space before the report button.
        add(Box.createHorizontalStrut(30));
        add(reportButton);
    }

    private void addOrientationButtons() {
        final ButtonGroup group = new ButtonGroup();
        // If the UI default under key labels[2] is a ColorUIResource, it is copied to key
        // labels[0]; any other value, or none, leaves the defaults untouched.
        final Object value = UIManager.get(labels[2]);
        if (value instanceof ColorUIResource) {
            final ColorUIResource color = (ColorUIResource) value;
            UIManager.put(labels[0], color);
        }

        // The icon is loaded from Settings.getResourcePath joined with a file name from labels.
        final ImageIcon landscapeIcon = new ImageIcon(Settings.getResourcePath() + labels[3]);
        final LandscapeAction action2 = new LandscapeAction(this, Orientation.LANDSCAPE.toString(), landscapeIcon);

        landscapeButton = new JToggleButton(action2);
        landscapeButton.setBorder(isLandscape() ? selectedBorder : plainBorder);
        landscapeButton.setSelected(isLandscape());
        add(landscapeButton);
        // The ButtonGroup lets only one of the two toggle buttons be selected at a time.
        group.add(landscapeButton);

        final ImageIcon portraitIcon = new ImageIcon(Settings.getResourcePath() + labels[1]);
        final PortraitAction action1 = new PortraitAction(this, Orientation.PORTRAIT.toString(), portraitIcon);

        portraitButton = new JToggleButton(action1);
        portraitButton.setBorder(isLandscape() ? plainBorder : selectedBorder);
        portraitButton.setSelected(!isLandscape());
        add(portraitButton);
        group.add(portraitButton);
    }

    private void updateBorders() {
        // For landscape, outside ribbon mode the method returns after setting the borders. In
        // ribbon mode it also sets the ribbon radios and returns unless skipNotify is set; in that
        // case the portrait steps below run as well.
        if (orientation == Orientation.LANDSCAPE) {
            landscapeButton.setBorder(selectedBorder);
            portraitButton.setBorder(plainBorder);
            if (!MainFrame3.isRibbonMode()) {
                return;
            }
            JFrameRibbonTest.ribbon.landscapeRadio.setSelected(true);
            JFrameRibbonTest.ribbon.portraitRadio.setSelected( false);


            if (!DataChangeHub.skipNotify)
                return;
        }

        portraitButton.setBorder(selectedBorder);
        landscapeButton.setBorder(plainBorder);
        if (MainFrame3.isRibbonMode()) {
            JFrameRibbonTest.ribbon.landscapeRadio.setSelected( false);
            JFrameRibbonTest.ribbon.portraitRadio.setSelected( true);
        }

    }

    public boolean isLandscape() {
        return orientation == Orientation.LANDSCAPE;
    }

    @Override
    public void onSelectionChanged(Orientation orientation) {
        // Only the field and the borders change; nothing calls back into the hub, so no
        // notification loop arises.
        this.orientation = orientation;
        updateBorders();
    }

    @Override
    public void onStateChanged(boolean state) {
        // setSelected fires the check box's item listener when the value actually changes, so
        // CheckBoxItemListener also runs for hub updates.
        toggleCheckBox.setSelected(state);
        if (MainFrame3.isRibbonMode()) {
            JFrameRibbonTest.ribbon.fullScreenCheckBox.setSelected(state);
        }

    }

    /**
     * These static accessors give the helper actions and listeners access to private state.
     */
    static JCheckBox getToggleCheckBox(OrientationToolBar toolBar) {
        return toolBar.toggleCheckBox;
    }

    /**
     * Sets the field without touching the borders; call refreshBorders afterwards to update the
     * buttons. Returns the value passed in.
     */
    static Orientation setOrientation(OrientationToolBar toolBar, Orientation orientation) {
        toolBar.orientation = orientation;
        return orientation;
    }

    static void refreshBorders(OrientationToolBar toolBar) {
        toolBar.updateBorders();
    }

    static Orientation getOrientation(OrientationToolBar toolBar) {
        return toolBar.orientation;
    }
}
