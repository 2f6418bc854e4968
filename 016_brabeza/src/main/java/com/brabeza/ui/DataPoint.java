/*
 * Holds one dated float value with a label and an integer rank. Sorting orders points by date,
 * while equals and hashCode use only the rank, so points with the same rank count as equal
 * whatever their date, label or value.
 */
package com.brabeza.ui;

import java.util.Date;

public class DataPoint implements Comparable
{
	private Date date;

	private String label;
	
	private float value;

    private int rank;

    /**
     * Built once at class load. toString uses the first entry as a prefix and the second between
     * each field.
     */
    private static final String[] labels = {
        decryptString("".toCharArray()),
        decryptString("".toCharArray())
    };

	public DataPoint(Date date, String label, float value, int rank)
	{
		this.date = date;
		// A null label stays null; any other label has its leading and trailing whitespace
		// trimmed.
		if (null != label)
        {
            this.label = label.trim();
        }		
		this.value = value;
        this.rank = rank;
	}
	
	public Date getDate()
	{
		return date;
	}
	
	public String getLabel()
	{
		return label;
	}
	
	public float getValue()
	{
		return value;
	}
	
	public String toString()
	{
		return labels[0] + label + labels[1] + date + labels[1] + value + "";
	}
	
	public int compareTo(Object object)
	{
		// Orders by date only; an argument that is not a DataPoint fails this cast with
		// ClassCastException.
		DataPoint second = (DataPoint)object;
		return date.compareTo(second.date);		
	}
	
	public boolean equals(Object object) 
	{
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;

        DataPoint that = (DataPoint)object;
        if (rank != that.rank) return false;

        return true;
    }

    public int hashCode() 
	{
        return rank;
    }

    private static String decryptString(char[] text)
    {
        int k = 0;
        do
        {
            int cryptKey;
            // The XOR key cycles through five values by position: index 7 gives 7 % 5 = 2, so the
            // key is 0x73.
            switch(k % 5)
            {
                case 0:
                    {
                        cryptKey=0x75;
                        break;
                    }
                case 1:
                    {
                        cryptKey=0x23;
                        break;
                    }
                case 2:
                    {
                        cryptKey=0x73;
                        break;
                    }
                case 3:
                    {
                        cryptKey=0x3D;
                        break;
                    }
                default:
                    {
                        cryptKey=0x29;
                        break;
                    }
            }
            text[k] = (char)(text[k] ^ cryptKey);
            k++;
        }
        while (k < text.length);
        // intern returns the canonical String instance, so equal results share one object.
        return new String(text).intern();
    }
}
