/*
 * Reads two path strings out of a binary file header and checks whether the joined path looks
 * acceptable. load walks the file as a fixed sequence of skips: a fixed-size block, a block whose
 * length is its last byte, another fixed block, then a count and an offset that lead to
 * zero-terminated strings. firstPart and secondPart are filled only by load, and getPath, isValid
 * and the directory checks all read them. If Logger2.flag is nonzero when load or isValid starts,
 * they stop early.
 */
package com.brabeza.ui;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FileHeader
{

    /**
     * Both parts stay null until load reaches them, and then getPath joins them.
     */
    private String firstPart = null;
    private String secondPart = null;
    /**
     * Whether to print debugging Strings
     */
    private static boolean debug;
    /**
     * Decoded once when the class loads. isValid uses them as the set of allowed first letters and
     * as its two debug messages.
     */
    private static final String strings[] = { decode(""), decode(""), decode("") };

    static
    {
        debug = false;
    }

    /**
     * Decodes an XOR-masked string.
     */
    private static String decode(String s)
    {
        // XORs each char with a mask picked by its index mod 5, so index 6 uses the second mask.
        // The result is interned.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int mask;
            switch (i % 5)
            {
                case 0:
                    mask = 17;
                    break;
                case 1:
                    mask = 118;
                    break;
                case 2:
                    mask = 25;
                    break;
                case 3:
                    mask = 112;
                    break;
                default:
                    mask = 73;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    /**
     * Reads the two path parts stored in the header of the given file.
     */
    public void load(String filename)
    {
        // Read once, so a change to Logger2.flag during the load has no effect.
        int flag = Logger2.flag;
        try
        {
            // Getting the canonical path can throw IOException, and that ends in the first catch
            // before anything is read.
            PathRegistry.register(new File(filename).getCanonicalPath());
            BufferedInputStream bufferedinputstream = new BufferedInputStream(new FileInputStream(new File(filename)));
            // skip the fixed part of the header, keeping the last byte read
            int j = -1;
            int k = 0;
            // k runs 0 to 76, so 77 bytes are consumed and j keeps the last one. A value of -1
            // means the file ended early.
            while (k <= 76)
            {
                j = bufferedinputstream.read();
                k++;
                if (flag != 0)
                    return;
            }
            int skip = j;
            if (j < 0)
            {
                return;
            }
            // skip the block whose length was just read
            int l = 0;
            while (true)
            {
                // Reads skip + 1 bytes because l runs from 0 up to skip inclusive. A length byte
                // of 4, for example, consumes 5 bytes.
                if (l <= skip)
                {
                    j = bufferedinputstream.read();
                    l++;
                    if (flag != 0)
                        break;
                    continue;
                }
                l = 0;
                break;
            }
            // l was reset to 0, so this loop consumes 21 bytes. The last of them becomes the
            // remaining counter.
            while (l <= 20)
            {
                j = bufferedinputstream.read();
                l++;
                if (flag != 0)
                    return;
            }
            int remaining = j;
            if (j < 0)
            {
                return;
            }
            int k1 = 0;
            // Eight more bytes are read and each one is taken off remaining. The eighth byte gives
            // the offset to the first string.
            while (k1 < 8)
            {
                j = bufferedinputstream.read();
                remaining--;
                k1++;
                if (flag != 0)
                    return;
            }
            int offset = j;
            if (j < 0)
            {
                return;
            }
            int l1 = 0;
            while (l1 < offset)
            {
                j = bufferedinputstream.read();
                remaining--;
                l1++;
                if (flag != 0)
                    return;
            }
            // the parts are stored as zero-terminated strings
            byte abyte0[] = new byte[256];
            int pos = 0;
            // The byte that ended the offset skip is the first char of the first string.
            abyte0[pos++] = (byte) j;
            int read;
            while (true)
            {
                // Collects bytes up to a zero byte. More than 256 bytes overflow the array and end
                // in the generic catch.
                if ((read = bufferedinputstream.read()) != 0)
                {
                    abyte0[pos++] = (byte) read;
                    remaining--;
                    if (flag != 0)
                        break;
                    continue;
                }
                // The 256-byte array is zero padded, and trim() removes those padding chars along
                // with any spaces around the text.
                firstPart = new String(abyte0);
                firstPart = firstPart.trim();
                break;
            }
            // Goes on to the second part only when the bytes read since the count have used up
            // remaining.
            if (remaining > 0)
            {
                return;
            }
            int k2 = 0;
            while (true)
            {
                if (k2 < remaining)
                {
                    read = bufferedinputstream.read();
                    k2++;
                    if (flag != 0)
                        break;
                    continue;
                }
                abyte0 = new byte[256];
                pos = 0;
                break;
            }
            // Stores the zero byte that ended the first string. Then one more zero-terminated
            // string is read and dropped, and the byte after it starts the buffer again.
            abyte0[pos++] = (byte) read;
            int next;
            while (true)
            {
                if ((next = bufferedinputstream.read()) != 0)
                {
                    abyte0[pos++] = (byte) next;
                    if (flag != 0)
                        break;
                    continue;
                }
                next = bufferedinputstream.read();
                abyte0 = new byte[256];
                pos = 0;
                break;
            }
            abyte0[pos++] = (byte) next;
            int last;
            // The second zero-terminated string after firstPart becomes secondPart. Its padding is
            // trimmed in the same way.
            while ((last = bufferedinputstream.read()) != 0)
            {
                abyte0[pos++] = (byte) last;
                if (flag != 0)
                    return;
            }
            secondPart = new String(abyte0);
            secondPart = secondPart.trim();
        }
        catch (IOException ioexception)
        {
            // Errors are printed and logged but not thrown again, so a failed load leaves any part
            // not yet read at null.
            System.out.println(ioexception);
            Logger2.logError(ioexception.getMessage());
        }
        catch (Exception exception)
        {
            System.out.println(exception);
            Logger2.logError(exception.getMessage());
        }
    }

    public String getPath()
    {
        // Concatenation, so a part that is still null shows up as the text "null" in the result.
        return firstPart + secondPart;
    }

    public boolean isValid()
    {
        int flag = Logger2.flag;
        if (getPath() == null || firstPart == null)
        {
            return false;
        }
        // The first char of firstPart, in lower case, must appear in strings[0]. An empty
        // firstPart makes substring throw here.
        if (strings[0].indexOf(firstPart.substring(0, 1).toLowerCase()) < 0)
        {
            if (debug)
            {
                System.out.println(strings[2]);
            }
            return false;
        }
        // Chars 1 and 2 of firstPart are compared with the separator string. If firstPart is
        // shorter than 3 chars, substring throws.
        if (!firstPart.substring(1, 3).equals("" + File.separator))
        {
            if (debug)
            {
                System.out.println(strings[1]);
            }
            return false;
        }
        String as[] = { "", "", "", "", "", "", "" };
        int count = as.length;
        int i = 0;
        String s;
        // The path is rejected if any of the seven fragments in as occurs in it. On a normal pass
        // s ends up holding the full path for the char check.
        while (true)
        {
            if (i < count)
            {
                String part = as[i];
                s = getPath();
                if (flag != 0)
                {
                    break;
                }
                if (s.indexOf(part) >= 0)
                {
                    return false;
                }
                i++;
                continue;
            }
            s = getPath();
            break;
        }

        char ac[] = s.toCharArray();
        for (int k = 0, i1 = ac.length; k < i1;)
        {
            char c = ac[k];
            if (flag != 0)
            {
                return (c & 1) != 0;
            }
            // Each char must be printable ASCII, from space (0x20) to '~' (0x7E). A tab or any
            // non-ASCII char makes the path invalid.
            if (c < ' ' || c > '~')
                return false;
            k++;
        }

        return true;
    }

    /** Whether the path named is a folder (the 017 main frame's name for {@link #isDirectory2}). */
    public boolean isDirectory()
    {
        return isDirectory2();
    }

    public boolean isDirectory2()
    {
        // Checks the joined path on disk, so the result depends on the file system at call time.
        return new File(getPath()).isDirectory();
    }

}
