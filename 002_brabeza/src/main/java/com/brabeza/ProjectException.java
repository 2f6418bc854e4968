package com.brabeza;

/**
 * Exception that wraps another exception. A message that matches one of the
 * known message texts is returned with a common prefix.
 */
public class ProjectException extends Exception {

  // Known message texts, stored masked and unmasked on class load.
  private static final String[] MESSAGES = {
      decode(""), decode(""), decode(""), decode(""), decode(""), decode(""),
      decode(""), decode(""), decode(""), decode(""), decode("") };

	public ProjectException(Exception e)
  {
    super(e);
  }

	/**
	 * Creates the exception with the given message and the stack trace of
	 * {@code e}.
	 * @param e
	 * @param errorMsg
	 */
	public ProjectException(Exception e, String errorMsg)
  {
    super(errorMsg);
    StackTraceElement[] s = e.getStackTrace();
    this.setStackTrace(s);
  }

  private static String decode(String text)
  {
    char[] chars = text.toCharArray();
    for (int i = 0; i < chars.length; i++)
    {
      chars[i] = (char) (chars[i] ^ mask(i));
    }
    return new String(chars).intern();
  }

  private static int mask(int position)
  {
    switch (position % 5)
    {
      case 0:
        return 42;
      case 1:
        return 94;
      case 2:
        return 75;
      case 3:
        return 83;
      default:
        return 19;
    }
  }

	/*************************************************************************
	 * Returns the message, prefixed with the common prefix text (entry 8) when
	 * it equals one of the other known message texts.
	 *
	 * @see java.lang.Exception#getMessage()
	 */
  @Override
  public String getMessage()
  {
    Boolean hasError = false;
    String s = super.getMessage();
    for (int i = 0; i < MESSAGES.length; i++)
    {
      if (i != 8 && s.equals(MESSAGES[i]))
        hasError = true;
    }
    if (hasError)
    {
      s = MESSAGES[8] + s;
    }
    return s;
  }

}
