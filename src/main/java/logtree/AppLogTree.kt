package logtree

import timber.log.Timber

/**
 * The app's console tree: every line goes to logcat, tagged with the calling class when no tag is
 * given.
 */
class AppLogTree : Timber.DebugTree()
