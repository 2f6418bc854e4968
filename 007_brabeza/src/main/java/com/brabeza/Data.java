package com.brabeza;

import java.util.ArrayList;
import java.util.LinkedList;

import com.brabeza.steelj.SteelJView;

/**
 * The open schedule file as the 007 main window holds it: the {@link Project} with the tables
 * its views are built from.
 */
public class Data extends Project {

    private LinkedList<Environment> environments;

    /** The tables of the file, one per view definition; the list can be added to. */
    public LinkedList<Environment> getEnvironments() {
        if (environments == null) {
            environments = new LinkedList<>();
            LinkedList<SteelJView> views = getTabDefinitions();
            if (views != null) {
                for (SteelJView view : views) {
                    environments.add(new Environment(view));
                }
            }
        }
        return environments;
    }

    /** The columns the file asks to hide. */
    public ArrayList<Integer> getHiddenPages() {
        return new ArrayList<>(getDisabledIds());
    }

    /** Whether the file asks to hide the costs. */
    public boolean getCachedFlag() {
        return isChanged();
    }

    /** Writes the file as an MS Project XML file. */
    public void save(String path) throws SaveException {
        try {
            exportTo(path);
        } catch (ProjectException e) {
            throw new SaveException(e, e.getMessage());
        }
    }
}
