package com.brabeza;

public interface Labeled {

    /**
     * All classes that implement this interface are required to provide a getLabel() method.
     */ 
    public String getLabel();

}
