/*
 * Holds a code with its minimum, maximum and default values. All instances share one static map
 * from code strings to registered integer responses.
 */
package com.brabeza.schedule;

import java.util.HashMap;

public class CodeRegistry {
    public String code;
    public int minValue;
    public int maxValue;
    public int defaultValue;
    protected static HashMap<String, Integer> codeMap = new HashMap<String, Integer>();
    public static boolean enabled;

    public CodeRegistry(String code, int minValue, int maxValue, int defaultValue) {

        this.code = code;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.defaultValue = defaultValue;
    }

    /**
     * Returns the response last registered for the code, or 0 when none was registered.
     */
    public static int getCode(String code){

        Integer codeInt = codeMap.get(code);
        if (null != codeInt) return codeInt;
        return 0;
    }

    protected void registerCode(int value, int response) {
        // Registering the same code again replaces the earlier response.
        codeMap.put(this.code, response);
    }

    public static boolean isValidType(int code) {
        // Only the types 1, 2, 4 and 6 count as valid.
        switch(code) {
            case 1:
            case 2:
            case 4:
            case 6:
                return true;

            default:
                return false;
        }
    }
}
