/*
 * Builds a ribbon-style toolbar of six sections holding buttons, radio buttons, a check box and
 * filter combo boxes, and passes their clicks and selections to MainFrame and its menus,
 * JFrameRibbonTest.instance2, ActivityDetailPanel and the filter panel of the current
 * NavigatorView. The constructor first runs initComponents to create and nest every widget, then
 * applyIcons and applyTexts to set icons, captions and combo lists. After that it widens sections
 * for Windows and non-default locales, attaches a menu button to each section and installs
 * RibbonLayout. Literal texts, the font family, BorderLayout constraint strings and icon file
 * names all come from the decodedStrings table, which a static initializer fills before any
 * instance exists. Listener classes elsewhere in the package reach the private handlers through
 * the static access methods at the end, and most handlers read ContainerPanel.flowFlag to decide
 * whether to return after a matching branch.
 */
package com.brabeza.spv;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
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

import com.brabeza.ui.ActivityDetailPanel;
import com.brabeza.ui.ContainerPanel;
import com.brabeza.ui.FilterToolBar;
import com.brabeza.ui.JFrameRibbonTest;
import com.brabeza.ui.MenuButton;
import com.brabeza.ui.Messages;
import com.brabeza.ui.PredecessorType;
import com.brabeza.ui.RibbonMenuButton;
import com.brabeza.ui.UiEvent;
import com.brabeza.ui.UiSupport;

/**
 * Ribbon toolbar panel with its sections, buttons and filter combo boxes.
 */
public class ToolbarModel extends JPanel  {

    /**
     * Holds the six section panels in the order iconSection, dateSection, modeSection,
     * filterSection, predecessorSection, pageSection, filled near the end of the constructor.
     * getPanel indexes straight into it, so index 0 is iconSection and index 5 is pageSection; the
     * constructor creates the list before initComponents runs.
     */
    private ArrayList<Component> panelList = null;

    /**
     * Absolute-layout panel inside iconSection that carries the three columns of three buttons
     * each. The constructor's locale branch removes two of those columns from it and adds them
     * back at new x positions, so the constraints set in initComponents are not the final ones in
     * that case.
     */
    private JPanel sectionPanelE;
    /**
     * Backs the popup that onShowMenu opens; refreshMenu clears it and addMenuAction adds to it,
     * and neither of those touches secondaryController. The constructor gives it a
     * RibbonMenuButton, which onShowMenu casts back when showing the popup.
     */
    public MenuController menuController;
    /**
     * Backs the popup that the undoButton branch of onToolbarClick opens under that button. Its
     * menu button is cast to RibbonMenuButton there, which holds because the constructor installs
     * a new RibbonMenuButton on it.
     */
    public SecondaryMenuController secondaryController;

    /**
     * Once the constructor adds both predecessorRadio and successorRadio, this group keeps at most
     * one of them selected, so setting one selected in onRadioChanged clears the other.
     */
    private ButtonGroup modeGroup;
    public JButton expandButton;
    /**
     * The six hide buttons are small dropdown-arrow buttons, each handed to one FilterCombo in
     * initComponents: A with scopeCombo, B with modeCombo, C with predecessorCombo, D with
     * typeCombo, E with levelCombo and F with filterCombo. Each also gets its own dropdown
     * listener, and the constructor removes all six from their panels after initComponents has
     * placed them.
     */
    private JButton hideButtonA;
    private JButton hideButtonB;
    private JButton hideButtonC;
    private JButton hideButtonD;
    private JButton hideButtonE;
    private JButton hideButtonF;

    public JButton refreshButton;
    /**
     * Static, so all ToolbarModel instances share this one field and every constructor run
     * replaces it with a new button. applyTexts, the locale branch and the tooltip text set at the
     * end of the constructor therefore all act on the button of the most recently built toolbar.
     */
    public static JButton tooltipButton;

    public JButton nextButton;
    public JButton prevButton;
    public JButton filterButton;
    public JButton firstButton;
    public JButton lastButton;
    public JButton sortButton;
    public JButton groupButton;
    public JButton addButton;
    public JButton removeButton;
    public JButton collapseButton;
    public JButton helpButton;
    public JButton copyButton;
    public JButton pasteButton;
    public JButton undoButton;
    public JButton zoomInButton;
    public JButton zoomOutButton;

    /**
     * Its state is copied by applyFilter into the current filter panel's customized flag, and
     * refreshOptions sets it from MainFrame.isAutoOpen when a command line is present or clears it
     * otherwise.
     */
    public JCheckBox flagCheckBox;
    /**
     * applyTexts replaces the fifteen-entry list set in initComponents with thirteen entries, so
     * the design-time list is only seen between those two calls in the constructor.
     */
    public JComboBox predecessorCombo;
    private JComboBox filterCombo;
    public JComboBox typeCombo;
    public JComboBox levelCombo;
    public JComboBox scopeCombo;
    public JComboBox modeCombo;
    private JLabel captionLabel;
    public JLabel countLabel;
    private JLabel filterLabel;
    private JLabel sortLabel;
    private JLabel groupLabel;
    public JLabel levelLabel;
    private JLabel scopeLabel;
    public JLabel extraLabel;
    public JLabel modeLabel;
    public JLabel predecessorLabel;
    private JLabel sectionLabel;
    private JLabel titleLabel;
    private JPanel sectionPanelA;
    private JPanel sectionPanelB;
    private JPanel sectionPanelC;
    private JPanel sectionPanelD;
    private JPanel buttonPanelA;
    private JPanel buttonPanelB;
    private JPanel buttonPanelC;
    private JPanel buttonPanelD;
    private JPanel innerPanelA;
    private JPanel innerPanelB;
    private JPanel innerPanelC;
    private JPanel comboPanel;
    private JPanel filterPanel;
    private JPanel radioPanelHolder;
    private JPanel innerPanelD;
    private JPanel buttonRowA;
    private JPanel buttonColumnA;
    private JPanel radioRowA;
    private JPanel radioRowB;
    private JPanel buttonRowB;
    /**
     * The six section fields are typed JPanel but initComponents creates each as a ContainerPanel;
     * the constructor depends on that when it casts them to attach menu buttons.
     */
    private JPanel filterSection;
    private JPanel pageSection;
    private JPanel modeSection;
    private JPanel predecessorSection;
    private JPanel iconSection;
    private JPanel dateSection;
    public JRadioButton predecessorRadio;
    public JRadioButton successorRadio;
    private JSeparator separatorA;
    private JSeparator separatorB;
    private JSeparator separatorC;
    private JSeparator separatorD;
    private JSeparator separatorE;
    private JSeparator separatorF;

    /**
     * Applies icons to ribbon buttons/controls
     */
    private void applyIcons() {
        // Must run after initComponents, because every button used here is created there. Each
        // icon path is the resource directory joined with one table entry; ImageIcon built from a
        // file name does not throw when the file cannot be read, it just has no image, so a
        // missing file shows up as a button without an icon rather than a failure.
        firstButton.setIcon(new ImageIcon(UiSupport.getResourceDirectory() + decodedStrings[105]));
        lastButton.setIcon(new ImageIcon(UiSupport.getResourceDirectory() + decodedStrings[119]));
        sortButton.setIcon(new ImageIcon(UiSupport.getResourceDirectory() + decodedStrings[109]));
        addButton.setIcon(new ImageIcon(UiSupport.getResourceDirectory() + decodedStrings[110]));
        removeButton.setIcon(new ImageIcon(UiSupport.getResourceDirectory() + decodedStrings[111]));
        groupButton.setIcon(new ImageIcon(UiSupport.getResourceDirectory() + decodedStrings[117]));
        copyButton.setIcon(new ImageIcon(UiSupport.getResourceDirectory() + decodedStrings[114]));
        refreshButton.setIcon(new ImageIcon(UiSupport.getResourceDirectory() + decodedStrings[116]));
        pasteButton.setIcon(new ImageIcon(UiSupport.getResourceDirectory() + decodedStrings[105]));
        prevButton.setIcon(new ImageIcon(UiSupport.getResourceDirectory() + decodedStrings[104]));
        collapseButton.setIcon(new ImageIcon(UiSupport.getResourceDirectory() + decodedStrings[107]));
        zoomInButton.setIcon(new ImageIcon(UiSupport.getResourceDirectory() + decodedStrings[103]));
        zoomOutButton.setIcon(new ImageIcon(UiSupport.getResourceDirectory() + decodedStrings[113]));
        undoButton.setIcon(new ImageIcon(UiSupport.getResourceDirectory() + decodedStrings[112]));
        filterButton.setIcon(new ImageIcon(UiSupport.getResourceDirectory() + decodedStrings[115]));
        nextButton.setIcon(new ImageIcon(UiSupport.getResourceDirectory() + decodedStrings[106]));
        expandButton.setIcon(new ImageIcon(UiSupport.getResourceDirectory() + decodedStrings[118]));
        helpButton.setIcon(new ImageIcon(UiSupport.getResourceDirectory() + decodedStrings[108]));
    }

