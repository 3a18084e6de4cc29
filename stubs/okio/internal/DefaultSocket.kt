// Stand-in for an Okio class: a source and a sink over a socket's streams.
package okio.internal

import okio.Sink
import okio.Source

class DefaultSocket(private val socket: java.net.Socket) {
    inner class SocketSource : Source {
        override fun read(sink: ByteArray) = socket.getInputStream().read(sink)

        override fun close() = socket.close()
    }

    inner class SocketSink : Sink {
        override fun write(source: ByteArray) = socket.getOutputStream().write(source)

        override fun flush() = socket.getOutputStream().flush()

        override fun close() = socket.close()
    }
}
