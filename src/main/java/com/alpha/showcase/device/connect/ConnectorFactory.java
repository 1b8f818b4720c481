package com.alpha.showcase.device.connect;

/**
 * Abstract factory whose static create takes a factory and declares a Connector result.
 */
public abstract class ConnectorFactory {

    public static final Connector create(ConnectorFactory factory) {
        throw null;
    }

}
