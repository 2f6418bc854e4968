package com.brabeza.spv;

import java.util.Vector;

import com.brabeza.Account;
import com.brabeza.DataSet;
import com.brabeza.steelj.SearchManager;
import com.brabeza.steelj.SearchResult;
import com.brabeza.steelj.SteelJDateOrder;

/**
 * The search of the 011 main frame: it takes the open project's search index once the project
 * has loaded and answers the searches of the search view.
 */
public class FileTracker implements LoadStep {

    private DataSet project;
    private SearchManager searchManager;

    /** The linked (sub)project task whose file is being opened into the loaded project, or null. */
    private Account pending;

    public FileTracker() {
    }

    @Override
    public void load(DataSet project) {
        this.project = project;
        searchManager = project == null ? null : project.getSearchManager();
    }

    /** Searches every field of the open project; dates are read in the given order. */
    public Vector<SearchResult> search(String text, SteelJDateOrder dateOrder) {
        if (searchManager == null || text == null) {
            return new Vector<>();
        }
        return searchManager.search(text, SearchManager.SEARCH_TYPE_ALL, dateOrder, project);
    }

    public boolean hasProject() {
        return searchManager != null;
    }

    /** Marks the task whose linked file is opened next (the 022 main window). */
    public void setPending(Account task) {
        pending = task;
    }

    public Account getPending() {
        return pending;
    }

    /** True while a linked file is being opened into the loaded project. */
    public boolean hasPending() {
        return pending != null;
    }

    public void clearPending() {
        pending = null;
    }
}
