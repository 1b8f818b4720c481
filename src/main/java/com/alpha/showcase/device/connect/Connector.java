package com.alpha.showcase.device.connect;

/**
 * Interface with no methods; it is the result type of ConnectorFactory.create.
 */
public interface Connector {
}
