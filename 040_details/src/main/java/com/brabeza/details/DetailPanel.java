/*
 * A singleton Swing panel that shows one account taken from a RowSource: a name row with previous
 * and next buttons, a row of field boxes, two tables, a message tab and, when the configured name
 * is non-empty, a history tab. getInstance must run before attach, which throws otherwise. attach
 * stores the source and the account at the bound index, then calls buildUi. buildUi creates the
 * widgets once into static fields and ends in refresh, which copies the current account into
 * labels, tables and tabs. selectPrevious, selectNext and selectEntry replace the shared current
 * account, push the new selection through notifyChange, then refresh.
 */
package com.brabeza.details;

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
import javax.swing.table.TableColumn;

import com.brabeza.Account;
import com.brabeza.AppConfig;
import com.brabeza.Kind;
import com.brabeza.Ledger;
import com.brabeza.TaskLink;

/**
 * Detail panel for the selected account. Includes:
 * <li> A row with the name and previous/next buttons.
 * <li> A row of labels with further fields of the account.
 * <li> Two tables and a message tab.
 * <li> An optional history tab.
 */
public class DetailPanel extends BasePanel implements TableModelListener, ViewProvider, Selectable, ChangeListener {

	/**
	 * Created lazily by getInstance; attach, buildUi and both table models rely on it being set
	 * before the widgets are built.
	 */
	private static DetailPanel instance = null;
	/**
	 * The account being displayed; refresh and showContextMenu dereference it, so it must be
	 * non-null before either runs.
	 */
	private static Account current = null;
	/**
	 * Supplies accounts, readiness and previous/next navigation; replaced by attach or
	 * setController.
	 */
	private static RowSource controller = null;

	/**
	 * Non-null once buildUi has built the widget tree, which makes later buildUi calls skip
	 * construction.
	 */
	private static BasePanel container = null;
	/**
	 * Created eagerly because the constructor registers the listener on it before buildUi adds any
	 * tab.
	 */
	private static JTabbedPane tabs = new JTabbedPane();
	private static BasePanel infoPage = null;
	private static BasePanel messagePage = null;
	/**
	 * Stays null until history is enabled, either during the first build or on a later buildUi
	 * call.
	 */
	private static ExpenseEntryPanel historyPanel = null;

	private static JPanel nameRow = null;
	private static JPanel detailRow = null;
	private static JPanel tablesRow = null;

	private static JLabel nameLabel = null;
	private static JLabel nameValue = null;
	private static JButton nextButton = null;
	private static JButton prevButton = null;

	private static JLabel createdLabel = null;
	private static JLabel createdValue = null;
	private static JLabel modifiedLabel = null;
	private static JLabel modifiedValue = null;

	private static JLabel countLabel = null;
	private static JLabel countValue = null;

	private static JLabel statusLabel = null;
	private static JLabel statusValue = null;

	private static JLabel pathLabel = null;
	private static JLabel pathValue = null;

	private static JScrollPane pagesScroll = null;
	private static JTable pagesTable = null;
	private static JScrollPane entriesScroll = null;
	private static JTable entriesTable = null;

	private static JTextArea messageArea = null;
	private static JScrollPane messageScroll = null;

	/**
	 * Bold variant of the scaled base font, shared by every caption and value label.
	 */
	private static final Font labelFont = new Font(DpiScale.baseFont.getName(), Font.BOLD, DpiScale.baseFont.getSize());

	/**
	 * Tab titles resolved once at class load; refresh switches the message tab between
	 * messageTitle and emptyMessageTitle.
	 */
	private static final String infoTitle = Formats.decode(xorDecode(toXorChars("")));
	private static final String messageTitle = Formats.decode(xorDecode(toXorChars("")));
	private static final String emptyMessageTitle = Formats.decode(xorDecode(toXorChars("")));
	private static final String historyTitle = Formats.decode(xorDecode(toXorChars("")));

