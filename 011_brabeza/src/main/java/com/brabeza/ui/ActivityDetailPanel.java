/*
 * Shows one selected activity of a ProjectModel in a tabbed panel. The details tab holds its name,
 * dates, duration, status and total float, plus two of four tables (resources, predecessors,
 * critical predecessors, successors). There is also a notes tab and, when the project has a
 * description, a risk tab. All state is static and shared through one lazily created instance, so
 * getInstance must run before load. load stores the project, selects the row, builds the
 * components once and lays out the tables for the current view mode. Row clicks, navigation and
 * the notes popup route through the package entry points into selectActivity or the reload
 * methods, which replace selectedActivity, publish the selection through BaseFrame and call
 * refreshDetails to repopulate every label and table.
 */
package com.brabeza.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

import com.brabeza.ActionModel;
import com.brabeza.ActivityStatus;
import com.brabeza.Notes;
import com.brabeza.Record;
import com.brabeza.Tag;
import com.brabeza.TaskLink;
import com.brabeza.spv.TableType;
import com.brabeza.spv.ViewPage;
import com.brabeza.spv.gui.networkdiagram.NetworkDiagramView;
import com.brabeza.spv.gui.networkdiagram.box.NetworkBox;
import com.brabeza.steelj.SteelJTaskType;

public class ActivityDetailPanel extends BasePanel2 implements TableModelListener, UiEvent, DetailTab, ChangeListener {
    /**
     * Lazily created single instance. The static code uses it as the parent of the table models
     * and as the container for the tabs, so load and buildTabs need it to exist first.
     */
    private static ActivityDetailPanel instance = null;

    /**
     * Activity whose data every label and table shows. load, setProject, navigation and row clicks
     * replace it, and refreshDetails and showPopupMenu read it without a null check.
     */
    private static Record selectedActivity = null;
    private static ProjectModel project = null;

    /**
     * Outer panel that holds the tab pane. Its null state tells buildTabs whether the one-time
     * construction has already run.
     */
    private static BasePanel2 topPanel = null;
    /**
     * Shared tab pane. Index 0 is the details tab and index 1 the notes tab; refreshDetails
     * retitles and enables the notes tab by index, so the order in which buildTabs adds tabs must
     * be kept.
     */
    private static JTabbedPane tabs = new JTabbedPane();

    /**
     * Risk tab content, created only while the project has a description. stateChanged keeps it
     * visible only while its own tab is selected.
     */
    private static RecordEntryPanel riskPanel = null;

    /**
     * Chooses which pair of tables the indicators row shows. Every getInstance call resets it to
     * RESOURCE_PREDECESSOR, and load reapplies it after building.
     */
    private static PredecessorType viewMode = PredecessorType.RESOURCE_PREDECESSOR;

    private static javax.swing.JLabel nameField = null;

    private static JButton prevButton = null;
    private static JButton nextButton = null;
    private static JLabel startDateLabel = null;
    private static JLabel endDateLabel = null;
    private static JLabel durationLabel = null;
    private static JLabel statusLabel = null;
    private static JLabel totalFloatLabel = null;

    /**
     * Horizontal box holding two of the four table scroll panes; setViewMode empties and refills
     * it on each mode change.
     */
    private static JPanel resourcePanel = null;
    private static JScrollPane resourceScroll = null;
    private static JTable resourceTable = null;

    private static JScrollPane predecessorScroll = null;
    private static JTable predecessorTable = null;

    private static JScrollPane criticalScroll = null;
    private static JTable criticalTable = null;

    private static JScrollPane successorScroll = null;
    private static JTable successorTable = null;

    /**
     * One renderer shared by the numeric columns of all four tables, created on first use by
     * getCellRenderer.
     */
    private static DefaultTableCellRenderer cellRenderer = null;

    private static JTextArea notesArea = null;

    /**
     * Bold variant of the UI font at the same size, applied to every caption and value label built
     * here.
     */
    private static final Font tableFont = new Font(UiSupport.getFont().getName(), Font.BOLD, UiSupport.getFont().getSize());

    /**
     * Tab titles. The notes tab switches between predecessorsTabTitle and emptyTabTitle, depending
     * on whether the selected activity has any notes text.
     */
    private static final String resourcesTabTitle = Messages.localize(decode(toChars("")));
    private static final String predecessorsTabTitle = Messages.localize(decode(toChars("")));
    private static final String emptyTabTitle = Messages.localize(decode(toChars("")));
    private static final String riskTabTitle = Messages.localize(decode(toChars("")));

