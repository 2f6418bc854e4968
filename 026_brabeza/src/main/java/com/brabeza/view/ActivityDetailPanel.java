/*
 * Shows the details of one current activity (an Account taken from a Project) in a single shared
 * tabbed panel. The panel has a summary tab with name, date, duration, status and float labels and
 * a row of dependency tables, a notes tab, and a chart tab (TransactionPanel) that is present only
 * while the main window's document has notes text. Almost all state is static: getInstance must
 * create the singleton before open, which takes the project and filter from a DetailLoader, builds
 * the UI once and lays out the table pair for the current view mode. refreshDetails copies the
 * current activity into the labels, the table models and the notes area. Navigation buttons and
 * table row clicks change currentActivity, then notifyChange publishes a new ViewState to
 * MainWindow before the details are refreshed.
 */
package com.brabeza.view;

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

import com.brabeza.AppBootstrap;
import com.brabeza.ActivityNotes;
import com.brabeza.ActivityStatus;
import com.brabeza.Account;
import com.brabeza.ContextItem;

/**
 * Singleton detail panel; the table models are constructed with the instance, and the instance
 * listens for tab changes to show or hide the chart panel.
 */
public class ActivityDetailPanel extends BasePanel2 implements TableModelListener, Panel, ViewListener, ChangeListener {

    /**
     * Created lazily by getInstance; open throws while this is null, and buildUi and the table
     * builders dereference it.
     */
    private static ActivityDetailPanel instance = null;
    /**
     * Activity whose details are displayed; refreshDetails reads it on every call, so it must be
     * set before any refresh runs.
     */
    private static Account currentActivity = null;
    /**
     * Set by open and onProjectChanged; supplies navigation state, predecessor and successor
     * lookups, the filter and selection.
     */
    private static Project project = null;
    /**
     * Null until the first buildUi call; this null check is what makes the component construction
     * in buildUi run only once.
     */
    private static BasePanel2 tabContainer = null;
    /**
     * Shared tab strip created at class load; buildUi adds summary at index 0 and notes at index
     * 1, and refreshDetails relies on index 1 being notes.
     */
    private static JTabbedPane tabs = new JTabbedPane();
    /**
     * Stays null when the document had no notes text at the first build; buildUi creates it later
     * on demand, and stateChanged checks it before use.
     */
    private static TransactionPanel chartPanel = null;
    /**
     * Reset to RESOURCE_PREDECESSOR by every getInstance call, so a mode set earlier is lost if
     * getInstance is called again before open.
     */
    private static DependencyType viewMode = DependencyType.RESOURCE_PREDECESSOR;

    /**
     * Value labels are assigned in buildUi and written by refreshDetails; they are null before the
     * first build.
     */
    private static JLabel nameValue = null;
    private static JButton forwardButton = null;
    private static JButton backButton = null;
    private static JLabel startDateValue = null;
    private static JLabel finishDateValue = null;
    private static JLabel durationValue = null;
    private static JLabel statusValue = null;
    private static JLabel totalFloatValue = null;

    /**
     * Holds the pair of table scroll panes for the current view mode; setViewMode only records the
     * mode while this is still null.
     */
    private static JPanel tablesPanel = null;
    
	/**
	 * Each scroll pane is created once in its build method and reused when setViewMode swaps which
	 * pair is shown.
	 */
	private static JScrollPane resourcesScroll = null;
    private static JTable resourcesTable = null;

    private static JScrollPane predecessorsScroll = null;
    private static JTable predecessorsTable = null;

    private static JScrollPane criticalScroll = null;
    private static JTable criticalTable = null;

    private static JScrollPane successorsScroll = null;
    private static JTable successorsTable = null;

    /**
     * One ActivityCellRenderer shared by the renderer columns of all four tables; created on first
     * use by getCellRenderer.
     */
    private static DefaultTableCellRenderer cellRenderer = null;

    private static JTextArea notesArea = null;
    /**
     * Bold variant of the application font at the same size, used by both caption and value
     * labels.
     */
    private static final Font font = new Font(FontUtil.getFont().getName(), Font.BOLD, FontUtil.getFont().getSize());

	/**
	 * Tab titles are resolved once at class initialization; noNotesTabTitle replaces the notes
	 * title while the current activity has no notes text.
	 */
	private static final String summaryTabTitle = Localizer.getString(chars2string(string2charArray("")));
	private static final String notesTabTitle = Localizer.getString(chars2string(string2charArray("")));
	private static final String noNotesTabTitle = Localizer.getString(chars2string(string2charArray("")));
	private static final String chartTabTitle = Localizer.getString(chars2string(string2charArray("")));

	/**
	 * Defaults to false; each method that reads it copies it into a local at entry, so a change
	 * during a call does not affect that call.
	 */
	public static boolean blockFlag = false;
	/**
	 * Nineteen strings built at class initialization; methods below pick entries by index for
	 * localized captions, menu text, a property key and messages.
	 */
	private static final String[] encodedStrings = new String[]{
			chars2string(string2charArray("")), chars2string(string2charArray("")),
			chars2string(string2charArray("")), chars2string(string2charArray("")),
			chars2string(string2charArray("")), chars2string(string2charArray("")),
			chars2string(string2charArray("")), chars2string(string2charArray("")),
			chars2string(string2charArray("")), chars2string(string2charArray("")),
			chars2string(string2charArray("")), chars2string(string2charArray("")),
			chars2string(string2charArray("")), chars2string(string2charArray("")),
			chars2string(string2charArray("")), chars2string(string2charArray("")),
			chars2string(string2charArray("")), chars2string(string2charArray("")),
			chars2string(string2charArray("")),};

