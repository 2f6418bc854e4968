package com.brabeza.gui;

import java.util.Date;

import com.brabeza.DataRow;

// element in a linked list
public class DatedNode
{
	DataRow record = null;
	DatedNode next = null;
	
	public DatedNode(DataRow row) {
		record = row;
		next = null;
	}
	
	public DatedNode getNext()
	{
		return next;
	}
	
	public void setNext(DatedNode node)
	{
		next = node;
	}
	
	public DataRow getRecord()
	{
		return record;
	}
	
	// compares a node with parameter based on a date
	// returns -1 if this date is before param node date
	// returns 1 if this date is after param node date
	// returns 0 if both dates are the same or param is null
	public int compareByDate(DatedNode param)
	 {
		if (param != null) 
		{	            
			DataRow first = getRecord();
			DataRow second = param.getRecord();
			Date date1 = null;
			Date date2 = null;
				
			try
			{
				date1 = (Date)first.getValue(2);
				date2 = (Date)second.getValue(2);
			}
			catch(Exception e) // wrong cast
			{
				throw new ClassCastException(_cvt(""));
			}
				
			if (date1.before(date2))
				return -1;
			else if (date1.after(date2)) 
				return 1;
		}

		return 0;
	}
	
	private static String _cvt(String sPar)
	{
		char chars[] = sPar.toCharArray();
		
		for(int i=0;i<chars.length;i++) 
		{
			int key = 0;
			switch (i % 5) 
			{
				case 0:
					key = 44; break;
				case 1:
					key = 84; break;
				case 2:
					key = 77; break;
				case 3:
					key = 3; break;
				case 4:
					key = 8; break;
			}
			
			chars[i] = (char)(chars[i] ^ key);
		}
		
		return new String(chars).intern();
	}
}
