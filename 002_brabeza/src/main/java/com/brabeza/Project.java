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
}
