package com.brabeza.schedule;

import com.brabeza.Profile;
import com.brabeza.spv.io.FileLoadListener;
import com.brabeza.steelj.SteelJFile;

/**
 * A part of the window that takes a project file once it has been read (the main program's
 * {@link FileLoadListener}). A part overrides the one of these names it takes the file by; a
 * part that overrides none keeps nothing of the file.
 */
public interface PostLoadTask extends FileLoadListener {

	default void load(Profile profile) throws OutOfMemoryError, Exception {
	}

	default void addResourceChecked(Profile profile) throws OutOfMemoryError, Exception {
		load(profile);
	}

	@Override
	default void fileLoaded(SteelJFile file) throws OutOfMemoryError, Exception {
		addResourceChecked((Profile) file);
	}

	/** A listener of the main program taking the file read, as a part of the window. */
	static PostLoadTask of(final FileLoadListener listener) {
		return new PostLoadTask() {
			@Override
			public void fileLoaded(SteelJFile file) throws OutOfMemoryError, Exception {
				listener.fileLoaded(file);
			}
		};
	}

	/** Takes the file read, as the main window hands it on. */
	default void process(Profile profile) throws OutOfMemoryError, Exception {
		fileLoaded(profile);
	}
}
