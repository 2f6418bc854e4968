/*
 * Contract for objects that carry a settable integer index and a visibility flag.
 */
package com.brabeza.schedule;

public interface Indexed
{

    void setIndex( int j );

    int getIndex();

    void setVisible( boolean b );
}