	/**
	 * Texts used by position: 0 is the action property key, 1 to 6 field captions, 7 and 8 button
	 * texts, 9 the attach error, 10 to 12 message header words, 13 to 15 status texts, 16 and 17
	 * popup texts.
	 */
	private static String[] labels = {
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars("")),
		xorDecode(toXorChars(""))
	};

	/**
	 * Width is 800 scaled; height is 250 scaled unless AppFrame mode is 0, where it stays 250.
	 * With scale 1.5 that gives 1200 by 375, or 1200 by 250 in mode 0.
	 */
	private DetailPanel() {
		super(
				new Dimension(
						(int)(800.0F * DpiScale.scale()),
                        AppFrame.getMode() == 0 ? 250 : (int)(250.0F * DpiScale.scale())
				),
				1
		);
		// Lets stateChanged show or hide the history panel whenever the selected tab changes.
		tabs.addChangeListener(this);
	}

	/**
	 * Builds the panel on the first call and returns that same object afterwards.
	 */
	public static DetailPanel getInstance() {
		if (null == instance) {
			instance = new DetailPanel();
		}
		return instance;
	}

	/**
	 * Precondition: getInstance has already run. setIndex comes before getAccount so that the
	 * account read is the one at binding.index.
	 */
	public static void attach(Binding binding) throws Exception {
		if (null == instance) {
			throw new Exception(labels[9]);
		}
		controller = binding.source;
		controller.setIndex(binding.index);
		current = controller.getAccount();
		buildUi();
	}

	private static void reset() {
	}

	/**
	 * History counts as enabled exactly when AppConfig reports a non-empty name.
	 */
	private static boolean isHistoryEnabled() {
		if (AppConfig.getName().length() == 0) {
			return false;
		}
		return true;
	}

	public static void buildUi() {
		// Container and all tab pages share this 650 by 220 size, scaled.
		int panelWidth = (int) (650.0F * DpiScale.scale());
		int panelHeight = (int) (220.0F * DpiScale.scale());
		Dimension size = new Dimension(panelWidth, panelHeight);
		if (null == container) {
			int rowWidth = (int) (625.0F * DpiScale.scale());
			// Spacer widths are raw pixels and do not scale, unlike the panel sizes.
			Dimension smallSp = new Dimension(2, 0);
			Dimension stretch = new Dimension(5, 0);
			Dimension mediumSp = new Dimension(10, 0);
			Dimension largeSp = new Dimension(30, 0);
			container = new BasePanel(size, 1);
			infoPage = new BasePanel(size, 1, 5);
			messagePage = new BasePanel(size, 1, 5);
			if (isHistoryEnabled()) {
				historyPanel = new ExpenseEntryPanel(size, 1, 5);
			}
			// Holds the name caption, its value box, a fixed 47-pixel gap, then the previous and
			// next buttons.
			nameRow = new BasePanel(new Dimension(rowWidth, 28), 0, 5);
			nameRow.setLayout(new BoxLayout(nameRow, BoxLayout.X_AXIS));
			nameLabel = createLabel(45, 18, Formats.decode(labels[3]));
			nameValue = createValueLabel(400, 18);
			nameLabel.setLabelFor(nameValue);
			nameRow.add(nameLabel);
			nameRow.add(Box.createRigidArea(smallSp));
			nameRow.add(nameValue);
			nameRow.add(Box.createRigidArea(new Dimension(47, 0)));
			NextAction action = new NextAction(Formats.decode(labels[8]));
			PrevAction action2 = new PrevAction(Formats.decode(labels[7]));
			prevButton = new JButton(action2);
			nextButton = new JButton(action);
			nameRow.add(prevButton);
			nameRow.add(Box.createRigidArea(stretch));
			nameRow.add(nextButton);
			// Five caption and value pairs; the date, count and path values are right-aligned.
			detailRow = new BasePanel(new Dimension(rowWidth, 28), 0, 5);
			detailRow.setLayout(new BoxLayout(detailRow, BoxLayout.X_AXIS));
			createdLabel = createLabel(40, 18, Formats.decode(labels[1]));
			createdValue = createValueLabel(85, 18);
			createdValue.setHorizontalAlignment(SwingConstants.RIGHT);
			createdLabel.setLabelFor(createdValue);
			detailRow.add(createdLabel);
			detailRow.add(Box.createRigidArea(smallSp));
			detailRow.add(createdValue);
			detailRow.add(Box.createRigidArea(stretch));
			modifiedLabel = createLabel(45, 18, Formats.decode(labels[6]));
			modifiedValue = createValueLabel(85, 18);
			modifiedValue.setHorizontalAlignment(SwingConstants.RIGHT);
			modifiedLabel.setLabelFor(modifiedValue);
			detailRow.add(modifiedLabel);
			detailRow.add(Box.createRigidArea(smallSp));
			detailRow.add(modifiedValue);
			detailRow.add(Box.createRigidArea(mediumSp));
			countLabel = createLabel(40, 18, Formats.decode(labels[5]));
			countValue = createValueLabel(45, 18);
			countValue.setHorizontalAlignment(SwingConstants.RIGHT);
			countLabel.setLabelFor(countValue);
			detailRow.add(countLabel);
			detailRow.add(Box.createRigidArea(smallSp));
			detailRow.add(countValue);
			detailRow.add(Box.createRigidArea(mediumSp));
			statusLabel = createLabel(40, 18, Formats.decode(labels[2]));
			statusValue = createValueLabel(90, 18);
			statusLabel.setLabelFor(statusValue);
			detailRow.add(statusLabel);
			detailRow.add(Box.createRigidArea(smallSp));
			detailRow.add(statusValue);
			detailRow.add(Box.createRigidArea(mediumSp));
			pathLabel = createLabel(55, 18, Formats.decode(labels[4]));
			pathValue = createValueLabel(38, 18);
			pathValue.setHorizontalAlignment(SwingConstants.RIGHT);
			pathLabel.setLabelFor(pathValue);
			detailRow.add(pathLabel);
			detailRow.add(Box.createRigidArea(smallSp));
			detailRow.add(pathValue);
			// The two tables sit between 30-pixel spacers in a row 125 pixels high, scaled.
			tablesRow = new BasePanel(new Dimension(rowWidth, (int) (125 * DpiScale.scale())), 0, 5);
			tablesRow.setLayout(new BoxLayout(tablesRow, BoxLayout.X_AXIS));
			tablesRow.add(Box.createRigidArea(largeSp));
			// Must precede the add below, because it creates pagesScroll; the same holds for
			// buildEntriesTable and entriesScroll.
			buildPagesTable();
			tablesRow.add(pagesScroll);
			tablesRow.add(Box.createRigidArea(largeSp));
			buildEntriesTable();
			tablesRow.add(entriesScroll);
			tablesRow.add(Box.createRigidArea(largeSp));
			// Read-only, five rows by 100 columns, with wrapping; its mouse listener is attached
			// here.
			messageArea = new JTextArea(5, 100);
			messageArea.setEditable(false);
			messageArea.setLineWrap(true);
			messageArea.addMouseListener(new MessageMouseHandler());
			messageScroll = new JScrollPane(messageArea);
			messagePage.setContent(messageScroll);
			infoPage.add(nameRow);
			infoPage.add(detailRow);
			infoPage.add(tablesRow);
			// Tab order matters: refresh addresses the message tab by index 1, so the info page
			// must stay at index 0.
			tabs.addTab(infoTitle, infoPage);
			tabs.addTab(messageTitle, messagePage);
			if (isHistoryEnabled()) {
				tabs.addTab(historyTitle, historyPanel);
			}
			container.setContent(tabs);
			instance.setContent(container);
			reset();
			// On the first build with Binding.enabled false, this stops after refresh and skips
			// the history handling below.
			if (!Binding.enabled) {
				refresh();
				return;
			}
		}
		// With history disabled, the tab is dropped only if a history panel already exists;
		// otherwise only refresh runs.
		if (!isHistoryEnabled()) {
			if (null == tabs || null == historyPanel) {
				refresh();
				return;
			}
			tabs.remove(historyPanel);
			if (!Binding.enabled) {
				refresh();
				return;
			}
		}
		// With history enabled, the panel is created if needed and its tab added. The panel starts
		// hidden until stateChanged sees its tab selected.
		if (null == historyPanel) {
			historyPanel = new ExpenseEntryPanel(size, 1, 5);
		}
		tabs.addTab(historyTitle, historyPanel);
		ExpenseEntryPanel.setMode(0);
		historyPanel.setVisible(false);
		refresh();
	}

	/**
	 * Builds a popup with a header item and a separator, then one action per visible tag whose
	 * name is non-empty. The menu appears only if something was added beyond those two items.
	 */
	private static void showContextMenu(MouseEvent e) {
		JPopupMenu popup = new JPopupMenu();
		popup.add(Formats.decode(labels[17]));
		popup.addSeparator();
		int beforeCount = popup.getComponentCount();
		Ledger ledger = current.getLedger();
		int threshold;
		// Normally the scan runs to the end and threshold becomes beforeCount, which is 2. With
		// Binding.enabled, the break leaves threshold at the first tag's 0 or 1.
		tagScan: {
			if (ledger != null) {
				Iterator it = ledger.getTags().iterator();
				while (it.hasNext()) {
					TaskLink tag = (TaskLink) it.next();
					threshold = tag.isVisible() ? 1 : 0;
					if (Binding.enabled) {
						break tagScan;
					}
					// visible tags with a usable name become menu entries
					if (threshold != 0) {
						String name = tag.getName();
						if (null != name && name.length() > 0) {
							AbstractAction action = DetailPanel.createAction(name);
							if (null != action) {
								popup.add(action);
								// The tooltip is set on the whole popup, not on each entry, and is
								// reset for every action added.
								popup.setToolTipText(Formats.decode(labels[16]));
							}
						}
					}
				}
			}
			threshold = beforeCount;
		}
		// With two qualifying tags there are 4 components, and 4 is greater than 2, so the menu
		// shows. With no qualifying tag, 2 is not greater than 2, so nothing shows.
		if (threshold < popup.getComponentCount()) {
			popup.show(instance, e.getPoint().x, e.getPoint().y);
		}
	}

	/**
	 * Returns null when DpiScale.shorten yields an empty name, and the caller then skips the
	 * entry. The full name is also stored under the labels[0] key.
	 */
	private static AbstractAction createAction(String longName) {
		String shortName = DpiScale.shorten(longName);
		if (shortName.length() > 0) {
			PageAction action = new PageAction(shortName, longName, shortName);
			action.putValue(labels[0], longName);
			return action;
		}
		return null;
	}

	private static void refresh() {
		// The buttons end up enabled only when the controller is ready, the view index is not 10
		// and Binding.enabled is false; every other path disables them.
		buttons:
		if (true == controller.isReady()) {
			if (AppFrame.view.getIndex() == 10) {
				nextButton.setEnabled(false);
				prevButton.setEnabled(false);
				if (!Binding.enabled) break buttons;
			}
			nextButton.setEnabled(true);
			prevButton.setEnabled(true);
			if (Binding.enabled) {
				nextButton.setEnabled(false);
				prevButton.setEnabled(false);
			}
		} else {
			nextButton.setEnabled(false);
			prevButton.setEnabled(false);
		}
		// Fields are read by numeric id. The casts require ids 1 to 3 to hold a String and Dates,
		// and ids 4 and 5 must be non-null for toString.
		setLabelText(nameValue, (String) current.getField(1));
		setLabelText(createdValue, Formats.format((Date) current.getField(2)));
		setLabelText(modifiedValue, Formats.format((Date) current.getField(3)));
		setLabelText(countValue, current.getField(4).toString());
		String statusText = "";
		// Code 1 maps to labels[14], code 2 to labels[15] and anything else to labels[13]. With
		// Binding.enabled the cases fall through, so every code ends at labels[13].
		switch (((Kind) current.getField(180)).getCode()) {
			case 1:
				statusText = Formats.decode(labels[14]);
				if (!Binding.enabled) break;
			case 2:
				statusText = Formats.decode(labels[15]);
				if (!Binding.enabled) break;
			default:
				statusText = Formats.decode(labels[13]);
				break;
		}
		setLabelText(statusValue, statusText);
		setLabelText(pathValue, current.getField(5).toString());
		refreshPagesTable();
		refreshEntriesTable();
		// For a ledger count of 3 the header is "3", the plural word, labels[10], then a blank
		// line, followed by the ledger text. A count of 1 uses the singular word labels[11]. Here
		// the ledger must be non-null.
		String text = "";
		Ledger ledger = current.getLedger();
		int ledgerCount = ledger.getCount();
		if (ledgerCount > 0) {
			text = text + ledgerCount + " " + (ledgerCount == 1 ? Formats.decode(labels[11]) : Formats.decode(labels[12])) + " " + Formats.decode(labels[10]) + "\n" + "\n";
		}
		// Non-empty text enables tab 1 under its normal title; empty text clears it, disables it
		// and switches to the empty title.
		if (!(text = text + ledger.getText()).isEmpty()) {
			messageArea.setText(text);
			tabs.setTitleAt(1, messageTitle);
			tabs.getComponentAt(1).setEnabled(true);
			if (Binding.enabled) {
				messageArea.setText("");
				tabs.setTitleAt(1, emptyMessageTitle);
				tabs.getComponentAt(1).setEnabled(false);
			}
		} else {
			messageArea.setText("");
			tabs.setTitleAt(1, emptyMessageTitle);
			tabs.getComponentAt(1).setEnabled(false);
		}
		// The history panel is given the account on every refresh, even when its tab is absent.
		ExpenseEntryPanel.setAccount(current);
	}

	/**
	 * Value boxes are fixed-size, opaque white labels with a black line border.
	 */
	private static SizedLabel createValueLabel(int w, int h) {
		SizedLabel label = new SizedLabel(w, h);
		label.setBorder(LineBorder.createBlackLineBorder());
		label.setOpaque(true);
		label.setBackground(Color.WHITE);
		label.setFont(labelFont);
		return label;
	}

	/**
	 * Captions are right-aligned so they sit against the value box that follows them.
	 */
	private static SizedLabel createLabel(int w, int h, String text) {
		SizedLabel label = new SizedLabel(w, h);
		setLabelText(label, text);
		label.setFont(labelFont);
		label.setHorizontalAlignment(SwingConstants.RIGHT);
		return label;
	}

	/**
	 * The tooltip repeats the text, which shows the full value when the fixed-width label cuts it
	 * off.
	 */
	private static void setLabelText(JLabel label, String text) {
		label.setText(text);
		label.setToolTipText(text);
	}

	private static void selectPrevious() {
		// The controller moves itself and returns the new account; notifyChange must run after
		// current is replaced so the pushed index matches.
		current = controller.previous();
		notifyChange();
		refresh();
	}

	private static void selectNext() {
		current = controller.next();
		notifyChange();
		refresh();
	}

	/**
	 * Combines the controller's current index with the first parts of the session selection and
	 * pushes the result to AppFrame. Nothing is pushed when there is no session selection.
	 */
	private static void notifyChange() {
		Binding binding = new Binding(controller, controller.currentIndex());
		DualRecord dual = Session2.getSelection();
		if (null != binding && null != dual) {
			AppFrame.push(new DualRecord(dual.getFirst(), dual.getFirstValue(), dual.getSecond(), binding));
		}
	}

	@Override
	public void tableChanged(TableModelEvent e) {
		// Events from the entries model revalidate the entries table, and any other source
		// revalidates the pages table. With Binding.enabled, entries events also validate the
		// pages table.
		if (e.getSource() instanceof EntriesTableModel) {
			entriesTable.validate();
			if (!Binding.enabled) {
                return;
            }
		}
		pagesTable.validate();
	}

	/**
	 * Column widths 30, 152 and 45 sum to 227, the unscaled scroll width. Columns 0 and 2 use
	 * PageRenderer. With Binding.enabled the method returns before sizing any column and before
	 * the first reload.
	 */
	private static void buildPagesTable() {
		pagesTable = new JTable();
		configureTable(pagesTable);
		Dimension size = new Dimension(227, (int) (100 * DpiScale.scale()));
		PagesTableModel pagesTableModel = new PagesTableModel(instance);
		pagesTable.setModel(pagesTableModel);
		pagesScroll = new JScrollPane(pagesTable);
		pagesScroll.setPreferredSize(size);
		pagesScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		pagesTable.setPreferredScrollableViewportSize(size);
		addTableListener(0);
		PageRenderer renderer = new PageRenderer();
		for (int i = 0; i < pagesTable.getColumnModel().getColumnCount(); ++i) {
			TableColumn col = pagesTable.getColumnModel().getColumn(i);
			if (Binding.enabled) return;
			switch (i) {
				case 0: {
					col.setPreferredWidth((int) (30 * DpiScale.scale()));
					col.setCellRenderer(renderer);
					if (!Binding.enabled) break;
				}
				case 1: {
					col.setPreferredWidth((int) (152 * DpiScale.scale()));
					if (!Binding.enabled) break;
				}
				case 2: {
					col.setPreferredWidth((int) (45 * DpiScale.scale()));
					col.setCellRenderer(renderer);
				}
			}
		}
		refreshPagesTable();
	}

	/**
	 * The null check lets refresh run before the tables exist. The model is reloaded before it
	 * receives the account.
	 */
	private static void refreshPagesTable() {
		if (null != pagesTable) {
			PagesTableModel model = (PagesTableModel) pagesTable.getModel();
			model.reload();
			model.setAccount(current);
		}
	}

	/**
	 * Column widths 30, 170 and 43 sum to 243, matching the scaled scroll width. Columns 0 and 2
	 * use EntryRenderer, and Binding.enabled returns early as in buildPagesTable.
	 */
	private static void buildEntriesTable() {
		entriesTable = new JTable();
		configureTable(entriesTable);
		Dimension size = new Dimension((int) (243 * DpiScale.scale()), (int) (120 * DpiScale.scale()));
		EntriesTableModel entriesTableModel = new EntriesTableModel(instance);
		entriesTable.setModel(entriesTableModel);
		entriesScroll = new JScrollPane(entriesTable);
		entriesScroll.setPreferredSize(size);
		entriesScroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
		entriesTable.setPreferredScrollableViewportSize(size);
		addTableListener(1);
		EntryRenderer renderer = new EntryRenderer();
		for (int i = 0; i < entriesTable.getColumnModel().getColumnCount(); ++i) {
			TableColumn col = entriesTable.getColumnModel().getColumn(i);
			if (Binding.enabled) return;
			switch (i) {
				case 0: {
					col.setPreferredWidth((int) (30 * DpiScale.scale()));
					col.setCellRenderer(renderer);
					if (!Binding.enabled) break;
				}
				case 1: {
					col.setPreferredWidth((int) (170 * DpiScale.scale()));
					if (!Binding.enabled) break;
				}
				case 2: {
					col.setPreferredWidth((int) (43 * DpiScale.scale()));
					col.setCellRenderer(renderer);
				}
			}
		}
		refreshEntriesTable();
	}

	/**
	 * Unlike the pages table, only the account is handed over; no reload call is made.
	 */
	private static void refreshEntriesTable() {
		if (null != entriesTable) {
			EntriesTableModel mdl = (EntriesTableModel) entriesTable.getModel();
			mdl.setAccount(current);
		}
	}

	/**
	 * Columns are fixed: no automatic resizing, no dragging to resize or reorder, no cell
	 * selection, and rows are 19 pixels high.
	 */
	private static void configureTable(JTable table) {
		table.setAutoCreateColumnsFromModel(true);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.setCellSelectionEnabled(false);
		table.getTableHeader().setResizingAllowed(false);
		table.getTableHeader().setReorderingAllowed(false);
		table.setRowHeight(19);
		table.setGridColor(DpiScale.gridColor);
	}

	/**
	 * Reads the id from model column 3 of the clicked row and opens view 2 with a one-element
	 * filter holding that id.
	 */
	private static void openPage(MouseEvent e) {
		PagesTableModel mdl = (PagesTableModel) pagesTable.getModel();
		Integer id = (Integer) mdl.getValueAt(pagesTable.rowAtPoint(e.getPoint()), 3);
		Vector filter = new Vector<>();
		filter.add(id);
		AppFrame.open(2, filter);
	}

	/**
	 * Looks the clicked row's account id up in the current view's model; an index of -1 means the
	 * account is not there and nothing happens.
	 */
	private static void selectEntry(MouseEvent e) {
		ResultTableModel mdl = AppFrame.getCurrentView().getModel();
		EntriesTableModel entriesTableModel = (EntriesTableModel) entriesTable.getModel();
		int row = entriesTable.rowAtPoint(e.getPoint());
		Integer accountId = (Integer) entriesTableModel.getValueAt(row, 3);
		int index = mdl.indexOfId(accountId);
		if (index > -1) {
			Account entry = mdl.rowAt(index);
			if (AppFrame.view.getIndex() == 10) {
				GraphView view = (GraphView)AppFrame.view;
				// scroll the graph so the selected node comes into view and highlight it
				if (view.getCanvas().nodes.containsKey(entry)) {
					ViewNode node = view.getCanvas().nodes.get(entry);
					Rectangle bounds = view.getCanvas().getVisibleRect();
					// Centres the node, then adds scaled offsets of 175 and 62. For a node at
					// (1000, 600) in an 800 by 400 viewport at scale 1, the scroll bars go to 775
					// and 462.
					int xOffset = node.getX() - (int)bounds.getWidth() / 2;
					int yOffset = node.getY() - (int)bounds.getHeight() / 2;
					int offX = xOffset + view.getCanvas().scale(175);
					int offY = yOffset + view.getCanvas().scale(62);
					view.getScroll().getHorizontalScrollBar().setValue(offX);
					view.getScroll().getVerticalScrollBar().setValue(offY);
					node.highlighted = true;
					ViewNode.focused = node;
					node.repaint();
				}
			}
			if (null != entry) {
				// The controller selects the entry only if its row, keyed by field 181, is visible
				// in the view model. current changes either way.
				if (true == mdl.isRowVisible((Integer) entry.getField(181))) {
					controller.select(entry);
				}
				current = entry;
				notifyChange();
				refresh();
			}
		}
	}

	/**
	 * Id 0 attaches the handler to the pages table and any other id to the entries table. With
	 * Binding.enabled, id 0 attaches it to both.
	 */
	private static void addTableListener(int id) {
		MouseHandler handler = new MouseHandler(id);
		switch (id) {
			case 0: {
				pagesTable.addMouseListener(handler);
				if (!Binding.enabled) break;
			}
			default: {
				entriesTable.addMouseListener(handler);
			}
		}
	}

	@Override
	public void setController(RowSource dataSource) {
		controller = dataSource;
		current = dataSource.getAccount();
		refresh();
	}

	@Override
	public int getIndex() {
		return 5;
	}

	@Override
	public JComponent getComponent() {
		return instance;
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		Component tab = tabs.getSelectedComponent();
		if (null != historyPanel) {
			historyPanel.setVisible(tab.equals(historyPanel));
			if (tab.equals(historyPanel)) {
				ExpenseEntryPanel.checkTrial();
				ExpenseEntryPanel.reset();
			}
		}
	}



	// ===== entry points for the listener and action classes

	static void reloadInfo() {
		// Despite the method name, this only moves to the previous account and refreshes.
		selectPrevious();
	}

	static void reloadHistory() {
		// Despite the method name, this only moves to the next account and refreshes.
		selectNext();
	}

	static void onContextMenu(MouseEvent e) {
		showContextMenu(e);
	}

	static void onPagesClick(MouseEvent e) {
		openPage(e);
	}

	static void onEntriesClick(MouseEvent e) {
		selectEntry(e);
	}
	/**
	 * Returns the characters unchanged unless there is exactly one, which is XORed with 0x7f. The
	 * loop body runs only once.
	 */
	private static char[] toXorChars(String source) {
		char[] buf = source.toCharArray();
		int length;
		do {
			length = buf.length;
			if (length >= 2 || length == 0) {
				return buf;
			}
		} while (length == 0);
		// a single character gets an extra mask
		buf[0] ^= 0x7f;
		return buf;
	}
	/**
	 * XORs each character with one of five key values chosen by its position modulo 5, so index 7
	 * uses the third key, 80. The result is interned.
	 */
	private static String xorDecode(char[] encoded) {
		StringBuilder sb = new StringBuilder(encoded.length);
		int i = 0;
		while (true) {
			if (i >= encoded.length) {
				return sb.toString().intern();
			}
			short ks;
			switch (i % 5) {
				case 0:
					ks = 68;
					break;
				case 1:
					ks = 30;
					break;
				case 2:
					ks = 80;
					break;
				case 3:
					ks = 39;
					break;
				default:
					ks = 127;
					break;
			}
			sb.append((char) (encoded[i] ^ ks));
			++i;
		}
	}
}
