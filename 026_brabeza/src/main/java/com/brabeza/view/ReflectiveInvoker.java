/*
 * Calls a static method taking one String that is located by reflection once, in the constructor.
 * loadClass resolves the class by name, findMethod looks up the declared method, and the Method is
 * kept for later invoke calls. A failure at either step is logged and leaves method null, after
 * which invoke only logs and returns false. Class and method names and log texts come from
 * reflectionStrings, built at class load.
 */
package com.brabeza.view;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.logging.Level;

public class ReflectiveInvoker {
    /**
     * Stays null when class loading or the method lookup failed.
     */
    private Method method;

    private static final String[] reflectionStrings;

    public ReflectiveInvoker() {
        // 1. Load class
        Class clazz = loadClass();
        if (clazz != null) {
            // 2. Find method
            method = findMethod(clazz, reflectionStrings[3]);
        }
    }

    private Class loadClass() {
        Class clazz = null;
        try {
            clazz = Class.forName(reflectionStrings[4]);
        } catch (ClassNotFoundException e) {
            Log.write(getClass().getName() + reflectionStrings[5] + e.getMessage(), Level.SEVERE);
        }
        return clazz;
    }

    private Method findMethod(Class clazz, String methodName) {
        Method method = null;
        try {
            // getDeclaredMethod finds methods of any visibility declared on the class itself, but
            // not inherited ones.
            method = clazz.getDeclaredMethod(methodName, new Class[]{String.class});
        } catch (NoSuchMethodException e) {
            Log.write(getClass().getName() + reflectionStrings[0] + e.getMessage(), Level.SEVERE);
        }
        return method;
    }

    /**
     * Returns true only when the call finished without throwing; every failure path returns false,
     * since returnValue is never changed.
     */
    public Boolean invoke(String parameter) {
        int runtime = LinkOpener.flag;
        Boolean returnValue = false;
        if (method != null) {
            try {
                // A null receiver only works for static methods; for an instance method
                // Method.invoke throws NullPointerException, which is not caught here.
                method.invoke(null, parameter);  // invoke static method
                return true;
            } catch (IllegalAccessException e) {
                Log.write(getClass().getName() + reflectionStrings[2] + e.getMessage(), Level.SEVERE);
                return returnValue;
            } catch (InvocationTargetException e) {
                Log.write(getClass().getName() + reflectionStrings[2] + e.getMessage(), Level.SEVERE);
                // When LinkOpener.flag is not 0, execution continues past the catch to the final
                // log line.
                if (runtime == 0) return returnValue;
                AppConfig.showingDialog = !AppConfig.showingDialog;
            }
        }
        // Reached when method is null, and also after an InvocationTargetException when
        // LinkOpener.flag is not 0.
        Log.write(getClass().getName() + reflectionStrings[1], Level.SEVERE);
        return returnValue;
    }

    // XOR-decodes every character with a five-byte repeating key
    private static String decodeString( final char[] chars )  {
        for ( int i = 0;; ++i ) {
            if ( chars.length <= i  ) return new String(chars).intern();
            chars[i] ^= ((i%5==0) ? 25 :  (i%5==1) ? 30 : (i%5==2) ? 11 : (i%5==3) ? 80: 'g');
        }
    }
    static {
        // Entry 4 is the class name and entry 3 the method name; the rest are appended to log
        // messages.
        reflectionStrings = new String[]{
                decodeString("".toCharArray()), //0
                decodeString("".toCharArray()), //1
                decodeString("".toCharArray()), //2
                decodeString("".toCharArray()), //3
                decodeString("".toCharArray()), //4
                decodeString("".toCharArray()) //5
        };
    }
}
