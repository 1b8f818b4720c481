/*
 * Extends JDK charset decoders and encoders to work with kotlinx-io streams. Decoding presizes a
 * builder from the bytes already buffered and hands the work to decodeInto. Encoding writes chunk
 * by chunk into a Sink, and encode wraps that loop to return a new Buffer.
 */
package codec

import java.nio.charset.CharsetDecoder
import java.nio.charset.CharsetEncoder
import kotlin.math.min
import kotlinx.io.Buffer
import kotlinx.io.InternalIoApi
import kotlinx.io.Sink
import kotlinx.io.Source

@OptIn(InternalIoApi::class)
public fun CharsetDecoder.decode(input: Source, max: Int = Int.MAX_VALUE): String {
    // Max 100 with 40 bytes buffered gives capacity 40; since max is an Int, the minimum always
    // fits back into Int.
    val buildSize = min(max.toLong(), input.buffer.size).toInt()
    return buildString(buildSize) {
        decodeInto(this@decode, input, this, max)
    }
}

@Suppress("NOTHING_TO_INLINE")
public inline fun CharsetEncoder.encode(input: CharSequence, startIndex: Int = 0, endIndex: Int = input.length): Source {
    val packet = Buffer()
    encodeTo(packet, input, startIndex, endIndex)
    return packet
}

public fun CharsetEncoder.encodeTo(destination: Sink, input: CharSequence, startIndex: Int, endIndex: Int) {
    var current = startIndex
    while (current < endIndex) {
        val it = encodeChunk(this, input, current, endIndex, destination)
        // A negative count fails here with IllegalStateException instead of moving current
        // backwards.
        check(it >= 0)
        current += it
    }
}
