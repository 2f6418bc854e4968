/*
 * Describes a column as a FormatSpec that also keeps its title, model column and a type looked up
 * from its name, and holds a static table of ten labels that lookupValue turns into types by
 * position.
 */
package com.brabeza.gui;

public class ColumnKind extends FormatSpec {
	public static int instanceCount = 0;

	/** The title, model column and value type of the column (the resource sheet reads them). */
	public final String title;
	public final int modelIndex;
	public final int type;

	public ColumnKind(String name, int code, int id, int size_units){
		super(name, code, id, size_units);
		title = name;
		// The model column is the same size_units value that is handed to the superclass.
		modelIndex = size_units;
		type = FormatSpec.lookupValue(name);
		// Only a size_units of 1 calls register(1, 4); any other value registers nothing here.
		switch (size_units) {
			case 1:
				register(size_units, 4);
			}
	}

	/**
	 * Looks up the label at position i with the name-based FormatSpec.lookupValue; i outside 0 to
	 * 9 makes the array access throw.
	 */
	public static int lookupValue(int i) {
		return FormatSpec.lookupValue(labels[i]);
	}


	public static final String[] labels;
	static 
	{
		int i = 0, j;
		String as[] = new String[10];
		String s = "";
		j = -1;
		String s1;
		// Each pass XORs every character of s with a key picked by its position modulo 5, then
		// interns and decodes the result and stores it at index i; j picks the next slot, and the
		// pass with j at 8 fills slot 9, publishes the array and leaves the loop.
		loop:
		for(;;)
		{
			char ac[] = s.toCharArray();
			int k = ac.length;
			int l = 0;
			do
			{
				int i1=0;
				switch(l % 5)
				{
				default:
					i1 = 49;
					break;

				case 0: // '\0'
					i1 = 99;
					break;

				case 1: // '\001'
					i1 = 23;
					break;

				case 2: // '\002'
					i1 = 5;
					break;

				case 3: // '\003'
					i1 = 77;
					break;
				}
				ac[l] ^= i1;
				l++;
			} while(k > l);
			s1 = (new String(ac)).intern();
	
			switch(j)
			{
			default:
				as[i] = StringCodec.decode(s1);
				i = 1;
				j = 0;
				s = "";
				break;
	
			case 0: // '\0'
				as[i] = StringCodec.decode(s1);
				i = 2;
				j = 1;
				s = "";
				break;
	
			case 1: // '\001'
				as[i] = StringCodec.decode(s1);
				i = 3;
				j = 2;
				s = "";
				break;
	
			case 2: // '\002'
				as[i] = StringCodec.decode(s1);
				i = 4;
				j = 3;
				s = "";
				break;
	
			case 3: // '\003'
				as[i] = StringCodec.decode(s1);
				i = 5;
				j = 4;
				s = "";
				break;
	
			case 4: // '\004'
				as[i] = StringCodec.decode(s1);
				i = 6;
				j = 5;
				s = "";
				break;
	
			case 5: // '\005'
				as[i] = StringCodec.decode(s1);
				i = 7;
				j = 6;
				s = "";
				break;
	
			case 6: // '\006'
				as[i] = StringCodec.decode(s1);
				i = 8;
				j = 7;
				s = "";
				break;
	
			case 7: // '\007'
				as[i] = StringCodec.decode(s1);
				i = 9;
				j = 8;
				s = "";
				break;
	
			case 8: // '\b'
				as[i] = StringCodec.decode(s1);
				labels = as;
				break loop;
			}
		}
	}
}
