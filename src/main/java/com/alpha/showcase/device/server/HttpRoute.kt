/*
 * Runtime-visible class annotation that attaches a route path string to a handler.
 */
package com.alpha.showcase.device.server

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class HttpRoute(val path: String)