	/**
	 * Width is 800 scaled by the font scale; height is a fixed 250 for session type 0 and scaled
	 * otherwise, e.g. scale 1.5 gives 1200 x 250 or 1200 x 375.
	 */
	private ActivityDetailPanel() {
		super(new Dimension((int) (800 * FontUtil.getFontScale()),
				(FontUtil.getSessionType() == 0) ? 250 : (int) (250 * FontUtil.getFontScale())), SwingConstants.VERTICAL);
		// Registered here because the constructor runs only once through getInstance, so the
		// shared tab strip gets exactly one listener from this class.
		tabs.addChangeListener(this);
	}

	public static ActivityDetailPanel getInstance() {
		if (null == instance) {
			instance = new ActivityDetailPanel();
		}
		viewMode = DependencyType.RESOURCE_PREDECESSOR;
		return instance;
	}

	/**
	 * Requires getInstance to have been called; the filter is applied to the project before its
	 * current activity is read, and the stored view mode is reapplied after the UI exists.
	 */
	public static void open(DetailLoader detailLoader) throws Exception {

		if (null == instance) throw new Exception(encodedStrings[10]);

		project = detailLoader.project;
		project.setFilter(detailLoader.filter);
		currentActivity = project.getCurrentActivity();

		buildUi();
		setViewMode(viewMode);

	}

	/**
	 * Lays out the two tables that belong to a view mode inside tablesPanel.
	 */
	public static void setViewMode(DependencyType type) {
		
		boolean flag = blockFlag;
		
		viewMode = type;

        // Before the first build only the mode is stored; open calls this again after buildUi so
        // the stored mode takes effect.
        if (tablesPanel == null) return;

        final Dimension GAP = new Dimension(30, 0);
        // Clears the previous pair first; the same scroll panes are re-added, so each mode switch
        // rebuilds the row rather than duplicating it.
        tablesPanel.removeAll();

		// With the flag false each case adds a gap and table twice and stops: resources with
		// predecessors, resources with critical, or predecessors with successors.
		switch (viewMode) {
		case RESOURCE_PREDECESSOR:
			tablesPanel.add(Box.createRigidArea(GAP));
			tablesPanel.add(resourcesScroll);
			tablesPanel.add(Box.createRigidArea(GAP));
			tablesPanel.add(predecessorsScroll);
			if (!flag) break;
		case CRITICAL_PREDECESSOR:
			tablesPanel.add(Box.createRigidArea(GAP));
			tablesPanel.add(resourcesScroll);
			tablesPanel.add(Box.createRigidArea(GAP));
			tablesPanel.add(criticalScroll);
			if (!flag) break;
		case SUCCESSOR_PREDECESSOR:
			tablesPanel.add(Box.createRigidArea(GAP));
			tablesPanel.add(predecessorsScroll);
			tablesPanel.add(Box.createRigidArea(GAP));
			tablesPanel.add(successorsScroll);
			break;
		}
        // Revalidate and repaint are needed after changing the children or the new pair does not
        // appear until the next layout pass.
        tablesPanel.revalidate();
        tablesPanel.repaint();
	}

	private static void initPlaceholder() {
	}

	/**
	 * True when the main window document's notes are non-empty; it decides whether the chart tab
	 * exists, independent of the activity's own notes.
	 */
	private static boolean hasNotesText() {
		return MainWindow.getDocument().getNotes().length() != 0;
	}

