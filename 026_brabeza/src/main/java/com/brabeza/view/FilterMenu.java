package com.brabeza.view;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.LinkedList;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import com.brabeza.FilterTerm;
import com.brabeza.steelj.SteelJFilterCriteria;

/**
 * The right-click menu of a page's filter bar (resets every filter), and the conversion of the
 * main program's filter expressions into the bar's filter terms.
 */
public class FilterMenu {

    private final FilterToolBar bar;
    private final JPopupMenu menu = new JPopupMenu();

    public FilterMenu(FilterToolBar bar) {
        this.bar = bar;
        JMenuItem reset = new JMenuItem(Localizer.getString("RESET_FILTERS"));
        reset.addActionListener(e -> bar.resetFilters());
        menu.add(reset);
        bar.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                showIfTrigger(e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                showIfTrigger(e);
            }
        });
    }

    private void showIfTrigger(MouseEvent e) {
        if (e.isPopupTrigger()) {
            menu.show(bar, e.getX(), e.getY());
        }
    }

    /** The criteria of a filter expression as filter terms (null for null: no filter). */
    static LinkedList<FilterTerm> toTerms(LinkedList<SteelJFilterCriteria> expression) {
        if (expression == null) {
            return null;
        }
        LinkedList<FilterTerm> terms = new LinkedList<FilterTerm>();
        for (SteelJFilterCriteria criteria : expression) {
            terms.add(new FilterTerm(criteria));
        }
        return terms;
    }
}
