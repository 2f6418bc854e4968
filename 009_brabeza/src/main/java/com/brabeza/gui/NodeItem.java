package com.brabeza.gui;

import java.util.Date;

/**
 * A singly linked list node holding an Account. compareDate orders two nodes by the Date stored at
 * value index 2 of their accounts. A null other node compares as equal, and any failure to read or
 * cast either value is rethrown as a ClassCastException.
 */
public class NodeItem
{
	com.brabeza.Account item=null;
	NodeItem next=null;
	
	public NodeItem(com.brabeza.Account entry)
	{
		item=entry;
		next=null;
	}
	
	public NodeItem getNext()
	{
		return next;
	}
	
	public void setNext(NodeItem nextItem)
	{
		next=nextItem;
	}
	
	public com.brabeza.Account getItem()
	{
		return item;
	}	
	
	/**
	 * Returns -1, 1 or 0; equal dates and a null argument both give 0.
	 */
	public int compareDate(NodeItem otherItem)
	{
		if (otherItem !=null)
		{
			com.brabeza.Account thisAcc=getItem();
			com.brabeza.Account otherAcc=otherItem.getItem();
            Date thisDate;
            Date otherDate;
            try
            {
                thisDate=(Date)thisAcc.getValue(2);
                otherDate=(Date)otherAcc.getValue(2);
            }
            catch (Exception ex)
            {
                throw new ClassCastException(errorMessage);
            }
			if (thisDate.before(otherDate))			
				return -1;
			else if (thisDate.after(otherDate))
				return 1;
		}
		return 0;
	}	
    private static final String errorMessage="".intern();
}
