/*
 * File filter with one accepted extension, labels[0], and a description fetched from Messages with
 * labels[1] as the key.
 */
package com.brabeza.ui;

public class ExportFormat extends ExtensionFilter {

    private static final String[] labels = {
        decryptString("".toCharArray()),
        decryptString("".toCharArray()),
    };

	public ExportFormat()
	{
		// Sets the inherited extensions field to a one-element array.
		extensions = new String[]{
            ExportFormat.labels[0]
        };
	}

	@Override
	public String getDescription()
	{
		// Looked up on every call, so the text follows whatever Messages returns at that moment.
		return Messages.get(labels[1]);
	}

    private static String decryptString(char[] text)
    {
        int k = 0;
        do
        {
            int cryptKey;
            // Uses the same per-position XOR scheme as the other classes in this package, but with
            // its own five keys; for example, index 2 uses 121.
            switch (k % 5)
            {
                case 0:
                    cryptKey = 87;
                    break;
                case 1:
                    cryptKey = 30;
                    break;
                case 2:
                    cryptKey = 121;
                    break;
                case 3:
                    cryptKey = 36;
                    break;
                default:
                    cryptKey = 109;
                    break;
            }
            text[k] = (char)(text[k] ^ cryptKey);
            k++;
        }
        while (k < text.length);
        return new String(text).intern();
    }

}