    /**
     * Fills combo boxes and captions with localized texts.
     */
    private void applyTexts() {
        // strAll is the localized first entry shared by the predecessor, level, type, scope and
        // mode lists, so index 0 of each of those combos shows the same text. Handlers such as
        // onPredecessorChanged and onFilterChanged work by position, so the order of the entries
        // built below matters more than their wording.
        String strAll = Messages.localize(decodedStrings[36]);

        //set filter items
        String[] aOptions = {
                Messages.localize(decodedStrings[3]) + decodedStrings[22] + Messages.localize(decodedStrings[12]),
                Messages.localize(decodedStrings[3]) + decodedStrings[22] + Messages.localize(decodedStrings[2]),
                Messages.localize(decodedStrings[12]) + decodedStrings[22] + Messages.localize(decodedStrings[31])
        };
        // Each of the three filter entries joins two localized texts with the same unlocalized
        // separator taken from the table. Passing a non-empty array to DefaultComboBoxModel
        // selects its first element, so the combo starts on the first entry after this call.
        filterCombo.setModel(new DefaultComboBoxModel<>(aOptions));

        //set predecessor combo items
        aOptions = new String[]{
                strAll,
                FilterToolBar.firstPredecessorOption,
                FilterToolBar.secondPredecessorOption,
                FilterToolBar.thirdPredecessorOption,
                FilterToolBar.fourthPredecessorOption,
                FilterToolBar.fifthPredecessorOption,
                FilterToolBar.sixthPredecessorOption,
                FilterToolBar.seventhPredecessorOption,
                FilterToolBar.eighthPredecessorOption,
                FilterToolBar.ninthPredecessorOption,
                FilterToolBar.tenthPredecessorOption,
                FilterToolBar.eleventhPredecessorOption,
                FilterToolBar.twelfthPredecessorOption
        };
        // Thirteen entries: strAll at index 0 followed by the twelve FilterToolBar predecessor
        // options at indexes 1 to 12. onFilterChanged copies the selected position of this combo
        // into the filter panel's date combo, so that combo must offer at least as many positions.
        predecessorCombo.setModel(new DefaultComboBoxModel<>(aOptions));

        //level
        aOptions = new String[]{
                strAll
        };
        // The level list starts with strAll alone; fillLevelCombo later replaces its contents with
        // a default table entry at index 0 and items copied from another combo.
        levelCombo.setModel(new DefaultComboBoxModel<>(aOptions));

        //type
        aOptions = new String[]{
                strAll,
                FilterToolBar.firstTypeOption,
                "",
                ""
        };
        // Four entries, the last two blank, so the type combo keeps four positions.
        // onFilterChanged copies the chosen position into the filter panel's level combo, and
        // setSelectedIndex there throws IllegalArgumentException if that combo has fewer entries
        // than the index needs.
        typeCombo.setModel(new DefaultComboBoxModel<>(aOptions));

        //set scope items
        aOptions = new String[]{
                strAll,
                FilterToolBar.firstScopeOption,
                FilterToolBar.secondScopeOption,
                FilterToolBar.thirdScopeOption,
                FilterToolBar.fourthScopeOption,
                FilterToolBar.fifthScopeOption,
                FilterToolBar.sixthScopeOption,
                FilterToolBar.seventhScopeOption
        };
        // Eight entries: strAll and seven FilterToolBar scope options. onFilterChanged copies the
        // selected position of this combo to the filter panel's status combo, so both must list
        // their entries in the same order.
        scopeCombo.setModel(new DefaultComboBoxModel<>(aOptions));

        //set mode items
        if (MainFrame.hasCommandLine()) {
            if (ContainerPanel.flowFlag != 0) {
                aOptions = new String[]{
                        strAll,
                        FilterToolBar.firstModeOption,
                        FilterToolBar.secondModeOption,
                        FilterToolBar.thirdModeOption,
                        FilterToolBar.fourthModeOption
                };
            } else {
                aOptions = new String[]{
                        strAll,
                        FilterToolBar.firstModeOption,
                        FilterToolBar.secondModeOption,
                        FilterToolBar.thirdModeOption,
                        FilterToolBar.fourthModeOption,
                        decodedStrings[14]
                };
            }
        } else {
            aOptions = new String[]{
                    strAll,
                    FilterToolBar.firstModeOption,
                    FilterToolBar.secondModeOption,
                    FilterToolBar.thirdModeOption,
                    FilterToolBar.fourthModeOption
            };
        }
        // refreshOptions builds exactly the same list and selects index 5 in the command-line
        // case, so any change to the entries or their order here has to be repeated there to keep
        // that index pointing at the sixth entry.
        modeCombo.setModel(new DefaultComboBoxModel<>(aOptions));

        //update ribbon elements captions with localized texts
        String strXXX = Messages.localize(decodedStrings[26]);
        // pasteButton and undoButton are the only captions that get the same unlocalized table
        // suffix appended to their localized text; every other caption set below is the localized
        // text alone, apart from helpButton's leading space.
        pasteButton.setText(strXXX + decodedStrings[18]);

        strXXX = Messages.localize(decodedStrings[27]);
        captionLabel.setText(strXXX);

        strXXX = Messages.localize(decodedStrings[13]);
        expandButton.setText(strXXX);

        strXXX = Messages.localize(decodedStrings[23]);
        // helpButton's caption gets a leading space, unlike the other buttons, which all use left
        // alignment with zero margins set in initComponents.
        helpButton.setText(" " + strXXX);

        strXXX = Messages.localize(decodedStrings[29]);
        scopeLabel.setText(strXXX);

        strXXX = Messages.localize(decodedStrings[19]);
        groupLabel.setText(strXXX);

        strXXX = Messages.localize(decodedStrings[7]);
        firstButton.setText(strXXX);

        strXXX = Messages.localize(decodedStrings[6]);
        lastButton.setText(strXXX);

        strXXX = Messages.localize(decodedStrings[8]);
        sortButton.setText(strXXX);

        strXXX = Messages.localize(decodedStrings[33]);
        addButton.setText(strXXX);

        strXXX = Messages.localize(decodedStrings[17]);
        removeButton.setText(strXXX);

        strXXX = Messages.localize(decodedStrings[38]);
        groupButton.setText(strXXX);

        strXXX = Messages.localize(decodedStrings[24]);
        copyButton.setText(strXXX);

        strXXX = Messages.localize(decodedStrings[28]);
        refreshButton.setText(strXXX);

        strXXX = Messages.localize(decodedStrings[15]);
        sectionLabel.setText(strXXX);

        strXXX = Messages.localize(decodedStrings[32]);
        prevButton.setText(strXXX);

        strXXX = Messages.localize(decodedStrings[5]);
        collapseButton.setText(strXXX);

        strXXX = Messages.localize(decodedStrings[25]);
        sortLabel.setText(strXXX);

        strXXX = Messages.localize(decodedStrings[1]);
        zoomInButton.setText(strXXX);

        strXXX = Messages.localize(decodedStrings[30]);
        zoomOutButton.setText(strXXX);

        strXXX = Messages.localize(decodedStrings[21]);
        undoButton.setText(strXXX + decodedStrings[18]);

        strXXX = Messages.localize(decodedStrings[21]);
        // titleLabel uses the same localization key as undoButton above, and the constructor gives
        // dateSection's menu button that key too, so the section caption and its menu button show
        // one text.
        titleLabel.setText(strXXX);

        strXXX = Messages.localize(decodedStrings[37]);
        filterButton.setText(strXXX);

        strXXX = Messages.localize(decodedStrings[9]);
        nextButton.setText(strXXX);

        strXXX = Messages.localize(decodedStrings[4]);
        // tooltipButton is static, so this sets the caption of the button created by the latest
        // initComponents call, which is this instance's own button while the constructor is
        // running.
        tooltipButton.setText(strXXX);

        strXXX = Messages.localize(decodedStrings[11]);
        filterLabel.setText(strXXX + "");

        strXXX = Messages.localize(decodedStrings[16]);
        countLabel.setText(strXXX + "");

        strXXX = Messages.localize(decodedStrings[34]);
        extraLabel.setText(strXXX + "");

        strXXX = Messages.localize(decodedStrings[10]);
        levelLabel.setText(strXXX + "");

        strXXX = Messages.localize(decodedStrings[20]);
        modeLabel.setText(strXXX + "");

        strXXX = Messages.localize(decodedStrings[35]);
        predecessorLabel.setText(strXXX + "");
    }

    /**
     * Constructor creates new instance of ribbon container.
     */
    public ToolbarModel() {
        // JPanel's no-argument constructor installs a FlowLayout; initComponents replaces it with
        // AbsoluteLayout and the end of this constructor replaces that with RibbonLayout.
        super();

        // Read once here and used only in the Windows branch below, where a zero value breaks out
        // of the labeled block and a non-zero value lets the session count rise and the locale
        // widening run.
        boolean useNewCount = ContainerPanel.flowFlag != 0;

        //init panel list
        panelList = new ArrayList<>();

        //create components
        initComponents();

        //apply icons
        applyIcons();

        //apply localized texts
        applyTexts();

        // The labeled block exists so the Windows branch can leave early with break tweaks,
        // skipping both the session count and the locale widening. Everything inside reads
        // preferred sizes set in initComponents, so it has to follow that call, and each change
        // adds to the width already present.
        tweaks:
        {
            // Windows UI tweaks
            if (UiSupport.isWindows()) {
                // change ribbon section containers sizes by a small amount
                Dimension d = this.iconSection.getPreferredSize();
                // Each section keeps its height and only grows in width: iconSection goes from the
                // 353 set in initComponents to 363, dateSection from 85 to 100, modeSection from
                // 400 to 410, filterSection from 285 to 295, predecessorSection from 140 to 150
                // and pageSection from 90 to 100.
                Dimension nd = new Dimension(d.width + 10, d.height);
                this.iconSection.setPreferredSize(nd);

                d = this.dateSection.getPreferredSize();
                nd = new Dimension(d.width + 15, d.height);
                this.dateSection.setPreferredSize(nd);

                d = this.modeSection.getPreferredSize();
                nd = new Dimension(d.width + 10, d.height);
                this.modeSection.setPreferredSize(nd);

                d = this.filterSection.getPreferredSize();
                nd = new Dimension(d.width + 10, d.height);
                this.filterSection.setPreferredSize(nd);

                d = this.predecessorSection.getPreferredSize();
                nd = new Dimension(d.width + 10, d.height);
                this.predecessorSection.setPreferredSize(nd);

                d = this.pageSection.getPreferredSize();
                nd = new Dimension(d.width + 10, d.height);
                this.pageSection.setPreferredSize(nd);

                // With flowFlag zero this break leaves the whole labeled block, so on Windows the
                // session count and the locale widening only run when flowFlag is non-zero. On
                // other platforms the Windows branch is skipped entirely and control goes straight
                // to the locale check.
                if (!useNewCount) {
                    break tweaks;
                }
                // MainFrame.sessionCount is a static counter, raised by one for each toolbar built
                // on Windows while flowFlag is non-zero.
                MainFrame.sessionCount++;
            }

            // widen the sections if non-default locale used
            if (!Messages.isDefaultLocale()) {
                // shift the second and third button columns
                this.sectionPanelE.remove(this.buttonPanelA);
                // Both columns are removed first because adding them again with new
                // AbsoluteConstraints is what moves them; the first column, buttonRowB at x 0, is
                // left where it is. The tooltip button is removed for the same reason before being
                // re-added wider.
                this.sectionPanelE.remove(this.buttonPanelB);
                // re-add the tooltip button with a larger width
                this.filterPanel.remove(tooltipButton);

                // The two columns move from x 124 and 248 to x 150 and 275 and keep width 124 and
                // height 68. Before, the second column ended exactly where the third began (124 +
                // 124 = 248); now it ends at 274 and leaves one pixel before the third at 275.
                this.sectionPanelE.add(buttonPanelA, new AbsoluteConstraints(150, 0, 124, 68));
                this.sectionPanelE.add(buttonPanelB, new AbsoluteConstraints(275, 0, 124, 68));
                // The tooltip button keeps x 216 and grows from width 65 to 80; height -1 keeps
                // its preferred height of 22 from initComponents.
                this.filterPanel.add(tooltipButton, new AbsoluteConstraints(216, 0, 80, -1));

                // increase control sizes in this order
                Dimension d = this.iconSection.getPreferredSize();
                // These amounts add to any earlier change: on a non-Windows platform iconSection
                // becomes 353 + 20 = 373, pageSection 90 + 20 = 110, predecessorSection 140 + 30 =
                // 170 and filterSection 285 + 15 = 300. On Windows with a non-zero flowFlag
                // iconSection reaches 353 + 10 + 20 = 383.
                Dimension nd = new Dimension(d.width + 20, d.height);
                this.iconSection.setPreferredSize(nd);

                d = this.pageSection.getPreferredSize();
                nd = new Dimension(d.width + 20, d.height);
                this.pageSection.setPreferredSize(nd);

                d = this.predecessorSection.getPreferredSize();
                nd = new Dimension(d.width + 30, d.height);
                this.predecessorSection.setPreferredSize(nd);

                d = this.filterSection.getPreferredSize();
                nd = new Dimension(d.width + 15, d.height);
                this.filterSection.setPreferredSize(nd);
            }
        }

        // remove the combo toggle buttons from the ribbon
        this.hideButtonA.getParent().remove(hideButtonA);
        // getParent is non-null here only because initComponents added each of the six hide
        // buttons to filterPanel or comboPanel. Once removed, getParent returns null, so running
        // these lines a second time on the same buttons would throw NullPointerException; they
        // belong only in the constructor.
        this.hideButtonB.getParent().remove(hideButtonB);
        this.hideButtonC.getParent().remove(hideButtonC);
        this.hideButtonD.getParent().remove(hideButtonD);
        this.hideButtonE.getParent().remove(hideButtonE);
        this.hideButtonF.getParent().remove(hideButtonF);

        // group the radio buttons
        modeGroup.add(predecessorRadio);
        // Both radios join one ButtonGroup before predecessorRadio is selected, so the group
        // records it as the selected member; both radios were created disabled in initComponents.
        modeGroup.add(successorRadio);
        predecessorRadio.setSelected(true);

        // attach a menu button to each section
        ContainerPanel pixel1 = (ContainerPanel) iconSection;
        // These casts succeed because initComponents creates all six sections as ContainerPanel
        // even though the fields are declared as JPanel; creating any of them as a plain JPanel
        // would make its cast throw ClassCastException.
        ContainerPanel pixel2 = (ContainerPanel) dateSection;
        ContainerPanel pixel3 = (ContainerPanel) modeSection;
        ContainerPanel pixel4 = (ContainerPanel) filterSection;
        ContainerPanel pixel5 = (ContainerPanel) predecessorSection;
        ContainerPanel pixel6 = (ContainerPanel) pageSection;

        RibbonMenuButton rmb1 = new RibbonMenuButton(
                new ImageIcon(UiSupport.getResourceDirectory() + decodedStrings[121]), Messages.localize(decodedStrings[15]));
        // Each section's menu button uses the same localization key as that section's bold label
        // in applyTexts: iconSection with sectionLabel, dateSection with titleLabel, modeSection
        // with groupLabel, filterSection with captionLabel, predecessorSection with scopeLabel and
        // pageSection with sortLabel. Changing one key without the other makes a label and its
        // menu button disagree.
        pixel1.setMenuButton(rmb1);

        RibbonMenuButton rmb2 = new RibbonMenuButton(
                new ImageIcon(UiSupport.getResourceDirectory() + decodedStrings[126]), Messages.localize(decodedStrings[21]));
        pixel2.setMenuButton(rmb2);

        RibbonMenuButton rmb3 = new RibbonMenuButton(
                new ImageIcon(UiSupport.getResourceDirectory() + decodedStrings[122]), Messages.localize(decodedStrings[19]));
        pixel3.setMenuButton(rmb3);

        RibbonMenuButton rmb4 = new RibbonMenuButton(
                new ImageIcon(UiSupport.getResourceDirectory() + decodedStrings[123]), Messages.localize(decodedStrings[27]));
        pixel4.setMenuButton(rmb4);

        RibbonMenuButton rmb5 = new RibbonMenuButton(
                new ImageIcon(UiSupport.getResourceDirectory() + decodedStrings[120]), Messages.localize(decodedStrings[29]));
        pixel5.setMenuButton(rmb5);

        RibbonMenuButton rmb6 = new RibbonMenuButton(
                new ImageIcon(UiSupport.getResourceDirectory() + decodedStrings[124]), Messages.localize(decodedStrings[25]));
        pixel6.setMenuButton(rmb6);

        // store references to ribbon sections for quick access
        this.panelList.add(iconSection);
        // This order, not the positions given in initComponents, fixes the indexes getPanel
        // returns: 0 iconSection, 1 dateSection, 2 modeSection, 3 filterSection, 4
        // predecessorSection, 5 pageSection.
        this.panelList.add(dateSection);
        this.panelList.add(modeSection);
        this.panelList.add(filterSection);
        this.panelList.add(predecessorSection);
        this.panelList.add(pageSection);

        // create menu controllers to handle ribbon menus
        menuController = new MenuController();
        // Each controller gets its own new RibbonMenuButton with no icon or text. onShowMenu and
        // the undoButton branch of onToolbarClick cast these back to RibbonMenuButton to show the
        // popup, so replacing them with another button type would break those casts.
        menuController.setMenuButton(new RibbonMenuButton());
        secondaryController = new SecondaryMenuController();
        secondaryController.setMenuButton(new RibbonMenuButton());

        // apply the default font
        JFrameRibbonTest.applyFont(this);

        // Container.setLayout does not pass existing children to the new manager, so the
        // AbsoluteConstraints given when the six sections were added in initComponents stay with
        // the discarded AbsoluteLayout; from here on RibbonLayout alone places the sections.
        this.setLayout(new RibbonLayout());

        // apply localized tooltip text
        this.tooltipButton.setToolTipText(Messages.localize(decodedStrings[125]));
    }

