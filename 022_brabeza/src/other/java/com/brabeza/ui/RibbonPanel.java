/*
 * Builds a ribbon-style toolbar of six titled groups whose buttons, combo boxes, radio buttons and
 * check box pass user actions on to application menus, views and the active table's filter.
 * Construction runs in a fixed order. initComponents creates and lays out every widget with
 * placeholder text. applyIcons and applyText then overwrite icons, labels and combo models with
 * localized content. The constructor finally adjusts widths for platform and locale, attaches
 * group popups and installs RibbonLayout. Listener objects are constructed with this panel, and
 * the package-private static dispatch methods at the bottom expose each private handler. Several
 * handlers, and both builders of the relation list, read the shared static BasePanel.state, which
 * the constructor may increment.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

public class RibbonPanel extends JPanel {
  /**
   * The six group panels in the order views, expand, filter, predecessor, mode, navigate, filled
   * at the end of the constructor; getListedComponent indexes into this list, so position 0 is
   * viewsGroup and position 5 is navigateGroup.
   */
  private ArrayList<Component> ribbonGroups = null;
  /**
   * Drop-down list whose entries come from addDropdownAction and are emptied by closeDropdown;
   * onMenuButton shows its popup under the clicked button.
   */
  public ItemListPanel itemListPanel;
  /**
   * Owner of the popup that onCommandAction opens under contextMenuButton; that code casts its
   * popup field to RibbonPopup, matching the RibbonPopup attached in the constructor.
   */
  public ContextMenu contextMenu;
  /**
   * Makes viewRadio1 and viewRadio2 mutually exclusive once the constructor adds both; it is
   * created first in initComponents, before either radio exists.
   */
  private ButtonGroup buttonGroup;

  public JButton mainActionButton;
  /**
   * Small arrow buttons, one per combo box, each handed to its RibbonComboBox constructor and
   * given a listener, then detached from its parent panel by the constructor, so they stay
   * referenced here but are not displayed by this panel.
   */
  private JButton typeArrowButton;
  private JButton relationArrowButton;
  private JButton fieldArrowButton;
  private JButton levelArrowButton;
  private JButton subFieldArrowButton;
  private JButton filterModeArrowButton;
  public JButton viewButton4;
  /**
   * Static, so every RibbonPanel shares one reference: each construction replaces it with a new
   * button, and the constructor's remove and re-add calls act on the button created by the latest
   * instance.
   */
  public static JButton predecessorModeButton;
  public JButton predecessorBottomButton;
  public JButton navigateFirstButton;
  public JButton predecessorTopButton;
  public JButton viewButton0;
  public JButton viewMenuButton;
  public JButton frameActionButton;
  public JButton viewButton9;
  public JButton viewButton1;
  public JButton viewButton2;
  public JButton navigateSecondButton;
  public JButton lblOption;
  public JButton viewButton3;
  public JButton viewButton11;
  public JButton contextMenuButton;
  public JButton expandButton;
  public JButton collapseButton;

  /**
   * Its selection is copied into the active filter's read-only flag by onApplyFilter, and it is
   * restored from AppContext2.isMenuHidden() or cleared by refreshFilterModel.
   */
  public JCheckBox autoTransitionCheck;

  /**
   * Filter combo boxes; onFilterChanged copies each one's selected position into a matching box of
   * the active EntryTablePanel filter, so their item order must line up with those boxes.
   */
  public JComboBox fieldCombo;
  private JComboBox filterModeCombo;
  public JComboBox levelCombo;
  public JComboBox subFieldCombo;
  public JComboBox typeCombo;
  public JComboBox relationCombo;

  private JLabel predecessorGroupLabel;
  public JLabel fieldLabel;
  private JLabel filterModeLabel;
  private JLabel navigateGroupLabel;
  private JLabel filterGroupLabel;
  public JLabel levelLabel;
  private JLabel modeGroupLabel;
  public JLabel subFieldLabel;
  public JLabel typeLabel;
  public JLabel relationLabel;
  private JLabel viewsGroupLabel;
  private JLabel expandGroupLabel;

  private JPanel secondModePanel;
  private JPanel viewsContent;
  private JPanel firstModeRow;
  private JPanel expandContent;
  private JPanel viewsButtons;
  private JPanel viewsColumn2;
  private JPanel viewsColumn3;
  private JPanel expandButtons;
  private JPanel expandColumn;
  private JPanel predecessorContent;
  private JPanel modeContent;
  private JPanel filterContent;
  private JPanel filterFields;
  private JPanel predecessorButtons;
  private JPanel modeGrid;
  private JPanel navigateContent;
  private JPanel navigateButtons;
  private JPanel navigateColumn;
  private JPanel firstModePanel;
  private JPanel secondModeRow;
  private JPanel viewsColumn1;
  /**
   * Declared as JPanel but created as BasePanel in initComponents; the constructor relies on that
   * when it casts each group to set its popup.
   */
  private JPanel predecessorGroup;
  private JPanel navigateGroup;
  private JPanel filterGroup;
  private JPanel modeGroup;
  private JPanel viewsGroup;
  private JPanel expandGroup;

  public JRadioButton viewRadio1;
  public JRadioButton viewRadio2;

  private JSeparator navigateSeparator;
  private JSeparator viewsSeparator;
  private JSeparator filterSeparator;
  private JSeparator expandSeparator;
  private JSeparator predecessorSeparator;
  private JSeparator modeSeparator;

  /**
   * Indexed text table shared by every method here: entries serve as message keys for
   * Messages.getMessage, as suffixes appended to Theme.getUserDirectory for icon paths, as
   * placeholder widget text, as the font name and as BorderLayout constraints, so an index must
   * not be repurposed without checking all its uses.
   */
  private static final String[] STRINGS;

  static {
    // Fills all 127 slots, which covers the highest index used anywhere here, 126; the table is
    // built once when the class loads, before any constructor or static method runs.
    String[] strings = new String[127];
    for (int index = 0; index < strings.length; index++) {
      strings[index] = decode("");
    }
    STRINGS = strings;
  }

  // XOR with a five-value rolling key
  private static String decode(String encoded) {
    // Works on a fresh character array, so the argument is left unchanged; the key depends only on
    // position, e.g. index 7 gives 7 % 5 = 2 and is XORed with 31, while index 10 wraps back to
    // 37.
    char[] chars = encoded.toCharArray();
    for (int index = 0; index < chars.length; index++) {
      int key;
      switch (index % 5) {
        case 0:
          key = 37;
          break;
        case 1:
          key = 17;
          break;
        case 2:
          key = 31;
          break;
        case 3:
          key = 58;
          break;
        default:
          key = 62;
          break;
      }
      // XOR is its own inverse, so running decode on its own result restores the input.
      chars[index] = (char) (chars[index] ^ key);
    }
    // Interning returns the pooled instance, so equal results share a single String object.
    return new String(chars).intern();
  }

  /**
   * Each icon path is the user directory followed by one table entry; ImageIcon reads the file
   * when constructed, and a missing file yields an icon without an image rather than an exception.
   * viewButton0 and viewMenuButton both use entry 115, so they show the same icon.
   */
  private void applyIcons() {
    viewButton0.setIcon(new ImageIcon(Theme.getUserDirectory() + STRINGS[115]));
    viewButton11.setIcon(new ImageIcon(Theme.getUserDirectory() + STRINGS[110]));
    frameActionButton.setIcon(new ImageIcon(Theme.getUserDirectory() + STRINGS[113]));
    viewButton1.setIcon(new ImageIcon(Theme.getUserDirectory() + STRINGS[116]));
    viewButton2.setIcon(new ImageIcon(Theme.getUserDirectory() + STRINGS[119]));
    viewButton9.setIcon(new ImageIcon(Theme.getUserDirectory() + STRINGS[120]));
    viewButton3.setIcon(new ImageIcon(Theme.getUserDirectory() + STRINGS[122]));
    viewButton4.setIcon(new ImageIcon(Theme.getUserDirectory() + STRINGS[126]));
    viewMenuButton.setIcon(new ImageIcon(Theme.getUserDirectory() + STRINGS[115]));
    navigateFirstButton.setIcon(new ImageIcon(Theme.getUserDirectory() + STRINGS[121]));
    navigateSecondButton.setIcon(new ImageIcon(Theme.getUserDirectory() + STRINGS[114]));
    expandButton.setIcon(new ImageIcon(Theme.getUserDirectory() + STRINGS[118]));
    collapseButton.setIcon(new ImageIcon(Theme.getUserDirectory() + STRINGS[124]));
    contextMenuButton.setIcon(new ImageIcon(Theme.getUserDirectory() + STRINGS[111]));
    predecessorTopButton.setIcon(new ImageIcon(Theme.getUserDirectory() + STRINGS[117]));
    predecessorBottomButton.setIcon(new ImageIcon(Theme.getUserDirectory() + STRINGS[125]));
    mainActionButton.setIcon(new ImageIcon(Theme.getUserDirectory() + STRINGS[112]));
    lblOption.setIcon(new ImageIcon(Theme.getUserDirectory() + STRINGS[123]));
  }

  /**
   * Replaces the placeholder text and combo models set in initComponents with localized content.
   * The message for key 78 becomes position 0 of the field, sub-field, level, type and relation
   * combos, which is the slot fillFromComboBox keeps and onFilterChanged maps to position 0 of the
   * target filter box.
   */
  private void applyText() {
    String s = Messages.getMessage(STRINGS[78]);

    // Three modes, each made of two messages joined by entry 109; positions 0 to 2 line up with
    // the three index cases that onPredecessorChanged handles.
    String[] filterModes = new String[]{
        Messages.getMessage(STRINGS[100]) + STRINGS[109] + Messages.getMessage(STRINGS[91]),
        Messages.getMessage(STRINGS[100]) + STRINGS[109] + Messages.getMessage(STRINGS[87]),
        Messages.getMessage(STRINGS[91]) + STRINGS[109] + Messages.getMessage(STRINGS[81])
    };
    filterModeCombo.setModel(new DefaultComboBoxModel<String>(filterModes));

    // Position 0 is the localized first entry and positions 1 to 12 come from FilterToolBar, 13
    // items in all; onFilterChanged copies the chosen position into the date box, so
    // FilterToolBar's order must match that box.
    String[] fields = new String[]{s, FilterToolBar.fieldOption1, FilterToolBar.fieldOption2,
      FilterToolBar.fieldOption3, FilterToolBar.fieldOption4, FilterToolBar.fieldOption5,
      FilterToolBar.fieldOption6, FilterToolBar.fieldOption7, FilterToolBar.fieldOption8,
      FilterToolBar.fieldOption9, FilterToolBar.fieldOption10, FilterToolBar.fieldOption11,
      FilterToolBar.fieldOption12};

    fieldCombo.setModel(new DefaultComboBoxModel<String>(fields));
    // The sub-field list starts with only the first entry; fillFromComboBox later rebuilds it from
    // another combo's items.
    subFieldCombo.setModel(new DefaultComboBoxModel<String>(new String[]{s}));

    String[] levels = new String[]{s, FilterToolBar.levelOption1, "", ""};
    levelCombo.setModel(new DefaultComboBoxModel<String>(levels));

    // Eight items: the first entry followed by seven FilterToolBar type options.
    String[] types = new String[]{s, FilterToolBar.typeOption1, FilterToolBar.typeOption2,
        FilterToolBar.typeOption3, FilterToolBar.typeOption4, FilterToolBar.typeOption5,
        FilterToolBar.typeOption6, FilterToolBar.typeOption7};
    typeCombo.setModel(new DefaultComboBoxModel<String>(types));

    // The relation list gains a sixth item, entry 106, only when AppContext2.hasArguments() is
    // true and BasePanel.state is zero; e.g. with arguments and state 1 the inner branch replaces
    // it with the five-item list. refreshFilterModel applies the same rule.
    String[] relations;
    if (AppContext2.hasArguments()) {
      relations = new String[]{s, FilterToolBar.relationOption1, FilterToolBar.relationOption2,
          FilterToolBar.relationOption3, FilterToolBar.relationOption4, STRINGS[106]};
      if (BasePanel.state != 0) {
        relations = new String[]{s, FilterToolBar.relationOption1, FilterToolBar.relationOption2,
            FilterToolBar.relationOption3, FilterToolBar.relationOption4};
      }
    } else {
      relations = new String[]{s, FilterToolBar.relationOption1, FilterToolBar.relationOption2,
          FilterToolBar.relationOption3, FilterToolBar.relationOption4};
    }
    relationCombo.setModel(new DefaultComboBoxModel<String>(relations));

    String viewMenuText = Messages.getMessage(STRINGS[97]);
    // The view menu button and the context menu button both get entry 93 appended after their
    // message.
    viewMenuButton.setText(viewMenuText + STRINGS[93]);

    String predecessorGroupText = Messages.getMessage(STRINGS[72]);
    predecessorGroupLabel.setText(predecessorGroupText);

    String mainActionText = Messages.getMessage(STRINGS[101]);
    mainActionButton.setText(mainActionText);

    String optionText = Messages.getMessage(STRINGS[90]);
    lblOption.setText(" " + optionText);

    String modeGroupText = Messages.getMessage(STRINGS[67]);
    modeGroupLabel.setText(modeGroupText);

    String filterGroupText = Messages.getMessage(STRINGS[73]);
    filterGroupLabel.setText(filterGroupText);

    String view0Text = Messages.getMessage(STRINGS[86]);
    viewButton0.setText(view0Text);

    String view11Text = Messages.getMessage(STRINGS[98]);
    viewButton11.setText(view11Text);

    String frameActionText = Messages.getMessage(STRINGS[88]);
    frameActionButton.setText(frameActionText);

    String view1Text = Messages.getMessage(STRINGS[85]);
    viewButton1.setText(view1Text);

    String view2Text = Messages.getMessage(STRINGS[83]);
    viewButton2.setText(view2Text);

    String view9Text = Messages.getMessage(STRINGS[79]);
    viewButton9.setText(view9Text);

    String view3Text = Messages.getMessage(STRINGS[95]);
    viewButton3.setText(view3Text);

    String view4Text = Messages.getMessage(STRINGS[102]);
    viewButton4.setText(view4Text);

    String viewsGroupText = Messages.getMessage(STRINGS[69]);
    viewsGroupLabel.setText(viewsGroupText);

    String navigateFirstText = Messages.getMessage(STRINGS[80]);
    navigateFirstButton.setText(navigateFirstText);

    String navigateSecondText = Messages.getMessage(STRINGS[82]);
    navigateSecondButton.setText(navigateSecondText);

    String navigateGroupText = Messages.getMessage(STRINGS[66]);
    navigateGroupLabel.setText(navigateGroupText);

    String expandText = Messages.getMessage(STRINGS[94]);
    expandButton.setText(expandText);

    String collapseText = Messages.getMessage(STRINGS[108]);
    collapseButton.setText(collapseText);

    String contextMenuText = Messages.getMessage(STRINGS[71]);
    contextMenuButton.setText(contextMenuText + STRINGS[93]);

    // contextMenuButton and this label read the same message key, 71, which the constructor also
    // uses as the expand group's popup title.
    String expandGroupText = Messages.getMessage(STRINGS[71]);
    expandGroupLabel.setText(expandGroupText);

    String predecessorTopText = Messages.getMessage(STRINGS[107]);
    predecessorTopButton.setText(predecessorTopText);

    String predecessorBottomText = Messages.getMessage(STRINGS[92]);
    predecessorBottomButton.setText(predecessorBottomText);

    String predecessorModeText = Messages.getMessage(STRINGS[99]);
    predecessorModeButton.setText(predecessorModeText);

    String filterModeText = Messages.getMessage(STRINGS[105]);
    filterModeLabel.setText(filterModeText + "");

    String fieldText = Messages.getMessage(STRINGS[89]);
    fieldLabel.setText(fieldText + "");

    String subFieldText = Messages.getMessage(STRINGS[84]);
    subFieldLabel.setText(subFieldText + "");

    String levelText = Messages.getMessage(STRINGS[104]);
    levelLabel.setText(levelText + "");

    String typeText = Messages.getMessage(STRINGS[103]);
    typeLabel.setText(typeText + "");

    String relationText = Messages.getMessage(STRINGS[96]);
    relationLabel.setText(relationText + "");
  }

  /**
   * Order matters: ribbonGroups must exist before the constructor fills it, and initComponents
   * must run before applyIcons and applyText, which dereference the widgets it creates. state is a
   * snapshot of BasePanel.state taken on entry, so every branch below uses that value even though
   * the end of the constructor may increment the shared field.
   */
  public RibbonPanel() {
    int state = BasePanel.state;

    ribbonGroups = new ArrayList<Component>();
    initComponents();
    applyIcons();
    applyText();
    // On Windows each group is widened from the preferred size set in initComponents: expand by 15
    // pixels and the other five by 10, e.g. expand goes from 85 to 100 wide.
    boolean windowsOs = Theme.isWindowsOs();
    if (windowsOs) {
      Dimension pa = viewsGroup.getPreferredSize();
      viewsGroup.setPreferredSize(new Dimension(pa.width + 10, pa.height));

      pa = expandGroup.getPreferredSize();
      expandGroup.setPreferredSize(new Dimension(pa.width + 15, pa.height));

      pa = filterGroup.getPreferredSize();
      filterGroup.setPreferredSize(new Dimension(pa.width + 10, pa.height));

      pa = predecessorGroup.getPreferredSize();
      predecessorGroup.setPreferredSize(new Dimension(pa.width + 10, pa.height));

      pa = modeGroup.getPreferredSize();
      modeGroup.setPreferredSize(new Dimension(pa.width + 10, pa.height));

      pa = navigateGroup.getPreferredSize();
      navigateGroup.setPreferredSize(new Dimension(pa.width + 10, pa.height));
    }

    // Runs only for a non-default locale, and on Windows only when state is nonzero. It moves the
    // second and third view columns right (x 124 to 150 and 248 to 275), widens
    // predecessorModeButton from 65 to 80, and grows four groups; e.g. viewsGroup starts at 353
    // wide, becomes 373 here off Windows, and 383 on Windows after the 10-pixel step above.
    if ((!windowsOs || state != 0) && !Messages.isDefaultLocale()) {
      // Removing and re-adding with new constraints is how a child is repositioned under
      // AbsoluteLayout, which records the constraints given when the child is added.
      viewsButtons.remove(viewsColumn2);
      viewsButtons.remove(viewsColumn3);
      predecessorButtons.remove(predecessorModeButton);
      viewsButtons.add(viewsColumn2, new AbsoluteConstraints(150, 0, 124, 68));
      viewsButtons.add(viewsColumn3, new AbsoluteConstraints(275, 0, 124, 68));
      predecessorButtons.add(predecessorModeButton, new AbsoluteConstraints(216, 0, 80, -1));

      Dimension pa = viewsGroup.getPreferredSize();
      viewsGroup.setPreferredSize(new Dimension(pa.width + 20, pa.height));

      pa = navigateGroup.getPreferredSize();
      navigateGroup.setPreferredSize(new Dimension(pa.width + 20, pa.height));

      pa = modeGroup.getPreferredSize();
      modeGroup.setPreferredSize(new Dimension(pa.width + 30, pa.height));

      pa = predecessorGroup.getPreferredSize();
      predecessorGroup.setPreferredSize(new Dimension(pa.width + 15, pa.height));
    }
    // Each arrow button is taken out of the panel it joined in initComponents; getParent is
    // non-null here because initComponents added every one of them.
    typeArrowButton.getParent().remove(typeArrowButton);
    relationArrowButton.getParent().remove(relationArrowButton);
    fieldArrowButton.getParent().remove(fieldArrowButton);
    levelArrowButton.getParent().remove(levelArrowButton);
    subFieldArrowButton.getParent().remove(subFieldArrowButton);
    filterModeArrowButton.getParent().remove(filterModeArrowButton);

    // Adding both radios to the group makes selecting one deselect the other; viewRadio1 is the
    // starting choice, matching the first branch of onViewRadioChanged.
    buttonGroup.add(viewRadio1);
    buttonGroup.add(viewRadio2);
    viewRadio1.setSelected(true);

    ((BasePanel) viewsGroup).setPopup(new RibbonPopup(new ImageIcon(Theme.getUserDirectory() + STRINGS[65]), Messages.getMessage(STRINGS[69])));
    ((BasePanel) expandGroup).setPopup(new RibbonPopup(new ImageIcon(Theme.getUserDirectory() + STRINGS[70]), Messages.getMessage(STRINGS[71])));
    ((BasePanel) filterGroup).setPopup(new RibbonPopup(new ImageIcon(Theme.getUserDirectory() + STRINGS[74]), Messages.getMessage(STRINGS[73])));
    ((BasePanel) predecessorGroup).setPopup(new RibbonPopup(new ImageIcon(Theme.getUserDirectory() + STRINGS[76]), Messages.getMessage(STRINGS[72])));
    ((BasePanel) modeGroup).setPopup(new RibbonPopup(new ImageIcon(Theme.getUserDirectory() + STRINGS[77]), Messages.getMessage(STRINGS[67])));
    ((BasePanel) navigateGroup).setPopup(new RibbonPopup(new ImageIcon(Theme.getUserDirectory() + STRINGS[68]), Messages.getMessage(STRINGS[66])));

    // The groups have just been given popups built from an icon path and the same title message as
    // their labels; they are listed here in the order getListedComponent exposes, which differs
    // from the order initComponents added them to the panel.
    ribbonGroups.add(viewsGroup);
    ribbonGroups.add(expandGroup);
    ribbonGroups.add(filterGroup);
    ribbonGroups.add(predecessorGroup);
    ribbonGroups.add(modeGroup);
    ribbonGroups.add(navigateGroup);

    // The drop-down list and the context menu are each attached to a fresh RibbonPopup;
    // onMenuButton and onCommandAction cast their popup fields to RibbonPopup when showing them.
    itemListPanel = new ItemListPanel();
    itemListPanel.attachHost(new RibbonPopup());
    contextMenu = new ContextMenu();
    contextMenu.attachHost(new RibbonPopup());

    JFrameRibbonTest.applyFont(this);

    // Replaces the AbsoluteLayout set in initComponents; the top-level AbsoluteConstraints passed
    // there were recorded by that layout, so from here on RibbonLayout alone places the six
    // groups.
    setLayout(new RibbonLayout());

    predecessorModeButton.setToolTipText(Messages.getMessage(STRINGS[75]));
    // When AppContext2.pendingCount is nonzero the shared BasePanel.state becomes the entry
    // snapshot plus one, e.g. 0 becomes 1; this affects later readers such as refreshFilterModel
    // and the handlers, not the branches already taken above.
    if (AppContext2.pendingCount != 0) {
      state++;
      BasePanel.state = state;
    }
  }

  /**
   * Rebuilds the relation combo with the same five- or six-item rule as applyText, then sets a
   * selection. With arguments present and state zero it picks position 5, the extra item, copies
   * AppContext2.isMenuHidden() into autoTransitionCheck and returns; without arguments it selects
   * position 0 and clears the check box.
   */
  public void refreshFilterModel() {
    // Read once, so the list choice and the early return below use the same value.
    int state = BasePanel.state;

    String s0 = Messages.getMessage(STRINGS[78]);
    String[] modes;
    if (AppContext2.hasArguments()) {
      modes = new String[]{
        s0, FilterToolBar.relationOption1, FilterToolBar.relationOption2,
        FilterToolBar.relationOption3, FilterToolBar.relationOption4, STRINGS[106]
      };
      if (state != 0) {
        modes = new String[]{
          s0, FilterToolBar.relationOption1, FilterToolBar.relationOption2,
          FilterToolBar.relationOption3, FilterToolBar.relationOption4
        };
      }
    } else {
      modes = new String[]{
        s0, FilterToolBar.relationOption1, FilterToolBar.relationOption2,
        FilterToolBar.relationOption3, FilterToolBar.relationOption4
      };
    }
    relationCombo.setModel(new DefaultComboBoxModel<String>(modes));
    if (AppContext2.hasArguments()) {
      relationCombo.setSelectedIndex(5);
      autoTransitionCheck.setSelected(AppContext2.isMenuHidden());
      if (state == 0) return;
    }
    relationCombo.setSelectedIndex(0);
    autoTransitionCheck.setSelected(false);
  }

  /**
   * Empties the list that addDropdownAction fills and onMenuButton displays.
   */
  public void closeDropdown() {
    itemListPanel.clearItems();
  }

  /**
   * Adds an entry pairing the text s with action to the list that onMenuButton displays.
   */
  public void addDropdownAction(String s, AbstractAction action) {
    itemListPanel.addItem(s, action);
  }

  /**
   * The index follows the add order in the constructor: 0 views, 1 expand, 2 filter, 3
   * predecessor, 4 mode, 5 navigate; any other value makes ArrayList throw
   * IndexOutOfBoundsException.
   */
  public Component getListedComponent(int index) {
    return ribbonGroups.get(index);
  }

  @Override
  public void setBounds(int x, int y, int width, int height) {
    super.setBounds(x, y, width, height);
  }

  /**
   * Fills the whole component with a vertical gradient instead of the default background, from
   * white at the top to a light grey at the bottom row; e.g. with a height of 87 the end colour is
   * reached at y = 86. Only the width and height of the bounds are used, since painting is in
   * local coordinates starting at 0.
   */
  @Override
  public void paintComponent(Graphics g) {
    g.getClipBounds();
    Rectangle bounds = getBounds();
    int width = bounds.width;
    int height = bounds.height;

    Color color1 = Color.WHITE;
    Color color2 = new Color(234, 237, 241);

    GradientPaint gradient = new GradientPaint(0.0F, 0.0F, color1, 0.0F, height - 1, color2);
    Graphics2D g2 = (Graphics2D)g;
    g2.setPaint(gradient);
    g2.fillRect(0, 0, width, height);
  }

  /**
   * Creates every widget, gives each a placeholder text or model from the table and a listener
   * object, and nests them in panels using AbsoluteLayout, GridLayout and BorderLayout. Every
   * button, combo, label and radio given setEnabled(false) starts disabled. Each arrow button is
   * created before the RibbonComboBox that receives it, so the combo never gets null.
   */
  private void initComponents() {
    buttonGroup = new ButtonGroup();
    viewsGroup = new BasePanel();
    viewsContent = new JPanel();
    viewsButtons = new JPanel();
    viewsColumn1 = new JPanel();
    viewButton0 = new RibbonButton();
    viewButton11 = new RibbonButton();
    frameActionButton = new RibbonButton();
    viewsColumn2 = new JPanel();
    viewButton1 = new RibbonButton();
    viewButton2 = new RibbonButton();
    viewButton9 = new RibbonButton();
    viewsColumn3 = new JPanel();
    viewButton3 = new RibbonButton();
    viewButton4 = new RibbonButton();
    viewMenuButton = new RibbonButton();
    viewsGroupLabel = new JLabel();
    viewsSeparator = new JSeparator();
    navigateGroup = new BasePanel();
    navigateContent = new JPanel();
    navigateButtons = new JPanel();
    navigateColumn = new JPanel();
    navigateFirstButton = new RibbonButton();
    navigateSecondButton = new RibbonButton();
    navigateGroupLabel = new JLabel();
    navigateSeparator = new JSeparator();
    expandGroup = new BasePanel();
    expandContent = new JPanel();
    expandButtons = new JPanel();
    expandColumn = new JPanel();
    expandButton = new RibbonButton();
    collapseButton = new RibbonButton();
    contextMenuButton = new RibbonButton();
    expandGroupLabel = new JLabel();
    expandSeparator = new JSeparator();
    predecessorGroup = new BasePanel();
    predecessorContent = new JPanel();
    predecessorButtons = new JPanel();
    filterModeArrowButton = new JButton();
    predecessorTopButton = new RibbonButton();
    predecessorBottomButton = new RibbonButton();
    filterModeCombo = new RibbonComboBox(this, filterModeArrowButton);
    predecessorModeButton = new RibbonButton();
    filterModeLabel = new JLabel();
    predecessorGroupLabel = new JLabel();
    predecessorSeparator = new JSeparator();
    modeGroup = new BasePanel();
    modeContent = new JPanel();
    modeGrid = new JPanel();
    firstModeRow = new JPanel();
    firstModePanel = new JPanel();
    viewRadio1 = new JRadioButton();
    mainActionButton = new RibbonButton();
    secondModeRow = new JPanel();
    secondModePanel = new JPanel();
    viewRadio2 = new JRadioButton();
    lblOption = new RibbonButton();
    modeGroupLabel = new JLabel();
    modeSeparator = new JSeparator();
    filterGroup = new BasePanel();
    filterContent = new JPanel();
    filterGroupLabel = new JLabel();
    filterFields = new JPanel();
    typeArrowButton = new JButton();
    relationArrowButton = new JButton();
    fieldArrowButton = new JButton();
    levelArrowButton = new JButton();
    subFieldArrowButton = new JButton();
    fieldCombo = new RibbonComboBox(this, fieldArrowButton);
    fieldLabel = new JLabel();
    subFieldLabel = new JLabel();
    subFieldCombo = new RibbonComboBox(this, subFieldArrowButton);
    levelLabel = new JLabel();
    levelCombo = new RibbonComboBox(this, levelArrowButton);
    typeCombo = new RibbonComboBox(this, typeArrowButton);
    typeLabel = new JLabel();
    relationCombo = new RibbonComboBox(this, relationArrowButton);
    relationLabel = new JLabel();
    autoTransitionCheck = new JCheckBox();
    filterSeparator = new JSeparator();
    // Preferred size of the whole ribbon is 889 by 87; this AbsoluteLayout only lasts until the
    // constructor installs RibbonLayout.
    setPreferredSize(new Dimension(889, 87));
    setLayout(new AbsoluteLayout());
    viewsGroup.setMinimumSize(new Dimension(350, 95));
    viewsGroup.setOpaque(false);
    viewsGroup.setPreferredSize(new Dimension(353, 84));
    viewsGroup.setLayout(new BorderLayout());
    viewsContent.setOpaque(false);
    viewsContent.setPreferredSize(new Dimension(300, 84));
    viewsContent.setLayout(new BorderLayout());
    viewsButtons.setOpaque(false);
    viewsButtons.setPreferredSize(new Dimension(200, 100));
    viewsButtons.setLayout(new AbsoluteLayout());
    viewsColumn1.setOpaque(false);
    // GridLayout(3, 0) stacks the column's buttons in three equal rows, adding columns only if
    // more than three children were present.
    viewsColumn1.setLayout(new GridLayout(3, 0));
    // Style 0 is Font.PLAIN (group titles below use 1, Font.BOLD); alignment 2 is
    // SwingConstants.LEFT, so text and icon sit at the left of each borderless, unfilled button.
    viewButton0.setFont(new Font(STRINGS[49], 0, 12));
    viewButton0.setText(STRINGS[12]);
    viewButton0.setBorder(null);
    viewButton0.setBorderPainted(false);
    viewButton0.setContentAreaFilled(false);
    viewButton0.setEnabled(false);
    viewButton0.setFocusPainted(false);
    viewButton0.setHorizontalAlignment(2);
    viewButton0.setMargin(new Insets(0, 0, 0, 0));
    viewButton0.addActionListener(new RibbonViewButton0Listener(this));
    viewsColumn1.add(viewButton0);
    viewButton11.setFont(new Font(STRINGS[49], 0, 12));
    viewButton11.setText(STRINGS[3]);
    viewButton11.setBorder(null);
    viewButton11.setBorderPainted(false);
    viewButton11.setContentAreaFilled(false);
    viewButton11.setEnabled(false);
    viewButton11.setFocusPainted(false);
    viewButton11.setHorizontalAlignment(2);
    viewButton11.setMargin(new Insets(0, 0, 0, 0));
    viewButton11.addActionListener(new RibbonViewButton11Listener(this));
    viewsColumn1.add(viewButton11);
    frameActionButton.setFont(new Font(STRINGS[49], 0, 12));
    frameActionButton.setText(STRINGS[57]);
    frameActionButton.setBorder(null);
    frameActionButton.setBorderPainted(false);
    frameActionButton.setContentAreaFilled(false);
    frameActionButton.setEnabled(false);
    frameActionButton.setFocusPainted(false);
    frameActionButton.setHorizontalAlignment(2);
    frameActionButton.setMargin(new Insets(0, 0, 0, 0));
    frameActionButton.addActionListener(new RibbonFrameActionListener(this));
    viewsColumn1.add(frameActionButton);
    // A width of -1 in AbsoluteConstraints means the column's preferred width, while 68 fixes its
    // height. The view columns start at x 0, 124 and 248, and the constructor moves the latter two
    // for non-default locales.
    viewsButtons.add(viewsColumn1, new AbsoluteConstraints(0, 0, -1, 68));
    viewsColumn2.setOpaque(false);
    viewsColumn2.setLayout(new GridLayout(3, 0));
    viewButton1.setFont(new Font(STRINGS[49], 0, 12));
    viewButton1.setText(STRINGS[20]);
    viewButton1.setActionCommand("");
    viewButton1.setBorder(null);
    viewButton1.setBorderPainted(false);
    viewButton1.setContentAreaFilled(false);
    viewButton1.setEnabled(false);
    viewButton1.setFocusPainted(false);
    viewButton1.setHorizontalAlignment(2);
    viewButton1.setMargin(new Insets(0, 0, 0, 0));
    viewButton1.addActionListener(new RibbonViewButton1Listener(this));
    viewsColumn2.add(viewButton1);
    viewButton2.setFont(new Font(STRINGS[49], 0, 12));
    viewButton2.setText(STRINGS[39]);
    viewButton2.setActionCommand("");
    viewButton2.setBorder(null);
    viewButton2.setBorderPainted(false);
    viewButton2.setContentAreaFilled(false);
    viewButton2.setEnabled(false);
    viewButton2.setFocusPainted(false);
    viewButton2.setHorizontalAlignment(2);
    viewButton2.setMargin(new Insets(0, 0, 0, 0));
    viewButton2.addActionListener(new RibbonViewButton2Listener(this));
    viewsColumn2.add(viewButton2);
    viewButton9.setFont(new Font(STRINGS[49], 0, 12));
    viewButton9.setText(STRINGS[4]);
    viewButton9.setActionCommand("");
    viewButton9.setBorder(null);
    viewButton9.setBorderPainted(false);
    viewButton9.setContentAreaFilled(false);
    viewButton9.setEnabled(false);
    viewButton9.setFocusPainted(false);
    viewButton9.setHorizontalAlignment(2);
    viewButton9.setMargin(new Insets(0, 0, 0, 0));
    viewButton9.addActionListener(new RibbonViewButton9Listener(this));
    viewsColumn2.add(viewButton9);
    viewsButtons.add(viewsColumn2, new AbsoluteConstraints(124, 0, 124, 68));
    viewsColumn3.setOpaque(false);
    viewsColumn3.setPreferredSize(new Dimension(100, 78));
    viewsColumn3.setLayout(new GridLayout(3, 0));
    viewButton3.setFont(new Font(STRINGS[49], 0, 12));
    viewButton3.setText(STRINGS[16]);
    viewButton3.setActionCommand("");
    viewButton3.setBorder(null);
    viewButton3.setBorderPainted(false);
    viewButton3.setContentAreaFilled(false);
    viewButton3.setEnabled(false);
    viewButton3.setFocusPainted(false);
    viewButton3.setHorizontalAlignment(2);
    viewButton3.setMargin(new Insets(0, 0, 0, 0));
    viewButton3.addActionListener(new RibbonViewButton3Listener(this));
    viewsColumn3.add(viewButton3);
    viewButton4.setFont(new Font(STRINGS[49], 0, 12));
    viewButton4.setText(STRINGS[23]);
    viewButton4.setActionCommand("");
    viewButton4.setBorder(null);
    viewButton4.setBorderPainted(false);
    viewButton4.setContentAreaFilled(false);
    viewButton4.setEnabled(false);
    viewButton4.setFocusPainted(false);
    viewButton4.setHorizontalAlignment(2);
    viewButton4.setMargin(new Insets(0, 0, 0, 0));
    viewButton4.addActionListener(new RibbonViewButton4Listener(this));
    viewsColumn3.add(viewButton4);
    viewMenuButton.setFont(new Font(STRINGS[49], 0, 12));
    viewMenuButton.setText(STRINGS[35]);
    viewMenuButton.setBorder(null);
    viewMenuButton.setBorderPainted(false);
    viewMenuButton.setContentAreaFilled(false);
    viewMenuButton.setEnabled(false);
    viewMenuButton.setFocusPainted(false);
    viewMenuButton.setHorizontalAlignment(2);
    viewMenuButton.setMargin(new Insets(0, 0, 0, 0));
    viewMenuButton.addActionListener(new RibbonViewMenuListener(this));
    viewsColumn3.add(viewMenuButton);
    viewsButtons.add(viewsColumn3, new AbsoluteConstraints(248, 0, 124, 68));
    viewsContent.add(viewsButtons, STRINGS[24]);
    viewsGroupLabel.setFont(new Font(STRINGS[49], 1, 12));
    viewsGroupLabel.setForeground(new Color(102, 109, 124));
    // Alignment 0 is SwingConstants.CENTER, centring the title text and its icon position under
    // the group's buttons.
    viewsGroupLabel.setHorizontalAlignment(0);
    viewsGroupLabel.setText(STRINGS[47]);
    viewsGroupLabel.setFocusable(false);
    viewsGroupLabel.setHorizontalTextPosition(0);
    viewsContent.add(viewsGroupLabel, STRINGS[29]);
    viewsGroup.add(viewsContent, STRINGS[24]);
    // Orientation 1 is SwingConstants.VERTICAL, giving a vertical divider on one side of the
    // group.
    viewsSeparator.setOrientation(1);
    viewsGroup.add(viewsSeparator, STRINGS[15]);
    // Groups receive fixed positions here (views x 0, expand 390, predecessor 490, navigate 720,
    // mode 840, filter 990); these apply only until the constructor switches to RibbonLayout.
    add(viewsGroup, new AbsoluteConstraints(0, 0, 353, -1));
    navigateGroup.setOpaque(false);
    navigateGroup.setPreferredSize(new Dimension(90, 84));
    navigateGroup.setLayout(new BorderLayout());
    navigateContent.setOpaque(false);
    navigateContent.setPreferredSize(new Dimension(300, 84));
    navigateContent.setLayout(new BorderLayout());
    navigateButtons.setOpaque(false);
    navigateButtons.setPreferredSize(new Dimension(200, 100));
    // GridLayout(1, 0) puts the single column in one row filling the panel's width.
    navigateButtons.setLayout(new GridLayout(1, 0));
    navigateColumn.setOpaque(false);
    navigateColumn.setLayout(new GridLayout(3, 0));
    navigateFirstButton.setFont(new Font(STRINGS[49], 0, 12));
    navigateFirstButton.setText(STRINGS[34]);
    navigateFirstButton.setBorder(null);
    navigateFirstButton.setBorderPainted(false);
    navigateFirstButton.setContentAreaFilled(false);
    navigateFirstButton.setEnabled(false);
    navigateFirstButton.setFocusPainted(false);
    navigateFirstButton.setHorizontalAlignment(2);
    navigateFirstButton.setMargin(new Insets(0, 0, 0, 0));
    navigateFirstButton.addActionListener(new RibbonNavigateFirstListener(this));
    navigateColumn.add(navigateFirstButton);
    navigateSecondButton.setFont(new Font(STRINGS[49], 0, 12));
    navigateSecondButton.setText(STRINGS[22]);
    navigateSecondButton.setBorder(null);
    navigateSecondButton.setBorderPainted(false);
    navigateSecondButton.setContentAreaFilled(false);
    navigateSecondButton.setEnabled(false);
    navigateSecondButton.setFocusPainted(false);
    navigateSecondButton.setHorizontalAlignment(2);
    navigateSecondButton.setMargin(new Insets(0, 0, 0, 0));
    navigateSecondButton.addActionListener(new RibbonNavigateSecondListener(this));
    navigateColumn.add(navigateSecondButton);
    navigateButtons.add(navigateColumn);
    navigateContent.add(navigateButtons, STRINGS[24]);
    navigateGroupLabel.setFont(new Font(STRINGS[49], 1, 12));
    navigateGroupLabel.setForeground(new Color(102, 109, 124));
    navigateGroupLabel.setHorizontalAlignment(0);
    navigateGroupLabel.setText(STRINGS[2]);
    navigateGroupLabel.setFocusable(false);
    navigateGroupLabel.setHorizontalTextPosition(0);
    navigateContent.add(navigateGroupLabel, STRINGS[29]);
    navigateGroup.add(navigateContent, STRINGS[24]);
    navigateSeparator.setOrientation(1);
    navigateGroup.add(navigateSeparator, STRINGS[15]);
    add(navigateGroup, new AbsoluteConstraints(720, 0, 90, -1));
    expandGroup.setOpaque(false);
    expandGroup.setPreferredSize(new Dimension(85, 84));
    expandGroup.setLayout(new BorderLayout());
    expandContent.setOpaque(false);
    expandContent.setPreferredSize(new Dimension(300, 84));
    expandContent.setLayout(new BorderLayout());
    expandButtons.setOpaque(false);
    expandButtons.setPreferredSize(new Dimension(200, 100));
    expandButtons.setLayout(new GridLayout(1, 0));
    expandColumn.setOpaque(false);
    expandColumn.setLayout(new GridLayout(3, 0));
    expandButton.setFont(new Font(STRINGS[49], 0, 12));
    expandButton.setText(STRINGS[54]);
    expandButton.setBorder(null);
    expandButton.setBorderPainted(false);
    expandButton.setContentAreaFilled(false);
    expandButton.setEnabled(false);
    expandButton.setFocusPainted(false);
    expandButton.setHorizontalAlignment(2);
    expandButton.setMargin(new Insets(0, 0, 0, 0));
    expandButton.addActionListener(new RibbonExpandListener(this));
    expandColumn.add(expandButton);
    collapseButton.setFont(new Font(STRINGS[49], 0, 12));
    collapseButton.setText(STRINGS[40]);
    collapseButton.setBorder(null);
    collapseButton.setBorderPainted(false);
    collapseButton.setContentAreaFilled(false);
    collapseButton.setEnabled(false);
    collapseButton.setFocusPainted(false);
    collapseButton.setHorizontalAlignment(2);
    collapseButton.setMargin(new Insets(0, 0, 0, 0));
    collapseButton.addActionListener(new RibbonCollapseListener(this));
    expandColumn.add(collapseButton);
    contextMenuButton.setFont(new Font(STRINGS[49], 0, 12));
    contextMenuButton.setText(STRINGS[50]);
    contextMenuButton.setBorder(null);
    contextMenuButton.setBorderPainted(false);
    contextMenuButton.setContentAreaFilled(false);
    contextMenuButton.setEnabled(false);
    contextMenuButton.setFocusPainted(false);
    contextMenuButton.setHorizontalAlignment(2);
    contextMenuButton.setMargin(new Insets(0, 0, 0, 0));
    contextMenuButton.addActionListener(new RibbonContextMenuListener(this));
    expandColumn.add(contextMenuButton);
    expandButtons.add(expandColumn);
    expandContent.add(expandButtons, STRINGS[24]);
    expandGroupLabel.setFont(new Font(STRINGS[49], 1, 12));
    expandGroupLabel.setForeground(new Color(102, 109, 124));
    expandGroupLabel.setHorizontalAlignment(0);
    expandGroupLabel.setText(STRINGS[7]);
    expandGroupLabel.setFocusable(false);
    expandGroupLabel.setHorizontalTextPosition(0);
    expandContent.add(expandGroupLabel, STRINGS[29]);
    expandGroup.add(expandContent, STRINGS[24]);
    expandSeparator.setOrientation(1);
    expandGroup.add(expandSeparator, STRINGS[15]);
    add(expandGroup, new AbsoluteConstraints(390, 0, 85, -1));
    predecessorGroup.setOpaque(false);
    predecessorGroup.setPreferredSize(new Dimension(285, 84));
    predecessorGroup.setLayout(new BorderLayout());
    predecessorContent.setOpaque(false);
    predecessorContent.setPreferredSize(new Dimension(300, 84));
    predecessorContent.setLayout(new BorderLayout());
    predecessorButtons.setMinimumSize(new Dimension(200, 100));
    predecessorButtons.setOpaque(false);
    predecessorButtons.setPreferredSize(new Dimension(200, 100));
    // AbsoluteLayout lets the filter-mode label, combo, arrow button and mode button overlap or
    // sit at exact offsets on the first row, with the two action buttons stacked below at y 25 and
    // 46.
    predecessorButtons.setLayout(new AbsoluteLayout());
    filterModeArrowButton.setBorder(null);
    filterModeArrowButton.setBorderPainted(false);
    filterModeArrowButton.setContentAreaFilled(false);
    filterModeArrowButton.setFocusable(false);
    filterModeArrowButton.setRequestFocusEnabled(false);
    filterModeArrowButton.addActionListener(new RibbonFilterModeArrowListener(this));
    // Arrow buttons are 15 by 16 pixels placed inside the right end of their combo, e.g. this one
    // at x 193 to 208 within the combo spanning x 40 to 210.
    predecessorButtons.add(filterModeArrowButton, new AbsoluteConstraints(193, 2, 15, 16));
    predecessorTopButton.setFont(new Font(STRINGS[49], 0, 12));
    predecessorTopButton.setText(STRINGS[45]);
    predecessorTopButton.setBorder(null);
    predecessorTopButton.setBorderPainted(false);
    predecessorTopButton.setContentAreaFilled(false);
    predecessorTopButton.setEnabled(false);
    predecessorTopButton.setFocusPainted(false);
    predecessorTopButton.setHorizontalAlignment(2);
    predecessorTopButton.setMargin(new Insets(0, 0, 0, 0));
    predecessorTopButton.setPreferredSize(new Dimension(110, 20));
    predecessorTopButton.addActionListener(new RibbonPredecessorTopListener(this));
    predecessorButtons.add(predecessorTopButton, new AbsoluteConstraints(0, 25, 200, -1));
    predecessorBottomButton.setFont(new Font(STRINGS[49], 0, 12));
    predecessorBottomButton.setText(STRINGS[33]);
    predecessorBottomButton.setBorder(null);
    predecessorBottomButton.setBorderPainted(false);
    predecessorBottomButton.setContentAreaFilled(false);
    predecessorBottomButton.setEnabled(false);
    predecessorBottomButton.setFocusPainted(false);
    predecessorBottomButton.setHorizontalAlignment(2);
    predecessorBottomButton.setMargin(new Insets(0, 0, 0, 0));
    predecessorBottomButton.setPreferredSize(new Dimension(110, 20));
    predecessorBottomButton.addActionListener(new RibbonPredecessorBottomListener(this));
    predecessorButtons.add(predecessorBottomButton, new AbsoluteConstraints(0, 46, 200, -1));
    filterModeCombo.setFont(new Font(STRINGS[49], 0, 12));
    // Placeholder three-item model; applyText replaces it with the three localized filter modes.
    filterModeCombo.setModel(new DefaultComboBoxModel<String>(new String[]{STRINGS[55], STRINGS[53], STRINGS[0]}));
    filterModeCombo.setFocusable(false);
    filterModeCombo.addActionListener(new RibbonFilterModeComboListener(this));
    predecessorButtons.add(filterModeCombo, new AbsoluteConstraints(40, 0, 170, 22));
    predecessorModeButton.setFont(new Font(STRINGS[49], 0, 12));
    predecessorModeButton.setText(STRINGS[26]);
    predecessorModeButton.setEnabled(false);
    predecessorModeButton.setFocusPainted(false);
    predecessorModeButton.setPreferredSize(new Dimension(73, 22));
    predecessorModeButton.addActionListener(new RibbonPredecessorModeListener(this));
    // Initial width 65; for non-default locales the constructor re-adds this button with width 80.
    predecessorButtons.add(predecessorModeButton, new AbsoluteConstraints(216, 0, 65, -1));
    filterModeLabel.setFont(new Font(STRINGS[49], 0, 12));
    filterModeLabel.setText(STRINGS[63]);
    filterModeLabel.setMaximumSize(new Dimension(36, 15));
    filterModeLabel.setPreferredSize(new Dimension(40, 15));
    predecessorButtons.add(filterModeLabel, new AbsoluteConstraints(0, 2, 40, 20));
    predecessorContent.add(predecessorButtons, STRINGS[24]);
    predecessorGroupLabel.setFont(new Font(STRINGS[49], 1, 12));
    predecessorGroupLabel.setForeground(new Color(102, 109, 124));
    predecessorGroupLabel.setHorizontalAlignment(0);
    predecessorGroupLabel.setText(STRINGS[30]);
    predecessorGroupLabel.setFocusable(false);
    predecessorGroupLabel.setHorizontalTextPosition(0);
    predecessorContent.add(predecessorGroupLabel, STRINGS[29]);
    predecessorGroup.add(predecessorContent, STRINGS[24]);
    predecessorSeparator.setOrientation(1);
    predecessorGroup.add(predecessorSeparator, STRINGS[15]);
    add(predecessorGroup, new AbsoluteConstraints(490, 210, 285, -1));
    modeGroup.setOpaque(false);
    modeGroup.setPreferredSize(new Dimension(140, 84));
    modeGroup.setLayout(new BorderLayout());
    modeContent.setOpaque(false);
    modeContent.setPreferredSize(new Dimension(300, 84));
    modeContent.setLayout(new BorderLayout());
    modeGrid.setOpaque(false);
    modeGrid.setLayout(new GridLayout(3, 0));
    firstModeRow.setOpaque(false);
    firstModeRow.setLayout(new GridLayout(1, 0));
    // The minimum height of 71 exceeds the preferred 27, so layouts that honour minimum sizes may
    // give this row more space than its preferred size.
    firstModePanel.setMinimumSize(new Dimension(107, 71));
    firstModePanel.setOpaque(false);
    firstModePanel.setPreferredSize(new Dimension(100, 27));
    // FlowLayout(0, 0, 0) is left alignment with no gaps, so the radio button and its text button
    // sit flush side by side.
    firstModePanel.setLayout(new FlowLayout(0, 0, 0));
    viewRadio1.setEnabled(false);
    viewRadio1.setOpaque(false);
    viewRadio1.addActionListener(new RibbonViewRadio1Listener(this));
    firstModePanel.add(viewRadio1);
    mainActionButton.setFont(new Font(STRINGS[49], 0, 12));
    mainActionButton.setText(STRINGS[10]);
    mainActionButton.setBorder(null);
    mainActionButton.setBorderPainted(false);
    mainActionButton.setContentAreaFilled(false);
    mainActionButton.setEnabled(false);
    mainActionButton.setFocusPainted(false);
    mainActionButton.setHorizontalAlignment(2);
    mainActionButton.setMargin(new Insets(0, 0, 0, 0));
    mainActionButton.addActionListener(new RibbonMainActionListener(this));
    firstModePanel.add(mainActionButton);
    firstModeRow.add(firstModePanel);
    modeGrid.add(firstModeRow);
    secondModeRow.setOpaque(false);
    secondModeRow.setLayout(new GridLayout(1, 0));
    secondModePanel.setMinimumSize(new Dimension(107, 71));
    secondModePanel.setOpaque(false);
    secondModePanel.setPreferredSize(new Dimension(100, 27));
    secondModePanel.setLayout(new FlowLayout(0, 0, 0));
    viewRadio2.setEnabled(false);
    viewRadio2.setOpaque(false);
    viewRadio2.addActionListener(new RibbonViewRadio2Listener(this));
    secondModePanel.add(viewRadio2);
    lblOption.setFont(new Font(STRINGS[49], 0, 12));
    lblOption.setText(STRINGS[17]);
    lblOption.setBorder(null);
    lblOption.setBorderPainted(false);
    lblOption.setContentAreaFilled(false);
    lblOption.setEnabled(false);
    lblOption.setFocusPainted(false);
    lblOption.setHorizontalAlignment(2);
    lblOption.setMargin(new Insets(0, 0, 0, 0));
    lblOption.addActionListener(new RibbonOptionListener(this));
    secondModePanel.add(lblOption);
    secondModeRow.add(secondModePanel);
    modeGrid.add(secondModeRow);
    // modeGrid is added with entry 25 as its BorderLayout constraint, where every other group's
    // button panel uses entry 24.
    modeContent.add(modeGrid, STRINGS[25]);
    modeGroupLabel.setFont(new Font(STRINGS[49], 1, 12));
    modeGroupLabel.setForeground(new Color(102, 109, 124));
    modeGroupLabel.setHorizontalAlignment(0);
    modeGroupLabel.setText(STRINGS[42]);
    modeGroupLabel.setFocusable(false);
    modeGroupLabel.setHorizontalTextPosition(0);
    modeContent.add(modeGroupLabel, STRINGS[29]);
    modeGroup.add(modeContent, STRINGS[24]);
    modeSeparator.setOrientation(1);
    modeGroup.add(modeSeparator, STRINGS[15]);
    add(modeGroup, new AbsoluteConstraints(840, 0, 140, -1));
    filterGroup.setMinimumSize(new Dimension(350, 95));
    filterGroup.setOpaque(false);
    filterGroup.setPreferredSize(new Dimension(400, 84));
    filterGroup.setLayout(new BorderLayout());
    filterContent.setOpaque(false);
    filterContent.setPreferredSize(new Dimension(300, 84));
    filterContent.setLayout(new BorderLayout());
    filterGroupLabel.setFont(new Font(STRINGS[49], 1, 12));
    filterGroupLabel.setForeground(new Color(102, 109, 124));
    filterGroupLabel.setHorizontalAlignment(0);
    filterGroupLabel.setText(STRINGS[41]);
    filterGroupLabel.setFocusable(false);
    filterGroupLabel.setHorizontalTextPosition(0);
    filterContent.add(filterGroupLabel, STRINGS[29]);
    filterFields.setOpaque(false);
    filterFields.setLayout(new AbsoluteLayout());
    typeArrowButton.setBorder(null);
    typeArrowButton.setBorderPainted(false);
    typeArrowButton.setContentAreaFilled(false);
    typeArrowButton.setFocusable(false);
    typeArrowButton.setRequestFocusEnabled(false);
    typeArrowButton.addActionListener(new RibbonTypeArrowListener(this));
    filterFields.add(typeArrowButton, new AbsoluteConstraints(168, 2, 15, 16));
    relationArrowButton.setBorder(null);
    relationArrowButton.setBorderPainted(false);
    relationArrowButton.setContentAreaFilled(false);
    relationArrowButton.setFocusable(false);
    relationArrowButton.setRequestFocusEnabled(false);
    relationArrowButton.addActionListener(new RibbonRelationArrowListener(this));
    filterFields.add(relationArrowButton, new AbsoluteConstraints(168, 26, 15, 16));
    fieldArrowButton.setBorder(null);
    fieldArrowButton.setBorderPainted(false);
    fieldArrowButton.setContentAreaFilled(false);
    fieldArrowButton.setFocusable(false);
    fieldArrowButton.setRequestFocusEnabled(false);
    fieldArrowButton.addActionListener(new RibbonFieldArrowListener(this));
    filterFields.add(fieldArrowButton, new AbsoluteConstraints(227, 50, 15, 16));
    levelArrowButton.setBorder(null);
    levelArrowButton.setBorderPainted(false);
    levelArrowButton.setContentAreaFilled(false);
    levelArrowButton.setFocusable(false);
    levelArrowButton.setRequestFocusEnabled(false);
    levelArrowButton.addActionListener(new RibbonLevelArrowListener(this));
    filterFields.add(levelArrowButton, new AbsoluteConstraints(375, 2, 15, 16));
    subFieldArrowButton.setBorder(null);
    subFieldArrowButton.setBorderPainted(false);
    subFieldArrowButton.setContentAreaFilled(false);
    subFieldArrowButton.setFocusable(false);
    subFieldArrowButton.setRequestFocusEnabled(false);
    subFieldArrowButton.addActionListener(new RibbonSubFieldArrowListener(this));
    filterFields.add(subFieldArrowButton, new AbsoluteConstraints(375, 26, 15, 16));
    fieldCombo.setFont(new Font(STRINGS[49], 0, 12));
    // Placeholder model replaced by applyText; setPreferredSize(null) returns to the UI-computed
    // preferred size, although the width of 200 in its AbsoluteConstraints decides the laid-out
    // width.
    fieldCombo.setModel(new DefaultComboBoxModel<String>(new String[]{STRINGS[19], STRINGS[46], STRINGS[59], STRINGS[56], STRINGS[8], STRINGS[61], STRINGS[64], STRINGS[11], STRINGS[36], STRINGS[6], STRINGS[32], STRINGS[38], STRINGS[28], "", ""}));
    fieldCombo.setEnabled(false);
    fieldCombo.setFocusable(false);
    fieldCombo.setMinimumSize(new Dimension(126, 20));
    fieldCombo.setPreferredSize(null);
    fieldCombo.addActionListener(new RibbonFieldComboListener(this));
    filterFields.add(fieldCombo, new AbsoluteConstraints(45, 48, 200, 22));
    fieldLabel.setFont(new Font(STRINGS[49], 0, 12));
    fieldLabel.setText(STRINGS[52]);
    fieldLabel.setEnabled(false);
    fieldLabel.setPreferredSize(new Dimension(40, 15));
    filterFields.add(fieldLabel, new AbsoluteConstraints(5, 48, -1, 20));
    subFieldLabel.setFont(new Font(STRINGS[49], 0, 12));
    subFieldLabel.setText(STRINGS[48]);
    subFieldLabel.setEnabled(false);
    subFieldLabel.setMaximumSize(new Dimension(36, 15));
    subFieldLabel.setPreferredSize(new Dimension(60, 15));
    filterFields.add(subFieldLabel, new AbsoluteConstraints(195, 24, 53, 20));
    subFieldCombo.setFont(new Font(STRINGS[49], 0, 12));
    subFieldCombo.setModel(new DefaultComboBoxModel<String>(new String[]{STRINGS[19]}));
    subFieldCombo.setEnabled(false);
    subFieldCombo.setFocusable(false);
    subFieldCombo.setMinimumSize(new Dimension(126, 20));
    subFieldCombo.addActionListener(new RibbonSubFieldComboListener(this));
    filterFields.add(subFieldCombo, new AbsoluteConstraints(252, 24, 140, 22));
    levelLabel.setFont(new Font(STRINGS[49], 0, 12));
    levelLabel.setText(STRINGS[5]);
    levelLabel.setEnabled(false);
    levelLabel.setMaximumSize(new Dimension(36, 15));
    levelLabel.setPreferredSize(new Dimension(40, 15));
    filterFields.add(levelLabel, new AbsoluteConstraints(195, 0, -1, 20));
    levelCombo.setFont(new Font(STRINGS[49], 0, 12));
    levelCombo.setModel(new DefaultComboBoxModel<String>(new String[]{STRINGS[19], STRINGS[9], "", ""}));
    levelCombo.setEnabled(false);
    levelCombo.setFocusable(false);
    levelCombo.setMinimumSize(new Dimension(126, 20));
    levelCombo.setPreferredSize(null);
    levelCombo.addActionListener(new RibbonLevelComboListener(this));
    filterFields.add(levelCombo, new AbsoluteConstraints(252, 0, 140, 22));
    typeCombo.setFont(new Font(STRINGS[49], 0, 12));
    typeCombo.setModel(new DefaultComboBoxModel<String>(new String[]{STRINGS[19], STRINGS[13], STRINGS[37], STRINGS[27], STRINGS[1], STRINGS[21], STRINGS[58], STRINGS[31]}));
    typeCombo.setEnabled(false);
    typeCombo.setFocusable(false);
    typeCombo.setMinimumSize(new Dimension(126, 20));
    typeCombo.setPreferredSize(null);
    typeCombo.addActionListener(new RibbonTypeComboListener(this));
    filterFields.add(typeCombo, new AbsoluteConstraints(45, 0, 140, 22));
    typeLabel.setFont(new Font(STRINGS[49], 0, 12));
    typeLabel.setText(STRINGS[43]);
    typeLabel.setEnabled(false);
    typeLabel.setMaximumSize(new Dimension(36, 15));
    typeLabel.setPreferredSize(new Dimension(40, 15));
    filterFields.add(typeLabel, new AbsoluteConstraints(5, 0, -1, 20));
    relationCombo.setFont(new Font(STRINGS[49], 0, 12));
    relationCombo.setModel(new DefaultComboBoxModel<String>(new String[]{STRINGS[19], STRINGS[62], STRINGS[14], STRINGS[18], STRINGS[44]}));
    relationCombo.setEnabled(false);
    relationCombo.setFocusable(false);
    relationCombo.setMinimumSize(new Dimension(126, 20));
    relationCombo.setPreferredSize(null);
    relationCombo.addActionListener(new RibbonRelationComboListener(this));
    filterFields.add(relationCombo, new AbsoluteConstraints(45, 24, 140, 22));
    relationLabel.setFont(new Font(STRINGS[49], 0, 12));
    relationLabel.setText(STRINGS[60]);
    relationLabel.setEnabled(false);
    relationLabel.setPreferredSize(new Dimension(40, 15));
    filterFields.add(relationLabel, new AbsoluteConstraints(5, 24, -1, 20));
    autoTransitionCheck.setText(STRINGS[51]);
    autoTransitionCheck.setEnabled(false);
    autoTransitionCheck.setFocusPainted(false);
    autoTransitionCheck.setOpaque(false);
    autoTransitionCheck.addActionListener(new RibbonAutoTransitionListener(this));
    // The check box's listener action is independent of the combo listeners; onApplyFilter treats
    // its event as a non-combo source.
    filterFields.add(autoTransitionCheck, new AbsoluteConstraints(270, 50, 90, -1));
    filterContent.add(filterFields, STRINGS[24]);
    filterGroup.add(filterContent, STRINGS[24]);
    filterSeparator.setOrientation(1);
    filterGroup.add(filterSeparator, STRINGS[15]);
    // Last group added; the add calls give the container the child order views, navigate, expand,
    // predecessor, mode, filter, which differs from the order kept in ribbonGroups.
    add(filterGroup, new AbsoluteConstraints(990, 170, 400, 90));
  }

  /**
   * Delegates entirely to the menu factory from AppContext2, passing the original event.
   */
  private void onPrimaryAction(ActionEvent evt) {
    AppContext2.getMenuFactory().handlePrimaryAction(evt);
  }

  /**
   * Finds the clicked control by comparing the event source with each button in turn and runs its
   * action: each view button passes its own number to showView (viewButton9 shows view 9),
   * expandButton and collapseButton set the frame's expanded flag, and contextMenuButton opens its
   * popup. When BasePanel.state is zero the method returns after the first match.
   */
  private void onCommandAction(ActionEvent evt) {
    int state = BasePanel.state;

    if (evt.getSource().equals(viewButton0)) {
      AppContext2.showView(0, null);
      if (state == 0) return;
    }

    if (evt.getSource().equals(viewButton11)) {
      AppContext2.showView(11, null);
      if (state == 0) return;
    }

    if (evt.getSource().equals(frameActionButton)) {
      JFrameRibbonTest.instance2.handleAction(evt);
      if (state == 0) return;
    }

    if (evt.getSource().equals(viewButton1)) {
      AppContext2.showView(1, null);
      if (state == 0) return;
    }

    if (evt.getSource().equals(viewButton2)) {
      AppContext2.showView(2, null);
      if (state == 0) return;
    }

    if (evt.getSource().equals(viewButton3)) {
      AppContext2.showView(3, null);
      if (state == 0) return;
    }

    if (evt.getSource().equals(viewButton4)) {
      AppContext2.showView(4, null);
      if (state == 0) return;
    }

    if (evt.getSource().equals(viewButton9)) {
      AppContext2.showView(9, null);
      if (state == 0) return;
    }

    if (evt.getSource().equals(contextMenuButton)) {
      // The popup's top-left is placed one pixel above the button's bottom edge in screen
      // coordinates; e.g. a 22-pixel-high button at screen y 100 opens it at y 121.
      // getLocationOnScreen requires the button to be showing, which a click guarantees.
      Point loc = ((JButton)evt.getSource()).getLocationOnScreen();
      loc.y += ((JButton)evt.getSource()).getHeight() - 1;
      ((RibbonPopup)contextMenu.popup).showWindow(loc);
      if (state == 0) return;
    }

    if (evt.getSource().equals(expandButton)) {
      JFrameRibbonTest.instance2.setExpanded(true);
      if (state == 0) return;
    }

    if (evt.getSource().equals(collapseButton)) {
      JFrameRibbonTest.instance2.setExpanded(false);
    }
  }

  /**
   * Delegates to the menu factory's secondary handler with the original event.
   */
  private void onSecondaryAction(ActionEvent evt) {
    AppContext2.getMenuFactory().handleSecondaryAction(evt);
  }

  /**
   * viewRadio1 and mainActionButton both choose the first view: the radio is forced selected even
   * when the click came from the button, the factory's second view item is cleared before the
   * first is set so the menu stays in step with the radios, and the first item's action runs with
   * this event. With BasePanel.state zero this path returns before the second-view code.
   */
  private void onViewRadioChanged(ActionEvent evt) {
    if (evt.getSource().equals(viewRadio1) || evt.getSource().equals(mainActionButton)) {
      if (!viewRadio1.isSelected()) {
        viewRadio1.setSelected(true);
      }
      AppContext2.getMenuFactory().secondViewItem.setSelected(false);
      AppContext2.getMenuFactory().firstViewItem.setSelected(true);
      AppContext2.getMenuFactory().firstViewItem.getAction().actionPerformed(evt);
      if (BasePanel.state == 0) return;
    }

    // Reached for viewRadio2, lblOption or any other source; selecting viewRadio2 also deselects
    // viewRadio1 through the button group.
    if (!viewRadio2.isSelected()) {
      viewRadio2.setSelected(true);
    }
    AppContext2.getMenuFactory().firstViewItem.setSelected(false);
    AppContext2.getMenuFactory().secondViewItem.setSelected(true);
    AppContext2.getMenuFactory().secondViewItem.getAction().actionPerformed(evt);
  }

  /**
   * Maps filter-mode positions to predecessor types: 0 resource, 1 critical, 2 successor; a
   * position of -1 (no selection) or above 2 changes nothing.
   */
  private void onPredecessorChanged(ActionEvent evt) {
    int state = BasePanel.state;

    // The source is cast to JComboBox, so an event from any other kind of component raises
    // ClassCastException.
    int idx = ((JComboBox)evt.getSource()).getSelectedIndex();
    if (idx == 0) {
      ScheduleLinks.setPredecessorType(PredecessorType.RESOURCE_PREDECESSOR);
      if (state == 0) return;
    }
    if (idx == 1) {
      ScheduleLinks.setPredecessorType(PredecessorType.CRITICAL_PREDECESSOR);
      if (state == 0) return;
    }
    if (idx == 2) {
      ScheduleLinks.setPredecessorType(PredecessorType.SUCCESSOR_PREDECESSOR);
    }
  }

  /**
   * Delegates to the menu factory's tertiary handler with the original event.
   */
  private void onTertiaryAction(ActionEvent evt) {
    AppContext2.getMenuFactory().handleTertiaryAction(evt);
  }

  /**
   * Rebuilds subFieldCombo as the table's first entry followed by items 1 onward of combo,
   * dropping combo's own first item; e.g. a combo with four items yields the first entry plus
   * items 1, 2 and 3. With BasePanel.state zero the loop copies every item and then selects
   * position 0. Each removeAllItems and addItem call changes the model and may fire
   * subFieldCombo's action listener.
   */
  public void fillFromComboBox(JComboBox combo) {
    int state = BasePanel.state;

    subFieldCombo.removeAllItems();
    subFieldCombo.addItem(STRINGS[19]);
    int count = combo.getItemCount();

    int index = 1;
    while (index < count) {
      subFieldCombo.addItem(combo.getItemAt(index));
      index++;
      if (state != 0) return;
      if (state != 0) break;
    }
    // Leaves the leading entry selected, whatever selection the model adopted while items were
    // added.
    subFieldCombo.setSelectedIndex(0);
  }

  /**
   * Mirrors one ribbon combo onto the active table's filter: type goes to the status box, relation
   * to the type box, field to the date box, sub-field to the resource box and level to the level
   * box. Nothing happens unless the current view's active view is an EntryTablePanel, and a combo
   * not listed, such as filterModeCombo, is ignored.
   */
  private void onFilterChanged(ActionEvent evt) {
    ActiveView view = AppContext2.currentView.getActiveView();
    if (view == null || !(view instanceof EntryTablePanel)) return;

    EntryTablePanel panel = (EntryTablePanel)view;
    JComboBox source = null;
    int selectedIndex = 0;

    if (evt.getSource() instanceof JComboBox) {
      source = (JComboBox)evt.getSource();
      selectedIndex = source.getSelectedIndex();
    }

    JComboBox target;
    if (source == null) { // not a combo box event, e.g. from the check box
      target = panel.getFilter().getTypeBox(true);
      // The type box's own index is read and written back, so this path re-applies its current
      // selection rather than changing it; onApplyFilter relies on this after updating the
      // read-only flag.
      selectedIndex = target.getSelectedIndex();
    } else if (source.equals(typeCombo)) {
      target = panel.getFilter().getStatusBox(true);
    } else if (source.equals(relationCombo)) {
      target = panel.getFilter().getTypeBox(true);
    } else if (source.equals(fieldCombo)) {
      target = panel.getFilter().getDateBox(true);
    } else if (source.equals(subFieldCombo)) {
      target = panel.getFilter().getResourceBox(true);
    } else if (source.equals(levelCombo)) {
      target = panel.getFilter().getLevelBox(true);
    } else {
      return;
    }
    // Copies the ribbon position unchanged, e.g. choosing position 3 in fieldCombo selects
    // position 3 in the date box; a position beyond the target's item count makes
    // JComboBox.setSelectedIndex throw IllegalArgumentException.
    target.setSelectedIndex(selectedIndex);
  }

  /**
   * Runs the menu factory's first or second navigate item action for the matching button; with
   * BasePanel.state zero it returns after the first match.
   */
  private void onNavigateAction(ActionEvent evt) {
    if (evt.getSource().equals(navigateFirstButton)) {
      AppContext2.getMenuFactory().firstNavigateItem.getAction().actionPerformed(evt);
      if (BasePanel.state == 0) return;
    }
    if (evt.getSource().equals(navigateSecondButton)) {
      AppContext2.getMenuFactory().secondNavigateItem.getAction().actionPerformed(evt);
    }
  }

  /**
   * Calls itemListPanel.onShow before opening, then places the popup like the context menu in
   * onCommandAction: at the clicked button's screen position, one pixel above its bottom edge.
   */
  private void onMenuButton(ActionEvent evt) {
    itemListPanel.onShow();
    Point loc = ((JButton)evt.getSource()).getLocationOnScreen();
    loc.y += ((JButton)evt.getSource()).getHeight() - 1;
    ((RibbonPopup)itemListPanel.popup).showWindow(loc);
  }

  /**
   * With BasePanel.state zero each call toggles the list: a visible popup is hidden, a hidden one
   * is shown. The five methods below follow the same pattern for their own combo.
   */
  private void toggleTypePopup(ActionEvent evt) {
    if (typeCombo.isPopupVisible()) {
      typeCombo.setPopupVisible(false);
      if (BasePanel.state == 0) return;
    }
    typeCombo.setPopupVisible(true);
  }

  private void toggleRelationPopup(ActionEvent evt) {
    if (relationCombo.isPopupVisible()) {
      relationCombo.setPopupVisible(false);
      if (BasePanel.state == 0) return;
    }
    relationCombo.setPopupVisible(true);
  }

  private void toggleFieldPopup(ActionEvent evt) {
    if (fieldCombo.isPopupVisible()) {
      fieldCombo.setPopupVisible(false);
      if (BasePanel.state == 0) return;
    }
    fieldCombo.setPopupVisible(true);
  }

  private void toggleLevelPopup(ActionEvent evt) {
    if (levelCombo.isPopupVisible()) {
      levelCombo.setPopupVisible(false);
      if (BasePanel.state == 0) return;
    }
    levelCombo.setPopupVisible(true);
  }

  private void toggleSubFieldPopup(ActionEvent evt) {
    if (subFieldCombo.isPopupVisible()) {
      subFieldCombo.setPopupVisible(false);
      if (BasePanel.state == 0) return;
    }
    subFieldCombo.setPopupVisible(true);
  }

  private void toggleFilterModePopup(ActionEvent evt) {
    if (filterModeCombo.isPopupVisible()) {
      filterModeCombo.setPopupVisible(false);
      if (BasePanel.state == 0) return;
    }
    filterModeCombo.setPopupVisible(true);
  }

  /**
   * Same active-view check as onFilterChanged; the check box's state becomes the filter's
   * read-only flag before the selection is re-applied.
   */
  private void onApplyFilter(ActionEvent evt) {
    ActiveView view = AppContext2.currentView.getActiveView();
    if (view == null || !(view instanceof EntryTablePanel)) return;

    EntryTablePanel panel = (EntryTablePanel)view;
    // The flag is set first, and since the check box is not a JComboBox, onFilterChanged then
    // takes its non-combo path and re-applies the type box's selection.
    panel.getFilter().setReadOnly(autoTransitionCheck.isSelected());
    onFilterChanged(evt);
  }

  /**
   * Package-private static bridges that take the panel as an argument and each call one private
   * handler, letting other classes in the package reach the handlers without making them public.
   */
  static void dispatchCommandAction(RibbonPanel panel, ActionEvent evt) {
    panel.onCommandAction(evt);
  }

  static void dispatchMenuButton(RibbonPanel panel, ActionEvent evt) {
    panel.onMenuButton(evt);
  }

  static void dispatchNavigateAction(RibbonPanel panel, ActionEvent evt) {
    panel.onNavigateAction(evt);
  }

  static void dispatchFilterModePopup(RibbonPanel panel, ActionEvent evt) {
    panel.toggleFilterModePopup(evt);
  }

  static void dispatchSecondaryAction(RibbonPanel panel, ActionEvent evt) {
    panel.onSecondaryAction(evt);
  }

  static void dispatchPrimaryAction(RibbonPanel panel, ActionEvent evt) {
    panel.onPrimaryAction(evt);
  }

  /**
   * Routes to onPredecessorChanged, which reads the combo from the event source, so the event
   * passed in must come from a JComboBox.
   */
  static void dispatchPredecessorChanged(RibbonPanel panel, ActionEvent evt) {
    panel.onPredecessorChanged(evt);
  }

  static void dispatchTertiaryAction(RibbonPanel panel, ActionEvent evt) {
    panel.onTertiaryAction(evt);
  }

  static void dispatchViewRadioChanged(RibbonPanel panel, ActionEvent evt) {
    panel.onViewRadioChanged(evt);
  }

  static void dispatchTypePopup(RibbonPanel panel, ActionEvent evt) {
    panel.toggleTypePopup(evt);
  }

  static void dispatchRelationPopup(RibbonPanel panel, ActionEvent evt) {
    panel.toggleRelationPopup(evt);
  }

  static void dispatchFieldPopup(RibbonPanel panel, ActionEvent evt) {
    panel.toggleFieldPopup(evt);
  }

  static void dispatchLevelPopup(RibbonPanel panel, ActionEvent evt) {
    panel.toggleLevelPopup(evt);
  }

  static void dispatchSubFieldPopup(RibbonPanel panel, ActionEvent evt) {
    panel.toggleSubFieldPopup(evt);
  }

  /**
   * Routes to onFilterChanged; dispatchApplyFilter below also sets the read-only flag before
   * reaching the same code.
   */
  static void dispatchFilterChanged(RibbonPanel panel, ActionEvent evt) {
    panel.onFilterChanged(evt);
  }

  static void dispatchApplyFilter(RibbonPanel panel, ActionEvent evt) {
    panel.onApplyFilter(evt);
  }
}
