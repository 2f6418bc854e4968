/*
 * Filename filter that accepts every directory and accepts a file only when the model for the
 * owner's source accepts its canonical path; a file whose canonical path cannot be resolved is
 * rejected.
 */
package com.brabeza.filterbar;

import java.io.File;
import java.io.FilenameFilter;

class ModelFileFilter implements FilenameFilter {
	
	final ModelFolder owner;
	
	ModelFileFilter(ModelFolder f) {
		this.owner = f;
	}
	
	public boolean accept(File dir, String name) {
		File file = new File(dir, name);
		if (file.isDirectory()) { return true; }
		
		
		String canPath = null;
		try {
			canPath = file.getCanonicalPath(); } 
		catch (Exception ex) { 
			return false; 
		}
		
			return AppContext.modelFor( this.owner.source).accepts( canPath); }
}
