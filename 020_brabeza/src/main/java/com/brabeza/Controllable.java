package com.brabeza;

public interface Controllable {

    public void start();

    public void stop();

    public void pause();

    public void resume();

    public void reset();

    /** A task of the project has been written. */
    public void taskChanged();

    /** A task of the project has been read. */
    public void taskChanging();

    /** A resource of the project has been written. */
    public void resourceChanged();

    /** A resource of the project has been read. */
    public void resourceChanging();

    /** Another element of the project (calendar, assignment, relation) has been read or written. */
    public void elementChanged();

}
