package com.brabeza;

import java.util.Date;
import java.util.LinkedList;

import com.brabeza.steelj.SteelJException;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJTask;
import com.brabeza.steelj.SteelJView;

/**
 * A project opened from a file: the SteelJFile read from it, with the names the other versions
 * call its members by. Load and export failures are reported as ProjectException.
 */
public class Project {

	private SteelJFile file = null;

	/** For a Project standing for a task of the file (the options' task outline): the task. */
	private SteelJTask task = null;

	public Project() {
	}

	/** A task of the file, as the task outline of the options lists it. */
	public Project(SteelJTask task, SteelJFile file) {
		this.task = task;
		this.file = file;
	}

	/** The font the views of every project are drawn with. */
	public static void setFontName(String fontName) {
		SteelJFile.setDefaultFontName(fontName);
	}

	public Project load(String filePath, boolean openProtectedFiles) throws ProjectException {
		try {
			file = new SteelJFile().load(filePath, openProtectedFiles);
		} catch (SteelJException e) {
			file = null;
			throw new ProjectException(e, e.getMessage());
		}
		return this;
	}

	/** Loads a linked file (subproject or resource pool) into the open project. */
	public void merge(SteelJTask parent, String filePath) throws ProjectException {
		try {
			file.addFile(parent, filePath);
		} catch (SteelJException e) {
			throw new ProjectException(e, e.getMessage());
		}
	}

	/** Writes the project as an MS Project XML file. */
	public void exportTo(String filePath) throws ProjectException {
		try {
			file.writeXML(filePath);
		} catch (SteelJException e) {
			throw new ProjectException(e, e.getMessage());
		}
	}

	public SteelJFile getFile() {
		return file;
	}

	/** True once a file is loaded that can be written as XML. */
	public boolean isValid() {
		return null != file && file.canWriteXML();
	}

	public boolean isReady() {
		return null != file;
	}

	public boolean isReadOnly() {
		return null != file && file.isProtectedFile();
	}

	public boolean hasLinkedFile() {
		return null != file && file.hasResourcePool();
	}

	public String getLinkedFilePath() {
		return null == file ? null : file.getResourcePoolFilename();
	}

	public LinkedList<SteelJView> getTabDefinitions() {
		return null == file ? null : file.getViews();
	}

	public Date getStartDate() {
		return null == file ? null : file.getStartDate();
	}

	public Date getEndDate() {
		return null == file ? null : file.getFinishDate();
	}

	/** The columns the file asks to hide. */
	public LinkedList<Integer> getDisabledIds() {
		return null == file ? new LinkedList<Integer>() : new LinkedList<Integer>(file.getColumnsToHide());
	}

	public LinkedList<Integer> getHiddenIndexes() {
		return getDisabledIds();
	}

	/** True when the file asks to hide the costs. */
	public boolean isChanged() {
		return null != file && file.doHideCosts();
	}

	/** The task this Project stands for, or null for a whole project. */
	public SteelJTask getTask() {
		return task;
	}

	/** The unique ID of the task, or null. */
	public Integer getId() {
		return null == task ? null : task.getUniqueId();
	}

	/** The outline number of the task (with the prefix of its subproject), or "". */
	public String getPath() {
		String path = null == task ? null : task.getPrefixedOutlineNumber();
		return null == path ? "" : path;
	}

	/** The summary task the task belongs to, or null. */
	public Project getParent() {
		return (null == task || null == task.getParentTask()) ? null : new Project(task.getParentTask(), file);
	}

	/** TRUE for a summary task, null for any other. */
	public Boolean getSummary() {
		return (null != task && Boolean.TRUE.equals(task.get(7))) ? Boolean.TRUE : null;
	}

	/** The assignments of resources to the task; empty for none. */
	public LinkedList<Resource2> getResources() {
		LinkedList<Resource2> resources = new LinkedList<Resource2>();
		if (null != task && null != task.getMpxjTask() && null != task.getMpxjTask().getResourceAssignments()) {
			for (Object o : task.getMpxjTask().getResourceAssignments()) {
				resources.add(new Resource2((net.sf.mpxj.ResourceAssignment) o, file));
			}
		}
		return resources;
	}

	/** The task, whose start and finish the outline reads; null for a whole project. */
	public SteelJTask getSchedule() {
		return task;
	}

	/** The date format of the project, or null before a file is loaded. */
	public DateFormatSettings getDateSettings() {
		return (null == file || null == file.getDateFormat()) ? null : new DateFormatSettings(file.getDateFormat());
	}
}
