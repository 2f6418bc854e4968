/*
 * Builds the horizontal, non-floatable timeline toolbar: a task-filter button, a
 * landscape/portrait toggle pair and a today-marker check box. User actions go out as
 * TimelineStateManager notifications. The constructor registers the toolbar as a listener, so
 * orientationChanged and showTodayMarkerChanged bring the controls back in line when the state
 * changes elsewhere. The chosen orientation is held in currentOrientation, and the active toggle
 * is marked by swapping a lowered bevel border with an empty border. When the facelift UI is on,
 * the ribbon's matching radio buttons and check box are updated as well.
 */
package com.brabeza.spv.gui.timeline;

import com.brabeza.spv.JFrameRibbonTest;
import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.SPVStrings;
import com.brabeza.spv.SPVUtils;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.AbstractAction;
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

public class TimelineToolbar extends JToolBar implements TimelineDrawingPrefereceListener {
	public static final int TIMELINE_DISPLAY_PORTRAIT  = 0;
	public static final int TIMELINE_DISPLAY_LANDSCAPE = 1;

	public static int CURRENT_TIMELINE_DISPLAY_ORIENTATION = TIMELINE_DISPLAY_LANDSCAPE;

	/**
	 * Starts at the default orientation, which decides which toggle begins selected and depressed.
	 */
	private Orientation currentOrientation = Orientation.getDefaultOrientation();

	/**
	 * The lowered bevel marks the active orientation toggle; the empty border with 3-pixel insets
	 * marks the inactive one.
	 */
	private final BevelBorder depressedBorder;
	private final EmptyBorder emptyBorder;

	private static JToggleButton landscapeBtn;
	private static JToggleButton portraitBtn;

	private JCheckBox showTodayMarker;

	/**
	 * True only when the shared static setting equals TIMELINE_DISPLAY_PORTRAIT; it does not
	 * consult any toolbar's currentOrientation.
	 */
	public static boolean isOrientationPortrait() {
		return CURRENT_TIMELINE_DISPLAY_ORIENTATION == TIMELINE_DISPLAY_PORTRAIT;
	}

	public TimelineToolbar() {
		super(JToolBar.HORIZONTAL);

		this.depressedBorder = new BevelBorder(BevelBorder.LOWERED);
		Insets insets = new Insets(3, 3, 3, 3);
		this.emptyBorder     = new EmptyBorder(insets);

		setFloatable(false);

		// Must run after both borders are assigned, because addOrientationButtons applies them to
		// the toggles.
		initialize();

		//register with state manager
		TimelineStateManager.getInstance().addTimelineOrientationListener(this);
	}

