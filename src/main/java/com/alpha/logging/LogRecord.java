/*
 * Empty abstract type that the record factory and tree accessors return.
 */
package com.alpha.logging;

public abstract class LogRecord {
}
