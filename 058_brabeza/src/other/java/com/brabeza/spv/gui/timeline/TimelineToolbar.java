/*
 * Horizontal, non-floatable toolbar for the timeline: a button that opens the task selection
 * dialog seeded with TimelineStateManager's current selection, landscape and portrait toggle
 * buttons, and a checkbox for the today marker. User actions here push changes to
 * TimelineStateManager. The toolbar also registers as that manager's listener, so orientation and
 * marker changes made elsewhere are mirrored into these controls and, when SPVFrame.isFacelift()
 * is true, into the ribbon controls. The orientation is tracked in the instance field
 * currentOrientation, and the active toggle is shown by a lowered bevel border.
 */
package com.brabeza.spv.gui.timeline;

import com.brabeza.spv.JFrameRibbonTest;
import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.SPVUtils;
import com.brabeza.steelj.SteelJTask;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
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

/**
 * Toolbar for handling commands associated with timeline
 */
public class TimelineToolbar extends JToolBar implements
        TimelineDrawingPrefereceListener {

    public static final int TIMELINE_DISPLAY_PORTRAIT = 0;

    public static final int TIMELINE_DISPLAY_LANDSCAPE = 1;

    /**
     * Read by isOrientationPortrait; it is independent of the instance field currentOrientation.
     */
    public static int CURRENT_TIMELINE_DISPLAY_ORIENTATION = TIMELINE_DISPLAY_LANDSCAPE;

    /**
     * Static, so setButtonState works on the buttons of the most recently built toolbar.
     */
    private static JToggleButton landscapeBtn;

    private static JToggleButton portraitBtn;

    private TimelineDrawingPrefereceListener.Orientation currentOrientation = TimelineDrawingPrefereceListener.Orientation.getDefaultOrientation();

    /**
     * The lowered bevel marks the active orientation button, and emptyBorder of the same insets
     * marks the other.
     */
    private final BevelBorder depressedBorder = new BevelBorder(
            BevelBorder.LOWERED);

    private final EmptyBorder emptyBorder;

    private JCheckBox showTodayMarker;

    public TimelineToolbar() {
        super(SwingConstants.HORIZONTAL);
        Insets inset = new Insets(3, 3, 3, 3);

        // Assigned before initialize because the orientation buttons take their initial border
        // from it.
        emptyBorder = new EmptyBorder(inset);

        setFloatable(false);
        initialize();
        // Registered after the controls exist, so callbacks can update them immediately.
        TimelineStateManager.getInstance().addTimelineOrientationListener(this);
    }

    public static boolean isOrientationPortrait() {
        return (CURRENT_TIMELINE_DISPLAY_ORIENTATION == TIMELINE_DISPLAY_PORTRAIT);
    }

    private void initialize() {
        addFilterTasksButton();
        addSeparator();
        addOrientationButtons();
        addSeparator();
        showTodayMarker = new JCheckBox(SPVStrings.getString("SHOW_TODAY_MARKER"));
        // Starts checked.
        showTodayMarker.setSelected(true);
        // Fires on user toggles and also on setSelected calls that change the state, such as those
        // from showTodayMarkerChanged.
        showTodayMarker.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                TimelineStateManager.getInstance().notifyShowTodayMarkerChanged(
                        showTodayMarker.isSelected());
            }
        });
        add(showTodayMarker);
    }

    private void addFilterTasksButton() {
        JButton button = new JButton(SPVStrings
                .getString("SELECT_TASKS_FILTER_BTN"));
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The manager's vector is passed as is; the dialog edits it in place while open.
                Vector<SteelJTask> selectedTasks = TimelineStateManager.getInstance().getSelectedTasks();
                TimelineTaskSelectionDialog dialog = new TimelineTaskSelectionDialog();
                // Blocks until the modal dialog closes.
                dialog.showDialog(selectedTasks);
            }
        });

        add(Box.createHorizontalStrut(30));
        add(button);
    }

    private void addOrientationButtons() {
        ButtonGroup navBG = new ButtonGroup();

        // Makes the selected toggle color equal to the normal background, so the bevel border
        // alone shows selection; this UIManager change also applies to toggle buttons created
        // afterwards.
        Object obColorResource = UIManager.get("ToggleButton.background");
        if (obColorResource instanceof ColorUIResource) {
            ColorUIResource colorResource = (ColorUIResource) obColorResource;
            UIManager.put("ToggleButton.select", colorResource);
        }

        ImageIcon iconLandscape = new ImageIcon(SPVUtils.getIconsDir() + "timelinelandscape.gif");
        Action actionLandscape = new AbstractAction(
                Orientation.LANDSCAPE.toString(), iconLandscape) {

            public void actionPerformed(ActionEvent e) {
                // Does nothing if landscape is already active, so no duplicate notification is
                // sent.
                if (!isLandscape()) {
                    currentOrientation = Orientation.LANDSCAPE;
                    setButtonState();
                    TimelineStateManager.getInstance()
                            .notifyOrientationChanged(currentOrientation, true);
                }
            }
        };

        landscapeBtn = new JToggleButton(actionLandscape);
        // Initial border and selection follow currentOrientation, which starts at
        // Orientation.getDefaultOrientation().
        landscapeBtn.setBorder(isLandscape() ? depressedBorder : emptyBorder);
        landscapeBtn.setSelected(isLandscape());
        add(landscapeBtn);
        // The group keeps the two toggles mutually exclusive.
        navBG.add(landscapeBtn);

        ImageIcon iconPortrait = new ImageIcon(SPVUtils.getIconsDir() + "timelineportrait.gif");

        Action actionPortrait = new AbstractAction(
                Orientation.PORTRAIT.toString(), iconPortrait) {
            public void actionPerformed(ActionEvent e) {
                // Switches to portrait only while landscape is active, so a second click sends
                // nothing.
                if (isLandscape()) {
                    currentOrientation = Orientation.PORTRAIT;
                    setButtonState();
                    TimelineStateManager.getInstance()
                            .notifyOrientationChanged(currentOrientation, true);
                }
            }
        };

        portraitBtn = new JToggleButton(actionPortrait);
        portraitBtn.setBorder(!isLandscape() ? depressedBorder : emptyBorder);
        portraitBtn.setSelected(!isLandscape());
        add(portraitBtn);
        navBG.add(portraitBtn);
    }

    /**
     * Updates only the visuals from currentOrientation and notifies no one, so each caller decides
     * whether to notify.
     */
    private void setButtonState() {
        if (currentOrientation == Orientation.LANDSCAPE) {
            landscapeBtn.setBorder(depressedBorder);
            portraitBtn.setBorder(emptyBorder);
            // The ribbon radio buttons are kept in step when the ribbon layout is in use.
            if (SPVFrame.isFacelift()) {
                JFrameRibbonTest.ribbonJPanel1.jRadioLandscape.setSelected(true);
                JFrameRibbonTest.ribbonJPanel1.jRadioPortrait.setSelected(false);        
            }
        } else {
            portraitBtn.setBorder(depressedBorder);
            landscapeBtn.setBorder(emptyBorder);
            if (SPVFrame.isFacelift()) {
                JFrameRibbonTest.ribbonJPanel1.jRadioLandscape.setSelected(false);
                JFrameRibbonTest.ribbonJPanel1.jRadioPortrait.setSelected(true);        
            }
        }
    }

    public boolean isLandscape() {
        return currentOrientation == Orientation.LANDSCAPE;
    }

    /*********************************************************
     * Listener callbacks
     *********************************************************/   
    public void orientationChanged(Orientation orientation) {
        // Listener callback: state and buttons are updated without notifying the manager back,
        // unlike the button actions.
        currentOrientation = orientation;
        setButtonState();
    }

    public void showTodayMarkerChanged(boolean showMarker) {
        // If the value changes, this fires the checkbox's item listener, which notifies the
        // manager in turn.
        showTodayMarker.setSelected(showMarker);
        if (SPVFrame.isFacelift()) {
            JFrameRibbonTest.ribbonJPanel1.jCheckBoxMarker.setSelected(showMarker);
        }
    }
    
}
