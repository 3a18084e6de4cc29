// Stand-ins for the Okio library: sources and sinks of bytes, their wrappers, and a byte string type.
package okio

interface Source {
    fun read(sink: ByteArray): Int

    fun close()
}

interface Sink {
    fun write(source: ByteArray)

    fun flush()

    fun close()
}

interface Socket {
    val source: Source
    val sink: Sink
}

class RealBufferedSource(source: Source) : Source by source

class RealBufferedSink(sink: Sink) : Sink by sink

fun Source.buffer() = RealBufferedSource(this)

fun Sink.buffer() = RealBufferedSink(this)

class ByteString {
    companion object
}
