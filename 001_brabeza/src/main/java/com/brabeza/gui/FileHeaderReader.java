package com.brabeza.gui;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FileHeaderReader
{
  private String prefix = null;
  private String suffix = null;
  private static boolean verbose = false;
  private static final String texts[] =
  {
    decode(""), decode(""), decode("")
  };

  public FileHeaderReader()
  {
  }

  public void load(String filePath) 
  {
    try {
      BufferedInputStream fis = 
        new BufferedInputStream(new FileInputStream(filePath));
      int cur = -1;
      for (int i = 0; i <= 76; i++)
        cur = fis.read();
      int skipBytes = cur;
      if (cur < 0)
        return;
      for (int i = 0; i <= skipBytes; i++)
        cur = fis.read();
      for (int i = 0; i <= 20; i++)
        cur = fis.read();
      int recordSize = cur;
      if (cur < 0)
        return;
      for (int i = 0; i < 8; i++, recordSize--)
        cur = fis.read();
      int recordCount = cur;
      if (cur < 0)
        return;
      for (int i = 0; i < recordCount; i++, recordSize--)
        cur = fis.read();
      byte buf[] = new byte[256];
      int bufPos = 0;
      for (buf[bufPos++] = (byte)cur; (cur = fis.read()) != 0;) {
        buf[bufPos++] = (byte)cur; --recordSize;
      }
      prefix = new String(buf);
      prefix = prefix.trim();
      if (recordSize > 0)
        return;
      for (int i = 0; i < recordSize; i++)
        cur = fis.read();

      buf = new byte[256];
      bufPos = 0;
      for (buf[bufPos++] = (byte)cur; (cur = fis.read()) != 0;)
        buf[bufPos++] = (byte)cur;

      cur = fis.read();
      buf = new byte[256];
      bufPos = 0;
      for (buf[bufPos++] = (byte)cur; (cur = fis.read()) != 0;)
        buf[bufPos++] = (byte)cur;

      suffix = new String(buf);
      suffix = suffix.trim();
    } catch (IOException ioException) {
      System.out.println(ioException);
      ErrorReporter.report(ioException.getMessage());
    } catch (Exception generalException) {
      System.out.println(generalException);
      ErrorReporter.report(generalException.getMessage());
    } 
  }

  public String getPath() {
    return prefix + suffix;
  }

  public boolean isValid()
  {
    if (getPath() == null || prefix == null)
      return false;
    if (texts[1].indexOf(prefix.substring(0, 1).toLowerCase()) < 0)
    {
      if (verbose)
        System.out.println(texts[0]);

      return false;
    }
    if (!prefix.substring(1, 3).equals("" + File.separator)) {
      if (verbose)
        System.out.println(texts[2]);

      return false;
    }
    String inv[] = {
      "", "", "", "", "", 
      "", ""
    };
    for (String element : inv) {
      if (getPath().indexOf(element) >= 0)
        return false;
    }
    char s[] = getPath().toCharArray();
    for (char c : s)
    {
      if (c < ' ' || c > '~')
        return false;
    }
    return true;
  }

  public boolean isDirectory2() {
    return (new File(getPath())).isDirectory();
  }

  /**
   * Decodes an obfuscated string constant.
   */
  private static String decode(String s)
  {
    char[] chars = s.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      int key;
      switch (i % 5)
      {
        case 0:
          key = 93;
          break;
        case 1:
          key = 59;
          break;
        case 2:
          key = 112;
          break;
        case 3:
          key = 117;
          break;
        default:
          key = 70;
          break;
      }
      chars[i] ^= key;
    }
    return new String(chars).intern();
  }
}