    /**
     * Texts used by position throughout the class, such as captions, status names, menu texts and
     * the load error message. Each use hard-codes its index, so entries must not be reordered.
     */
    private static final String[] labelStrings = {
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars("")),
            decode(toChars(""))
    };

    /**
     * Several methods copy this into a local genericReturn. At 0 every switch case ends in break
     * and the usual single-case path runs. A nonzero value lets cases fall through and changes
     * several early returns.
     */
    public static int toggle = 0;

    /**
     * Preferred width is 800 scaled by UiSupport.getScale(), for example 1200 at scale 1.5. The
     * height stays at an unscaled 250 when UiSupport.getPropertyFlag() is 0. The panel listens to
     * its own tab pane so that risk tab visibility follows selection.
     */
    private ActivityDetailPanel() {
        super(new Dimension((int) (800 * UiSupport.getScale()),
                UiSupport.getPropertyFlag() == 0 ? 250 : (int) (250 * UiSupport.getScale())),
                1);

        tabs.addChangeListener(this);
    }

    /**
     * Get singleton instance
     *
     * @return ActivityDetailPanel
     */
    public static ActivityDetailPanel getInstance() {
        if (null == instance) {
            instance = new ActivityDetailPanel();
        }

        // Because the mode is reset on every call, the next load always starts with resources and
        // predecessors, whatever mode was set before.
        viewMode = PredecessorType.RESOURCE_PREDECESSOR;

        return instance;
    }

    /**
     * Load data for the panel
     *
     * @param loadRequest the ActivityLoadRequest
     * @throws Exception thrown if the panel has not been created yet
     */
    public static void load(ActivityLoadRequest loadRequest) throws Exception {
        // buildTabs adds content to the instance and the table models are created with it, so
        // loading before getInstance is refused.
        if (null == instance) {
            throw new Exception(labelStrings[15]);
        }

        project = loadRequest.project;

        // The row index goes to the project first, so that getSelectedActivity returns the record
        // at that row.
        int selectedRow = loadRequest.selection;
        project.setSelection(selectedRow);
        selectedActivity = project.getSelectedActivity();

        // buildTabs must come first, because setViewMode returns early while resourcePanel is
        // still null.
        ActivityDetailPanel.buildTabs();
        ActivityDetailPanel.setViewMode(viewMode);
    }

    /**
     * Set the layout mode for the panel.  The mode will be a combination of
     * Activity Resources, Predecessors, Critical Predecessors, and Successors
     * depending what combination has been toggled ON.
     *
     * @param mode (Resource/Predecessor, Resource/Critical, Successor/Critical)
     */
    public static void setViewMode(PredecessorType mode) {
        int genericReturn = toggle;

        viewMode = mode;

        // Before buildTabs creates the indicators panel, only the mode is stored; the layout is
        // applied on the next call.
        if (null == resourcePanel) return;

        // A 30-pixel horizontal gap is placed before each of the two scroll panes.
        Dimension spacer = new Dimension(30, 0);
        // Clearing first lets the same scroll pane objects be added again without duplicates as
        // the mode changes.
        resourcePanel.removeAll();

        // With toggle at 0, each mode shows exactly two tables: resources and predecessors,
        // resources and critical predecessors, or predecessors and successors. Any other mode
        // leaves the row empty.
        switch (viewMode) {
            case RESOURCE_PREDECESSOR:
                resourcePanel.add(Box.createRigidArea(spacer));
                resourcePanel.add(resourceScroll);
                resourcePanel.add(Box.createRigidArea(spacer));
                resourcePanel.add(predecessorScroll);

                if (genericReturn == 0) break;

            case CRITICAL_PREDECESSOR:
                resourcePanel.add(Box.createRigidArea(spacer));
                resourcePanel.add(resourceScroll);
                resourcePanel.add(Box.createRigidArea(spacer));
                resourcePanel.add(criticalScroll);

                if (genericReturn == 0) break;

            case SUCCESSOR_PREDECESSOR:
                resourcePanel.add(Box.createRigidArea(spacer));
                resourcePanel.add(predecessorScroll);
                resourcePanel.add(Box.createRigidArea(spacer));
                resourcePanel.add(successorScroll);
                break;

            default:
                break;
        }

        // The children changed after the panel may already be on screen, so layout and painting
        // are requested again.
        resourcePanel.revalidate();
        resourcePanel.repaint();
    }

    private static void hook() {
    }

    /**
     * Reads the description from BaseFrame's project rather than from the project field set by
     * load; an empty description means no risk tab.
     */
    private static boolean hasDescription() {
        return BaseFrame.getProject().getDescription().length() != 0;
    }

    /**
     * Build the tabbed panel
     */
    public static void buildTabs() {
        int genericReturn = toggle;

        // The base size is 675 by 220, scaled; at scale 2 that is 1350 by 440. The same dimension
        // is shared by all tab panels and by a risk panel created later.
        int width = (int) (675 * UiSupport.getScale());
        int height = (int) (220 * UiSupport.getScale());

        Dimension dim = new Dimension(width, height);

        // Components are built only on the first call. Later calls skip straight to adding or
        // removing the risk tab and then refresh the labels.
        if (null == topPanel) {
            // Each row is 96.6% of the tab width; for example, a width of 675 gives (int) 652.05 =
            // 652.
            int panelWidth = (int) (width * .966);

            Dimension dim2 = new Dimension(2, 0);
            Dimension dim5 = new Dimension(5, 0);
            Dimension dim10 = new Dimension(10, 0);

            topPanel = new BasePanel2(dim, 1);

            BasePanel2 details = new BasePanel2(dim, 1, 5);
            BasePanel2 notes = new BasePanel2(dim, 1, 5);

            // The risk panel is created here only when a description exists, so riskPanel may stay
            // null until a later buildTabs call creates it.
            if (hasDescription()) {
                riskPanel = new RecordEntryPanel(dim, 1, 5);
            }

            /**
             * name panel
             */
            JPanel namePanel = new BasePanel2(new Dimension(panelWidth, 28), BoxLayout.X_AXIS, 5);
            // Sets a horizontal BoxLayout bound to namePanel itself, so the caption, name value
            // and buttons line up in one row.
            namePanel.setLayout(new BoxLayout(namePanel, BoxLayout.X_AXIS));

            // Caption and value widths are fixed in pixels; the 47-pixel gap after the name
            // separates it from the navigation buttons.
            JLabel nameLabel = createLabel(45, 18, Messages.localize(labelStrings[10]));
            nameField = createValueLabel(400, 18);
            nameLabel.setLabelFor(nameField);

            namePanel.add(nameLabel);
            namePanel.add(Box.createRigidArea(dim2));
            namePanel.add(nameField);
            namePanel.add(Box.createRigidArea(new Dimension(47, 0)));

            // previous/ next buttons
            PreviousAction previousActivity = new PreviousAction(Messages.localize(labelStrings[9]));
            NextAction nextActivity = new NextAction(Messages.localize(labelStrings[11]));

            nextButton = new JButton(nextActivity);
            prevButton = new JButton(previousActivity);

            // The Next button is placed to the left of the Previous button in the row.
            namePanel.add(nextButton);
            namePanel.add(Box.createRigidArea(dim5));
            namePanel.add(prevButton);

            /**
             * details panel
             */
            JPanel detailsPanel = new BasePanel2(new Dimension(panelWidth, 28), BoxLayout.X_AXIS, 5);
            detailsPanel.setLayout(new BoxLayout(detailsPanel, BoxLayout.X_AXIS));

            // The details row is caption, 2-pixel gap, bordered value and then a 5- or 10-pixel
            // gap, repeated for start, end, duration, status and total float.
            JLabel startDate = createLabel(40, 18, Messages.localize(labelStrings[14]));
            startDateLabel = createValueLabel(85, 18);
            startDateLabel.setHorizontalAlignment(SwingConstants.RIGHT);

            startDate.setLabelFor(startDateLabel);
            detailsPanel.add(startDate);
            detailsPanel.add(Box.createRigidArea(dim2));
            detailsPanel.add(startDateLabel);
            detailsPanel.add(Box.createRigidArea(dim5));

            JLabel endDate = createLabel(45, 18, Messages.localize(labelStrings[7]));
            endDateLabel = createValueLabel(85, 18);
            endDateLabel.setHorizontalAlignment(SwingConstants.RIGHT);

            endDate.setLabelFor(endDateLabel);
            detailsPanel.add(endDate);
            detailsPanel.add(Box.createRigidArea(dim2));
            detailsPanel.add(endDateLabel);
            detailsPanel.add(Box.createRigidArea(dim10));

            JLabel duration = createLabel(40, 18, Messages.localize(labelStrings[13]));
            durationLabel = createValueLabel(45, 18);
            durationLabel.setHorizontalAlignment(SwingConstants.RIGHT);

            duration.setLabelFor(durationLabel);
            detailsPanel.add(duration);
            detailsPanel.add(Box.createRigidArea(dim2));
            detailsPanel.add(durationLabel);
            detailsPanel.add(Box.createRigidArea(dim10));

            JLabel status = createLabel(40, 18, Messages.localize(labelStrings[8]));
            // Status is the only value label left at the default alignment; the dates and numbers
            // are right-aligned.
            statusLabel = createValueLabel(90, 18);

            status.setLabelFor(statusLabel);
            detailsPanel.add(status);
            detailsPanel.add(Box.createRigidArea(dim2));
            detailsPanel.add(statusLabel);
            detailsPanel.add(Box.createRigidArea(dim10));

            JLabel totalFloat = createLabel(55, 18, Messages.localize(labelStrings[12]));
            totalFloatLabel = createValueLabel(38, 18);
            totalFloatLabel.setHorizontalAlignment(SwingConstants.RIGHT);

            totalFloat.setLabelFor(totalFloatLabel);
            detailsPanel.add(totalFloat);
            detailsPanel.add(Box.createRigidArea(dim2));
            detailsPanel.add(totalFloatLabel);

            /**
             * indicators panel
             */
            int indicatorHeight = (int) (125 * UiSupport.getScale());

            resourcePanel = new BasePanel2(new Dimension(panelWidth, indicatorHeight),
                    BoxLayout.X_AXIS,
                    5);

            resourcePanel.setLayout(new BoxLayout(resourcePanel, BoxLayout.X_AXIS));

            // build tables
            createResourceTable();
            createPredecessorTable();
            createCriticalTable();
            createSuccessorTable();

            // build text area
            notesArea = new JTextArea(5, 100);

            // Notes are read-only and wrapped. The area's text is set only by refreshDetails.
            notesArea.setEditable(false);
            notesArea.setLineWrap(true);

            // Mouse events on the notes area go through notesPopup to showPopupMenu, which offers
            // the note tags as menu entries.
            NotesMouseListener noteHook = new NotesMouseListener(ActivityDetailPanel::notesPopup);
            notesArea.addMouseListener(noteHook);

            notes.addContent(new JScrollPane(notesArea));

            // add panels
            details.add(namePanel);
            details.add(detailsPanel);
            details.add(resourcePanel);

            // The order of the tabs is details, then notes, then the optional risk tab.
            // refreshDetails relies on the notes tab being at index 1.
            tabs.addTab(resourcesTabTitle, details);
            tabs.addTab(predecessorsTabTitle, notes);

            if (hasDescription()) {
                tabs.addTab(riskTabTitle, riskPanel);
            }

            topPanel.addContent(tabs);

            // Requires the instance, which is why load refuses to run before getInstance.
            instance.addContent(topPanel);

            hook();

            // On a first build with toggle at 0, the work ends here, because the risk tab has
            // already been added above if a description exists.
            if (genericReturn == 0) {
                refreshDetails();
                return;
            }
        }

        // On later calls, a project without a description loses its risk tab. If no risk panel was
        // ever made, there is nothing to remove.
        if (!hasDescription()) {
            if ((null == tabs) || (null == riskPanel)) {
                refreshDetails();
                return;
            }

            tabs.remove(riskPanel);

            if (genericReturn == 0) {
                refreshDetails();
                return;
            }
        }

        // The project now has a description, so a risk panel is created if needed.
        // JTabbedPane.addTab removes a component that is already in the pane before adding it
        // again, so the tab moves to the end rather than being duplicated.
        if (null == riskPanel) {
            riskPanel = new RecordEntryPanel(dim, 1, 5);
        }

        tabs.addTab(riskTabTitle, riskPanel);
        // The entry panel's state is reset and the panel hidden until stateChanged sees its tab
        // selected.
        RecordEntryPanel.setState(0);
        riskPanel.setVisible(false);

        refreshDetails();
    }

    /**
     * Show a popup menu with an entry for each enabled notes tag, if there
     * is any.
     *
     * @param event MouseEvent
     */
    private static void showPopupMenu(MouseEvent event) {
        int genericReturn = toggle;

        // The fixed header item and separator are counted first, so the menu appears only when
        // entries were added after them.
        JPopupMenu popup = new JPopupMenu();

        popup.add(Messages.localize(labelStrings[17]));
        popup.addSeparator();

        int items = popup.getComponentCount();

        // The selected activity must not be null here. Null notes give a menu with only the two
        // fixed items, which is then not shown.
        Notes notes = selectedActivity.getNotes();
        int threshold = items;

        if (null != notes) {
            Iterator iterator = notes.getTags().iterator();

            while (iterator.hasNext()) {
                TaskLink tag = (TaskLink) iterator.next();

                boolean enabled = tag.isVisible();

                // With a nonzero toggle, the loop stops at the first tag and the threshold becomes
                // 1 or 0, so the two fixed items alone are enough to show the menu.
                if (genericReturn != 0) {
                    threshold = enabled ? 1 : 0;
                    break;
                }

                if (enabled) {
                    String name = tag.getName();

                    // Tags with a null or empty name get no menu entry.
                    if ((null != name) && (name.length() > 0)) {
                        AbstractAction action = createMenuAction(name);

                        // createMenuAction returns null when the path yields an empty file name;
                        // such tags are skipped.
                        if (null != action) {
                            popup.add(action);

                            popup.setToolTipText(Messages.localize(labelStrings[16]));
                        }
                    }
                }
            }
        }

        // For example, the header and separator give a threshold of 2, and one tag entry raises
        // the count to 3, so the menu is shown at the click's coordinates on the instance.
        if (threshold < popup.getComponentCount()) {
            popup.show(instance, event.getPoint().x, event.getPoint().y);
        }
    }

    /**
     * Create the action to be shown in the popup menu
     *
     * @param path the path
     * @return AbstractAction
     */
    private static AbstractAction createMenuAction(String path) {
        // The action is labelled with the file name taken from the path, and the full path is
        // stored under the key labelStrings[6]. An empty file name gives null, which the caller
        // skips.
        String fileName = UiSupport.getFileName(path);

        if (fileName.length() > 0) {
            AbstractAction result = new OpenLinkAction(fileName, path, fileName);
            result.putValue(labelStrings[6], path);

            return result;
        }

        return null;
    }

    /**
     * Refresh all the tabbed panel details for the currently selected Activity
     */
    private static void refreshDetails() {
        int genericReturn = toggle;

        // Navigation is enabled only when the project is ready and the current view is not type
        // 10, the view that selectActivity treats as a NetworkDiagramView. With a nonzero toggle,
        // both buttons end up disabled.
        if (project.isReady()) {
            boolean handled = false;

            if (BaseFrame.currentPage.getView().getViewType() == 10) {
                prevButton.setEnabled(false);
                nextButton.setEnabled(false);

                handled = genericReturn == 0;
            }

            if (!handled) {
                prevButton.setEnabled(true);
                nextButton.setEnabled(true);

                if (genericReturn != 0) {
                    prevButton.setEnabled(false);
                    nextButton.setEnabled(false);
                }
            }
        } else {
            prevButton.setEnabled(false);
            nextButton.setEnabled(false);
        }

        // Record fields are read by index: 1 is the name, 2 and 3 the start and end dates, 4 the
        // duration, 5 the total float and 180 the task type. Fields 4 and 5 are converted with
        // toString, so they must not be null.
        setLabelText(nameField, (String) selectedActivity.getField(1));
        setLabelText(startDateLabel, DateFormats2.formatDate((Date) selectedActivity.getField(2)));
        setLabelText(endDateLabel, DateFormats2.formatDate((Date) selectedActivity.getField(3)));
        setLabelText(durationLabel, selectedActivity.getField(4).toString());

        // The task type maps to a status text: FIXED_DURATION gives labelStrings[0], FIXED_WORK
        // gives labelStrings[5], and any other value gives labelStrings[3].
        ActivityStatus statusValue = ActivityStatus.getInstance((SteelJTaskType) selectedActivity.getField(180));
        String status = null;

        switch (statusValue) {
            case FIXED_DURATION:
                status = Messages.localize(labelStrings[0]);

                if (genericReturn == 0) break;

            case FIXED_WORK:
                status = Messages.localize(labelStrings[5]);

                if (genericReturn == 0) break;

            default:
                status = Messages.localize(labelStrings[3]);
        }

        setLabelText(statusLabel, status);

        setLabelText(totalFloatLabel, selectedActivity.getField(5).toString());

        // All four tables are reloaded, including the two that the current view mode does not
        // show, so switching modes needs no further load.
        refreshResourceTable();
        refreshPredecessorTable();
        refreshCriticalTable();
        refreshSuccessorTable();

        // Unlike showPopupMenu, this code expects the activity always to have a Notes object.
        Notes notes = selectedActivity.getNotes();
        int notesCount = notes.getCount();
        String text = "";

        // When notes has a count, a header comes before the text: the count, the singular label
        // labelStrings[2] for exactly 1 or the plural labelStrings[1] otherwise, then
        // labelStrings[4] and a blank line. For a count of 3, the header is "3 " followed by the
        // plural label, a space, the suffix and two newlines.
        if (notesCount > 0) {
            text += notesCount + " " + ((notesCount == 1) ? Messages.localize(labelStrings[2]) : Messages.localize(labelStrings[1])) + " "
                    + Messages.localize(labelStrings[4]) + "\n" + "\n";
        }

        text += notes.getText();

        // The notes tab gets its normal title and is enabled only when there is header or note
        // text; otherwise it is cleared, retitled with the empty title and disabled.
        if (text.length() > 0) {
            notesArea.setText(text);
            tabs.setTitleAt(1, predecessorsTabTitle);
            tabs.getComponentAt(1).setEnabled(true);

            if (genericReturn != 0) {
                notesArea.setText("");
                tabs.setTitleAt(1, emptyTabTitle);
                tabs.getComponentAt(1).setEnabled(false);
            }
        } else {
            notesArea.setText("");
            tabs.setTitleAt(1, emptyTabTitle);
            tabs.getComponentAt(1).setEnabled(false);
        }

        // set listener
        RecordEntryPanel.setListener(selectedActivity);
    }

    /**
     * Create a value label for the details panel
     *
     * @param width  label width
     * @param height label height
     * @return TitledLabel
     */
    private static TitledLabel createValueLabel(int width, int height) {
        // Value labels get a black border and an opaque white background in the bold font. Their
        // text is filled in later by setLabelText.
        TitledLabel label = new TitledLabel(width, height);

        label.setBorder(LineBorder.createBlackLineBorder());
        label.setOpaque(true);
        label.setBackground(Color.WHITE);
        label.setFont(tableFont);

        return label;
    }

    /**
     * Create label
     *
     * @param width  the width
     * @param height the height
     * @param text   the text
     * @return com.brabeza.ui.TitledLabel
     */
    private static TitledLabel createLabel(int width, int height, String text) {
        TitledLabel label = new TitledLabel(width, height);

        // Captions go through setLabelText as well, so each caption is also its own tooltip.
        setLabelText(label, text);
        label.setFont(tableFont);
        label.setHorizontalAlignment(SwingConstants.RIGHT);

        return label;
    }

    /**
     * Set the label's text and tooltip
     *
     * @param label the label to update
     * @param text  the text
     */
    private static void setLabelText(JLabel label, String text) {
        // The tooltip repeats the text so that values cut off by the fixed label widths can still
        // be read on hover.
        label.setText(text);
        label.setToolTipText(text);
    }

    /**
     * Reload the the previous activity and perform all necessary updates
     */
    private static void reloadFirst() {
        // loadPrevious delegates here. The order is: take the project's previous activity, publish
        // the selection, then refresh the labels and tables for it.
        selectedActivity = project.getPreviousActivity();

        publishSelection();

        refreshDetails();
    }

    /**
     * Reload the next activity and perform all necessary updates
     */
    private static void reloadLast() {
        // loadNext delegates here, with the same sequence using the project's next activity.
        selectedActivity = project.getNextActivity();

        publishSelection();

        refreshDetails();
    }

    /**
     * Notify subscribers that a new activity is selected
     */
    private static void publishSelection() {
        // The request carries the project's current selection index, not selectedActivity itself.
        ActivityLoadRequest loadRequest = new ActivityLoadRequest(project, project.getSelection());

        ViewPage pageState = Permissions.getCurrentState();

        // The current page is rebuilt with the same view, item, bottom view and title but the new
        // request, then handed to BaseFrame.refreshActions. Nothing is published when there is no
        // current state.
        if (null != pageState) {
            BaseFrame.refreshActions(new ViewPage(pageState.getView(),
                    pageState.getItem(),
                    pageState.getBottomView(),
                    loadRequest, pageState.getTitle()));
        }
    }

    /**
     * Invoked when a table model is changed
     */
    @Override
    public void tableChanged(TableModelEvent tableModelEvent) {
        // refresh the table
        if (tableModelEvent.getSource() instanceof PredecessorsTableModel) {
            // Events from a predecessors model revalidate the predecessor table and, with toggle
            // at 0, stop there. Events from any other source revalidate the resource table.
            predecessorTable.validate();

            if (toggle == 0) return;
        }

        resourceTable.validate();
    }

    /**
     * Create the resource indicators table
     */
    private static void createResourceTable() {
        int genericReturn = toggle;

        resourceTable = new JTable();
        // configureTable runs before the model is set, so automatic column creation takes its
        // columns from the new model.
        configureTable(resourceTable);

        // The width is an unscaled 227, which equals the column widths 30 + 152 + 45 at scale 1.
        // The height is 100, scaled.
        Dimension dim = new Dimension(227, (int) (100 * UiSupport.getScale()));

        resourceTable.setModel(new ResourcesTableModel(instance));

        resourceScroll = new JScrollPane(resourceTable);
        resourceScroll.setPreferredSize(dim);
        resourceScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        resourceTable.setPreferredScrollableViewportSize(dim);

        // Must follow the assignment of resourceTable, because addTableListener attaches to the
        // static field.
        addTableListener(TableType.TABLE_RESOURCES);

        for (int col = 0; col < resourceTable.getColumnModel().getColumnCount(); col++) {
            TableColumn column = resourceTable.getColumnModel().getColumn(col);

            // With a nonzero toggle, the method returns at the first column, before any widths are
            // set and before the final refresh.
            if (genericReturn != 0) return;

            // Columns 0 and 2 are narrow and use the shared number renderer; column 1 is the wide
            // one. Column 3, which onResourceClick reads the resource id from, gets no width here.
            switch (col) {
                case 0:
                    column.setPreferredWidth((int) (30 * UiSupport.getScale()));
                    column.setCellRenderer(getCellRenderer());

                    if (genericReturn == 0) break;

                case 1:
                    column.setPreferredWidth((int) (152 * UiSupport.getScale()));

                    if (genericReturn == 0) break;

                case 2:
                    column.setPreferredWidth((int) (45 * UiSupport.getScale()));
                    column.setCellRenderer(getCellRenderer());
            }
        }

        refreshResourceTable();
    }

    /**
     * Refresh the resource indicators table with newly selected activity
     */
    private static void refreshResourceTable() {
        // Called by refreshDetails before the tables exist on a first load path, so a missing
        // table is ignored. The rows are cleared before the selected activity's entries are
        // loaded.
        if (null == resourceTable) return;

        ((ResourcesTableModel) resourceTable.getModel()).clearRows();
        ((ResourcesTableModel) resourceTable.getModel()).loadEntries(selectedActivity);
    }

    /**
     * Create the critical predecessors table
     */
    private static void createCriticalTable() {
        int genericReturn = toggle;

        criticalTable = new JTable();
        configureTable(criticalTable);

        // The width is 243, which is 30 + 170 + 43, the scaled column widths below at scale 1. The
        // height is 120; both are scaled.
        Dimension dim = new Dimension((int) (243 * UiSupport.getScale()), (int) (120 * UiSupport.getScale()));

        criticalTable.setModel(new EventTableModel(instance));

        criticalScroll = new JScrollPane(criticalTable);
        criticalScroll.setPreferredSize(dim);
        criticalScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        criticalTable.setPreferredScrollableViewportSize(dim);

        addTableListener(TableType.TABLE_CRITICAL_PREDECESSORS);

        for (int col = 0; col < criticalTable.getColumnModel().getColumnCount(); col++) {
            TableColumn column = criticalTable.getColumnModel().getColumn(col);

            // As in createResourceTable, a nonzero toggle leaves the columns unsized and skips the
            // refresh.
            if (genericReturn != 0) return;

            switch (col) {
                case 0:
                    column.setPreferredWidth((int) (30 * UiSupport.getScale()));
                    column.setCellRenderer(getCellRenderer());

                    if (genericReturn == 0) break;

                case 1:
                    column.setPreferredWidth((int) (170 * UiSupport.getScale()));

                    if (genericReturn == 0) break;

                case 2:
                    column.setPreferredWidth((int) (43 * UiSupport.getScale()));
                    column.setCellRenderer(getCellRenderer());

            }
        }

        refreshCriticalTable();
    }

    /**
     * Create the predecessors table
     */
    private static void createPredecessorTable() {
        int genericReturn = toggle;

        predecessorTable = new JTable();
        configureTable(predecessorTable);

        // Same 243 by 120 scaled size and 30/170/43 column split as the critical table.
        Dimension dim = new Dimension((int) (243 * UiSupport.getScale()), (int) (120 * UiSupport.getScale()));

        predecessorTable.setModel(new PredecessorsTableModel(instance));

        predecessorScroll = new JScrollPane(predecessorTable);
        predecessorScroll.setPreferredSize(dim);
        predecessorScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        predecessorTable.setPreferredScrollableViewportSize(dim);

        // The predecessors kind reaches the default branch of addTableListener.
        addTableListener(TableType.TABLE_PREDECESSORS);

        for (int col = 0; col < predecessorTable.getColumnModel().getColumnCount(); col++) {
            TableColumn column = predecessorTable.getColumnModel().getColumn(col);

            if (genericReturn != 0) return;

            switch (col) {
                case 0:
                    column.setPreferredWidth((int) (30 * UiSupport.getScale()));
                    column.setCellRenderer(getCellRenderer());

                    if (genericReturn == 0) break;

                case 1:
                    column.setPreferredWidth((int) (170 * UiSupport.getScale()));

                    if (genericReturn == 0) break;

                case 2:
                    column.setPreferredWidth((int) (43 * UiSupport.getScale()));
                    column.setCellRenderer(getCellRenderer());
            }
        }

        refreshPredecessorTable();
    }

    /**
     * Create the successors table
     */
    private static void createSuccessorTable() {
        int genericReturn = toggle;

        successorTable = new JTable();
        configureTable(successorTable);

        Dimension dim = new Dimension((int) (243 * UiSupport.getScale()), (int) (120 * UiSupport.getScale()));

        // The successors model is queried by onSuccessorClick for its id in column 2, not column 3
        // as in the other tables.
        successorTable.setModel(new SuccessorsTableModel(instance));

        successorScroll = new JScrollPane(successorTable);
        successorScroll.setPreferredSize(dim);
        successorScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        successorTable.setPreferredScrollableViewportSize(dim);

        addTableListener(TableType.TABLE_SUCCESSORS);

        for (int col = 0; col < successorTable.getColumnModel().getColumnCount(); col++) {
            TableColumn column = successorTable.getColumnModel().getColumn(col);

            if (genericReturn != 0) return;

            switch (col) {
                case 0:
                    column.setPreferredWidth((int) (30 * UiSupport.getScale()));
                    column.setCellRenderer(getCellRenderer());

                    if (genericReturn == 0) break;

                case 1:
                    column.setPreferredWidth((int) (170 * UiSupport.getScale()));

                    if (genericReturn == 0) break;

                case 2:
                    column.setPreferredWidth((int) (43 * UiSupport.getScale()));
                    column.setCellRenderer(getCellRenderer());

            }
        }

        refreshSuccessorTable();
    }

    /**
     * Load predecessor table with data for currently selected activity
     */
    private static void refreshPredecessorTable() {
        // Unlike refreshResourceTable, no clearRows call is made before loading.
        if (null != predecessorTable) {
            ((PredecessorsTableModel) predecessorTable.getModel()).loadEntries(selectedActivity);
        }
    }

    /**
     * Load critical predecessor table with data for the  currently selected
     * activity
     */
    private static void refreshCriticalTable() {
        if (null != criticalTable) {
            ((EventTableModel) criticalTable.getModel()).loadEntries(selectedActivity);
        }
    }

    /**
     * Load successor table with data for the  currently selected activity
     */
    private static void refreshSuccessorTable() {
        if (null != successorTable) {
            ((SuccessorsTableModel) successorTable.getModel()).loadEntries(selectedActivity);
        }
    }

    /**
     * Get singleton instance of the cell renderer for all tables
     *
     * @return DefaultTableCellRenderer
     */
    private static DefaultTableCellRenderer getCellRenderer() {
        // Created on first use and then shared, so all numeric columns of the four tables render
        // through one object.
        if (null == cellRenderer) {
            cellRenderer = new NumberCellRenderer();
        }

        return cellRenderer;
    }

    /**
     * Configure the resource, predecessors, critical predecessors, and
     * successors tables
     *
     * @param table the JTable instance
     */
    private static void configureTable(JTable table) {
        // Automatic resizing is off and header resizing and reordering are disabled, so the
        // preferred widths set in the create methods stay fixed and the columns stay at their
        // model positions.
        table.setAutoCreateColumnsFromModel(true);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setCellSelectionEnabled(false);

        table.getTableHeader().setResizingAllowed(false);
        table.getTableHeader().setReorderingAllowed(false);

        // The row height is 19 pixels; the grid takes the default background colour.
        table.setRowHeight(19);
        table.setGridColor(UiSupport.defaultBackground);
    }

    /**
     * Handle a click on the resource table by passing the resource id on
     *
     * @param event the MouseEvent
     */
    private static void onResourceClick(MouseEvent event) {
        // The clicked row comes from the mouse point; column 3 of the resource model holds its id,
        // which goes in a Vector to BaseFrame.switchView with view 2.
        int row = resourceTable.rowAtPoint(event.getPoint());

        Integer rid = (Integer) ((ResourcesTableModel) resourceTable.getModel()).getValueAt(row, 3);
        Vector params = new Vector<>();

        params.add(rid);

        BaseFrame.switchView(2, params);
    }

    /**
     * Selects a predecessor activity and refreshes all UI components
     *
     * @param event the MouseEvent
     */
    private static void onPredecessorClick(MouseEvent event) {
        // The clicked row's activity id comes from column 3 of the predecessors model.
        int row = predecessorTable.rowAtPoint(event.getPoint());

        System.out.println(labelStrings[18] + row);

        Integer id = (Integer) ((PredecessorsTableModel) predecessorTable.getModel()).getValueAt(row, 3);

        selectActivity(id);
    }

    /**
     * Selects a critical predecessor activity and refreshes all UI components
     *
     * @param event the MouseEvent
     */
    private static void onCriticalClick(MouseEvent event) {
        int row = criticalTable.rowAtPoint(event.getPoint());

        // The critical predecessors model also keeps the activity id in column 3.
        Integer id = (Integer) ((EventTableModel) criticalTable.getModel()).getValueAt(row, 3);

        selectActivity(id);
    }

    /**
     * Selects a successor activity and refreshes all UI components
     *
     * @param event the MouseEvent
     */
    private static void onSuccessorClick(MouseEvent event) {
        int row = successorTable.rowAtPoint(event.getPoint());

        Integer id = (Integer) ((SuccessorsTableModel) successorTable.getModel()).getValueAt(row, 2);

        selectActivity(id);
    }

    private static void selectActivity(Integer id) {
        // The id is looked up in the listing model of BaseFrame's current tab, and an id not found
        // there (index -1) changes nothing.
        ListingTableModel model = BaseFrame.getCurrentTab().getTableModel();
        int idx = model.rowIndexOf(id);

        if (idx > -1) {
            Record activity = model.getEntry(idx);

            // select in graph
            if (BaseFrame.currentPage.getView().getViewType() == 10) {
                NetworkDiagramView graphView = (NetworkDiagramView) BaseFrame.currentPage.getView();

                if (graphView.getNetworkDiagramPane().taskBoxMap.containsKey(activity)) {
                    NetworkBox panel = (NetworkBox) graphView.getNetworkDiagramPane().taskBoxMap.get(activity);

                    Rectangle r = graphView.getNetworkDiagramPane().getVisibleRect();

                    int x = panel.getX() - (int) r.getWidth() / 2;
                    int y = panel.getY() - (int) r.getHeight() / 2;

                    x += graphView.getNetworkDiagramPane().getScaledValue(175);
                    y += graphView.getNetworkDiagramPane().getScaledValue(62);

                    graphView.getNetworkScrollPane().getHorizontalScrollBar().setValue(x);
                    graphView.getNetworkScrollPane().getVerticalScrollBar().setValue(y);

                    // The box is flagged selected and remembered in NetworkBox.oldSelectedBox
                    // before being repainted.
                    panel.isBoxSelected = true;
                    NetworkBox.oldSelectedBox = panel;
                    panel.repaint();
                }
            }

            if (null != activity) {
                // The project's own selection moves only when the listing model reports field 181
                // of the activity as selected. selectedActivity is replaced either way.
                if (model.isSelected((Integer) activity.getField(181))) {
                    project.selectRecord(activity);
                }

                selectedActivity = activity;

                // This follows the same publish-then-refresh order as the previous and next
                // navigation.
                publishSelection();

                refreshDetails();
            }
        }
    }

    /**
     * Hook up the table mouse listener
     *
     * @param tableKind table kind
     */
    private static void addTableListener(TableType tableKind) {
        int genericReturn = toggle;

        // Each call makes one TableRowListener of the given kind. With toggle at 0, only the
        // matching table gets it, and TABLE_PREDECESSORS goes to the default branch.
        TableRowListener listener = new TableRowListener(tableKind);

        switch (tableKind) {
            case TABLE_RESOURCES:
                resourceTable.addMouseListener(listener);

                if (genericReturn == 0) break;

            case TABLE_CRITICAL_PREDECESSORS:
                criticalTable.addMouseListener(listener);

                if (genericReturn == 0) break;

            case TABLE_SUCCESSORS:
                successorTable.addMouseListener(listener);

                if (genericReturn == 0) break;

            default:
                predecessorTable.addMouseListener(listener);
        }
    }

    /**
     * Handle the fact that the project or project data view changed
     *
     * @param project the new project
     */
    @Override
    public void setProject(ProjectModel project) {
        // The tabs are not rebuilt, so buildTabs must already have run; refreshDetails uses the
        // buttons and labels it created.
        ActivityDetailPanel.project = project;

        selectedActivity = project.getSelectedActivity();

        refreshDetails();
    }

    @Override
    public int tabKind() {
        return 5;
    }

    @Override
    public JComponent getComponent() {
        // Returns the shared instance, the same object as this, because construction is only
        // possible through getInstance.
        return instance;
    }

    /**
     * Show the risk panel only while its tab is selected
     *
     * @param changeEvent ChangeEvent
     */
    @Override
    public void stateChanged(ChangeEvent changeEvent) {
        // Risk panel visibility follows tab selection. Each time the risk tab is selected,
        // RecordEntryPanel.checkLicense and RecordEntryPanel.reset run again.
        Component selectedTab = tabs.getSelectedComponent();

        if (null != riskPanel) {
            riskPanel.setVisible(selectedTab.equals(riskPanel));

            if (selectedTab.equals(riskPanel)) {
                RecordEntryPanel.checkLicense();
                RecordEntryPanel.reset();
            }
        }
    }

    @Override
    public ActionModel getActionModel() {
        return null;
    }

    @Override
    public void onRecordChanged(Record record) {

    }

    /**
     * Package-visible entry point that delegates to reloadFirst.
     */
    static void loadPrevious() {
        reloadFirst();
    }

    /**
     * Package-visible entry point that delegates to reloadLast.
     */
    static void loadNext() {
        reloadLast();
    }

    /**
     * Passed as a method reference to the NotesMouseListener in buildTabs.
     */
    static void notesPopup(MouseEvent event) {
        showPopupMenu(event);
    }

    /**
     * Package-visible entry points for table clicks, each delegating to the matching private
     * handler.
     */
    static void resourceClicked(MouseEvent event) {
        onResourceClick(event);
    }

    static void criticalClicked(MouseEvent event) {
        onCriticalClick(event);
    }

    static void successorClicked(MouseEvent event) {
        onSuccessorClick(event);
    }

    static void predecessorClicked(MouseEvent event) {
        onPredecessorClick(event);
    }

    /**
     * First step of unscrambling the class's string constants
     */
    private static char[] toChars(String text) {
        // Only a one-character input is changed, by XOR with 0x61. Empty and longer arrays are
        // returned as they were.
        char[] chars = text.toCharArray();

        if (chars.length < 2 && chars.length != 0) {
            chars[0] ^= 0x61;
        }

        return chars;
    }

    /**
     * Second step of unscrambling the class's string constants
     */
    private static String decode(char[] chars) {
        // Each char is XORed with a key chosen by index mod 5. Indexes 0 to 4 use 90, 30, 47, 67
        // and 97, then the cycle repeats, so index 7 uses 47. The result is interned.
        for (int index = 0; index < chars.length; index++) {
            int key;

            switch (index % 5) {
                case 0:
                    key = 90;
                    break;
                case 1:
                    key = 30;
                    break;
                case 2:
                    key = 47;
                    break;
                case 3:
                    key = 67;
                    break;
                default:
                    key = 97;
                    break;
            }

            chars[index] = (char) (chars[index] ^ key);
        }

        return new String(chars).intern();
    }
}