	/**
	 * First call constructs every component; later calls only add or remove the chart tab
	 * according to hasNotesText and refresh the details.
	 */
	public static void buildUi() {

		boolean flag = blockFlag;
		
		// At font scale 1.0 this is 675 x 220, and the content width below is 675 * 0.966 =
		// 652.05, truncated to 652.
		Dimension dimension = new Dimension((int)(675 * FontUtil.getFontScale()), (int)(220 * FontUtil.getFontScale()));

		if (null == tabContainer) {

			int contentWidth = (int)(dimension.width * 0.966);
			final Dimension GAP_DETAILS = new Dimension(2, 0);
			final Dimension GAP_NAME = new Dimension(5, 0);
			final Dimension GAP_BUTTONS = new Dimension(10, 0);

			tabContainer = new BasePanel2(dimension, SwingConstants.VERTICAL);

			BasePanel2 summaryTab = new BasePanel2(dimension, SwingConstants.VERTICAL, 5);
			BasePanel2 notesTab = new BasePanel2(dimension, SwingConstants.VERTICAL, 5);

			// The chart panel is created up front only when notes text exists at this moment;
			// otherwise it stays null until a later call needs it.
			chartPanel = hasNotesText() ? new TransactionPanel(dimension, SwingConstants.VERTICAL, 5) : null;

			// topPanel ---------------------------------------------------------------------------------------------

			JPanel topPanel = new BasePanel2(new Dimension(contentWidth, 28), SwingConstants.HORIZONTAL, 5);
			// Top row: name caption and value, a 47 pixel spacer, then the back and forward
			// buttons.
			topPanel.setLayout(new BoxLayout(topPanel, BoxLayout.X_AXIS));

			// Caption and value widths are unscaled pixel sizes, unlike the panel sizes, which are
			// multiplied by the font scale.
			JLabel nameLabel = createLabel(45, 18, Localizer.getString(encodedStrings[15]));
			nameValue = createValueLabel(400, 18);
			nameLabel.setLabelFor(nameValue);

			topPanel.add(nameLabel);
			topPanel.add(Box.createRigidArea(GAP_DETAILS));
			topPanel.add(nameValue);
			topPanel.add(Box.createRigidArea(new Dimension(47, 0)));

			// The actions are labeled through encodedStrings; their buttons are enabled or
			// disabled by refreshDetails according to project navigation.
			ForwardAction forwardAction = new ForwardAction(Localizer.getString(encodedStrings[18]));
			BackAction backAction = new BackAction(Localizer.getString(encodedStrings[11]));
			backButton = new JButton(backAction);
			forwardButton = new JButton(forwardAction);

			topPanel.add(backButton);
			topPanel.add(Box.createRigidArea(GAP_NAME));
			topPanel.add(forwardButton);

			// datePanel ---------------------------------------------------------------------------------------------

			JPanel datePanel = new BasePanel2(new Dimension(contentWidth, 28), SwingConstants.HORIZONTAL, 5);
			// Second row: start, finish, duration, status and float, each a right-aligned caption
			// followed by a boxed value.
			datePanel.setLayout(new BoxLayout(datePanel, BoxLayout.X_AXIS));

			JLabel startDateLabel = createLabel(40, 18, Localizer.getString(encodedStrings[12]));
			startDateValue = createValueLabel(85, 18);
			startDateValue.setHorizontalAlignment(SwingConstants.RIGHT);
			startDateLabel.setLabelFor(startDateValue);

			datePanel.add(startDateLabel);
			datePanel.add(Box.createRigidArea(GAP_DETAILS));
			datePanel.add(startDateValue);
			datePanel.add(Box.createRigidArea(GAP_NAME));

			JLabel endDateLabel = createLabel(45, 18, Localizer.getString(encodedStrings[17]));
			finishDateValue = createValueLabel(85, 18);
			finishDateValue.setHorizontalAlignment(SwingConstants.RIGHT);
			endDateLabel.setLabelFor(finishDateValue);

			datePanel.add(endDateLabel);
			datePanel.add(Box.createRigidArea(GAP_DETAILS));
			datePanel.add(finishDateValue);
			datePanel.add(Box.createRigidArea(GAP_BUTTONS));

			JLabel durationLabel = createLabel(40, 18, Localizer.getString(encodedStrings[14]));
			durationValue = createValueLabel(45, 18);
			durationValue.setHorizontalAlignment(SwingConstants.RIGHT);
			durationLabel.setLabelFor(durationValue);

			datePanel.add(durationLabel);
			datePanel.add(Box.createRigidArea(GAP_DETAILS));
			datePanel.add(durationValue);
			datePanel.add(Box.createRigidArea(GAP_BUTTONS));

			JLabel statusLabel = createLabel(40, 18, Localizer.getString(encodedStrings[16]));

			statusValue = createValueLabel(90, 18);
			statusLabel.setLabelFor(statusValue);

			datePanel.add(statusLabel);
			datePanel.add(Box.createRigidArea(GAP_DETAILS));
			datePanel.add(statusValue);
			datePanel.add(Box.createRigidArea(GAP_BUTTONS));

			JLabel floatLabel = createLabel(55, 18, Localizer.getString(encodedStrings[13]));
			totalFloatValue = createValueLabel(38, 18);
			totalFloatValue.setHorizontalAlignment(SwingConstants.RIGHT);
			floatLabel.setLabelFor(totalFloatValue);

			datePanel.add(floatLabel);
			datePanel.add(Box.createRigidArea(GAP_DETAILS));
			datePanel.add(totalFloatValue);

			// table panel(s) ---------------------------------------------------------------------------------------------

			int preferredHeight = (int)(125 * FontUtil.getFontScale());
			tablesPanel = new BasePanel2(new Dimension(contentWidth, preferredHeight), SwingConstants.HORIZONTAL,
					5);
			tablesPanel.setLayout(new BoxLayout(tablesPanel, BoxLayout.X_AXIS));

	        // Each builder creates its table and scroll pane, attaches a row listener and loads
	        // the current activity; the models take instance, which open guarantees is set.
	        buildResourcesTable();
	        buildPredecessorsTable();
	        buildCriticalTable();
	        buildSuccessorsTable();

			// notes tab
			notesArea = new JTextArea(5, 100);
			notesArea.setEditable(false);
			notesArea.setLineWrap(true);
			notesArea.addMouseListener(new NotesMouseListener());

			JScrollPane scroll = new JScrollPane(notesArea);

			notesTab.setContent(scroll);

			// setup the tabs ---------------------------------------------------------------------------------------------

			summaryTab.add(topPanel);
			summaryTab.add(datePanel);
			summaryTab.add(tablesPanel);

			// Summary must be added first and notes second because refreshDetails addresses the
			// notes tab by index 1.
			tabs.addTab(summaryTabTitle, summaryTab);
			tabs.addTab(notesTabTitle, notesTab);

			if (hasNotesText()) {
				tabs.addTab(chartTabTitle, chartPanel);
			}

			tabContainer.setContent(tabs);

			// Puts the whole tab container inside the singleton, so buildUi must run only after
			// getInstance.
			instance.setContent(tabContainer);

			initPlaceholder();

			// With the flag false the first build refreshes and returns here, skipping the chart
			// reconciliation below, which only later calls reach.
			if (!flag) {
				refreshDetails();
				return;
			}
		}

		// Later builds: ensure the chart panel exists and add its tab; JTabbedPane.addTab removes
		// a component already present before inserting it, so the tab is moved to the end, not
		// duplicated.
		if (hasNotesText()) {
			if (null != chartPanel) {
				tabs.addTab(chartTabTitle, chartPanel);
				TransactionPanel.showMode(0);
				chartPanel.setVisible(false);
				refreshDetails();
			} else {
				chartPanel = new TransactionPanel(dimension, SwingConstants.VERTICAL, 5);
				tabs.addTab(chartTabTitle, chartPanel);
				TransactionPanel.showMode(0);
				// The chart panel starts hidden; stateChanged makes it visible only while its tab
				// is selected.
				chartPanel.setVisible(false);
				refreshDetails();
			}
		} else {
			// Without notes text the chart tab is removed but chartPanel is kept, so a later build
			// can add the same panel back.
			if (null != tabs && null != chartPanel) {
				tabs.remove(chartPanel);
				if (flag) {
					tabs.addTab(chartTabTitle, chartPanel);
					TransactionPanel.showMode(0);
					chartPanel.setVisible(false);
				}
				refreshDetails();
			} else {
				refreshDetails();
			}
		}
	}

