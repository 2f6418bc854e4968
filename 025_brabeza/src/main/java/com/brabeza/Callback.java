/*
 * Declares lifecycle callbacks for implementers: begin and end, plus reset, update and finish.
 */
package com.brabeza;

public interface Callback
{
   public abstract void begin();
   public abstract void end();

   public abstract void reset();
   public abstract void update();
   public abstract void finish();
}
