package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.util.TreeSet;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;

import com.brabeza.Data;
import com.brabeza.spv.gui.CustomFilterDialog;
import com.brabeza.steelj.SteelJFilterCriteria;
import com.brabeza.steelj.SteelJOperator;

/**
 * The column menu's entry that filters a 007 task table by a value of the clicked column: the
 * values of the column are offered, a value typed in filters the cells containing it, a value
 * picked the cells equal to it. The filter is kept per column (the main program's custom column
 * filters).
 */
class FilterValuesAction extends AbstractAction {

    private final ResultTablePanel owner;
    private final int modelColumn;
    private final CustomFilterDialog.CustomFiltersMap filters;

    FilterValuesAction(ResultTablePanel owner, String name, int modelColumn, CustomFilterDialog.CustomFiltersMap filters) {
        super(name);
        this.owner = owner;
        this.modelColumn = modelColumn;
        this.filters = filters;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        TaskTreeModel model = owner.getModel();
        TreeSet<String> values = new TreeSet<String>();
        for (int row = 0; row < model.size(); row++) {
            Object value = model.formatCell(row, modelColumn);
            if (value != null && value.toString().length() > 0) {
                values.add(value.toString());
            }
        }
        JComboBox combo = new JComboBox(values.toArray());
        combo.setEditable(true);
        int answer = JOptionPane.showConfirmDialog(MainWindow.instance, combo, (String) getValue(NAME),
                JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        Object chosen = combo.getSelectedItem();
        if (answer != JOptionPane.OK_OPTION || chosen == null || chosen.toString().length() == 0) {
            return;
        }
        String text = chosen.toString();
        SteelJOperator operator = values.contains(text) ? SteelJOperator.EQUALS : SteelJOperator.CONTAINS;
        Data document = MainWindow.getDocument();
        if (document == null || document.getFile() == null) {
            return;
        }
        filters.addColumnFilter(modelColumn, text);
        String filterName = document.getFile().addTaskFilter(new SteelJFilterCriteria(modelColumn, operator, text, null, true));
        DateFilterToolBar bar = owner.getData();
        bar.setState(new SearchFilter(owner.getSourceName(), filterName));
        owner.setData(false, bar);
    }
}
