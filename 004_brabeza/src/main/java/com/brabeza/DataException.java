/*
 * Wraps another exception and may put a fixed prefix in front of its message. The one-argument
 * constructor keeps the original as the cause, while the two-argument one takes a separate message
 * and copies only the original's stack trace. getMessage compares the message with a string table
 * built by decode when the class loads, and prepends entry 11 when it matches.
 */
package com.brabeza;

public class DataException extends Exception
{
	private static final String[] STRINGS = {
		decode(""), decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
		decode(""), decode(""), decode(""), decode(""), decode(""), decode("")
	};

	// reverses the XOR encoding of the string table
	private static String decode(String encoded)
	{
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; ++i)
		{
			int key;
			// The key repeats with the index modulo 5, so index 7 uses the case-2 key, and
			// applying the same XOR twice restores each character.
			switch (i % 5)
			{
				case 0:
					key = 92;
					break;
				case 1:
					key = 109;
					break;
				case 2:
					key = 90;
					break;
				case 3:
					key = 66;
					break;
				default:
					key = 25;
					break;
			}
			chars[i] = (char)(chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	public DataException(Exception original)
	{
		super(original);
	}
	
	public DataException(Exception original, String message)
	{
		super(message);
		setStackTrace(original.getStackTrace());
	}
	
	@Override
	public String getMessage()
	{
		String msg = super.getMessage();
		boolean needsPrefix = msg.equals(STRINGS[9]) || msg.equals(STRINGS[4]) ||
				msg.equals(STRINGS[10]) || msg.equals(STRINGS[6]) || msg.equals(STRINGS[1]) ||
				msg.equals(STRINGS[2]) || msg.equals(STRINGS[5]) || msg.equals(STRINGS[3]) ||
				msg.equals(STRINGS[12]) || msg.equals(STRINGS[8]) || msg.equals(STRINGS[7]) ||
				msg.equals(STRINGS[0]) || msg.equals(STRINGS[0]);
		if (needsPrefix)
			msg = STRINGS[11] + msg;
		return msg;
	}
}
