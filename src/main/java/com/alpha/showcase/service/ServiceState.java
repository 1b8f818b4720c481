package com.alpha.showcase.service;

/**
 * Abstract class with no members; it defines no behaviour or state.
 */
public abstract class ServiceState {
}
