package com.brabeza;

/*
 * Utility functions for a table of integer values
 */
public class IntegerTable
{
	public static Integer[] values = { 100, 200, 300, 400, 500, 600, 700, 800, 900, 1000 };
	public static final Integer defaultValue = values[4];

	public IntegerTable()
	{
	}

	/*
	 * returns the table's entry equal to the given value,
	 * or the value itself when no entry matches
	 */
	static Integer findMatching(int vale)
	{
		Integer value = vale;
		for (Integer i : values)
		{
			if (i == vale)
			{
				value = i;
				break;
			}
		}
		return value;

	}
}
