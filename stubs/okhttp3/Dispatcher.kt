// Stand-in for an OkHttp class: provides itself, and the source and sink over a socket.
package okhttp3

import okio.internal.DefaultSocket

class Dispatcher(socket: java.net.Socket? = null) {
    private val defaultSocket = socket?.let { DefaultSocket(it) }

    val runningAsyncCalls: Any? = defaultSocket?.SocketSource()

    val runningSyncCalls: Any? = defaultSocket?.SocketSink()

    fun get(): Any = this
}
