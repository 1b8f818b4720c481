/*
 * Declares a TCP connector type that takes incoming text through onReceived, and a static create
 * that declares one as its result.
 */
package com.alpha.showcase.device.connect.tcp;

public abstract class TcpConnectorFactory {

    public static final TcpConnector create(TcpConnectorFactory factory) {
        throw null;
    }

    public interface TcpConnector {
        void onReceived(String message);
    }
}
