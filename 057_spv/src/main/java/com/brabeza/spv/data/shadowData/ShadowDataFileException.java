package com.brabeza.spv.data.shadowData;

/**
 * Thrown when the .svm shadow file cannot be read or written
 */
public class ShadowDataFileException extends Exception {

	public ShadowDataFileException( Throwable cause ) {
		super(cause);
	}
}
