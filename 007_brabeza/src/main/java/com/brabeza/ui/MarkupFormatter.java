/*
 * Wraps text in markup pieces from a decoded string table, choosing the pieces by a mode number
 * and by the shared toggled flag. decorate() adds an inner wrapper and flips toggled whenever
 * MainWindow.dialogCount is nonzero, and formatTag() reads the flag before that flip, so a flip
 * only affects the next call.
 */
package com.brabeza.ui;

public class MarkupFormatter
{
	public static boolean toggled = false;

	public static String formatTag(String text, boolean decorate, int mode)
	{
		boolean wasToggled = toggled;

		StringBuffer sb = new StringBuffer("");

		String output = text;

		if(decorate)
			output = decorate(text);
		sb.append(strings[4]);

		switch(mode)
		{
		// Mode 2 with toggled set appends strings[3], strings[2] and strings[1] in turn before the
		// text, and also increments MainWindow.dialogCount.
		case 2:
			sb.append(strings[3]);

			if(!wasToggled)
			{
				sb.append("");
				sb.append(output);
				sb.append(strings[0]);
				break;
			}
			MainWindow.dialogCount++;
			// falls through
		case 3:
			sb.append(strings[2]);
			if(!wasToggled)
			{
				sb.append("");
				sb.append(output);
				sb.append(strings[0]);
				break;
			}
			// falls through
		default:
			sb.append(strings[1]);
			sb.append("");
			sb.append(output);
			sb.append(strings[0]);
		}

		return sb.toString();

	}
	protected static String decorate(String input)
	{
		StringBuffer output = new StringBuffer();
		output.append(strings[5]);
		output.append(input);
		output.append(strings[6]);
		String value = output.toString();
		if (MainWindow.dialogCount != 0)
		{
			toggled = !toggled;
		}
		return value;
		}

		private static final String[] strings;

		static {
			final String[] encoded = {"", "", "", "", "", "", ""};
			final String a[] = new String[encoded.length];

			for (int pos = 0; pos < encoded.length; pos++)
			{
				a[pos] = decode(encoded[pos]);
			}

			strings = a;
		}

		// XORs every character with a repeating five-value key
		private static String decode(String a) {
			final char[] b = a.toCharArray();

			int c = 0;
			do {
				char temp = b[c];
				// Key chosen by c % 5: index 3 gets 2, index 4 gets 53.
				int mask = c % 5 == 0 ? 7
						: c % 5 == 1 ? 8 : c % 5 == 2 ? 23
								: c % 5 == 3 ? 2 : 53;
				b[c] = (char) (temp ^ mask);
				c++;
			} while (c < b.length);

			return new String(b).intern();
		}
}