    /**
     * Refreshes the mode combo box and the flag check box.
     */
    public void refreshOptions() {
        // Can run at any time after construction. Setting a new model on modeCombo discards its
        // current selection, and the code below then chooses a new one, so this always overwrites
        // whatever mode the user had picked.
        String strAll = Messages.localize(decodedStrings[36]);
        String[] aOptions;

        // A non-zero flowFlag leaves the sixth mode entry out and, with a command line present,
        // carries on past the command-line block to the defaults at the end of the method.
        boolean dummyClause = ContainerPanel.flowFlag != 0;

        //update filter modes list
        if (MainFrame.hasCommandLine()) {
            if (dummyClause) {
                aOptions = new String[]{
                        strAll,
                        FilterToolBar.firstModeOption,
                        FilterToolBar.secondModeOption,
                        FilterToolBar.thirdModeOption,
                        FilterToolBar.fourthModeOption
                };
            } else {
                aOptions = new String[]{
                        strAll,
                        FilterToolBar.firstModeOption,
                        FilterToolBar.secondModeOption,
                        FilterToolBar.thirdModeOption,
                        FilterToolBar.fourthModeOption,
                        decodedStrings[14]
                };
            }
        } else {
            aOptions = new String[]{
                    strAll,
                    FilterToolBar.firstModeOption,
                    FilterToolBar.secondModeOption,
                    FilterToolBar.thirdModeOption,
                    FilterToolBar.fourthModeOption
            };
        }
        this.modeCombo.setModel(new DefaultComboBoxModel<>(aOptions));

        // With a command line and a zero flowFlag, index 5, the sixth entry added only in that
        // case, is selected, the check box mirrors MainFrame.isAutoOpen, and the method returns
        // here. Without a command line the combo is set to index 0 and the check box is cleared.
        if (MainFrame.hasCommandLine()) {

            //apply command line preferences to initial filter mode
            this.modeCombo.setSelectedIndex(5);
            this.flagCheckBox.setSelected(MainFrame.isAutoOpen());
            if (!dummyClause) {
                return;
            }
        }
        this.modeCombo.setSelectedIndex(0);
        this.flagCheckBox.setSelected(false);
    }

    /**
     * Clears the items of the popup menu.
     */
    public void refreshMenu() {
        // Only menuController is cleared; secondaryController and its popup are not touched.
        this.menuController.clearList();
    }

    /**
     * Just adds new item to popup menu.
     *
     * @param strName    descriptive name of the menu item, text displayed on menu item
     * @param actionItem just an action to do when menu item clicked
     */
    public void addMenuAction(String strName, AbstractAction actionItem) {
        // Items go to menuController, whose popup onShowMenu opens; call refreshMenu beforehand to
        // replace rather than extend the existing list.
        this.menuController.addItem(strName, actionItem);
    }

    /**
     * Gets a ribbon section panel by its index.
     *
     * @param nIdx index of the section
     * @return panel of the ribbon section
     */
    public Component getPanel(int nIdx) {
        // The index follows the order set near the end of the constructor, 0 for iconSection
        // through 5 for pageSection; an index outside 0 to 5 makes ArrayList.get throw
        // IndexOutOfBoundsException.
        return this.panelList.get(nIdx);
    }

    /**
     * Set bounds to container.
     *
     * @param a x position of the panel
     * @param b y position of the panel
     * @param c width of the panel
     * @param d height of the panel
     */
    @Override
    public void setBounds(int a, int b, int c, int d) {
        super.setBounds(a, b, c, d);
    }

