/*
 * Runs a loop of yes/no dialogs and an input dialog until the entered text passes the
 * QuantumInteractionMarker checks, then stores that text. confirmAction starts from an action
 * code, shows the prompt that code selects, then reads text through InputDialog and tests it for
 * validity, expiry, revocation and a further confirmation. Each failed test swaps in a new action
 * code, so the next pass shows the matching prompt. All message texts come from the strings array,
 * which the static initializer fills once at class load, and strings[1] is the title of every
 * dialog.
 */
package com.brabeza.schedule;

import javax.swing.JOptionPane;

/**
 * This class controls whether and how user is prompted
 * in case of major actions.
 *
 */
public class DialogPrompts {

	/**
	 * Shows the confirmation and input dialogs for the given action.
	 * Returns true once the entered text has been accepted.
	 */
	public static boolean confirmAction(int action) {
        // Read once, so a change to RuntimeCounters.guard while dialogs are open does not affect
        // this call; when it is zero each failed check below starts a new pass, otherwise
        // execution falls through to the next check.
        int guard = RuntimeCounters.guard;
        String text;
        while (true) {
            boolean passwordOnly = false;
            // Leaving the confirmed block goes straight to the input dialog, leaving keyPrompt
            // first asks the strings[8] question, and falling out of the switch first asks the
            // strings[4] question.
            confirmed: {
                keyPrompt: {
                    switch (action) {
                        // Actions 1 and 4 open the input dialog at once when guard is zero,
                        // otherwise only after the strings[8] question.
                        case 1:
                        case 4:
                            if (guard != 0) {
                                break keyPrompt;
                            }
                            break confirmed;
                        // Action 2 is set after text fails isValid, so the next pass asks the
                        // strings[8] question before reading text again.
                        case 2:
                            break keyPrompt;
                        // Action 3 follows expired text: the strings[3] error is shown and the
                        // input dialog opens with passwordOnly set.
                        case 3:
                            {
                                passwordOnly = true;
                                Log.showError(DialogPrompts.strings[3]);
                                if (guard != 0) {
                                    break;
                                }
                                break confirmed;
                            }
                        // showConfirmDialog returns CLOSED_OPTION when the window is closed, so
                        // only an explicit No ends the call here; closing counts as going on.
                        case 5:
                            if (JOptionPane.showConfirmDialog(MainFrame3.instance,
                                    LocalizedStrings.getLocalized(DialogPrompts.strings[6]),
                                    LocalizedStrings.getLocalized(DialogPrompts.strings[1]),
                                    JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION) {
                                return false;
                            }
                            break confirmed;
                        case 6:
                            break;
                        // Action 7 follows revoked text; the test is for YES_OPTION, so No or
                        // closing skips the notice, and the input dialog opens either way when
                        // guard is zero.
                        case 7:
                            if (JOptionPane.showConfirmDialog(MainFrame3.instance,
                                    LocalizedStrings.getLocalized(DialogPrompts.strings[2]),
                                    LocalizedStrings.getLocalized(DialogPrompts.strings[1]),
                                    JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                                Settings.showNotice(LocalizedStrings.getLocalized(DialogPrompts.strings[7]));
                                if (guard != 0) {
                                    return false;
                                }
                            }
                            break confirmed;
                        // Any other code ends the call with false before a dialog is shown.
                        default:
                            return false;
                    }
                    if (JOptionPane.showConfirmDialog(MainFrame3.instance,
                            LocalizedStrings.getLocalized(DialogPrompts.strings[4]),
                            LocalizedStrings.getLocalized(DialogPrompts.strings[1]),
                            JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION) {
                        return false;
                    }
                    break confirmed;
                }
                if (JOptionPane.showConfirmDialog(MainFrame3.instance,
                        LocalizedStrings.getLocalized(DialogPrompts.strings[8]),
                        LocalizedStrings.getLocalized(DialogPrompts.strings[1]),
                        JOptionPane.YES_NO_OPTION) == JOptionPane.NO_OPTION) {
                    return false;
                }
            }
            // The third argument is true only for action 4, the one action for which a result of 2
            // can still succeed.
            InputDialog.showDialog(MainFrame3.instance, passwordOnly, action == 4);
            // A result of 2 returns false unless the action is 4 and the key store already holds a
            // key that passes isValid and is not expired; that stored key is then accepted and
            // nothing new is stored.
            if (InputDialog.result == 2) {
                if (action == 4 && QuantumInteractionMarker.hasKey(Settings.getKeyStore())) {
                    String storedKey = QuantumInteractionMarker.readKey(Settings.getKeyStore());
                    if (QuantumInteractionMarker.isValid(storedKey, 0) && !QuantumInteractionMarker.isExpired(storedKey)) {
                        return true;
                    }
                }
                return false;
            }
            // Example with guard zero: action 1 opens the input dialog at once; invalid text sets
            // action 2, the next pass asks the strings[8] question, and Yes opens the input dialog
            // again.
            text = InputDialog.getEnteredText();
            if (!QuantumInteractionMarker.isValid(text, 0)) {
                action = 2;
                if (guard == 0) {
                    continue;
                }
            }
            if (QuantumInteractionMarker.isExpired(text)) {
                action = 3;
                if (guard == 0) {
                    continue;
                }
            }
            if (QuantumInteractionMarker.isRevoked(text)) {
                action = 7;
                if (guard == 0) {
                    continue;
                }
            }
            // The loop ends when no confirmation is needed, the key store is already confirmed, or
            // the answer from promptInput passes checkConfirmation; the operands short-circuit, so
            // the extra input dialog appears only when both earlier tests fail.
            if (!QuantumInteractionMarker.needsConfirmation(text)
                    || QuantumInteractionMarker.isConfirmed(Settings.getKeyStore())
                    || QuantumInteractionMarker.checkConfirmation(promptInput())) {
                break;
            }
            action = 6;
            if (guard != 0) {
                break;
            }
        }
        // A stored key that differs from the new text blocks the update: the call returns false
        // whatever the answer, and Yes only adds the strings[7] notice.
        if (QuantumInteractionMarker.hasKey(Settings.getKeyStore()) && !QuantumInteractionMarker.matchesStoredKey(text)) {
            if (JOptionPane.showConfirmDialog(MainFrame3.instance,
                    LocalizedStrings.getLocalized(DialogPrompts.strings[5]),
                    LocalizedStrings.getLocalized(DialogPrompts.strings[1]),
                    JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                Settings.showNotice(LocalizedStrings.getLocalized(DialogPrompts.strings[7]));
            }
            return false;
        }
        QuantumInteractionMarker.store(text);
		return true;
	}
	
	// asks the user for a text input
	private static String promptInput() {
		// showInputDialog returns null when the user cancels or closes it, and that null is what
		// checkConfirmation then receives.
		return JOptionPane.showInputDialog(
                MainFrame3.instance,
				LocalizedStrings.getLocalized(strings[0]),
				LocalizedStrings.getLocalized(strings[1]),
				JOptionPane.QUESTION_MESSAGE
		);
	}
	
	/**
	 * Nine texts filled by the static initializer below; confirmAction and promptInput use every
	 * index from 0 to 8 as prompt, title, error or notice.
	 */
	private static final String[] strings;
    static {
        String[] decoded = new String[9];
        String[] target = decoded;
        int index = 0;
        String encoded = "";
        int nextState = -1;
        // Each pass XORs every character of one text with one of five keys picked by its position
        // modulo 5 (position 7 gives 7 % 5 = 2, the third key), interns the result and files it by
        // state: the starting state -1 falls to default and fills slot 0, states 0 to 6 fill slots
        // 1 to 7, and state 7 fills slot 8, assigns the array to strings and ends the loop.
        decode: while (true) {
            int state = nextState;
            char[] source = encoded.toCharArray();
            int length = source.length;
            int pos = 0;
            int limit = length;
            char[] buffer = source;
            int ready;
            if (length == 1) {
                ready = 0;
            } else {
                ready = 1;
            }
            while (true) {
                if (ready == 0) {
                    char[] chars = buffer;
                    int at = pos;
                    while (true) {
                        char ch = chars[at];
                        int key;
                        switch (pos % 5) {
                            case 0:
                                key = 8;
                                break;
                            case 1:
                                key = 24;
                                break;
                            case 2:
                                key = 53;
                                break;
                            case 3:
                                key = 87;
                                break;
                            default:
                                key = 42;
                                break;
                        }
                        chars[at] = (char) (ch ^ key);
                        pos++;
                        if ((limit = limit) != 0) {
                            break;
                        }
                        chars = buffer;
                        at = limit;
                    }
                    ready = 1;
                    continue;
                }
                if ((limit = limit) <= pos) {
                    String value = new String(buffer).intern();
                    int at = limit;
                    switch (state) {
                        case 0:
                            target[index] = value;
                            target = decoded;
                            index = 2;
                            encoded = "";
                            nextState = 1;
                            continue decode;
                        case 1:
                            target[index] = value;
                            target = decoded;
                            index = 3;
                            encoded = "";
                            nextState = 2;
                            continue decode;
                        case 2:
                            target[index] = value;
                            target = decoded;
                            index = 4;
                            encoded = "";
                            nextState = 3;
                            continue decode;
                        case 3:
                            target[index] = value;
                            target = decoded;
                            index = 5;
                            encoded = "";
                            nextState = 4;
                            continue decode;
                        case 4:
                            target[index] = value;
                            target = decoded;
                            index = 6;
                            encoded = "";
                            nextState = 5;
                            continue decode;
                        case 5:
                            target[index] = value;
                            target = decoded;
                            index = 7;
                            encoded = "";
                            nextState = 6;
                            continue decode;
                        case 6:
                            target[index] = value;
                            target = decoded;
                            index = 8;
                            encoded = "";
                            nextState = 7;
                            continue decode;
                        case 7:
                            target[index] = value;
                            strings = decoded;
                            break decode;
                        default:
                            target[index] = value;
                            target = decoded;
                            index = 1;
                            encoded = "";
                            nextState = 0;
                            continue decode;
                    }
                }
                ready = 0;
            }
        }
    }
   

}
