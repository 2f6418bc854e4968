// Stand-in for com.brabeza.keylibrary.Products from the maker's licence library, which is not
// available. Only the products the viewer checks for are listed.
package com.brabeza.keylibrary;

public enum Products {
    SPV,
    VUE,
    VMS,
    VP6
}
