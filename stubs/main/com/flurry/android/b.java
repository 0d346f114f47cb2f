/*
 * Stand-in for the Flurry analytics listener, a service that can't be had here: it is told when
 * a session has started.
 */
package com.flurry.android;

public interface b {
    /**
     * Called once a session has started.
     */
    void a();
}
