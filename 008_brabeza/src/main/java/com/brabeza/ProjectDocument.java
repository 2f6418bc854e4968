package com.brabeza;

import java.util.GregorianCalendar;
import java.util.LinkedList;

import com.brabeza.steelj.SteelJException;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJResource;
import com.brabeza.steelj.SteelJTask;
import com.brabeza.steelj.SteelJView;

/**
 * The open project file of the 008 version's main window (spv.PrintContext): a {@link Document}
 * (the main program's SteelJFile) under the names that window calls. A document made for a
 * merge stands for the linked file merged into the open one.
 */
public class ProjectDocument extends Document {

	private final SteelJFile part;

	public ProjectDocument() {
		this.part = null;
	}

	/** The linked file merged into the open document. */
	ProjectDocument(SteelJFile part) {
		this.part = part;
	}

	/** Opens the file; protected files are opened when openProtected is set. */
	@Override
	public ProjectDocument load(String path, boolean openProtected) throws LoadException {
		try {
			super.load(path, openProtected);
			return this;
		} catch (LoadException e) {
			throw e;
		} catch (SteelJException e) {
			throw new LoadException(e);
		}
	}

	/** True when the file uses a resource pool, which the window offers to open with it. */
	public boolean hasLinkedFile() {
		return hasResourcePool();
	}

	public String getLinkedFile() {
		return getResourcePoolFilename();
	}

	/**
	 * Merges a file into this document: without a task, the resource pool of the given path;
	 * with one, the subproject file of that task. The merged part is given back (this document
	 * for a resource pool), or null when nothing was merged.
	 */
	public ProjectDocument merge(SteelJTask link, String path) throws LoadException {
		try {
			if (link == null) {
				addResourcePool(path);
				return this;
			}
			SteelJFile merged = addFile(link, path);
			return (merged == null) ? null : new ProjectDocument(merged);
		} catch (LoadException e) {
			throw e;
		} catch (SteelJException e) {
			throw new LoadException(e);
		}
	}

	/** The view definitions (layouts) of the file. */
	public LinkedList<SteelJView> getLayouts() {
		return getViews();
	}

	/** A calendar set to the start of the project. */
	public GregorianCalendar getCalendar() {
		GregorianCalendar calendar = new GregorianCalendar();
		if (getStartDate() != null) {
			calendar.setTime(getStartDate());
		}
		return calendar;
	}

	/** The name of the project. */
	public String getTitle() {
		return getProjectName();
	}

	/** The format amounts of the file are shown with. */
	public java.text.NumberFormat numberFormat() {
		return getCurrencyFormat();
	}

	/** True for a protected file. */
	public boolean isReadOnly() {
		return isProtectedFile();
	}

	/** True when the file can be written as MS Project XML. */
	public boolean canSave() {
		return canWriteXML();
	}

	/** Writes the file as MS Project XML. */
	public void saveAs(String path) throws LoadException {
		try {
			writeXML(path);
		} catch (LoadException e) {
			throw e;
		} catch (SteelJException e) {
			throw new LoadException(e);
		}
	}

	/** Writes the file as MS Project XML (the name the 008 utilities call). */
	public void save(String path) throws SaveException {
		saveTo(path);
	}

	/** The task of the unique id when it is one of the version's tasks, or null. */
	public Account findAccount(Integer uniqueId) {
		SteelJTask task = getTaskByUniqueId(uniqueId);
		return (task instanceof Account) ? (Account) task : null;
	}

	/** The tasks of the merged part (of the whole file for a document not made by a merge). */
	public LinkedList<SteelJTask> getMapping() {
		return (part != null) ? part.getAllTasks() : getAllTasks();
	}

	/** The resources of the merged part (of the whole file for a document not made by a merge). */
	public LinkedList<SteelJResource> getMergedItems() {
		return (part != null) ? part.getAllResources() : getAllResources();
	}
}
