// Stand-ins for the Okio library: sources and sinks of bytes, their buffered forms, and a byte string type.
package okio

import java.io.ByteArrayOutputStream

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

class RealBufferedSource(private val source: Source) : Source by source

/** Holds written bytes until [flush]. */
class RealBufferedSink(private val sink: Sink) : Sink {
    private val buffer = ByteArrayOutputStream()

    override fun write(source: ByteArray) = buffer.write(source)

    override fun flush() {
        sink.write(buffer.toByteArray())
        buffer.reset()
        sink.flush()
    }

    override fun close() {
        flush()
        sink.close()
    }
}

fun Source.buffer() = RealBufferedSource(this)

fun Sink.buffer() = RealBufferedSink(this)

class ByteString {
    companion object
}
