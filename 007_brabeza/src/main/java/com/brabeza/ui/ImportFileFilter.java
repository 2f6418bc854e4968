package com.brabeza.ui;

/**
 * A file filter whose accepted extensions and description key come from a six-entry table decoded
 * once at class load. The constructor fills the inherited extensions array from slots 1 to 5, and
 * getDescription looks up slot 0 through Messages.
 */
public class ImportFileFilter extends BaseFileFilter {
    private static final String[] strings;
    static {
        // State machine over six slots: the first pass (state -1) fills slot 0, states 0 to 3 each
        // fill slot state+1 and advance, and state 4 fills slot 5 and publishes. So six passes in
        // all, with pass n writing slot n-1.
        String[] strings2 = new String[6];
        int stringId = 0;
        String initStr = "".intern();
        int state = -1;
        clinit_loop: while (true) {
            int currentState = state;
            char[] stringChars = initStr.toCharArray();
            // each character is masked with a key chosen by its position
            for (int i = 0; i < stringChars.length; i++) {
                int key = 0;
                switch (i % 5) {
                    case 0: key = 105; break;
                    case 1: key = 117; break;
                    case 2: key = 31; break;
                    case 3: key = 116; break;
                    case 4: key = 6; break;
                }
                // The key repeats with period five, so characters at positions 2 and 7 both use
                // 31.
                stringChars[i] = (char) (stringChars[i] ^ key);
            }
            String keyStr = new String(stringChars).intern();
            switch (currentState) {
                case 0: {
                    strings2[stringId] = keyStr;
                    initStr = "".intern();
                    state = 1;
                    stringId = 2;
                    break;
                }
                case 1: {
                    strings2[stringId] = keyStr;
                    initStr = "".intern();
                    state = 2;
                    stringId = 3;
                    break;
                }
                case 2: {
                    strings2[stringId] = keyStr;
                    initStr = "".intern();
                    state = 3;
                    stringId = 4;
                    break;
                }
                case 3: {
                    strings2[stringId] = keyStr;
                    initStr = "".intern();
                    state = 4;
                    stringId = 5;
                    break;
                }
                case 4: {
                    strings2[stringId] = keyStr;
                    strings = strings2;
                    break clinit_loop;
                }
                default: {
                    strings2[stringId] = keyStr;
                    initStr = "".intern();
                    state = 0;
                    stringId = 1;
                }
            }
        }
    }

    public ImportFileFilter() {
        super();
        // Slot 0 is left out because it holds the description key. Slots 1 to 5 each become one
        // accepted extension.
        extensions = new String[] { strings[1], strings[5], strings[3], strings[2], strings[4] };
    }

    public String getDescription() {
        // The key is translated on every call, so the text follows whatever Messages returns at
        // that moment.
        return Messages.getMessage(strings[0]);
    }
}
