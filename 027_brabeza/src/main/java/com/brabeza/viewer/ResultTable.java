/*
 * Shows account records from a RecordTableModel in a Swing table and recomputes each row's
 * selection state and highlight colour from the filter toolbar. init wires up the model, a single
 * shared RowCellRenderer and fixed layout settings. Columns are then added one at a time through
 * addResultColumn, because automatic column creation is switched off. refreshRows wraps its work
 * in SPVFrame.beginUpdate and endUpdate and disables the filter bar while it runs; when an
 * exception occurs, reportError re-enables the bar and calls endBusy instead of endUpdate.
 */
package com.brabeza.viewer;

import java.awt.Color;
import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.SwingConstants;
import javax.swing.ToolTipManager;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import com.brabeza.Account;
import com.brabeza.ActiveDocument;
import com.brabeza.ColumnInfo2;
import com.brabeza.Alignment;

public class ResultTable extends JTable {
  private RecordTableModel model = null;
  private RowCellRenderer renderer = null;
  /**
   * Zero gives columns the frame's default header renderer; positive values are passed to
   * createRenderer.
   */
  private int headerMode = 0;
  /**
   * Name of the most recently added column whose info index is 1; empty until such a column is
   * added.
   */
  private String keyColumn = "";
  // Error message prefixes, stored XOR-scrambled.
  private static final String[] errorPrefixes = { decode(""), decode("") };

  public ResultTable() {
    init(0);
  }

  public ResultTable(int headerMode) {
    init(headerMode);
  }

  private void init(int mode) {
    this.model = new RecordTableModel();
    // Must be off before setModel, otherwise the table would build default columns from the model
    // alongside those added by addResultColumn.
    this.setAutoCreateColumnsFromModel(false);
    this.setModel(this.model);
    this.setRowHeight(19);
    this.setGridColor(AppEnvironment.defaultBackground);
    this.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    this.renderer = new RowCellRenderer(this.model);
    this.getTableHeader().setReorderingAllowed(false);
    this.headerMode = mode;
  }

  public RecordTableModel getRecordModel() {
    return this.model;
  }

  public void addResultColumn(ColumnInfo2 info) {
    // Columns whose index AppEnvironment excludes are skipped entirely.
    if (!AppEnvironment.isNotExcluded(info.getIndex())) {
      return;
    }

    RowCellRenderer renderer = this.renderer;
    TableColumn column = new TableColumn(info.getIndex(), info.getWidth());
    column.setCellRenderer(renderer);
    Alignment columnType = info.getType();

    // The Alignment ordinal is mapped through ColumnKindMap.indexes: 1 is left, 2 is centre, any
    // other value right. The setting lands on the one shared renderer.
    switch (ColumnKindMap.indexes[columnType.ordinal()]) {
    case 1:
      renderer.setHorizontalAlignment(SwingConstants.LEFT);
      break;
    case 2:
      renderer.setHorizontalAlignment(SwingConstants.CENTER);
      break;
    default:
      renderer.setHorizontalAlignment(SwingConstants.RIGHT);
    }

    // Index 190 installs the icon renderer as the default for the whole table header, and that
    // column gets no header renderer of its own.
    if (190 == info.getIndex()) {
      IconCellRenderer iconRenderer = new IconCellRenderer(this);
      this.getTableHeader().setDefaultRenderer(iconRenderer);
    } else if (this.headerMode > 0) {
      column.setHeaderRenderer(SPVFrame.instance.createRenderer(this.headerMode));
    } else {
      column.setHeaderRenderer(SPVFrame.instance.getCellRenderer());
    }

    String columnId = info.getName();
    column.setIdentifier(columnId);
    if (info.getIndex() == 1) {
      this.keyColumn = columnId;
    }

    column.setHeaderValue(columnId);
    this.addColumn(column);
  }

  @Override
  public JToolTip createToolTip() {
    WideToolTip toolTip = new WideToolTip();
    // Each tooltip creation resets the shared ToolTipManager dismiss delay to 60 seconds, which
    // affects every registered component.
    toolTip.setMaxWidth(60);
    ToolTipManager.sharedInstance().setDismissDelay(60000);
    ToolTipManager.sharedInstance().registerComponent(this);
    return toolTip;
  }

  public void refresh(boolean cacheRefresh, FilterToolBar filterBar) {
    this.refreshRows(cacheRefresh, filterBar, false);
  }

