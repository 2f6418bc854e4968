/*
 * Records whether preference storage is active and the exception message, if any, that explains
 * why it is not; both values are set only in the constructor.
 */
package com.brabeza.spv.prf;

public class PreferencesModelState
{
	public PreferencesModelState(boolean isActive,String exceptionMessage)
	{
		isActive_ = isActive;
		exceptionMessage_ = exceptionMessage;
	}
	
	public boolean getIsActive()
	{
		return isActive_;
	}
	
	public String getExceptionMessage()
	{
		return exceptionMessage_;
	}
	
	private boolean isActive_;
	private String exceptionMessage_;
}
