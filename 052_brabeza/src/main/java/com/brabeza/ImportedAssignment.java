package com.brabeza;

/**
 * An assignment of a resource to a task read from a spreadsheet (sxls.SXLSResourceAssignment).
 */
public class ImportedAssignment {

	private final ImportedTask task;
	private final ImportedResource resource;

	public ImportedAssignment(ImportedTask task, ImportedResource resource) {
		this.task = task;
		this.resource = resource;
	}

	public ImportedTask getTask() {
		return task;
	}

	public ImportedResource getResource() {
		return resource;
	}
}
