/*
 * Looks up, at construction, the class named by strings[1] and a method declared on it named
 * strings[0] that takes one String, then lets callers run that method as a static call through
 * invoke. A missing class, a missing method, and access or invocation errors are each logged at
 * SEVERE with a fragment from the strings table, and a failed lookup leaves method null. invoke
 * reports the outcome as a Boolean, and RuntimeMode.mode decides how an exception thrown by the
 * target is handled.
 */
package com.brabeza.schedule;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.logging.Level;

public class ReflectiveCaller
{
    private Method method;

    /**
     * Index 0 is the method name, 1 the class name, and 2 to 5 are message fragments appended
     * after this class's name in log entries.
     */
    private static final String[] strings =
    {
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode(""),
            decode("")
    };

    // Reverses the XOR masking applied to the string constants
    private static String decode(String text)
    {
        char[] chars = text.toCharArray();

        for (int i = 0; i < chars.length; i++)
        {
            int key;

            switch (i % 5)
            {
                case 0:
                    key = 127;
                    break;
                case 1:
                    key = 60;
                    break;
                case 2:
                    key = 52;
                    break;
                case 3:
                    key = 42;
                    break;
                default:
                    key = 59;
                    break;
            }

            chars[i] = (char) (chars[i] ^ key);
        }

        return new String(chars).intern();
    }

    public ReflectiveCaller()
    {
        Class<?> receiverClass = loadTarget();

        // If the class cannot be loaded, method stays null and every later invoke logs the failure
        // and returns false.
        if (receiverClass != null)
        {
            method = lookupMethod(receiverClass, strings[0]);
        }
    }

    private Class<?> loadTarget()
    {
        Class<?> receiverClass = null;

        try
        {
            // Class.forName loads and initializes the class through this class's loader.
            receiverClass = Class.forName(strings[1]);
        }

        catch (ClassNotFoundException e)
        {
            Log.log(this.getClass().getName() + strings[2] + e.getMessage(), Level.SEVERE);
        }

        return receiverClass;
    }

    private Method lookupMethod(Class<?> receiverClass, String parameter)
    {
        Method method = null;

        try
        {
            // getDeclaredMethod finds only methods declared on that class itself, of any access
            // level, not inherited ones.
            method = receiverClass.getDeclaredMethod(parameter,
                    new Class<?>[] { String.class });
        }

        catch (NoSuchMethodException e)
        {
            Log.log(this.getClass().getName() + strings[5] + e.getMessage(), Level.SEVERE);
        }

        return method;
    }

    public Boolean invoke(String argument)
    {
        Boolean success = false;
        int behavior = RuntimeMode.mode;

        if (method != null)
        {
            try
            {
                // The null receiver works only for a static method.
                method.invoke(null, argument);
                success = true;
            }

            catch (IllegalAccessException e)
            {
                Log.log(this.getClass().getName() + strings[3] + e.getMessage(), Level.SEVERE);
                // Returns false at once, skipping the final failure log.
                return success;
            }

            catch (InvocationTargetException e2)
            {
                Log.log(this.getClass().getName() + strings[3] + e2.getMessage(), Level.SEVERE);

                // With mode 0 an exception thrown by the target returns false without the final
                // log; otherwise pendingTasks is raised and the final failure log is written.
                if (behavior == 0) return success;
                else MainFrame3.pendingTasks++;
            }
        }

        // Written when method is null or, outside mode 0, when the target threw.
        if (!success) Log.log(this.getClass().getName() + strings[4], Level.SEVERE);

        return success;
    }
}
