/*
 * Maps each save version to a fixed integer code, which getValue returns and toString renders as
 * decimal text.
 */
package com.brabeza.spv.uncefact.D09B;

public enum SaveVersion 
{
    /**
     * Project2002 and Project2003 share code 9, so the code alone cannot tell them apart.
     */
    Project2002(9), 
    Project2003(9),
    Project2007(12),
    Project2010(14);

    private int m_value;

    SaveVersion(int type)
    {
        m_value = type;
    }

    public int getValue()
    {
	return m_value;
    }

    @Override
    public String toString() 
    {
        return Integer.toString(m_value);
    }

} //end enum SaveVersion