	/**
	 * Builds a popup with a heading and separator, then one link action per enabled context item
	 * of the current activity, and shows it only if something was added.
	 */
	private static void showContextMenu(MouseEvent e) {

		boolean flag = blockFlag;
		
		// show flyout menu
		JPopupMenu menu = new JPopupMenu();
		menu.add(Localizer.getString(encodedStrings[1]));
		menu.addSeparator();
		// Baseline component count of heading plus separator; the menu is shown only when actions
		// push the count above it, e.g. three items with one disabled and one unlabeled yields one
		// action and the menu shows.
		int count = menu.getComponentCount();

		ActivityNotes notes = new ActivityNotes(currentActivity.getNotes());
		if (null != notes) {
			Iterator iterator = notes.getItems().iterator();
			while (iterator.hasNext()) {
				ContextItem item = (ContextItem) iterator.next();
				boolean enabled = item.isEnabled();
				if (flag) {
					count = enabled ? 1 : 0;
					break;
				}
				if (!enabled) continue;
				String actionContext = item.getLabel();
				// Items whose label is null or empty are skipped before an action is built from
				// them.
				if (null == actionContext || actionContext.length() <= 0) continue;
				AbstractAction action = createLinkAction(actionContext);
				if (null != action) {
					menu.add(action);
					// The same tooltip is set on the menu once per added action, so it is present
					// whenever the menu is shown.
					menu.setToolTipText(Localizer.getString(encodedStrings[0]));
				}
			}
		}

		// show menu
		if (menu.getComponentCount() > count) {
			menu.show(instance, e.getPoint().x, e.getPoint().y);
		}
	}

	/**
	 * Returns null when the last segment of the context is empty, which the caller treats as skip;
	 * otherwise the full context is stored under the property key encodedStrings[2].
	 */
	private static AbstractAction createLinkAction(final String context) {
		String name = FontUtil.getLastSegment(context);
		if (name.length() > 0) {
			final LinkAction action = new LinkAction(name, context, name);
			action.putValue(encodedStrings[2], context);
			return action;
		}
		return null;
	}

