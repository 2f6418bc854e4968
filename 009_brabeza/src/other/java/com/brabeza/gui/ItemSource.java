package com.brabeza.gui;

public interface ItemSource
{
	
	public void onChanged(boolean isdeleted,Labels item);
	public Labels getCurrent();
	
}
