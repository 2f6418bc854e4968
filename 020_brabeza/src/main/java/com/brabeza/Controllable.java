package com.brabeza;

public interface Controllable {

    public void start();

    public void stop();

    public void pause();

    public void resume();

    public void reset();

}
