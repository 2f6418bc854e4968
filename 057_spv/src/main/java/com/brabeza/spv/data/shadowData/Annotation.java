package com.brabeza.spv.data.shadowData;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * An annotation of a task: an icon type (the icon's file name) and a text.
 * The id is not stored in the file; each annotation gets a new one when created or read,
 * and annotations are equal when their ids are.
 */
@Root(name="Annotation")
public class Annotation {
	private static long lastId = 0;

	private long annotationId;

	@Attribute( required=false )
	private String type;

	@Element( name="AnnotationText", required=false )
	private String text;

	public Annotation() {
		annotationId = nextId();
	}

	private static synchronized long nextId() {
		return ++lastId;
	}

	public long getAnnotationId() {
		return annotationId;
	}

	public void setAnnotationId(long annotationId) {
		this.annotationId = annotationId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	@Override
	public boolean equals( Object o ) {
		return o instanceof Annotation && ((Annotation)o).annotationId == annotationId;
	}

	@Override
	public int hashCode() {
		return (int)(annotationId ^ (annotationId >>> 32));
	}

	// The names the gui version's annotation dialog and grid use.

	/** The icon type of the annotation (same as {@link #getType()}). */
	public String getKind() {
		return type;
	}

	public String getIconName() {
		return type;
	}

	/** The text of the annotation (same as {@link #getText()}). */
	public String getNote() {
		return text;
	}

	/** The id of the annotation (same as {@link #getAnnotationId()}). */
	public long getId() {
		return annotationId;
	}
}
