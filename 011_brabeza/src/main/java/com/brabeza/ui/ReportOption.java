package com.brabeza.ui;

/**
 * Option with a fixed set of localized values.
 */

public class ReportOption extends ProductBase{

  private final static String[] texts = {
      decode("QRf\u001e\u0004\u0000XC^\'\u001eRf\u001e\u0012\u000bXS\f\u0011%\u001eR.\u00134\u0010\rS\\\u00017"),
      decode("QRf\u001e\u0005\u0005]"),
      decode("QRf\u001e\u0010\u0012IN^#"),
      decode("QRf\u001e\u0011\u0011YC\\#"),
      decode("QRf\u001e\u001f\u0000ND\f7"),
      decode("QRf\u001e\u0000\u000bQ_A)")
  };

/**
 * Create a ReportOption object with its list of values.
 */
  public ReportOption()
  {
    this.options = new String[]{
        texts[2],
        texts[1],
        texts[3],
        texts[5],
        texts[4]
    };
  }

/**
 * get the option description.
 * @return a String as the option description
 */
  @Override
  public String getDescription()
  {
    return Messages.localize(texts[0]);
  }

  // XOR-decodes an embedded string
  private static String decode(String s)
  {
    char[] chars = s.toCharArray();
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 12;
          break;
        case 1:
          key = 69;
          break;
        case 2:
          key = 92;
          break;
        case 3:
          key = 66;
          break;
        default:
          key = 28;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }

}
