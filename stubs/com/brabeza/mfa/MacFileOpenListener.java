// Stand-in for com.brabeza.mfa.MacFileOpenListener (Mac file association library), which is not
// available.
package com.brabeza.mfa;

public interface MacFileOpenListener {

    void macFileHasOpened(String fileName);
}
