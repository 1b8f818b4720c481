package com.alpha.showcase.device.server

import timber.log.Timber

/**
 * Central router for HTTP requests that directs them to specific handlers.
 */
class Router {
    private val handlers = mutableMapOf<String, HttpHandler>()

    /**
     * Registers an HTTP handler for a specific path.
     */
    fun register(handler: HttpHandler) {
        val routeAnnotation = handler.javaClass.getAnnotation(HttpRoute::class.java)
        if (routeAnnotation != null) {
            handlers[routeAnnotation.path] = handler
            Timber.Forest.d("Registered handler for path: ${routeAnnotation.path}")
        } else {
            throw IllegalArgumentException("Handler must have @HttpRoute annotation")
        }
    }

    /**
     * Determines which handler should process a given URI.
     */
    fun findHandler(uri: String): HttpHandler? {
        // First check for exact matches
        val exactMatches = handlers.filterKeys { it == uri }
        exactMatches.values.firstOrNull()?.let {
            Timber.Forest.d("Found exact match for URI: $uri")
            return it
        }

        // Then check for wildcard matches
        return handlers.entries.find { (pattern, _) ->
            matchesPattern(uri, pattern)
        }?.value
    }

    /**
     * Checks if a URI matches a pattern with wildcards.
     */
    private fun matchesPattern(uri: String, pattern: String): Boolean {
        if (pattern.endsWith("/*")) {
            val basePath = pattern.removeSuffix("/*")
            return uri == basePath || uri.startsWith("$basePath/")
        }
        return false
    }
}