	/**
	 * The add order fixes the left-to-right layout: a 30-pixel strut, the filter button, a
	 * separator, the two toggles, a separator, then the check box.
	 */
	private void initialize() {
		addFilterTasksButton();
		addSeparator();
		addOrientationButtons();
		addSeparator();

		showTodayMarker = new JCheckBox(SPVStrings.getString("SHOW_TODAY_MARKER"));
		// Selected before the listener is attached, so construction sends no notification.
		showTodayMarker.setSelected(true);
		showTodayMarker.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				// Also fires when showTodayMarkerChanged changes the box, because setSelected
				// raises an item event whenever the state actually changes.
				TimelineStateManager.getInstance().notifyShowTodayMarkerChanged(showTodayMarker.isSelected());
			}
		});
		add(showTodayMarker);
	}

	private void addFilterTasksButton() {
		JButton filterTasksBtn = new JButton(SPVStrings.getString("SELECT_TASKS_FILTER_BTN"));
		filterTasksBtn.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Each click opens a new selection dialog seeded with the manager's current
				// selection.
				Vector tasks = TimelineStateManager.getInstance().getSelectedTasks();
				new TimelineTaskSelectionDialog().showDialog(tasks);
			}
		});

		add(Box.createHorizontalStrut(30));
		add(filterTasksBtn);
	}

	private void addOrientationButtons() {
		ButtonGroup buttonGroup = new ButtonGroup();

		//Set the highlight color to match the background color
		Object o = UIManager.get("ToggleButton.background");
		// Copies the toggle background into the select colour so a pressed toggle is not filled
		// differently; the border shows the selection instead. This changes the UIManager default
		// for toggle buttons created later as well.
		if(o instanceof ColorUIResource) {
			UIManager.put("ToggleButton.select", (ColorUIResource) o);
		}

		ImageIcon icon = new ImageIcon(SPVUtils.getIconsDir() + "timelinelandscape.gif");
    AbstractAction landscapeAction = new AbstractAction(Orientation.LANDSCAPE.toString(), icon) {
      public void actionPerformed(ActionEvent e) {
        //the if(isLandscape()/not) condition prevents
        //repainting the timeline when the already selected button is clicked
        if(!isLandscape()) {
					currentOrientation = Orientation.LANDSCAPE;
					setButtonState();

					//notify all listeners about the change
					TimelineStateManager.getInstance().notifyOrientationChanged(currentOrientation, true);
        }
      }
    };

		// Border and selection both come from currentOrientation, so exactly one of the two
		// toggles starts depressed.
		landscapeBtn = new JToggleButton(landscapeAction);
		landscapeBtn.setBorder( isLandscape() ? depressedBorder : emptyBorder );
		landscapeBtn.setSelected( isLandscape() );
		add(landscapeBtn);
		// The ButtonGroup deselects one toggle when the other is selected.
		buttonGroup.add(landscapeBtn);

		ImageIcon portraitIcon = new ImageIcon(SPVUtils.getIconsDir() + "timelineportrait.gif");
		AbstractAction portraitAction = new AbstractAction(Orientation.PORTRAIT.toString(), portraitIcon) {
      public void actionPerformed(ActionEvent e) {
        //the if(isLandscape()/not) condition prevents
        //repainting the timeline when the already selected button is clicked
        if(isLandscape()) { //if current mode is landscape switch to portrait
					currentOrientation = Orientation.PORTRAIT;
					setButtonState();
					
					//notify all listeners about the change
					TimelineStateManager.getInstance().notifyOrientationChanged(currentOrientation, true);
        }
      }
    };

		portraitBtn = new JToggleButton(portraitAction);
		portraitBtn.setBorder( !isLandscape() ? depressedBorder : emptyBorder );
		portraitBtn.setSelected( !isLandscape() );
		add(portraitBtn);
		buttonGroup.add(portraitBtn);
	}

	/**
	 * Only borders and the ribbon radios change here; the toggles' own selected state is left as
	 * it is. Any orientation other than LANDSCAPE takes the portrait branch.
	 */
	private void setButtonState() {
		if(currentOrientation == Orientation.LANDSCAPE) {
      landscapeBtn.setBorder(depressedBorder);
      portraitBtn.setBorder(emptyBorder);
			
			//keep the ribbon radio buttons in sync
			if (SPVFrame.isFacelift()) {
				JFrameRibbonTest.ribbonJPanel1.jRadioLandscape.setSelected(true);
				JFrameRibbonTest.ribbonJPanel1.jRadioPortrait.setSelected(false);
			}

		} else {
      portraitBtn.setBorder(depressedBorder);
      landscapeBtn.setBorder(emptyBorder);
			
			//keep the ribbon radio buttons in sync
			if (SPVFrame.isFacelift()) {
				JFrameRibbonTest.ribbonJPanel1.jRadioLandscape.setSelected(false);
				JFrameRibbonTest.ribbonJPanel1.jRadioPortrait.setSelected(true);
			}
		}
	}

	public boolean isLandscape() {
		return currentOrientation == Orientation.LANDSCAPE;
	}

	/**
	 * Adopts the orientation pushed from the state manager without notifying back, which avoids a
	 * notification loop.
	 */
	public void orientationChanged(Orientation newOrientation) {
		currentOrientation = newOrientation;
		setButtonState();
	}

	public void showTodayMarkerChanged(boolean flag) {
		// Delegates to the check box, whose item listener re-notifies the manager only if the
		// value differs.
		showTodayMarker.setSelected(flag);
		
		//keep the ribbon check box in sync
		if (SPVFrame.isFacelift()) {
			JFrameRibbonTest.ribbonJPanel1.jCheckBoxMarker.setSelected(flag);
		}
	}
}
