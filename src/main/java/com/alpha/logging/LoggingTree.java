/*
 * Timber tree base whose static channel and records accessors both throw NullPointerException
 * whenever called.
 */
package com.alpha.logging;

import kotlinx.coroutines.channels.Channel;

import timber.log.Timber;

public abstract class LoggingTree extends Timber.Tree {
    public static final Channel getChannel(LoggingTree tree) {
        throw null;
    }

    public static final LogRecord getRecords(LoggingTree tree) {
        throw null;
    }
}
