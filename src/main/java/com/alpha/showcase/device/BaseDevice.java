/*
 * Abstract base with no members that implements DeviceListener and leaves everything to
 * subclasses.
 */
package com.alpha.showcase.device;

public abstract class BaseDevice implements DeviceListener {
}
