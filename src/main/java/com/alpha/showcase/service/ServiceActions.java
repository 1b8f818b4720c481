package com.alpha.showcase.service;

/**
 * Action constants for foreground service controls.
 */
public abstract class ServiceActions {
    private static final String stopAction = "STOP_SERVICE";

    /**
     * Returns the same constant on every call; senders and handlers of the stop action must match
     * it exactly.
     */
    public static final String getStopAction() {
        return stopAction;
    }
}