	/**
	 * Pushes the current activity into every widget: buttons, labels, all four table models, the
	 * notes tab and the chart's account.
	 */
	private static void refreshDetails() {

		boolean flag = blockFlag;
		
		// Buttons are enabled only when the project is navigable and the current view type is not
		// 10, the type selectActivity treats as a GaugeModel chart.
		if (project.isNavigable()) {
			if (MainWindow.currentView.getView().getViewType() != 10) {
				forwardButton.setEnabled(true);
				backButton.setEnabled(true);
				if (flag) {
					forwardButton.setEnabled(false);
					backButton.setEnabled(false);
				}
			} else {
				forwardButton.setEnabled(false);
				backButton.setEnabled(false);
			}
		} else {
			forwardButton.setEnabled(false);
			backButton.setEnabled(false);
		}

		// Attributes are read by numeric id and cast: 1 name, 2 start, 3 finish, 4 duration, 180
		// status, 5 float; a value of another type throws ClassCastException.
		setLabelText(nameValue, (String) currentActivity.getAttribute(1));

		Date startDate = (Date) currentActivity.getAttribute(2);
		setLabelText(startDateValue, DateFormatter.formatDefault(startDate));

		Date finishDate = (Date) currentActivity.getAttribute(3);
		setLabelText(finishDateValue, DateFormatter.formatDefault(finishDate));

		setLabelText(durationValue, currentActivity.getAttribute(4).toString());

		ActivityStatus status = (ActivityStatus) currentActivity.getAttribute(180);
		String statusText;
		// A null status throws NullPointerException at this switch; with the flag false
		// FIXED_DURATION uses entry 4, FIXED_WORK entry 3 and every other status entry 6.
		switch (status) {
		case FIXED_DURATION:
			statusText = Localizer.getString(encodedStrings[4]);
			if (!flag) break;
		case FIXED_WORK:
			statusText = Localizer.getString(encodedStrings[3]);
			if (!flag) break;
		default:
			statusText = Localizer.getString(encodedStrings[6]);
		}
		setLabelText(statusValue, statusText);

		setLabelText(totalFloatValue, currentActivity.getAttribute(5).toString());

		refreshResourcesTable();
		refreshPredecessorsTable();
		refreshCriticalTable();
		refreshSuccessorsTable();

		String text = "";
		ActivityNotes notes = new ActivityNotes(currentActivity.getNotes());
		int noteCount = notes.getCount();
		if (noteCount > 0) {
			// With notes present the text starts with a header line and a blank line, e.g. count 3
			// gives "3 " + plural word (entry 5) + " " + entry 7, while count 1 uses the singular
			// word (entry 8).
			text += noteCount
					+ " "
					+ (noteCount == 1 ? Localizer.getString(encodedStrings[8]) : Localizer.getString(encodedStrings[5]))
					+ " " + Localizer.getString(encodedStrings[7]) + "\n" + "\n";
		}
		text += notes.getText();

		// Non-empty text titles the notes tab normally and enables its component; empty text
		// clears the area, switches to the no-notes title and disables the component.
		if (text.length() > 0) {
			notesArea.setText(text);
			tabs.setTitleAt(1, notesTabTitle);
			tabs.getComponentAt(1).setEnabled(true);
			if (flag) {
				notesArea.setText("");
				tabs.setTitleAt(1, noNotesTabTitle);
				tabs.getComponentAt(1).setEnabled(false);
			}
		} else {
			notesArea.setText("");
			tabs.setTitleAt(1, noNotesTabTitle);
			tabs.getComponentAt(1).setEnabled(false);
		}
		// The chart always receives the current activity, even while its tab is absent.
		TransactionPanel.setAccount(currentActivity);
	}

	/**
	 * Caption labels are bold and right-aligned, with a tooltip equal to their text.
	 */
	private static StyledLabel createLabel(int width, int height, String value) {
        StyledLabel label = new StyledLabel(width, height);
		setLabelText(label, value);
        label.setFont(font);
        label.setHorizontalAlignment(SwingConstants.RIGHT);
		return label;
	}

	/**
	 * Value labels get a black border and an opaque white background; their text is filled in
	 * later by refreshDetails.
	 */
	private static StyledLabel createValueLabel(int width, int height) {
        StyledLabel label = new StyledLabel(width, height);
        label.setBorder(LineBorder.createBlackLineBorder());
        label.setOpaque(true);
        label.setBackground(Color.WHITE);
        label.setFont(font);

		return label;
	}

	/**
	 * The tooltip mirrors the text so a value cut off by a fixed label width can still be read in
	 * full.
	 */
	private static void setLabelText(JLabel label, String value) {
		label.setText(value);
		label.setToolTipText(value);
	}

	/**
	 * Moves to the project's predecessor; notifyChange runs before the refresh so the main window
	 * records the new state first.
	 */
	private static void showPredecessorsView() {
		currentActivity = project.getPredecessor();
		notifyChange();
		refreshDetails();
	}

	private static void showSuccessorsView() {
		currentActivity = project.getSuccessor();
		notifyChange();
		refreshDetails();
	}

	/**
	 * Republishes the current view state with a fresh DetailLoader for the same project and
	 * filter; when there is no current state nothing is published.
	 */
	private static void notifyChange() {
		DetailLoader detailLoader = new DetailLoader(project, project.getFilter());
		ViewState viewState = LicenseCheck.getCurrentViewState();
		if (null != viewState) {
			ViewState newState = new ViewState(viewState.getName(), viewState.getKind(), viewState.getData(), detailLoader, viewState.getExtra());
			MainWindow.onViewChanged(newState);
		}
	}

	/**
	 * With the flag false, an event from the predecessors model validates only the predecessors
	 * table, and an event from any other source validates the resources table.
	 */
	@Override
	public void tableChanged(TableModelEvent e) {
		// the table has received a data load
		if (e.getSource() instanceof PredecessorsTableModel) {
			predecessorsTable.validate();
			if (!blockFlag) return;
		}
		resourcesTable.validate();
	}

