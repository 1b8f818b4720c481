package com.alpha.showcase.device;

/**
 * Interface with no methods; BaseDevice is the type shown implementing it.
 */
public interface DeviceListener {
}