  public void refreshRows(boolean cacheRefresh, FilterToolBar filterBar, boolean textOnly) {
    // Read once; when it is nonzero, each row loop below stops after its first row.
    int flag = TimelineModel.flag;
    SPVFrame.beginUpdate();
    filterBar.setEnabled(false);
    ActiveDocument document = SPVFrame.currentDocument();
    boolean alwaysHighlight = filterBar.isReadOnly();
    boolean invertSelection = filterBar.hasInvalidFilter();

    try {
      if (cacheRefresh) {
        // With cacheRefresh set, all entries are selected in the model before the filters are
        // applied.
        this.model.selectAll();
      }

      DialogRequest currentFilter = filterBar.getCurrentFilter();
      boolean sessionActive = Session.getInstance().isActive();

      // The three paths are exclusive: the id filter needs an active session, the text filter
      // needs text-only mode or an active session, and otherwise the per-value filters apply.
      if (currentFilter.hasIdFilter() && sessionActive) {
        for (int rowIndex = 0; rowIndex < this.model.getEntryCount(); rowIndex++) {
          Account account = this.model.getEntry(rowIndex);
          int accountId = account.getId();
          boolean selection2 = currentFilter.getIds().contains(accountId);
          this.model.setState(accountId, selection2, true);
          this.model.setColor(accountId, (Color) null);
          if (flag != 0) {
            break;
          }
        }
      } else if ((textOnly || sessionActive) && currentFilter.hasTextFilter()) {
        String searchValue = currentFilter.getText();
        // An empty or unknown search value leaves every row unchanged.
        if (searchValue != null && searchValue.length() > 0 && document.isKnown(searchValue)) {
          for (int rowx = 0; rowx < this.model.getEntryCount(); rowx += 1) {
            Account account = this.model.getEntry(rowx);
            boolean selection = SPVFrame.currentDocument().matches(account, searchValue);
            this.model.setState(account.getId(), selection, true);
            this.model.setColor(account.getId(), (Color) null);
            if (flag != 0) {
              break;
            }
          }
        }
      } else {
        ArrayList filterValues = filterBar.getFilterValues();
        boolean defaultMatch = filterBar.isDefault();

        for (int rowIndex = 0; rowIndex < this.model.getEntryCount(); rowIndex = rowIndex + 1) {
          // Only rows for which isEnabledAt is false are re-evaluated; the others keep their state
          // and colour.
          if (!this.model.isEnabledAt(rowIndex)) {
            Account account = this.model.getEntry(rowIndex);
            boolean match = true;
            // For non-leaf rows, values the document does not know are skipped, so match stays
            // true when none are known. Leaf rows take defaultMatch instead.
            if (!account.isLeaf()) {
              // Every known filter value has to match.
              for (String filterValue : (ArrayList<String>) filterValues) {
                if (document.isKnown(filterValue)) {
                  if (alwaysHighlight) {
                    match = document.matches(account, filterValue);
                  } else if (invertSelection) {
                    match = document.matches(account, filterValue);
                  } else {
                    match = document.matches(account, filterValue);
                  }
                }
                if (!match) {
                  break;
                }
              }
            } else {
              match = defaultMatch;
            }

            // Otherwise every row stays selected and only the matches turn yellow; for example,
            // with alwaysHighlight true, defaultMatch false and a match, the row gets state true
            // and colour YELLOW.
            if (defaultMatch || !alwaysHighlight) {
              this.model.setState(account.getId(), match, invertSelection);
              this.model.setColor(account.getId(), (Color) null);
            } else {
              this.model.setState(account.getId(), true, true);
              if (match) {
                this.model.setColor(account.getId(), Color.YELLOW);
              } else {
                this.model.setColor(account.getId(), (Color) null);
              }
            }
          }
        }
      }
    } catch (IllegalArgumentException iae) {
      // Both handlers return early, so endUpdate is skipped; reportError's endBusy closes the
      // update instead.
      this.reportError(errorPrefixes[1], iae, filterBar);
      return;
    } catch (Exception ex) {
      this.reportError(errorPrefixes[0], ex, filterBar);
      return;
    }

    filterBar.setEnabled(true);
    SPVFrame.endUpdate();
  }

  private void reportError(String message, Exception cause, FilterToolBar filterBar) {
    filterBar.setEnabled(true);
    SPVFrame.endBusy(true);
    cause.printStackTrace();
    AppLog.severe(message + cause.getMessage());
  }

  public void clearColumns() {
    int flag = TimelineModel.flag;
    TableColumnModel columnModel = this.getColumnModel();

    // The column count is re-read after each removal of column 0, so the loop ends once the model
    // is empty.
    for (int columnCount = columnModel.getColumnCount(); columnCount > 0; columnCount = columnModel.getColumnCount()) {
      TableColumn columnb = columnModel.getColumn(0);
      this.removeColumn(columnb);
      if (flag != 0) {
        break;
      }
    }

  }

  @Override
  public TableCellRenderer getCellRenderer(int row, int column) {
    // Returns the one renderer for every cell, whatever the row or column.
    return this.renderer;
  }

  @Override
  public int getRowHeight() {
    // The base height of 19 is scaled by the current level; level 2 gives 38.
    return super.getRowHeight() * SPVFrame.getCurrentLevel();
  }

  public String getKeyColumn() {
    return this.keyColumn;
  }

  private static String decode(String encoded) {
    char[] chars = encoded.toCharArray();
    for (int index = 0; index < chars.length; index++) {
      int key;
      switch (index % 5) {
      case 0:
        key = 56;
        break;
      case 1:
        key = 9;
        break;
      case 2:
        key = 89;
        break;
      case 3:
        key = 69;
        break;
      default:
        key = 62;
      }
      chars[index] = (char) (chars[index] ^ key);
    }
    return new String(chars).intern();
  }

}
