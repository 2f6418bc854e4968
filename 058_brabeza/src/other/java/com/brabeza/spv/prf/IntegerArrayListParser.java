package com.brabeza.spv.prf;

import java.util.ArrayList;

public class IntegerArrayListParser {

	public IntegerArrayListParser(){
	}
	
	/**
	 * Converts an ArrayList of integers into String (values are separated by commas).
	 * @param aValue The ArrayList of integers.
	 * @return The string.
	 */
	public String arrayListToString(ArrayList<Integer> aValue){
		String result = "";

		for(int value:aValue){
			// The separator is added only between elements, so [1,2,3] gives "1,2,3" and an empty
			// list gives "".
			result = ( (result.equals("")) ? Integer.toString(value) : (result + "," + Integer.toString(value)) );
		}

		return result;
	}

	/**
	 * Converts a String (with separated by commas integers) into ArrayList of integers.
	 * @param aValue The String.
	 * @return The ArrayList of integers.
	 */
	public ArrayList<Integer> stringToArrayList(String aValue) {
		ArrayList<Integer> result = new ArrayList<Integer>();

		String value = aValue;
		// An empty string yields an empty list. A trailing comma is tolerated ("1,2," gives
		// [1,2]). An empty element ("1,,2") or spaces (" 2") make parseInt throw
		// NumberFormatException.
		while(value.length() > 0){
			int index = value.indexOf(',');
			if(index != -1){
				String integerString = value.substring(0, index);
				result.add(Integer.parseInt(integerString));
				value = value.substring(index+1);
			}
			else{
				result.add(Integer.parseInt(value));
				value = "";
			}
		}

		return result;
	}
}
