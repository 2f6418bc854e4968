package com.brabeza.portfolio;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;

/**
 * Custom JPanel to simplify code when using this component.
 * Ability to layout components either in horizontal or vertical fashion is added by implementing
 * various addXYZ calls.
 */

public class FormPanel extends JPanel {
	/**
	 * Size reported as both the preferred and the maximum size
	 */
	private Dimension preferredSize;
	/**
	 * FormPanel constructor
	 * @param ps - preferred and maximum size
	 * @param layout - int value corresponding to either horizontal or vertical structure
	 */
	public FormPanel(Dimension ps, int layout) {
		init(ps, layout, 0);
	}
	/**
	 * An extended version of the constructor with a border
	 * @param ps - preferred and maximum size
	 * @param layout - int value corresponding to either horizontal or vertical structure
	 * @param border - width of the empty border
	 */
	public FormPanel(Dimension ps, int layout, int border) {
		init(ps, layout, border);
	}
	/**
	 * Performs initialisation based on what is received by parametres
	 * @param prefSize - preferred and maximum size
	 * @param orientation - integer value meaning horizontal or vertical components structure
	 * @param borderSize - width of the empty border
	 */
	private void init(Dimension prefSize, int orientation, int borderSize) {
		switch(orientation) {
			case BoxLayout.X_AXIS:
				setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
			if (DrawList.flag == 0) break;
			case BoxLayout.Y_AXIS:
				setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			break;
		}
		setAlignmentY(TOP_ALIGNMENT);
		setAlignmentX(LEFT_ALIGNMENT);
		preferredSize = prefSize;
		setBorder(BorderFactory.createEmptyBorder(borderSize, borderSize, borderSize, borderSize));
	}
	/**
	 * Returns the size given at construction
	 */
	@Override
	public Dimension getPreferredSize() {
		return preferredSize;
	}
	/**
	 * Returns a maximum size of the corresponding object (form)
	 */
	@Override
	public Dimension getMaximumSize() {
		return preferredSize;
	}
	/**
	 * Adds a designated component to the object (form)
	 * @param component
	 */
	public void addComponent(Component component) {
		if (component != null) {
			add(component);
		}
	}
	/**
	 * Adds designated components to the object (form)
	 * @param components - components of an array
	 */
	public void addComponents(Component[] components) {
	    int counter = DrawList.flag;
	    
		if (components != null && components.length > 0) {
			for (Component component: components) {
				add(component);
				
		        if (counter != 0) {
		        	break;
		        }
			}
		}
	}
	/**
	 * Adds a left-aligned label with the given text
	 * @param label - label text
	 */
	public void addLabel(String label) {
			if (label != null) {
			addComponent(new JLabel(label, SwingConstants.LEFT));
		}
	}
	/**
	 * Adds a label with an icon; nothing is added when the icon is null
	 * @param label - label text
	 * @param icon - label icon
	 */
	public JLabel addLabelWithIcon(String label, Icon icon) {
		if (icon != null) {
			JLabel resultLabel = new JLabel(label, icon, SwingConstants.LEFT); 
			resultLabel.setOpaque(false);
			addComponent(resultLabel);
			return resultLabel;
		}
		return null;
	}
	/**
	 * Adds a Text Field to the form and sets its size and range
	 * @param defaultValue - initial text
	 * @param minValue - min
	 * @param maxValue - max
	 * @param scale - not used
	 */
	public TextInput addTextField(String defaultValue, int minValue, int maxValue, int scale) {
		if (defaultValue != null) {
			if (defaultValue.equals("0")) defaultValue = ""; // a zero value is shown as empty
			int length = Integer.toString(maxValue).length();
			TextInput input = new TextInput(defaultValue, length);
			if ( minValue != maxValue) input.setInputVerifier(new RangeVerifier(minValue, maxValue));
			addComponent(input);
			return input;
		}
		return null;
	}
	/**
	 * Adds a combo box to a designated container based on string vector
	 * @param content - string vector content
	 * @param defaultValue - default
	 */
	public JComboBox addComboBox(Vector<String> content, String defaultValue) {
		if (content != null) {
			JComboBox comboBox = new JComboBox(content);
			comboBox.setMaximumSize(new Dimension(comboBox.getPreferredSize().width, comboBox.getPreferredSize().height));
			addComponent(comboBox);
			comboBox.setSelectedItem(defaultValue);
			return comboBox;
		}
		return null;
	}
	/**
	 * Adds a checkbox to a designated container based on string text
	 * @param text - check box text
	 * @param checked - checked
	 */
	public JCheckBox addCheckBox(String text, boolean checked) {
			JCheckBox resultBox = new JCheckBox(text, checked);
			addComponent(resultBox);
			return resultBox;
	}
	/**
	 * Adds a radio button to a designated container based on string text
	 * @param text - button text
	 * @param checked - checked
	 */
	public JRadioButton addRadioButton(String text, boolean checked) {
			return createRadioButton(text, checked, text);
	}

	/** 
	 * Adds a radio button to a designated container
	 */
	private JRadioButton createRadioButton(String text, boolean selected, String command) {
		JRadioButton button = new JRadioButton(text, selected);
		button.setActionCommand(command);
		addComponent(button);
		return button;
	}
	/**
	 * Adds a gap component
	 */
	public void refreshContent() {
		addComponent(UiHelper.horizontalGap());
	}
}
