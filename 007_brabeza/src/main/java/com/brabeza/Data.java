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

    public Data() {
        super();
    }

    /** The file the 017 main frame has loaded, as the 007 views read it. */
    public Data(com.brabeza.steelj.SteelJFile file) {
        super(file);
    }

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

    /** The title of the project, or "". */
    public String getTitle() {
        String name = getFile() == null ? null : getFile().getProjectName();
        return name == null ? "" : name;
    }

    /**
     * Loads the file at the path into this document: a subproject below the given task, or a
     * resource pool (no task). Gives this document.
     */
    public Data open(Item parent, String path) throws SaveException {
        try {
            merge(parent instanceof com.brabeza.steelj.SteelJTask ? (com.brabeza.steelj.SteelJTask) parent : null, path);
        } catch (ProjectException e) {
            throw new SaveException(e, e.getMessage());
        }
        return this;
    }

    /** Whether the file uses a resource pool file that has to be loaded with it. */
    public boolean hasTempFile() {
        return hasLinkedFile();
    }

    public String getTempFilePath() {
        return getLinkedFilePath();
    }

    /** The annotations of the file (the shadow data file's content), or null. */
    public Object getShadowData() {
        return com.brabeza.spv.data.shadowData.ShadowDataFileManager.getInstance().getProjectData();
    }

    /** The path of the file loaded last. */
    public String getImportInfo() {
        return getFile() == null ? null : getFile().getProjectFilePath();
    }

    /** Whether the file is protected (it opens read-only). */
    public boolean isSavedVersion() {
        return getFile() != null && getFile().isProtectedFile();
    }

    /** Whether the file can be written as MS Project XML. */
    public boolean canExport() {
        return getFile() != null && getFile().canWriteXML();
    }

    /** Writes the file as MS Project XML to the given path. */
    public void export(String path) throws SaveException {
        save(path);
    }

    /** The task with the given unique ID, or null. */
    public Item getTask(Integer uniqueId) {
        return findItem(uniqueId);
    }

    /** Whether the filter of the given name shows every task. */
    public boolean isAnyValue(String filterName) {
        return null == filterName || SteelJView.ALL_TASKS_FILTER_NAME.equals(filterName);
    }

    /**
     * Registers the criteria as a task filter of the file and returns its name; no criteria stand
     * for the filter that shows every task.
     */
    public String toFilterString(java.util.List<FilterCondition> criteria) {
        if (null == getFile() || null == criteria || criteria.isEmpty()) {
            return SteelJView.ALL_TASKS_FILTER_NAME;
        }
        return getFile().addTaskFilter(new LinkedList<com.brabeza.steelj.SteelJFilterCriteria>(criteria));
    }

    /** The tasks of the file, in the order of the file. */
    public LinkedList getItemList() {
        return getItems();
    }

    /** The value of the property of the file's summary (title, author, company ...) of the given name, or "". */
    public String hasTab(String propertyName) {
        String value = getFile() == null ? null : getFile().getStringFromDocSummaryInfo(propertyName);
        return value == null ? "" : value;
    }

    /** The address the file asks task updates to be sent to, or "". */
    public String getName() {
        String address = getFile() == null ? null : getFile().getProjectUpdateEmail();
        return address == null ? "" : address;
    }
}
