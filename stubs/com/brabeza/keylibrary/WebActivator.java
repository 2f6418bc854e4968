// Stand-in for com.brabeza.keylibrary.WebActivator from the maker's licence library, which is not
// available. The web activation server cannot be reached, so every activation is refused.
package com.brabeza.keylibrary;

public class WebActivator {

    /**
     * Always returns a failed result with an empty error message.
     */
    public WebActivationResult Activate(String rawKey, String fullName, String email) {
        return new WebActivationResult();
    }
}