    /**
     * Paints gradient background for ribbon container.
     *
     * @param g graphics to paint on
     */
    @Override
    public void paintComponent(Graphics g) {
        g.getClipBounds();
        // Width and height come from the panel's own bounds; painting coordinates start at 0,0
        // inside this panel, so only the size matters, not the position within the parent.
        Rectangle r = this.getBounds();
        int w = r.width;
        int h = r.height;

        Color clLightBlue = Color.WHITE;
        // Both gradient end points have x 0, so the colour changes only vertically: white at row 0
        // and (234, 237, 241) at row h - 1. For the preferred height of 87 the end colour is
        // reached at y 86, and a non-cyclic GradientPaint keeps the end colour beyond that point.
        Color clDarkBlue = new Color(234, 237, 241);

        GradientPaint gradientPaint = new GradientPaint(0.0F, 0.0F, clLightBlue, 0.0F, h - 1, clDarkBlue);

        Graphics2D graphics2D = (Graphics2D) g;
        graphics2D.setPaint(gradientPaint);
        // The rectangle covers the whole panel, so child panels set non-opaque in initComponents
        // show this gradient behind them; super.paintComponent is not called, so no other
        // background is drawn first.
        graphics2D.fillRect(0, 0, w, h);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {
        // All children are created before any is configured, and each FilterCombo is constructed
        // after the hide button it receives, so every field a constructor argument or later add
        // call refers to already exists.
        this.modeGroup = new javax.swing.ButtonGroup();
        this.iconSection = new ContainerPanel();
        this.sectionPanelB = new javax.swing.JPanel();
        this.sectionPanelE = new javax.swing.JPanel();
        this.buttonRowB = new javax.swing.JPanel();
        this.firstButton = new MenuButton();
        this.lastButton = new MenuButton();
        this.sortButton = new MenuButton();
        this.buttonPanelA = new javax.swing.JPanel();
        this.addButton = new MenuButton();
        this.removeButton = new MenuButton();
        this.groupButton = new MenuButton();
        this.buttonPanelB = new javax.swing.JPanel();
        this.copyButton = new MenuButton();
        this.refreshButton = new MenuButton();
        this.pasteButton = new MenuButton();
        this.sectionLabel = new javax.swing.JLabel();
        this.separatorB = new javax.swing.JSeparator();
        this.pageSection = new ContainerPanel();
        this.innerPanelD = new javax.swing.JPanel();
        this.buttonRowA = new javax.swing.JPanel();
        this.buttonColumnA = new javax.swing.JPanel();
        this.prevButton = new MenuButton();
        this.collapseButton = new MenuButton();
        this.sortLabel = new javax.swing.JLabel();
        this.separatorA = new javax.swing.JSeparator();
        this.dateSection = new ContainerPanel();
        this.sectionPanelD = new javax.swing.JPanel();
        this.buttonPanelC = new javax.swing.JPanel();
        this.buttonPanelD = new javax.swing.JPanel();
        this.zoomInButton = new MenuButton();
        this.zoomOutButton = new MenuButton();
        this.undoButton = new MenuButton();
        this.titleLabel = new javax.swing.JLabel();
        this.separatorD = new javax.swing.JSeparator();
        this.filterSection = new ContainerPanel();
        this.innerPanelA = new javax.swing.JPanel();
        this.filterPanel = new javax.swing.JPanel();
        this.hideButtonF = new javax.swing.JButton();
        this.filterButton = new MenuButton();
        this.nextButton = new MenuButton();
        this.filterCombo = new FilterCombo(this, this.hideButtonF);
        tooltipButton = new MenuButton();
        this.filterLabel = new javax.swing.JLabel();
        this.captionLabel = new javax.swing.JLabel();
        this.separatorE = new javax.swing.JSeparator();
        this.predecessorSection = new ContainerPanel();
        this.innerPanelB = new javax.swing.JPanel();
        this.radioPanelHolder = new javax.swing.JPanel();
        this.sectionPanelC = new javax.swing.JPanel();
        this.radioRowA = new javax.swing.JPanel();
        this.predecessorRadio = new javax.swing.JRadioButton();
        this.expandButton = new MenuButton();
        this.radioRowB = new javax.swing.JPanel();
        this.sectionPanelA = new javax.swing.JPanel();
        this.successorRadio = new javax.swing.JRadioButton();
        this.helpButton = new MenuButton();
        this.scopeLabel = new javax.swing.JLabel();
        this.separatorF = new javax.swing.JSeparator();
        this.modeSection = new ContainerPanel();
        this.innerPanelC = new javax.swing.JPanel();
        this.groupLabel = new javax.swing.JLabel();
        this.comboPanel = new javax.swing.JPanel();
        this.hideButtonA = new javax.swing.JButton();
        this.hideButtonB = new javax.swing.JButton();
        this.hideButtonC = new javax.swing.JButton();
        this.hideButtonD = new javax.swing.JButton();
        this.hideButtonE = new javax.swing.JButton();
        this.predecessorCombo = new FilterCombo(this, this.hideButtonC);
        this.countLabel = new javax.swing.JLabel();
        this.extraLabel = new javax.swing.JLabel();
        this.levelCombo = new FilterCombo(this, this.hideButtonE);
        this.levelLabel = new javax.swing.JLabel();
        this.typeCombo = new FilterCombo(this, this.hideButtonD);
        this.scopeCombo = new FilterCombo(this, this.hideButtonA);
        this.modeLabel = new javax.swing.JLabel();
        this.modeCombo = new FilterCombo(this, this.hideButtonB);
        this.predecessorLabel = new javax.swing.JLabel();
        this.flagCheckBox = new javax.swing.JCheckBox();
        this.separatorC = new javax.swing.JSeparator();

        // The preferred size of 889 by 87 and the AbsoluteLayout apply only during construction;
        // the constructor later swaps the layout for RibbonLayout.
        setPreferredSize(new java.awt.Dimension(889, 87));
        setLayout(new AbsoluteLayout());

        // The minimum height of 95 is larger than the preferred height of 84; the constructor's
        // width tweaks start from this preferred width of 353.
        this.iconSection.setMinimumSize(new java.awt.Dimension(350, 95));
        this.iconSection.setOpaque(false);
        this.iconSection.setPreferredSize(new java.awt.Dimension(353, 84));
        this.iconSection.setLayout(new BorderLayout());

        this.sectionPanelB.setOpaque(false);
        this.sectionPanelB.setPreferredSize(new java.awt.Dimension(300, 84));
        this.sectionPanelB.setLayout(new BorderLayout());

        this.sectionPanelE.setOpaque(false);
        this.sectionPanelE.setPreferredSize(new java.awt.Dimension(200, 100));
        this.sectionPanelE.setLayout(new AbsoluteLayout());

        this.buttonRowB.setOpaque(false);
        // GridLayout with three rows and zero columns derives the column count from the number of
        // children, so the three buttons added below stack in one column.
        this.buttonRowB.setLayout(
                new java.awt.GridLayout(3, 0));

        // Every ribbon text uses the font family from one table entry at 12 points, plain for
        // buttons, combos and small labels and bold for the six section captions.
        this.firstButton.setFont(new java.awt.Font(decodedStrings[68], java.awt.Font.PLAIN, 12)); // NOI18N
        this.firstButton.setText(decodedStrings[85]);
        this.firstButton.setBorder(null);
        this.firstButton.setBorderPainted(false);
        this.firstButton.setContentAreaFilled(false);
        // Every ribbon button, combo, radio and the check box starts disabled, and nothing in this
        // class enables them; the public fields let other classes change that.
        this.firstButton.setEnabled(false);
        this.firstButton.setFocusPainted(false);
        this.firstButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        this.firstButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        // Each listener is constructed with this toolbar; the listener classes live outside this
        // file and reach the private handlers through the static access methods at the bottom.
        this.firstButton.addActionListener(new FirstButtonListener(this));

        this.buttonRowB.add(this.firstButton);

        this.lastButton.setFont(new java.awt.Font(decodedStrings[68], java.awt.Font.PLAIN, 12)); // NOI18N
        this.lastButton.setText(decodedStrings[50]);
        this.lastButton.setBorder(null);
        this.lastButton.setBorderPainted(false);
        this.lastButton.setContentAreaFilled(false);
        this.lastButton.setEnabled(false);
        this.lastButton.setFocusPainted(false);
        this.lastButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        this.lastButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        this.lastButton.addActionListener(new LastButtonListener(this));

        this.buttonRowB.add(this.lastButton);

        this.sortButton.setFont(new java.awt.Font(decodedStrings[68], java.awt.Font.PLAIN, 12)); // NOI18N
        this.sortButton.setText(decodedStrings[86]);
        this.sortButton.setBorder(null);
        this.sortButton.setBorderPainted(false);
        this.sortButton.setContentAreaFilled(false);
        this.sortButton.setEnabled(false);
        this.sortButton.setFocusPainted(false);
        this.sortButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        this.sortButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        this.sortButton.addActionListener(new SortButtonListener(this));
        this.buttonRowB.add(this.sortButton);

        // Width -1 lets the first column take its preferred width while height 68 is fixed; the
        // next two columns go at x 124 and 248, each 124 wide.
        this.sectionPanelE.add(this.buttonRowB, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, -1, 68));

        this.buttonPanelA.setOpaque(false);
        this.buttonPanelA.setLayout(
                new java.awt.GridLayout(3, 0));

        this.addButton.setFont(new java.awt.Font(decodedStrings[68], java.awt.Font.PLAIN, 12)); // NOI18N
        this.addButton.setText(decodedStrings[76]);
        this.addButton.setActionCommand("");
        this.addButton.setBorder(null);
        this.addButton.setBorderPainted(false);
        this.addButton.setContentAreaFilled(false);
        this.addButton.setEnabled(false);
        this.addButton.setFocusPainted(false);
        this.addButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        this.addButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        this.addButton.addActionListener(new AddButtonListener(this));
        this.buttonPanelA.add(this.addButton);

        this.removeButton.setFont(new java.awt.Font(decodedStrings[68], java.awt.Font.PLAIN, 12)); // NOI18N
        this.removeButton.setText(decodedStrings[83]);
        this.removeButton.setActionCommand("");
        this.removeButton.setBorder(null);
        this.removeButton.setBorderPainted(false);
        this.removeButton.setContentAreaFilled(false);
        this.removeButton.setEnabled(false);
        this.removeButton.setFocusPainted(false);
        this.removeButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        this.removeButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        this.removeButton.addActionListener(new RemoveButtonListener(this));
        this.buttonPanelA.add(this.removeButton);

        this.groupButton.setFont(new java.awt.Font(decodedStrings[68], java.awt.Font.PLAIN, 12)); // NOI18N
        this.groupButton.setText(decodedStrings[77]);
        this.groupButton.setActionCommand("");
        this.groupButton.setBorder(null);
        this.groupButton.setBorderPainted(false);
        this.groupButton.setContentAreaFilled(false);
        this.groupButton.setEnabled(false);
        this.groupButton.setFocusPainted(false);
        this.groupButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        this.groupButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        this.groupButton.addActionListener(new GroupButtonListener(this));
        this.buttonPanelA.add(this.groupButton);

        this.sectionPanelE.add(this.buttonPanelA, new org.netbeans.lib.awtextra.AbsoluteConstraints(124, 0, 124, 68));

        this.buttonPanelB.setOpaque(false);
        this.buttonPanelB.setPreferredSize(new java.awt.Dimension(100, 78));
        this.buttonPanelB.setLayout(
                new java.awt.GridLayout(3, 0));

        this.copyButton.setFont(new java.awt.Font(decodedStrings[68], java.awt.Font.PLAIN, 12)); // NOI18N
        this.copyButton.setText(decodedStrings[78]);
        this.copyButton.setActionCommand("");
        this.copyButton.setBorder(null);
        this.copyButton.setBorderPainted(false);
        this.copyButton.setContentAreaFilled(false);
        this.copyButton.setEnabled(false);
        this.copyButton.setFocusPainted(false);
        this.copyButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        this.copyButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        this.copyButton.addActionListener(new CopyButtonListener(this));
        this.buttonPanelB.add(this.copyButton);

        this.refreshButton.setFont(new java.awt.Font(decodedStrings[68], java.awt.Font.PLAIN, 12)); // NOI18N
        this.refreshButton.setText(decodedStrings[42]);
        this.refreshButton.setActionCommand("");
        this.refreshButton.setBorder(null);
        this.refreshButton.setBorderPainted(false);
        this.refreshButton.setContentAreaFilled(false);
        this.refreshButton.setEnabled(false);
        this.refreshButton.setFocusPainted(false);
        this.refreshButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        this.refreshButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        this.refreshButton.addActionListener(new RefreshButtonListener(this));
        this.buttonPanelB.add(this.refreshButton);

        this.pasteButton.setFont(new java.awt.Font(decodedStrings[68], java.awt.Font.PLAIN, 12)); // NOI18N
        this.pasteButton.setText(decodedStrings[60]);
        this.pasteButton.setBorder(null);
        this.pasteButton.setBorderPainted(false);
        this.pasteButton.setContentAreaFilled(false);
        this.pasteButton.setEnabled(false);
        this.pasteButton.setFocusPainted(false);
        this.pasteButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        this.pasteButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        this.pasteButton.addActionListener(new PasteButtonListener(this));
        this.buttonPanelB.add(this.pasteButton);

        this.sectionPanelE.add(this.buttonPanelB, new org.netbeans.lib.awtextra.AbsoluteConstraints(248, 0, 124, 68));

        // The same table entries serve as BorderLayout constraint strings throughout: one for each
        // content panel, one for each bold section caption and one for each vertical separator,
        // with predecessorSection's radio holder using a fourth. BorderLayout throws
        // IllegalArgumentException for a constraint string it does not recognise.
        this.sectionPanelB.add(this.sectionPanelE, decodedStrings[75]);

        this.sectionLabel.setFont(new java.awt.Font(decodedStrings[68], java.awt.Font.BOLD, 12)); // NOI18N
        // All six section captions share this colour, the bold font, centred text and focusable
        // false, so they never take keyboard focus.
        this.sectionLabel.setForeground(new java.awt.Color(102, 109, 124));
        this.sectionLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        this.sectionLabel.setText(decodedStrings[59]);
        this.sectionLabel.setFocusable(false);
        this.sectionLabel.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        this.sectionPanelB.add(this.sectionLabel, decodedStrings[95]);

        this.iconSection.add(this.sectionPanelB, decodedStrings[75]);

        this.separatorB.setOrientation(javax.swing.SwingConstants.VERTICAL);
        this.iconSection.add(this.separatorB, decodedStrings[70]);

        // x 0, fixed width 353 and height -1 for the preferred height; like the other five
        // sections these constraints stay with the AbsoluteLayout that the constructor replaces.
        add(this.iconSection, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 0, 353, -1));