	/**
	 * Resources table has a fixed width of 227 and a height of 100 scaled; columns 0 and 2 use the
	 * shared renderer.
	 */
	private static void buildResourcesTable() {

		boolean flag = blockFlag;
		resourcesTable = new JTable();
        configureTable(resourcesTable);

        Dimension dimension = new Dimension(227, (int)(100 * FontUtil.getFontScale()));
        resourcesTable.setModel(new ResourcesTableModel(instance));

        resourcesScroll = new JScrollPane(resourcesTable);
        resourcesScroll.setPreferredSize(dimension);
        resourcesScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        resourcesTable.setPreferredScrollableViewportSize(dimension);

		attachRowListener(TableKind.TABLE_RESOURCES);

        for (int i = 0; i < resourcesTable.getColumnModel().getColumnCount(); i++) {
			TableColumn column = resourcesTable.getColumnModel().getColumn(i);
			if (flag) return;
			switch (i) {
			case 0:
				// Widths scale with the font, e.g. at 1.5 columns 0, 1 and 2 become 45, 228 and 67
				// (45 * 1.5 = 67.5, truncated).
				column.setPreferredWidth((int)(30 * FontUtil.getFontScale()));
				column.setCellRenderer(getCellRenderer());
				if (!flag) break;
			case 1:
				column.setPreferredWidth((int)(152 * FontUtil.getFontScale()));
				if (!flag) break;
			case 2:
				column.setPreferredWidth((int)(45 * FontUtil.getFontScale()));
				column.setCellRenderer(getCellRenderer());
			}
			if (flag) break;
		}

		// Loads the current activity into the freshly built model so the table is filled on first
		// display.
		refreshResourcesTable();

	}

	/**
	 * The null check makes this a no-op before buildUi; unlike the other refreshers it resets the
	 * model before setting the account.
	 */
	private static void refreshResourcesTable() {
		if (null != resourcesTable) {
            ResourcesTableModel model = (ResourcesTableModel) resourcesTable.getModel();
			model.reset();
            model.setAccount(currentActivity);
		}
	}

	/**
	 * Critical table is 243 x 120 scaled, with widths of 30, 170 and 43 scaled and the shared
	 * renderer on columns 0 and 2.
	 */
	private static void buildCriticalTable() {

		boolean flag = blockFlag;
		criticalTable = new JTable();
        configureTable(criticalTable);

        Dimension dimension = new Dimension((int)(243 * FontUtil.getFontScale()), (int)(120 * FontUtil.getFontScale()));
        criticalTable.setModel(new CriticalTableModel(instance));

        criticalScroll = new JScrollPane(criticalTable);
        criticalScroll.setPreferredSize(dimension);
        criticalScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        criticalTable.setPreferredScrollableViewportSize(dimension);

		attachRowListener(TableKind.TABLE_CRITICAL_PREDECESSORS);

        for (int i = 0; i < criticalTable.getColumnModel().getColumnCount(); i++) {
			TableColumn column = criticalTable.getColumnModel().getColumn(i);
			if (flag) return;
			switch (i) {
			case 0:
				column.setPreferredWidth((int)(30 * FontUtil.getFontScale()));
				column.setCellRenderer(getCellRenderer());
				if (!flag) break;
			case 1:
				column.setPreferredWidth((int)(170 * FontUtil.getFontScale()));
				if (!flag) break;
			case 2:
				column.setPreferredWidth((int)(43 * FontUtil.getFontScale()));
				column.setCellRenderer(getCellRenderer());
			}
			if (flag) break;
		}

		refreshCriticalTable();

	}

	/**
	 * Same layout as the critical table; its model is the only one whose events tableChanged
	 * routes to this table.
	 */
	private static void buildPredecessorsTable() {
		
		boolean flag = blockFlag;
		predecessorsTable = new JTable();
        configureTable(predecessorsTable);

        Dimension dimension = new Dimension((int)(243 * FontUtil.getFontScale()), (int)(120 * FontUtil.getFontScale()));
        predecessorsTable.setModel(new PredecessorsTableModel(instance));

        predecessorsScroll = new JScrollPane(predecessorsTable);
        predecessorsScroll.setPreferredSize(dimension);
        predecessorsScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        predecessorsTable.setPreferredScrollableViewportSize(dimension);

		attachRowListener(TableKind.TABLE_PREDECESSORS);

        for (int i = 0; i < predecessorsTable.getColumnModel().getColumnCount(); i++) {
			TableColumn column = predecessorsTable.getColumnModel().getColumn(i);
			if (flag) return;
			switch (i) {
			case 0:
				column.setPreferredWidth((int)(30 * FontUtil.getFontScale()));
				column.setCellRenderer(getCellRenderer());
				if (!flag) break;
			case 1:
				column.setPreferredWidth((int)(170 * FontUtil.getFontScale()));
				if (!flag) break;
			case 2:
				column.setPreferredWidth((int)(43 * FontUtil.getFontScale()));
				column.setCellRenderer(getCellRenderer());
			}
			if (flag) break;
		}

		refreshPredecessorsTable();

	}

