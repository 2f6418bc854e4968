/*
 * Reads a binary file header to pull out two zero-terminated byte strings, which it stores as
 * pathHead and pathTail, and then checks and combines them. readHeader walks the stream by
 * skipping fixed-size runs and runs whose length comes from a byte just read. A byte-count value,
 * totalSubSectors, is carried between those steps. getPath, isValid and isDirectory2 all depend on
 * readHeader having run first, because until then both parts are null. Read errors are printed and
 * shown through Dialogs.showError rather than thrown.
 */
package com.brabeza.view;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FileLocator {

    // The two parts of the path read from the file header
    private String pathHead = null;
    private String pathTail = null;

    /**
     * Static and false unless changed elsewhere; it only controls whether isValid prints its
     * rejection messages.
     */
    private static boolean verbose = false;

    /**
     * Decoded once when the class loads; isValid uses entry 0 as the allowed first characters and
     * entries 1 and 2 as its diagnostic messages.
     */
    private static final String[] stringTable = {
            decode(""),
            decode(""),
            decode("")
    };

    /** Reads the header of the given file and extracts the two parts of the path stored in it */
    public void readHeader(String filepath)
    {
        try
        {

            FileInputStream in;
            int ch;
            int i;
            int subSectorSize;
            int totalSubSectors;

            in = new FileInputStream(filepath);
            BufferedInputStream bin = new BufferedInputStream(in);
            ch = -1;

            // Runs 0x4C + 1 = 77 times, so ch ends holding the byte at offset 0x4C.
            for (i = 0; i <= 0x4C; i++)
            {
                ch = bin.read();
            }
            // read returns -1 at end of stream and keeps returning it, so checking the last value
            // is enough to detect a short file.
            if (ch < 0)
            {
                return;
            }

            // The byte at offset 0x4C is a length, and the loop below uses <=, so it reads one
            // byte more than the length: a value of 3 consumes 4 bytes.
            subSectorSize = ch;
            for (i = 0; i <= subSectorSize; i++)
            {
                ch = bin.read();
            }
            // Reads 0x15 = 21 more bytes, and the last of them becomes the starting value of
            // totalSubSectors.
            for (i = 0; i <= 0x14; i++)
            {
                ch = bin.read();
            }
            if (ch < 0)
            {
                return;
            }

            totalSubSectors = ch;

            // Reads eight bytes and lowers the counter by one for each; the last byte read becomes
            // halfLen.
            for (i = 0; i < 8; i++)
            {
                ch = bin.read();
                totalSubSectors--;
            }
            if (ch < 0)
            {
                return;
            }

            // Skip a field whose length is given by the last byte read
            int halfLen = ch;
            for (i = 0; i < halfLen; i++)
            {
                ch = bin.read();
                totalSubSectors--;
            }

            byte[] buf = new byte[256];
            i = 0;
            // The last byte consumed seeds the buffer. If halfLen was 0, that byte is the length
            // byte itself.
            buf[i++] = (byte) ch;
            // Get the first part of the file path
            while ((ch = bin.read()) != 0)
            {
                buf[i++] = (byte) ch;
                totalSubSectors--;
            }
            // Unused slots of the 256-byte buffer stay zero, and trim removes them because it
            // strips every char up to the space character. A name longer than 256 bytes throws an
            // index exception, which the generic catch below handles.
            this.pathHead = new String(buf);
            this.pathHead = pathHead.trim();

            // Parsing continues only when the counter has dropped to zero or below.
            if (totalSubSectors > 0)
            {
                return;
            }
            for (i = 0; i < totalSubSectors; i++)
            {
                ch = bin.read();
            }

            buf = new byte[256];
            i = 0;
            // The byte held in ch from before seeds this field's buffer. The field is read up to
            // its zero terminator and then discarded.
            buf[i++] = (byte) ch;
            // Skip the next null-terminated field
            while ((ch = bin.read()) != 0)
            {
                buf[i++] = (byte) ch;
            }

            // The first byte after the discarded field is read separately and becomes the first
            // character of pathTail.
            ch = bin.read();
            buf = new byte[256];
            i = 0;
            buf[i++] = (byte) ch;

            // Get the second part of the file path
            while ((ch = bin.read()) != 0)
            {
                buf[i++] = (byte) ch;
            }
            this.pathTail = new String(buf);
            this.pathTail = pathTail.trim();
        }
        catch (IOException e)
        {
            // A missing or unreadable file ends here; both fields keep whatever values they had
            // before the call.
            System.out.println(e);
            Dialogs.showError(e.getMessage());
            return;
        }
        catch (Exception e)
        {
            System.out.println(e);
            Dialogs.showError(e.getMessage());
            return;
        }
    }

    /** Returns the combined path */
    public String getPath()
    {
        return pathHead + pathTail;
    }

    /** Returns true if the newly-formed path looks valid */
    public boolean isValid()
    {
        // pathHead is null when readHeader has not run or stopped before reaching the first
        // string.
        if (getPath() == null || pathHead == null)
        {
            return false;
        }

        // first character must appear in the allowed set
        String test = stringTable[0];
        // The first character is lowercased before the lookup, so a single lowercase allowed set
        // covers both cases.
        if (test.indexOf(pathHead.substring(0, 1).toLowerCase()) < 0)
        {
            if (verbose)
            {
                System.out.println(stringTable[1]);
            }
            return false;
        }

        if (!(pathHead.substring(1, 3)).equals("" + File.separator))
        {
            if (verbose)
            {
                System.out.println(stringTable[2]);
            }
            return false;
        }
        // path must not contain any of these
        String[] badChars =
        {
                "", "", "", "", "", "", ""
        };
        // Rejects the path if any entry in badChars occurs anywhere in the combined string.
        for (String string : badChars)
        {
            if (getPath().indexOf(string) >= 0)
            {
                return false;
            }
        }
        // file path must be printable (i.e. no control characters)
        char[] chars = getPath().toCharArray();
        // Accepts only printable ASCII characters, from 0x20 (space) to 0x7E (tilde).
        for (char ch : chars)
        {
            if (!((ch >= ' ') && (ch <= '~')))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * True only when the combined path names an existing directory on the local file system.
     */
    public boolean isDirectory2() {
        File file = new File(getPath());
        if (file.isDirectory())
        {
            return true;
        }
        return false;
    }

    /** Decodes a string stored in encoded form. */
    private static String decode(String encoded)
    {
        // XORs each char with a mask that repeats every five positions; for example, position 7
        // gives 7 % 5 = 2 and mask 4. Applying the same masks again restores the input, and intern
        // returns the shared canonical instance.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int mask;
            switch (i % 5)
            {
                case 0:
                    mask = 19;
                    break;
                case 1:
                    mask = 35;
                    break;
                case 2:
                    mask = 4;
                    break;
                case 3:
                    mask = 111;
                    break;
                default:
                    mask = 75;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
}
