package com.brabeza;

import java.util.ArrayList;
import java.util.LinkedList;

import com.brabeza.steelj.SteelJException;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJTask;
import com.brabeza.steelj.SteelJView;

/**
 * The open project file as the 017 version of the viewer names it: a {@link SteelJFile} (loaded
 * with MPXJ) under the names that version's main frame and views call, with load errors handed on
 * as {@link ProjectException}.
 */
public class CriteriaHelper {

    private SteelJFile file;

    public CriteriaHelper() {
        file = new SteelJFile();
    }

    /** A helper around a file loaded elsewhere (a subproject). */
    public CriteriaHelper(SteelJFile file) {
        this.file = file;
    }

    /** The loaded file. */
    public SteelJFile getFile() {
        return file;
    }

    /** The address the file asks task updates to be sent to, or "" (the 010 update form's header). */
    public String getDisplayName() {
        return getName();
    }

    /** The address the file asks task updates to be sent to, or "" (the 070 update form's header). */
    public String getName() {
        String address = file == null ? null : file.getProjectUpdateEmail();
        return address == null ? "" : address;
    }

    /**
     * Loads the project at {@code path}; {@code protectedFiles} lets protected projects open
     * (granted by the alternate licence).
     */
    public void load(String path, boolean protectedFiles) throws ProjectException {
        try {
            file.load(path, protectedFiles);
        } catch (SteelJException e) {
            throw new ProjectException(e, e.getMessage());
        }
    }

    /**
     * Adds a file to the open project: with a parent task, the subproject the task links to (the
     * returned helper holds its tasks and resources); with none, the resource pool (returns null).
     */
    public CriteriaHelper open(Account parent, String path) throws ProjectException {
        try {
            if (parent == null) {
                file.addResourcePool(path);
                return null;
            }
            SteelJFile loaded = file.addFile(parent, path);
            return (loaded == null) ? null : new CriteriaHelper(loaded);
        } catch (SteelJException e) {
            throw new ProjectException(e, e.getMessage());
        }
    }

    /** The task of the given unique id, or null. */
    public Account find(Integer uniqueId) {
        SteelJTask task = file.getTaskByUniqueId(uniqueId);
        if (null == task || task instanceof Account) {
            return (Account) task;
        }
        return new Account(task.getMpxjTask(), task.getUniqueIdPrefix(), file);
    }

    /** The search of the file (kept with its recent searches). */
    public EntityRef getSearcher() {
        if (null == searcher) {
            searcher = new EntityRef();
        }
        return searcher;
    }

    private EntityRef searcher = null;

    /** The tasks of the file. */
    public LinkedList<SteelJTask> getCriteria() {
        return file.getAllTasks();
    }

    /** The resources of the file. */
    public LinkedList<SteelJResource> getFilters() {
        return file.getAllResources();
    }

    /**
     * The views of the file as tabs of the main frame: name, whether the view has a chart and
     * whether it is offered in the menu.
     */
    public LinkedList<ActionTarget> getTargets() {
        LinkedList<ActionTarget> targets = new LinkedList<ActionTarget>();
        LinkedList<SteelJView> views = file.getViews();
        if (views != null) {
            for (SteelJView view : views) {
                targets.add(new ActionTarget(view.getName(), view.hasChart(), view.getShowInMenu()));
            }
        }
        return targets;
    }

    /** The path the file was loaded from. */
    public String getProperties() {
        return file.getLocalFilePath();
    }

    /** The currency format of the project, for its cost columns. */
    public java.text.NumberFormat getNumberFormat() {
        return getFile().getCurrencyFormat();
    }

    public String getPath() {
        return file.getLocalFilePath();
    }

    /** Whether the project uses a resource pool of its own file. */
    public boolean isLocalCopy() {
        return file.hasResourcePool();
    }

    /** The file of the project's resource pool. */
    public String getSourcePath() {
        return file.getResourcePoolFilename();
    }

    /** Whether the project is protected (read only). */
    public boolean isStale() {
        return file.isProtectedFile();
    }

    /** Whether the file can be written as MS Project XML. */
    public boolean canSave() {
        return file.canWriteXML();
    }

    /** Writes the file as MS Project XML. */
    public void save(String path) throws ProjectException {
        try {
            file.writeXML(path);
        } catch (SteelJException e) {
            throw new ProjectException(e, e.getMessage());
        }
    }

    public void saveTo(String path) throws ProjectException {
        save(path);
    }

    /** Ids of the columns the file hides. */
    public ArrayList<Integer> getBlockedIds() {
        return file.getColumnsToHide();
    }

    /** Whether the file hides its costs. */
    public boolean isRestricted() {
        return file.doHideCosts();
    }

    /** The font every loaded file uses for its cells. */
    public static void setFontName(String fontName) {
        SteelJFile.setDefaultFontName(fontName);
    }
}
