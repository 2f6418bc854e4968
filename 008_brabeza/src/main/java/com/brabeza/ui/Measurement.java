/*
 * Holds one dated, named float reading tied to an item id. Ordering and equality use different
 * fields: compareTo sorts by date alone, while equals and hashCode look only at the item id, so
 * two readings with the same date compare as 0 yet stay unequal unless their ids match. toString
 * joins the name, date and value with entries from a two-entry string table that the static
 * initializer fills before any instance is built.
 */
package com.brabeza.ui;

import java.util.Date;

public class Measurement implements Comparable
{

    public Measurement(Date date, String name, float value, int itemId)
    {
        this.date = date;
        // A null name stays null; any other name loses its leading and trailing whitespace, so "
        // pH " is stored as "pH".
        if(name != null)
        {
            this.name = name.trim();
        }
        this.value = value;
        key = itemId;
    }

    public Date getDate()
	{
		return date;
	}
	public String getName()
	{
		return name;
	}
	public float getValue()
	{
		return value;
	}
	public String toString()
	{
		// Entry 1 comes first, and entry 0 separates name from date and date from value.
		return strings[1] + name + strings[0] + date + strings[0] + value + "";
	}

	public int compareTo(Object arg0)
	{
		Measurement mArg = (Measurement)arg0;
		// The cast has no type check, so a non-Measurement argument throws ClassCastException, and
		// a null date on either side throws NullPointerException.
		return this.date.compareTo(mArg.date);
	}

	private Date date;
	private String name;
	private float value;
	private int key = 0;


    public boolean equals(Object obj)
    {
        if(this == obj)
        {
            return true;
        }
        // The exact class comparison means a subclass instance never equals a plain Measurement,
        // which keeps equals symmetric.
        if((obj == null) || (getClass() != obj.getClass()))
        {
            return false;
        }
        Measurement m = (Measurement)obj;
        if(key != m.key)
        {
            return false;
        }
        return true;
    }

    public int hashCode()
    {
        // Returns the item id itself, matching equals, which compares nothing else.
        return key;
    }

    private static final String strings[];

    // Decodes the XOR-masked string table.
    static
    {
        // Two slots: state -1 writes slot 0 and moves to state 0, which writes slot 1 and
        // publishes the table.
        String[] table = new String[2];
        String[] target = table;
        int slot = 0;
        String encoded = "";
        int next = -1;
        outer:
        while(true)
        {
            int state = next;
            char[] chars = encoded.toCharArray();
            int length = chars.length;
            int pos = 0;
            int limit = length;
            char[] buffer = chars;
            int mode;
            if(length <= 1)
            {
                mode = 0;
            }
            else
            {
                mode = 1;
            }
            while(true)
            {
                if(mode == 0)
                {
                    char[] work = buffer;
                    int index = pos;
                    while(true)
                    {
                        char ch = work[index];
                        int mask;
                        // Keys cycle 123, 16, 100, 80, 3 by position; position 6 gives 6 % 5 = 1,
                        // so it uses 16.
                        switch(pos % 5)
                        {
                        case 0:
                            mask = 123;
                            break;
                        case 1:
                            mask = 16;
                            break;
                        case 2:
                            mask = 100;
                            break;
                        case 3:
                            mask = 80;
                            break;
                        default:
                            mask = 3;
                            break;
                        }
                        work[index] = (char)(ch ^ mask);
                        pos++;
                        if(limit != 0)
                        {
                            break;
                        }
                        work = buffer;
                        index = limit;
                    }
                    mode = 1;
                    continue;
                }
                if(limit <= pos)
                {
                    String decoded = new String(buffer).intern();
                    switch(state)
                    {
                    case 0:
                        target[slot] = decoded;
                        strings = table;
                        break outer;
                    default:
                        target[slot] = decoded;
                        target = table;
                        slot = 1;
                        encoded = "";
                        next = 0;
                        continue outer;
                    }
                }
                mode = 0;
            }
        }
    }
}