	/**
	 * Same layout as the critical table; its click handler reads the activity id from column 2
	 * rather than 3.
	 */
	private static void buildSuccessorsTable() {
		
		boolean flag = blockFlag;
		successorsTable = new JTable();
        configureTable(successorsTable);

        Dimension dimension = new Dimension((int)(243 * FontUtil.getFontScale()), (int)(120 * FontUtil.getFontScale()));
        successorsTable.setModel(new SuccessorsTableModel(instance));

        successorsScroll = new JScrollPane(successorsTable);
        successorsScroll.setPreferredSize(dimension);
        successorsScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        successorsTable.setPreferredScrollableViewportSize(dimension);

		attachRowListener(TableKind.TABLE_SUCCESSORS);

        for (int i = 0; i < successorsTable.getColumnModel().getColumnCount(); i++) {
			TableColumn column = successorsTable.getColumnModel().getColumn(i);
			if (flag) return;
			switch (i) {
			case 0:
				column.setPreferredWidth((int)(30 * FontUtil.getFontScale()));
				column.setCellRenderer(getCellRenderer());
				if (!flag) break;
			case 1:
				column.setPreferredWidth((int)(170 * FontUtil.getFontScale()));
				if (!flag) break;
			case 2:
				column.setPreferredWidth((int)(43 * FontUtil.getFontScale()));
				column.setCellRenderer(getCellRenderer());
			}
			if (flag) break;
		}

		refreshSuccessorsTable();

	}

	/**
	 * Null checks in the refreshers let refreshDetails run safely only for tables already built.
	 */
	private static void refreshPredecessorsTable() {
        if (null != predecessorsTable) {
            PredecessorsTableModel model = (PredecessorsTableModel) predecessorsTable.getModel();
			model.setAccount(currentActivity);
        }
	}

	private static void refreshCriticalTable() {
		if (null != criticalTable) {
            CriticalTableModel model = (CriticalTableModel) criticalTable.getModel();
            model.setAccount(currentActivity);
		}
	}

	private static void refreshSuccessorsTable() {
		if (null != successorsTable) {
            SuccessorsTableModel model = (SuccessorsTableModel) successorsTable.getModel();
            model.setAccount(currentActivity);
		}
	}

	/**
	 * Lazily creates a single renderer instance that every table column using it shares.
	 */
	private static DefaultTableCellRenderer getCellRenderer() {

		if (cellRenderer == null) {
			cellRenderer = new ActivityCellRenderer();
		}

		return cellRenderer;
	}

    /**
     * Auto-resize is off so the preferred column widths set by the builders stay as set and the
     * scroll pane scrolls sideways; headers cannot be resized or reordered, and rows are a fixed
     * 19 pixels.
     */
    private static void configureTable(JTable table) {
        table.setAutoCreateColumnsFromModel(true);
        table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        table.setCellSelectionEnabled(false);
        table.getTableHeader().setResizingAllowed(false);
        table.getTableHeader().setReorderingAllowed(false);
        table.setRowHeight(19);
        table.setGridColor(FontUtil.lightGray);
    }

	/**
	 * Column 3 of the clicked row holds a resource id, which is passed as the single argument when
	 * the main window switches to view 2.
	 */
	private static void onResourceClick(MouseEvent e) {

		int row = resourcesTable.rowAtPoint(e.getPoint());
		ResourcesTableModel model = (ResourcesTableModel) resourcesTable.getModel();
		Integer resId = (Integer) model.getValueAt(row, 3);
		
		Vector arguments = new Vector<>();
		arguments.add(resId);

		MainWindow.switchView(2, arguments);
	}

	private static void onPredecessorClick(MouseEvent e) {

		int row = predecessorsTable.rowAtPoint(e.getPoint());
		String tmp = encodedStrings[9];
		// Prints the clicked row index to standard output with entry 9 as prefix before selecting
		// the activity.
		System.out.println(tmp + row);
		PredecessorsTableModel model = (PredecessorsTableModel) predecessorsTable.getModel();
		Integer activityId = (Integer) model.getValueAt(row, 3);

		selectActivity(activityId);
	}

	private static void onCriticalClick(MouseEvent e) {

		int row = criticalTable.rowAtPoint(e.getPoint());
        CriticalTableModel model = (CriticalTableModel) criticalTable.getModel();
		Integer activityId = (Integer) model.getValueAt(row, 3);
		
		selectActivity(activityId);
	}

	/**
	 * Successor rows keep the activity id in column 2, one column earlier than the predecessor and
	 * critical models.
	 */
	private static void onSuccessorClick(MouseEvent e) {

		int row = successorsTable.rowAtPoint(e.getPoint());
        SuccessorsTableModel model = (SuccessorsTableModel)successorsTable.getModel();
		Integer activityId = (Integer) model.getValueAt(row, 2);
		
		selectActivity(activityId);
	}

