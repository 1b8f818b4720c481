/*
 * createRecord throws NullPointerException on every call and never returns a record.
 */
package com.alpha.logging;

public abstract class RecordFactory {
    public static final LogRecord createRecord(RecordFactory factory) {
        throw null;
    }
}
