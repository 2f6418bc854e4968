/*
 * A BaseOption that also carries one arbitrary payload object, taken from the constructor
 * argument.
 */
package com.brabeza.ui;

public class TaggedRecord extends BaseOption
{
		
	public Object payload;
	
	
	public TaggedRecord(String caption, int controlType, int W, int H, Object aPayload)
	{
		super(caption, controlType, W, H);
		
		payload = (Object)null;

		payload = aPayload;
	}
	
}