	/**
	 * Finds the activity by id in the active page's table model; an id not on that page (index -1)
	 * leaves everything unchanged.
	 */
	private static void selectActivity(Integer activityId) {
        ReportTableModel originTableModel = MainWindow.getActivePage().getTableModel();

		int row = originTableModel.indexOfId(activityId);

		if (row > -1) {

			Account account = originTableModel.rowAt(row);

			// let the gantt chart know what activity we're working with
            if (MainWindow.currentView.getView().getViewType() == 10) {
                GaugeModel model = (GaugeModel) MainWindow.currentView.getView();
				if (model.getCanvas().shapes.containsKey(account)) {
                    BaseShape shape = model.getCanvas().shapes.get(account);
					Rectangle r = model.getCanvas().getVisibleRect();
					// Centers the shape in the visible area and then shifts by scaled offsets,
					// e.g. shape at (1000, 600) in an 800 x 400 view with scale(175)=175 and
					// scale(62)=62 scrolls to (775, 462).
					int x = shape.getX() - (int) r.getWidth() / 2;
					int y = shape.getY() - (int) r.getHeight() / 2;
                    x = x + model.getCanvas().scale(175);
                    y = y + model.getCanvas().scale(62);
                    model.getScrollPane().getHorizontalScrollBar().setValue(x);
                    model.getScrollPane().getVerticalScrollBar().setValue(y);
					shape.highlighted = true;
					BaseShape.highlightedShape = shape;
					shape.repaint();
				}
			}

            // make the chosen activity the current one
            if (null != account) {
                // Attribute 181 is the key passed to isRowSelected; the project selection changes
                // only when that row is selected, but the displayed activity changes either way.
                boolean isActiveRow = originTableModel.isRowSelected((Integer) account.getAttribute(181));
                if (isActiveRow) {
                    project.select(account);
                }
                currentActivity = account;
				notifyChange();
				refreshDetails();
			}
		}
	}

	/**
	 * With the flag false each kind attaches its new listener to its own table only, and
	 * TABLE_PREDECESSORS reaches the predecessors table through the default case.
	 */
	private static void attachRowListener(TableKind kind) {

		boolean flag = blockFlag;
		RowClickListener l = new RowClickListener(kind);
		switch (kind) {
		case TABLE_RESOURCES:
			resourcesTable.addMouseListener(l);
			if (!flag) break;
		case TABLE_CRITICAL_PREDECESSORS:
			criticalTable.addMouseListener(l);
			if (!flag) break;
		case TABLE_SUCCESSORS:
			successorsTable.addMouseListener(l);
			if (!flag) break;
			predecessorsTable.addMouseListener(l);
			break;
		default:
			predecessorsTable.addMouseListener(l);
			break;
		}
	}

	/**
	 * Refreshes immediately, so it must be called only after buildUi has created the buttons and
	 * labels.
	 */
	@Override
	public void onProjectChanged(Project newProject) {
		project = newProject;
		currentActivity = project.getCurrentActivity();
		refreshDetails();
	}

	@Override
	public int getPanelOrder() {
		return 5;
	}

	@Override
	public JComponent getComponent() {
		return instance;
	}

	@Override
	public void onAccountChanged(Account account) {
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		// The chart panel is visible only while its tab is selected, and selecting it rechecks the
		// account and resets the chart.
		Component side = tabs.getSelectedComponent();
		if (null != chartPanel) {
			chartPanel.setVisible(side.equals(chartPanel));
			if (side.equals(chartPanel)) {
				TransactionPanel.checkAccount();
				TransactionPanel.reset();
			}
		}
	}

	@Override
	public AppBootstrap getBootstrap() {
		return null;
	}

	/**
	 * Package-level entry points that forward to the private handlers, letting other classes in
	 * this package trigger navigation, menus and row clicks.
	 */
	static void forwardShowPredecessors() {
		showPredecessorsView();
	}

	static void forwardShowSuccessors() {
		showSuccessorsView();
	}

	static void forwardContextMenu(MouseEvent e) {
		showContextMenu(e);
	}

	static void forwardResourceClick(MouseEvent e) {
		onResourceClick(e);
	}

	static void forwardCriticalClick(MouseEvent e) {
		onCriticalClick(e);
	}

	static void forwardSuccessorClick(MouseEvent e) {
		onSuccessorClick(e);
	}

	static void forwardPredecessorClick(MouseEvent e) {
		onPredecessorClick(e);
	}

    // single-character strings carry an extra key on their first character
    private static char[] string2charArray(String string) {
        char[] chars = string.toCharArray();
        int length;
        do {
            length = chars.length;
            // Arrays of two or more characters are returned unchanged; a one-character array gets
            // its first character XORed with 0x26 before chars2string applies its key.
            if (length >= 2) {
                return chars;
            }
        } while (length == 0);
        chars[0] ^= 0x26;
        return chars;
    }

    // applies the rotating five-value key to every character
    private static String chars2string(char[] chars) {
        int length = chars.length;
        int position = 0;
        do {
            int n;
            // The key cycles by position modulo 5, e.g. position 7 gives 7 % 5 = 2 and key 4.
            switch (position % 5) {
                case 0:
                    n = 84;
                    break;
                case 1:
                    n = 54;
                    break;
                case 2:
                    n = 4;
                    break;
                case 3:
                    n = 92;
                    break;
                default:
                    n = 38;
                    break;
            }

            // Modifies the passed array in place, so callers hand it a fresh array from
            // string2charArray.
            chars[position] = (char)(chars[position] ^ n);
            position++;
        } while (position < length);
        // Interning makes equal results share one String instance.
        return new String(chars).intern();
    }
}
