/*
 * Request handler contract: one NanoHTTPD session in, one response out.
 */
package com.alpha.showcase.device.server

import fi.iki.elonen.NanoHTTPD

interface HttpHandler {
    fun handle(session: NanoHTTPD.IHTTPSession): NanoHTTPD.Response
}
