package com.alpha.showcase.preference.datastore;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Adds no members beyond MessageLiteOrBuilder from the protobuf lite runtime.
 */
public interface SettingsOrBuilder extends MessageLiteOrBuilder {
}