        this.pageSection.setOpaque(false);
        this.pageSection.setPreferredSize(new java.awt.Dimension(90, 84));
        this.pageSection.setLayout(new BorderLayout());

        this.innerPanelD.setOpaque(false);
        this.innerPanelD.setPreferredSize(new java.awt.Dimension(300, 84));
        this.innerPanelD.setLayout(new BorderLayout());

        this.buttonRowA.setOpaque(false);
        this.buttonRowA.setPreferredSize(new java.awt.Dimension(200, 100));
        this.buttonRowA.setLayout(
                new java.awt.GridLayout(1, 0));

        this.buttonColumnA.setOpaque(false);
        this.buttonColumnA.setLayout(
                new java.awt.GridLayout(3, 0));

        this.prevButton.setFont(new java.awt.Font(decodedStrings[68], java.awt.Font.PLAIN, 12)); // NOI18N
        this.prevButton.setText(decodedStrings[62]);
        this.prevButton.setBorder(null);
        this.prevButton.setBorderPainted(false);
        this.prevButton.setContentAreaFilled(false);
        this.prevButton.setEnabled(false);
        this.prevButton.setFocusPainted(false);
        this.prevButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        this.prevButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        this.prevButton.addActionListener(new PrevButtonListener(this));
        this.buttonColumnA.add(this.prevButton);

        this.collapseButton.setFont(new java.awt.Font(decodedStrings[68], java.awt.Font.PLAIN, 12)); // NOI18N
        this.collapseButton.setText(decodedStrings[40]);
        this.collapseButton.setBorder(null);
        this.collapseButton.setBorderPainted(false);
        this.collapseButton.setContentAreaFilled(false);
        this.collapseButton.setEnabled(false);
        this.collapseButton.setFocusPainted(false);
        this.collapseButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        this.collapseButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        this.collapseButton.addActionListener(new CollapseButtonListener(this));
        this.buttonColumnA.add(this.collapseButton);

        this.buttonRowA.add(this.buttonColumnA);

        this.innerPanelD.add(this.buttonRowA, decodedStrings[75]);

        this.sortLabel.setFont(new java.awt.Font(decodedStrings[68], java.awt.Font.BOLD, 12)); // NOI18N
        this.sortLabel.setForeground(new java.awt.Color(102, 109, 124));
        this.sortLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        this.sortLabel.setText(decodedStrings[72]);
        this.sortLabel.setFocusable(false);
        this.sortLabel.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        this.innerPanelD.add(this.sortLabel, decodedStrings[95]);

        this.pageSection.add(this.innerPanelD, decodedStrings[75]);

        this.separatorA.setOrientation(javax.swing.SwingConstants.VERTICAL);
        this.pageSection.add(this.separatorA, decodedStrings[70]);

        add(this.pageSection, new org.netbeans.lib.awtextra.AbsoluteConstraints(720, 0, 90, -1));

        this.dateSection.setOpaque(false);
        this.dateSection.setPreferredSize(new java.awt.Dimension(85, 84));
        this.dateSection.setLayout(new BorderLayout());

        this.sectionPanelD.setOpaque(false);
        this.sectionPanelD.setPreferredSize(new java.awt.Dimension(300, 84));
        this.sectionPanelD.setLayout(new BorderLayout());

        this.buttonPanelC.setOpaque(false);
        this.buttonPanelC.setPreferredSize(new java.awt.Dimension(200, 100));
        this.buttonPanelC.setLayout(
                new java.awt.GridLayout(1, 0));

        this.buttonPanelD.setOpaque(false);
        this.buttonPanelD.setLayout(
                new java.awt.GridLayout(3, 0));

        this.zoomInButton.setFont(new java.awt.Font(decodedStrings[68], java.awt.Font.PLAIN, 12)); // NOI18N
        this.zoomInButton.setText(decodedStrings[80]);
        this.zoomInButton.setBorder(null);
        this.zoomInButton.setBorderPainted(false);
        this.zoomInButton.setContentAreaFilled(false);
        this.zoomInButton.setEnabled(false);
        this.zoomInButton.setFocusPainted(false);
        this.zoomInButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        this.zoomInButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        this.zoomInButton.addActionListener(new ZoomInButtonListener(this));
        this.buttonPanelD.add(this.zoomInButton);

        this.zoomOutButton.setFont(new java.awt.Font(decodedStrings[68], java.awt.Font.PLAIN, 12)); // NOI18N
        this.zoomOutButton.setText(decodedStrings[64]);
        this.zoomOutButton.setBorder(null);
        this.zoomOutButton.setBorderPainted(false);
        this.zoomOutButton.setContentAreaFilled(false);
        this.zoomOutButton.setEnabled(false);
        this.zoomOutButton.setFocusPainted(false);
        this.zoomOutButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        this.zoomOutButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        this.zoomOutButton.addActionListener(new ZoomOutButtonListener(this));
        this.buttonPanelD.add(this.zoomOutButton);

        this.undoButton.setFont(new java.awt.Font(decodedStrings[68], java.awt.Font.PLAIN, 12)); // NOI18N
        this.undoButton.setText(decodedStrings[55]);
        this.undoButton.setBorder(null);
        this.undoButton.setBorderPainted(false);
        this.undoButton.setContentAreaFilled(false);
        this.undoButton.setEnabled(false);
        this.undoButton.setFocusPainted(false);
        this.undoButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        this.undoButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        this.undoButton.addActionListener(new UndoButtonListener(this));
        this.buttonPanelD.add(this.undoButton);

        this.buttonPanelC.add(this.buttonPanelD);

        this.sectionPanelD.add(this.buttonPanelC, decodedStrings[75]);

        this.titleLabel.setFont(new java.awt.Font(decodedStrings[68], java.awt.Font.BOLD, 12)); // NOI18N
        this.titleLabel.setForeground(new java.awt.Color(102, 109, 124));
        this.titleLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        this.titleLabel.setText(decodedStrings[73]);
        this.titleLabel.setFocusable(false);
        this.titleLabel.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        this.sectionPanelD.add(this.titleLabel, decodedStrings[95]);

        this.dateSection.add(this.sectionPanelD, decodedStrings[75]);

        this.separatorD.setOrientation(javax.swing.SwingConstants.VERTICAL);
        this.dateSection.add(this.separatorD, decodedStrings[70]);

        add(this.dateSection, new org.netbeans.lib.awtextra.AbsoluteConstraints(390, 0, 85, -1));

        this.filterSection.setOpaque(false);
        this.filterSection.setPreferredSize(new java.awt.Dimension(285, 84));
        this.filterSection.setLayout(new BorderLayout());

        this.innerPanelA.setOpaque(false);
        this.innerPanelA.setPreferredSize(new java.awt.Dimension(300, 84));
        this.innerPanelA.setLayout(new BorderLayout());

        this.filterPanel.setMinimumSize(new java.awt.Dimension(200, 100));
        this.filterPanel.setOpaque(false);
        this.filterPanel.setPreferredSize(new java.awt.Dimension(200, 100));
        this.filterPanel.setLayout(new AbsoluteLayout());

        this.hideButtonF.setBorder(null);
        this.hideButtonF.setBorderPainted(false);
        this.hideButtonF.setContentAreaFilled(false);
        this.hideButtonF.setFocusable(false);
        this.hideButtonF.setRequestFocusEnabled(false);
        this.hideButtonF.addActionListener(new FilterDropdownListener(this));
        // The 15 by 16 hide button sits at x 193, inside the filter combo's span from x 40 to 210,
        // over its right end; the constructor removes it again.
        this.filterPanel.add(this.hideButtonF, new org.netbeans.lib.awtextra.AbsoluteConstraints(193, 2, 15, 16));

