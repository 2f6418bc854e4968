package com.brabeza;

/** A window that shows the progress of a file being opened (the gui version's progress dialog). */
public interface ProgressListener {
}
