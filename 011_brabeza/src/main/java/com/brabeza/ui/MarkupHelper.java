/*
 * Builds a markup string around message text: a fixed header, then parts chosen by the error code
 * and the shared hideTags flag, then the message and a closing part. wrapValue can enclose the
 * message first. When MainFrame.sessionCount is nonzero, wrapValue flips hideTags, so the flag can
 * change between calls. formatTag reads the flag once on entry.
 */
package com.brabeza.ui;

import com.brabeza.spv.MainFrame;

/**
 * Wraps message text in markup.
 */
public class MarkupHelper {
  public static boolean hideTags;

  private final static String[] texts = {
      decode("`R\"\u001e\u0011C"),
      decode("[A "),
      decode("s\r*\'"),
      decode("~V&"),
      decode("nI,"),
      decode(">Q "),
      decode("nI+")
  };

  /**
   * Provide a wrapper for a message.
   * @param messageText - the message text
   * @param wrap - should we wrap or not?
   * @param errorCode  - error code
   * @return the wrapped message
   */
  public static String formatTag(String messageText, boolean wrap, int errorCode)
  {
    // The flag is captured before wrapValue runs, so a flip made there affects only the next call.
    boolean cont = hideTags;
    StringBuffer sbuf = new StringBuffer("");
    String msg = messageText;
    if (wrap) {
      msg = MarkupHelper.wrapValue(messageText);
    }

    String header = texts[2];

    sbuf.append(header);

    // For errorCode 2 with hideTags false, the result is texts[2]+texts[0]+msg+texts[1]. With
    // hideTags true, a session is counted and case 3 follows, giving
    // texts[2]+texts[0]+texts[4]+texts[3]+msg+texts[1].
    switch (errorCode) {
      case 2:
        sbuf.append(texts[0]);
        if (!cont) {
          sbuf.append("");
          sbuf.append(msg);
          sbuf.append(texts[1]);
          return sbuf.toString();
        }
        MainFrame.sessionCount++;
        // falls through
      case 3:
        sbuf.append(texts[4]);
        if (!cont) {
          sbuf.append("");
          sbuf.append(msg);
          sbuf.append(texts[1]);
          return sbuf.toString();
        }
        break;

      default:
        break;
    }
    sbuf.append(texts[3]);
    sbuf.append("");
    sbuf.append(msg);
    sbuf.append(texts[1]);

    return sbuf.toString();
  }

  protected static String wrapValue(String value)
  {
    boolean ilt = hideTags;
    StringBuffer sb = new StringBuffer();
    String prefix = texts[5];
    String suffix = texts[6];
    sb.append(prefix);
    sb.append(value);
    sb.append(suffix);
    String result = sb.toString();

    // Once sessionCount is nonzero, every call flips hideTags.
    if (MainFrame.sessionCount != 0) {
      hideTags = !ilt;
    }
    return result;
  }

  // XOR-decodes an embedded string
  private static String decode(String s)
  {
    char[] chars = s.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 108;
          break;
        case 1:
          key = 10;
          break;
        case 2:
          key = 31;
          break;
        case 3:
          key = 55;
          break;
        default:
          key = 30;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }

}