        this.filterButton.setFont(new java.awt.Font(decodedStrings[68], java.awt.Font.PLAIN, 12)); // NOI18N
        this.filterButton.setText(decodedStrings[45]);
        this.filterButton.setBorder(null);
        this.filterButton.setBorderPainted(false);
        this.filterButton.setContentAreaFilled(false);
        this.filterButton.setEnabled(false);
        this.filterButton.setFocusPainted(false);
        this.filterButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        this.filterButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        this.filterButton.setPreferredSize(new java.awt.Dimension(110, 20));
        this.filterButton.addActionListener(new FilterButtonListener(this));
        // filterButton and nextButton fill rows at y 25 and 46 below the combo row at y 0, each
        // 200 wide with height -1 for the preferred 20.
        this.filterPanel.add(this.filterButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 25, 200, -1));

        this.nextButton.setFont(new java.awt.Font(decodedStrings[68], java.awt.Font.PLAIN, 12)); // NOI18N
        this.nextButton.setText(decodedStrings[67]);
        this.nextButton.setBorder(null);
        this.nextButton.setBorderPainted(false);
        this.nextButton.setContentAreaFilled(false);
        this.nextButton.setEnabled(false);
        this.nextButton.setFocusPainted(false);
        this.nextButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        this.nextButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        this.nextButton.setPreferredSize(new java.awt.Dimension(110, 20));
        this.nextButton.addActionListener(new NextButtonListener(this));
        this.filterPanel.add(this.nextButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 46, 200, -1));

        this.filterCombo.setFont(new java.awt.Font(decodedStrings[68], java.awt.Font.PLAIN, 12)); // NOI18N
        // This three-entry model lasts only until applyTexts replaces it with the localized
        // entries right after initComponents returns.
        this.filterCombo.setModel(new DefaultComboBoxModel<>(new String[]{decodedStrings[96], decodedStrings[46], decodedStrings[61]}));
        this.filterCombo.setFocusable(false);
        this.filterCombo.addActionListener(new FilterComboListener(this));
        this.filterPanel.add(this.filterCombo, new org.netbeans.lib.awtextra.AbsoluteConstraints(40, 0, 170, 22));

        tooltipButton.setFont(new java.awt.Font(decodedStrings[68], java.awt.Font.PLAIN, 12)); // NOI18N
        tooltipButton.setText(decodedStrings[91]);
        tooltipButton.setEnabled(false);
        tooltipButton.setFocusPainted(false);
        tooltipButton.setPreferredSize(new java.awt.Dimension(73, 22));
        tooltipButton.addActionListener(new TooltipButtonListener(this));
        // Placed at x 216, just right of the filter combo's end at x 210, with width 65; the
        // locale branch of the constructor re-adds it 80 wide.
        this.filterPanel.add(tooltipButton, new org.netbeans.lib.awtextra.AbsoluteConstraints(216, 0, 65, -1));

        this.filterLabel.setFont(new java.awt.Font(decodedStrings[68], java.awt.Font.PLAIN, 12)); // NOI18N
        this.filterLabel.setText(decodedStrings[48]);
        this.filterLabel.setMaximumSize(new java.awt.Dimension(36, 15));
        this.filterLabel.setPreferredSize(new java.awt.Dimension(40, 15));
        this.filterPanel.add(this.filterLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(0, 2, 40, 20));

        this.innerPanelA.add(this.filterPanel, decodedStrings[75]);

        this.captionLabel.setFont(new java.awt.Font(decodedStrings[68], java.awt.Font.BOLD, 12)); // NOI18N
        this.captionLabel.setForeground(new java.awt.Color(102, 109, 124));
        this.captionLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        this.captionLabel.setText(decodedStrings[89]);
        this.captionLabel.setFocusable(false);
        this.captionLabel.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        this.innerPanelA.add(this.captionLabel, decodedStrings[95]);

        this.filterSection.add(this.innerPanelA, decodedStrings[75]);

        this.separatorE.setOrientation(javax.swing.SwingConstants.VERTICAL);
        this.filterSection.add(this.separatorE, decodedStrings[70]);

        add(this.filterSection, new org.netbeans.lib.awtextra.AbsoluteConstraints(490, 210, 285, -1));

        this.predecessorSection.setOpaque(false);
        this.predecessorSection.setPreferredSize(new java.awt.Dimension(140, 84));
        this.predecessorSection.setLayout(new BorderLayout());

        this.innerPanelB.setOpaque(false);
        this.innerPanelB.setPreferredSize(new java.awt.Dimension(300, 84));
        this.innerPanelB.setLayout(new BorderLayout());

        this.radioPanelHolder.setOpaque(false);
        this.radioPanelHolder.setLayout(
                new java.awt.GridLayout(3, 0));

        this.sectionPanelC.setOpaque(false);
        this.sectionPanelC.setLayout(
                new java.awt.GridLayout(1, 0));

        this.radioRowA.setMinimumSize(new java.awt.Dimension(107, 71));
        this.radioRowA.setOpaque(false);
        this.radioRowA.setPreferredSize(new java.awt.Dimension(100, 27));
        // A left-aligned FlowLayout with no gaps puts predecessorRadio and expandButton side by
        // side with no space between; sectionPanelA does the same for successorRadio and
        // helpButton.
        this.radioRowA.setLayout(
                new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        this.predecessorRadio.setEnabled(false);
        this.predecessorRadio.setOpaque(false);
        this.predecessorRadio.addActionListener(new PredecessorRadioListener(this));
        this.radioRowA.add(this.predecessorRadio);

        this.expandButton.setFont(new java.awt.Font(decodedStrings[68], java.awt.Font.PLAIN, 12)); // NOI18N
        this.expandButton.setText(decodedStrings[44]);
        this.expandButton.setBorder(null);
        this.expandButton.setBorderPainted(false);
        this.expandButton.setContentAreaFilled(false);
        this.expandButton.setEnabled(false);
        this.expandButton.setFocusPainted(false);
        this.expandButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        this.expandButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        this.expandButton.addActionListener(new ExpandButtonListener(this));
        this.radioRowA.add(this.expandButton);

        this.sectionPanelC.add(this.radioRowA);

        this.radioPanelHolder.add(this.sectionPanelC);

        this.radioRowB.setOpaque(false);
        this.radioRowB.setLayout(
                new java.awt.GridLayout(1, 0));

        this.sectionPanelA.setMinimumSize(new java.awt.Dimension(107, 71));
        this.sectionPanelA.setOpaque(false);
        this.sectionPanelA.setPreferredSize(new java.awt.Dimension(100, 27));
        this.sectionPanelA.setLayout(
                new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

        this.successorRadio.setEnabled(false);
        this.successorRadio.setOpaque(false);
        this.successorRadio.addActionListener(new SuccessorRadioListener(this));
        this.sectionPanelA.add(this.successorRadio);

        this.helpButton.setFont(new java.awt.Font(decodedStrings[68], java.awt.Font.PLAIN, 12)); // NOI18N
        this.helpButton.setText(decodedStrings[74]);
        this.helpButton.setBorder(null);
        this.helpButton.setBorderPainted(false);
        this.helpButton.setContentAreaFilled(false);
        this.helpButton.setEnabled(false);
        this.helpButton.setFocusPainted(false);
        this.helpButton.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        this.helpButton.setMargin(new java.awt.Insets(0, 0, 0, 0));
        this.helpButton.addActionListener(new HelpButtonListener(this));
        this.sectionPanelA.add(this.helpButton);

        this.radioRowB.add(this.sectionPanelA);

        this.radioPanelHolder.add(this.radioRowB);

        // radioPanelHolder is a three-row grid with only two children added, so its third row
        // stays empty.
        this.innerPanelB.add(this.radioPanelHolder, decodedStrings[54]);

        this.scopeLabel.setFont(new java.awt.Font(decodedStrings[68], java.awt.Font.BOLD, 12)); // NOI18N
        this.scopeLabel.setForeground(new java.awt.Color(102, 109, 124));
        this.scopeLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        this.scopeLabel.setText(decodedStrings[100]);
        this.scopeLabel.setFocusable(false);
        this.scopeLabel.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        this.innerPanelB.add(this.scopeLabel, decodedStrings[95]);

        this.predecessorSection.add(this.innerPanelB, decodedStrings[75]);

        this.separatorF.setOrientation(javax.swing.SwingConstants.VERTICAL);
        this.predecessorSection.add(this.separatorF, decodedStrings[70]);

        add(this.predecessorSection, new org.netbeans.lib.awtextra.AbsoluteConstraints(840, 0, 140, -1));

        this.modeSection.setMinimumSize(new java.awt.Dimension(350, 95));
        this.modeSection.setOpaque(false);
        this.modeSection.setPreferredSize(new java.awt.Dimension(400, 84));
        this.modeSection.setLayout(new BorderLayout());

        this.innerPanelC.setOpaque(false);
        this.innerPanelC.setPreferredSize(new java.awt.Dimension(300, 84));
        this.innerPanelC.setLayout(new BorderLayout());

        this.groupLabel.setFont(new java.awt.Font(decodedStrings[68], java.awt.Font.BOLD, 12)); // NOI18N
        this.groupLabel.setForeground(new java.awt.Color(102, 109, 124));
        this.groupLabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        this.groupLabel.setText(decodedStrings[87]);
        this.groupLabel.setFocusable(false);
        this.groupLabel.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

        this.innerPanelC.add(this.groupLabel, decodedStrings[95]);

        this.comboPanel.setOpaque(false);
        this.comboPanel.setLayout(new AbsoluteLayout());

        this.hideButtonA.setBorder(null);
        this.hideButtonA.setBorderPainted(false);
        this.hideButtonA.setContentAreaFilled(false);
        this.hideButtonA.setFocusable(false);
        this.hideButtonA.setRequestFocusEnabled(false);
        this.hideButtonA.addActionListener(new ScopeDropdownListener(this));
        // Hide buttons A and B sit at x 168, inside the right end of scopeCombo and modeCombo (45
        // + 140 = 185), on rows y 2 and 26 that line up with those combos at y 0 and 24.
        this.comboPanel.add(this.hideButtonA, new org.netbeans.lib.awtextra.AbsoluteConstraints(168, 2, 15, 16));

        this.hideButtonB.setBorder(null);
        this.hideButtonB.setBorderPainted(false);
        this.hideButtonB.setContentAreaFilled(false);
        this.hideButtonB.setFocusable(false);
        this.hideButtonB.setRequestFocusEnabled(false);
        this.hideButtonB.addActionListener(new ModeDropdownListener(this));
        this.comboPanel.add(this.hideButtonB, new org.netbeans.lib.awtextra.AbsoluteConstraints(168, 26, 15, 16));

        this.hideButtonC.setBorder(null);
        this.hideButtonC.setBorderPainted(false);
        this.hideButtonC.setContentAreaFilled(false);
        this.hideButtonC.setFocusable(false);
        this.hideButtonC.setRequestFocusEnabled(false);
        this.hideButtonC.addActionListener(new PredecessorDropdownListener(this));
        // Hide button C at x 227 lies inside predecessorCombo, which spans x 45 to 245 on the row
        // at y 48.
        this.comboPanel.add(this.hideButtonC, new org.netbeans.lib.awtextra.AbsoluteConstraints(227, 50, 15, 16));

        this.hideButtonD.setBorder(null);
        this.hideButtonD.setBorderPainted(false);
        this.hideButtonD.setContentAreaFilled(false);
        this.hideButtonD.setFocusable(false);
        this.hideButtonD.setRequestFocusEnabled(false);
        this.hideButtonD.addActionListener(new TypeDropdownListener(this));
        // Hide buttons D and E at x 375 lie inside typeCombo and levelCombo, which span x 252 to
        // 392 on the rows at y 0 and 24.
        this.comboPanel.add(this.hideButtonD, new org.netbeans.lib.awtextra.AbsoluteConstraints(375, 2, 15, 16));

        this.hideButtonE.setBorder(null);
        this.hideButtonE.setBorderPainted(false);
        this.hideButtonE.setContentAreaFilled(false);
        this.hideButtonE.setFocusable(false);
        this.hideButtonE.setRequestFocusEnabled(false);
        this.hideButtonE.addActionListener(new LevelDropdownListener(this));
        this.comboPanel.add(this.hideButtonE, new org.netbeans.lib.awtextra.AbsoluteConstraints(375, 26, 15, 16));

        this.predecessorCombo.setFont(new java.awt.Font(decodedStrings[68], java.awt.Font.PLAIN, 12)); // NOI18N
        // Design-time list of fifteen entries, the last two blank; applyTexts replaces it with
        // thirteen entries during construction.
        this.predecessorCombo.setModel(new DefaultComboBoxModel<>(new String[]{decodedStrings[0], decodedStrings[66],
                decodedStrings[69], decodedStrings[92], decodedStrings[53], decodedStrings[97], decodedStrings[39],
                decodedStrings[81], decodedStrings[82], decodedStrings[52], decodedStrings[99], decodedStrings[63],
                decodedStrings[98], "", ""}));
        this.predecessorCombo.setEnabled(false);
        this.predecessorCombo.setFocusable(false);
        this.predecessorCombo.setMinimumSize(new java.awt.Dimension(126, 20));
        // Clearing the preferred size lets the combo compute one from its content, but the
        // absolute constraint below gives it a fixed 200 by 22 while AbsoluteLayout is in use.
        this.predecessorCombo.setPreferredSize(null);
        this.predecessorCombo.addActionListener(new PredecessorComboListener(this));
        this.comboPanel.add(this.predecessorCombo, new org.netbeans.lib.awtextra.AbsoluteConstraints(45, 48, 200, 22));

        this.countLabel.setFont(new java.awt.Font(decodedStrings[68], java.awt.Font.PLAIN, 12)); // NOI18N
        this.countLabel.setText(decodedStrings[101]);
        this.countLabel.setEnabled(false);
        this.countLabel.setPreferredSize(new java.awt.Dimension(40, 15));
        this.comboPanel.add(this.countLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 48, -1, 20));

        this.extraLabel.setFont(new java.awt.Font(decodedStrings[68], java.awt.Font.PLAIN, 12)); // NOI18N
        this.extraLabel.setText(decodedStrings[58]);
        this.extraLabel.setEnabled(false);
        this.extraLabel.setMaximumSize(new java.awt.Dimension(36, 15));
        this.extraLabel.setPreferredSize(new java.awt.Dimension(60, 15));
        this.comboPanel.add(this.extraLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(195, 24, 53, 20));

        this.levelCombo.setFont(new java.awt.Font(decodedStrings[68], java.awt.Font.PLAIN, 12)); // NOI18N
        // Starts with the same table entry that fillLevelCombo later puts at index 0, although
        // applyTexts first replaces it with strAll.
        this.levelCombo.setModel(new DefaultComboBoxModel<>(new String[]{decodedStrings[0]}));
        this.levelCombo.setEnabled(false);
        this.levelCombo.setFocusable(false);
        this.levelCombo.setMinimumSize(new java.awt.Dimension(126, 20));
        this.levelCombo.addActionListener(new LevelComboListener(this));
        this.comboPanel.add(this.levelCombo, new org.netbeans.lib.awtextra.AbsoluteConstraints(252, 24, 140, 22));

        this.levelLabel.setFont(new java.awt.Font(decodedStrings[68], java.awt.Font.PLAIN, 12)); // NOI18N
        this.levelLabel.setText(decodedStrings[71]);
        this.levelLabel.setEnabled(false);
        this.levelLabel.setMaximumSize(new java.awt.Dimension(36, 15));
        this.levelLabel.setPreferredSize(new java.awt.Dimension(40, 15));
        this.comboPanel.add(this.levelLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(195, 0, -1, 20));

        this.typeCombo.setFont(new java.awt.Font(decodedStrings[68], java.awt.Font.PLAIN, 12)); // NOI18N
        this.typeCombo.setModel(new DefaultComboBoxModel<>(new String[]{decodedStrings[0], decodedStrings[65], "", ""}));
        this.typeCombo.setEnabled(false);
        this.typeCombo.setFocusable(false);
        this.typeCombo.setMinimumSize(new java.awt.Dimension(126, 20));
        this.typeCombo.setPreferredSize(null);
        this.typeCombo.addActionListener(new TypeComboListener(this));
        this.comboPanel.add(this.typeCombo, new org.netbeans.lib.awtextra.AbsoluteConstraints(252, 0, 140, 22));

        this.scopeCombo.setFont(new java.awt.Font(decodedStrings[68], java.awt.Font.PLAIN, 12)); // NOI18N
        this.scopeCombo.setModel(new DefaultComboBoxModel<>(new String[]{decodedStrings[0], decodedStrings[94],
                decodedStrings[93], decodedStrings[49], decodedStrings[102], decodedStrings[79], decodedStrings[88],
                decodedStrings[90]}));
        this.scopeCombo.setEnabled(false);
        this.scopeCombo.setFocusable(false);
        this.scopeCombo.setMinimumSize(new java.awt.Dimension(126, 20));
        this.scopeCombo.setPreferredSize(null);
        this.scopeCombo.addActionListener(new ScopeComboListener(this));
        this.comboPanel.add(this.scopeCombo, new org.netbeans.lib.awtextra.AbsoluteConstraints(45, 0, 140, 22));

        this.modeLabel.setFont(new java.awt.Font(decodedStrings[68], java.awt.Font.PLAIN, 12)); // NOI18N
        this.modeLabel.setText(decodedStrings[51]);
        this.modeLabel.setEnabled(false);
        this.modeLabel.setMaximumSize(new java.awt.Dimension(36, 15));
        this.modeLabel.setPreferredSize(new java.awt.Dimension(40, 15));
        this.comboPanel.add(this.modeLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 0, -1, 20));

        this.modeCombo.setFont(new java.awt.Font(decodedStrings[68], java.awt.Font.PLAIN, 12)); // NOI18N
        this.modeCombo.setModel(new DefaultComboBoxModel<>(new String[]{decodedStrings[0], decodedStrings[84],
                decodedStrings[41], decodedStrings[57], decodedStrings[43]}));
        this.modeCombo.setEnabled(false);
        this.modeCombo.setFocusable(false);
        this.modeCombo.setMinimumSize(new java.awt.Dimension(126, 20));
        this.modeCombo.setPreferredSize(null);
        this.modeCombo.addActionListener(new ModeComboListener(this));
        this.comboPanel.add(this.modeCombo, new org.netbeans.lib.awtextra.AbsoluteConstraints(45, 24, 140, 22));

        this.predecessorLabel.setFont(new java.awt.Font(decodedStrings[68], java.awt.Font.PLAIN, 12)); // NOI18N
        this.predecessorLabel.setText(decodedStrings[56]);
        this.predecessorLabel.setEnabled(false);
        this.predecessorLabel.setPreferredSize(new java.awt.Dimension(40, 15));
        this.comboPanel.add(this.predecessorLabel, new org.netbeans.lib.awtextra.AbsoluteConstraints(5, 24, -1, 20));

        this.flagCheckBox.setText(decodedStrings[47]);
        this.flagCheckBox.setEnabled(false);
        this.flagCheckBox.setFocusPainted(false);
        this.flagCheckBox.setOpaque(false);
        this.flagCheckBox.addActionListener(new FlagCheckBoxListener(this));
        // The check box sits on the third row at x 270, right of predecessorCombo, which ends at x
        // 245, and is 90 wide.
        this.comboPanel.add(this.flagCheckBox, new org.netbeans.lib.awtextra.AbsoluteConstraints(270, 50, 90, -1));

        this.innerPanelC.add(this.comboPanel, decodedStrings[75]);

        this.modeSection.add(this.innerPanelC, decodedStrings[75]);

        this.separatorC.setOrientation(javax.swing.SwingConstants.VERTICAL);
        this.modeSection.add(this.separatorC, decodedStrings[70]);

        add(this.modeSection, new org.netbeans.lib.awtextra.AbsoluteConstraints(990, 170, 400, 90));
    }

    private void onPrimaryAction(ActionEvent evt) {
        // Passes the event unchanged to the menus' primary handler; listeners reach it through
        // accessPrimaryAction.
        MainFrame.getMenus().handlePrimaryAction(evt);
    }

    /**
     * Handles click events of the ribbon buttons.
     *
     * @param evt {@link ActionEvent}
     */
    private void onToolbarClick(ActionEvent evt) {

        // flowFlag decides the routing shape: when it is zero each branch returns right after
        // handling its button, and when it is non-zero the method keeps testing the later sources
        // after a match.
        int i = ContainerPanel.flowFlag;
        // test what button are pressed and route events to application controller...
        if (evt.getSource().equals(firstButton)) {

            // Views are chosen by number: firstButton opens view 0, addButton 1, removeButton 2,
            // copyButton 3, refreshButton 4, groupButton 9 and lastButton 11, all with a null
            // second argument; sortButton goes to JFrameRibbonTest.instance2 instead.
            MainFrame.switchView(0, null);
            if (i == 0) {
                return;
            }
        }

        if (evt.getSource().equals(lastButton)) {

            MainFrame.switchView(11, null);
            if (i == 0) {
                return;
            }
        }

        if (evt.getSource().equals(sortButton)) {

            JFrameRibbonTest.instance2.handleAction(evt);
            if (i == 0) {
                return;
            }
        }

        if (evt.getSource().equals(addButton)) {

            MainFrame.switchView(1, null);
            if (i == 0) {
                return;
            }
        }

        if (evt.getSource().equals(removeButton)) {

            MainFrame.switchView(2, null);
            if (i == 0) {
                return;
            }
        }

        if (evt.getSource().equals(copyButton)) {

            MainFrame.switchView(3, null);
            if (i == 0) {
                return;
            }
        }

        if (evt.getSource().equals(refreshButton)) {

            MainFrame.switchView(4, null);
            if (i == 0) {
                return;
            }
        }

        if (evt.getSource().equals(groupButton)) {

            MainFrame.switchView(9, null);
            if (i == 0) {
                return;
            }
        }

        if (evt.getSource().equals(undoButton)) {

            // The popup point is the button's bottom-left corner on screen raised by one pixel; a
            // button at screen (100, 40) that is 22 high gives p = (100, 61). getLocationOnScreen
            // throws IllegalComponentStateException unless the button is showing, which a clicked
            // button is.
            Point p = ((JButton) evt.getSource()).getLocationOnScreen();
            p.y += ((JButton) evt.getSource()).getHeight() - 1;

            ((RibbonMenuButton) this.secondaryController.menuButton).showPopup(p);

            if (i == 0) {
                return;
            }
        }

        if (evt.getSource().equals(zoomInButton)) {

            // zoomInButton turns editing on and zoomOutButton turns it off, both on
            // JFrameRibbonTest.instance2; any source not matched above does nothing.
            JFrameRibbonTest.instance2.setEditingEnabled(true);

            if (i == 0) {
                return;
            }

        }

        if (evt.getSource().equals(zoomOutButton)) {

            JFrameRibbonTest.instance2.setEditingEnabled(false);
        }
    }

    private void onSecondaryClick(ActionEvent evt) {
        // Forwards to the menus' secondary handler without inspecting the source.
        MainFrame.getMenus().handleSecondaryAction(evt);
    }

    /**
     * Handles click event on radio buttons to choose predecessors and successors mode.
     *
     * @param evt {@link ActionEvent}
     */
    private void onRadioChanged(ActionEvent evt) {

        int i = ContainerPanel.flowFlag;
        // predecessorRadio and expandButton both choose predecessor mode; the radio is forced on
        // because a click on expandButton does not select it by itself.
        if (evt.getSource().equals(predecessorRadio) || evt.getSource().equals(expandButton)) {

            if (!predecessorRadio.isSelected()) {
                predecessorRadio.setSelected(true);
            }

            // The two menu items are switched before the predecessor item's action runs, so when
            // that action receives the event the menus already show predecessor mode.
            MainFrame.getMenus().successorItem.setSelected(false);
            MainFrame.getMenus().predecessorItem.setSelected(true);
            MainFrame.getMenus().predecessorItem.getAction().actionPerformed(evt);

            if (i == 0) {
                return;
            }

        }

        // Any other source chooses successor mode the same way: successorRadio is forced on, the
        // two menu items are set the other way round and the successor item's action receives the
        // event.
        if (!successorRadio.isSelected()) {
            successorRadio.setSelected(true);
        }

        MainFrame.getMenus().predecessorItem.setSelected(false);
        MainFrame.getMenus().successorItem.setSelected(true);
        MainFrame.getMenus().successorItem.getAction().actionPerformed(evt);
    }

    private void onPredecessorChanged(ActionEvent evt) {

        int i = ContainerPanel.flowFlag;
        // The event source must be a JComboBox, or the cast throws ClassCastException. Index 0
        // selects RESOURCE_PREDECESSOR, 1 CRITICAL_PREDECESSOR and 2 SUCCESSOR_PREDECESSOR; any
        // other index, including -1 for no selection, leaves the view mode unchanged.
        int idx = ((JComboBox) evt.getSource()).getSelectedIndex();

        if (idx == 0) {
            ActivityDetailPanel.setViewMode(PredecessorType.RESOURCE_PREDECESSOR);

            if (i == 0) {
                return;
            }
        }

        if (idx == 1) {
            ActivityDetailPanel.setViewMode(PredecessorType.CRITICAL_PREDECESSOR);

            if (i == 0) {
                return;
            }
        }

        if (idx == 2) {
            ActivityDetailPanel.setViewMode(PredecessorType.SUCCESSOR_PREDECESSOR);
        }
    }

    /**
     * Forwards the event to the menus.
     *
     * @param e action event
     */
    private void onAltClick(ActionEvent e) {
        MainFrame.getMenus().handleAltAction(e);
    }

    /**
     * Copies the items of the given combo box, except the first one, into the level combo box.
     *
     * @param levels combo box with values, which to be copied to level combo box
     */
    public void fillLevelCombo(JComboBox levels) {

        boolean use2nd = ContainerPanel.flowFlag != 0;
        // first item is the default entry
        this.levelCombo.removeAllItems();
        // Index 0 is always this default table entry, and the loop starts at 1 so the source's own
        // first item is skipped; a source holding [d, x, y] yields [default, x, y].
        this.levelCombo.addItem(decodedStrings[0]);

        // then copy the remaining items
        int count = levels.getItemCount();

        // levels must not be null, since getItemCount is called on it; a source with one item or
        // none leaves only the default entry.
        for (int i = 1; i < count; i++) {
            this.levelCombo.addItem(levels.getItemAt(i));

            if (use2nd) {
                return;
            }
        }

        // With flowFlag zero every remaining item has been copied before the default entry at
        // index 0 is selected.
        this.levelCombo.setSelectedIndex(0);
    }

    private void onFilterChanged(ActionEvent e) {

        // Acts only when the current page holds a NavigatorView; otherwise, including when
        // getContent returns null, nothing changes.
        UiEvent evt = MainFrame.currentPage.getContent();
        if (evt != null && evt instanceof NavigatorView) {
            NavigatorView wd = (NavigatorView) evt;

            int selection = 0;

            JComboBox combo = null;

            // A combo source supplies its own selected index; any other source leaves combo null
            // and takes the first branch below.
            if (e.getSource() instanceof JComboBox) {
                combo = (JComboBox) e.getSource();
                selection = combo.getSelectedIndex();
            }

            // if checkbox used
            if (combo == null) {
                // With no ribbon combo as source, the filter panel's type combo is selected again
                // at its own current index.
                combo = wd.getFilterPanel().getTypeCombo(true);
                selection = combo.getSelectedIndex();
            } else if (combo.equals(scopeCombo)) {
                // Ribbon combos map to filter-panel combos by position: scope to status, mode to
                // type, predecessor to date, level to resource and type to level. The index is
                // copied unchanged, so each pair must list entries in the same order, and the
                // target needs at least selection + 1 entries or setSelectedIndex throws
                // IllegalArgumentException.
                combo = wd.getFilterPanel().getStatusCombo(true);
            } else if (combo.equals(modeCombo)) {
                combo = wd.getFilterPanel().getTypeCombo(true);
            } else if (combo.equals(predecessorCombo)) {
                combo = wd.getFilterPanel().getDateCombo(true);
            } else if (combo.equals(levelCombo)) {
                combo = wd.getFilterPanel().getResourceCombo(true);
            } else if (combo.equals(typeCombo)) {
                combo = wd.getFilterPanel().getLevelCombo(true);
            } else {
                // filterCombo and any combo not listed above end here and change nothing.
                return;
            }

            final int sel = selection;
            // JComboBox.setSelectedIndex fires the target's action listeners even when the index
            // is unchanged, so the non-combo path, which re-applies the current index, still
            // notifies the type combo's listeners.
            combo.setSelectedIndex(sel);
        }
    }

    /**
     * Handles click event on previous/collapse buttons
     *
     * @param e {@link ActionEvent}
     */
    private void onNavigate(ActionEvent e) {
        int i = ContainerPanel.flowFlag;
        // prevButton and collapseButton run the actions of the matching menu items, so button and
        // menu item behave alike; any other source does nothing.
        if (e.getSource().equals(prevButton)) {

            MainFrame.getMenus().prevItem.getAction().actionPerformed(e);
            if (i == 0) {
                return;
            }
        }

        if (e.getSource().equals(collapseButton)) {

            MainFrame.getMenus().collapseItem.getAction().actionPerformed(e);
        }
    }

    private void onShowMenu(ActionEvent e) {

        // onShown runs before the popup position is computed and the popup shown; the source must
        // be a JButton for the casts below.
        this.menuController.onShown();
        // Same placement as the undo popup: the button's left edge, one pixel above its bottom
        // edge.
        Point p = ((JButton) e.getSource()).getLocationOnScreen();
        p.y += ((JButton) e.getSource()).getHeight() - 1;

        ((RibbonMenuButton) this.menuController.menuButton).showPopup(p);
    }

    private void toggleDropdownI(ActionEvent e) {
        // With flowFlag zero this toggles: a visible popup is hidden and the method returns, a
        // hidden one is shown. With a non-zero flowFlag the popup ends up shown in both cases. The
        // five methods below follow the same pattern for modeCombo, predecessorCombo, typeCombo,
        // levelCombo and filterCombo.
        if (this.scopeCombo.isPopupVisible()) {
            this.scopeCombo.setPopupVisible(false);
            if (ContainerPanel.flowFlag == 0) {
                return;
            }
        }
        this.scopeCombo.setPopupVisible(true);
    }

    private void toggleDropdownJ(ActionEvent e) {
        if (this.modeCombo.isPopupVisible()) {
            this.modeCombo.setPopupVisible(false);
            if (ContainerPanel.flowFlag == 0) {
                return;
            }
        }
        this.modeCombo.setPopupVisible(true);
    }

    private void toggleDropdownE(ActionEvent e) {
        if (this.predecessorCombo.isPopupVisible()) {
            this.predecessorCombo.setPopupVisible(false);
            if (ContainerPanel.flowFlag == 0) {
                return;
            }
        }
        this.predecessorCombo.setPopupVisible(true);
    }

    private void toggleDropdownG(ActionEvent e) {
        if (this.typeCombo.isPopupVisible()) {
            this.typeCombo.setPopupVisible(false);
            if (ContainerPanel.flowFlag == 0) {
                return;
            }
        }
        this.typeCombo.setPopupVisible(true);
    }

    private void toggleDropdownH(ActionEvent e) {
        if (this.levelCombo.isPopupVisible()) {
            this.levelCombo.setPopupVisible(false);
            if (ContainerPanel.flowFlag == 0) {
                return;
            }
        }
        this.levelCombo.setPopupVisible(true);
    }

    private void toggleDropdownF(ActionEvent e) {
        if (this.filterCombo.isPopupVisible()) {
            this.filterCombo.setPopupVisible(false);
            if (ContainerPanel.flowFlag == 0) {
                return;
            }
        }
        this.filterCombo.setPopupVisible(true);
    }

    private void applyFilter(ActionEvent cbEvent) {
        // The check box state is stored on the current NavigatorView's filter panel before
        // onFilterChanged runs, so the re-selection there happens with the customized flag already
        // set. Nothing happens when the page content is not a NavigatorView.
        UiEvent evt = MainFrame.currentPage.getContent();
        if (evt != null && evt instanceof NavigatorView) {
            ((NavigatorView) evt).getFilterPanel().setCustomized(this.flagCheckBox.isSelected());
            // The event is passed on unchanged; if its source is not a JComboBox, onFilterChanged
            // re-selects the filter panel's type combo at its current index.
            onFilterChanged(cbEvent);
        }
    }

    // entry points for the action listener classes

    static void accessToolbarClick(ToolbarModel toolbar, ActionEvent event) {
        // Package-private static bridges: listener classes in this package cannot call the private
        // handlers, so each bridge takes the toolbar and forwards the event to one handler.
        // Renaming a handler only needs its bridge updated, since the listeners call the bridges
        // by name.
        toolbar.onToolbarClick(event);
    }

    static void accessShowMenu(ToolbarModel toolbar, ActionEvent event) {
        toolbar.onShowMenu(event);
    }

    static void accessNavigate(ToolbarModel toolbar, ActionEvent event) {
        toolbar.onNavigate(event);
    }

    static void accessToggleDropdownF(ToolbarModel toolbar, ActionEvent event) {
        toolbar.toggleDropdownF(event);
    }

    static void accessSecondaryClick(ToolbarModel toolbar, ActionEvent event) {
        toolbar.onSecondaryClick(event);
    }

    static void accessPrimaryAction(ToolbarModel toolbar, ActionEvent event) {
        toolbar.onPrimaryAction(event);
    }

    static void accessPredecessorChanged(ToolbarModel toolbar, ActionEvent event) {
        toolbar.onPredecessorChanged(event);
    }

    static void accessAltClick(ToolbarModel toolbar, ActionEvent event) {
        toolbar.onAltClick(event);
    }

    static void accessRadioChanged(ToolbarModel toolbar, ActionEvent event) {
        toolbar.onRadioChanged(event);
    }

    static void accessToggleDropdownI(ToolbarModel toolbar, ActionEvent event) {
        toolbar.toggleDropdownI(event);
    }

    static void accessToggleDropdownJ(ToolbarModel toolbar, ActionEvent event) {
        toolbar.toggleDropdownJ(event);
    }

    static void accessToggleDropdownE(ToolbarModel toolbar, ActionEvent event) {
        toolbar.toggleDropdownE(event);
    }

    static void accessToggleDropdownG(ToolbarModel toolbar, ActionEvent event) {
        toolbar.toggleDropdownG(event);
    }

    static void accessToggleDropdownH(ToolbarModel toolbar, ActionEvent event) {
        toolbar.toggleDropdownH(event);
    }

    static void accessFilterChanged(ToolbarModel toolbar, ActionEvent event) {
        toolbar.onFilterChanged(event);
    }

    static void accessApplyFilter(ToolbarModel toolbar, ActionEvent event) {
        toolbar.applyFilter(event);
    }

    /**
     * Filled once by the static initializer during class initialization, before any constructor
     * runs, so every instance method can index it; the indexes used in this class run from 0 to
     * 126, the table's last position.
     */
    private static final String[] decodedStrings;

    static {
        // The table has 127 positions, twelve rows of ten plus seven, and the rest of the class
        // refers to entries only by position, so entries must keep their order; inserting one
        // shifts every later index.
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", ""
        };
        // The decoded table has the same length and order as the stored one, entry i coming from
        // stored entry i.
        decodedStrings = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            decodedStrings[i] = decode(encoded[i]);
        }
    }

    /**
     * Reverses the cyclic XOR applied to the stored strings.
     */
    private static String decode(String value) {
        // toCharArray returns a new array, so the argument string itself is left untouched.
        char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key cycles with period five by character position: positions 0, 5 and 10 use 33;
            // 1, 6 and 11 use 55; 2 and 7 use 37; 3 and 8 use 2; 4 and 9 use 63. Each key is below
            // 64, so only the low six bits of a character can change.
            switch (i % 5) {
                case 0:
                    key = 33;
                    break;
                case 1:
                    key = 55;
                    break;
                case 2:
                    key = 37;
                    break;
                case 3:
                    key = 2;
                    break;
                default:
                    key = 63;
                    break;
            }
            // XOR with the same key twice gives back the starting character, so running decode on
            // its own output returns its input.
            chars[i] = (char) (chars[i] ^ key);
        }
        // intern returns the pooled instance, so equal decoded texts share one String object.
        return new String(chars).intern();
    }
}
