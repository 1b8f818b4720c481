// Stands in for Sentry's Android options (sentry-android-core is an AAR): the JVM SentryOptions with no Android additions used here.
package io.sentry.android.core;

import io.sentry.SentryOptions;

public final class SentryAndroidOptions extends SentryOptions {
}
