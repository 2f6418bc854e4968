// Stand-in for com.brabeza.keylibrary.WebActivationResult from the maker's licence library,
// which is not available.
package com.brabeza.keylibrary;

public class WebActivationResult {

    public boolean ActivationFailed = true;
    public String ErrorMessage = "";
    public String ActivatedKey = "";
    public String ActivationId = "";
}
