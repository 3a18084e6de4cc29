/*
 * Tests what EventRecodingLogger does for each constructor it is built with. The variants are a
 * named logger that queues substitute events, a toString helper listing linked values and a socket
 * adapter with reusable streams. The others are a Koin definition lookup, an object encoder that
 * needs a registered encoder per class, and a calendar that wires a day picker to the calendar
 * view's date change listener.
 */
package org.slf4j.event

import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics
import com.google.android.gms.internal.play_billing.zzaz
import com.google.firebase.encoders.*
import com.takisoft.datetimepicker.widget.*
import java.io.ByteArrayOutputStream
import java.net.*
import java.util.*
import okhttp3.Dispatcher
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.koin.core.instance.InstanceFactory
import org.koin.core.qualifier.StringQualifier
import org.robolectric.*
import org.slf4j.helpers.SubstituteLogger

@RunWith(RobolectricTestRunner::class)
class VariantsTest {
    @Test
    fun recordingLoggerQueuesOneEventPerDebug() {
        val queue = LinkedList<SubstituteLoggingEvent>()
        val substitute = SubstituteLogger("sub")
        // A named logger that reports debug as enabled.
        val logger = EventRecodingLogger("name", substitute, queue, 0)
        assertEquals("name", logger.getName())
        assertTrue(logger.isDebugEnabled())
        logger.debug("one", null)
        logger.debug("two", null)
        // Each debug call queues one event whose logger is the substitute, so two calls give two
        // entries.
        assertEquals(listOf(substitute, substitute), queue.map { it.logger })
    }

    @Test
    fun toStringListsLinkedValues() {
        val helper = EventRecodingLogger("name")
        // With nothing linked, the text is the name followed by empty braces.
        assertEquals("name{}", helper.toString())
        var last = helper.logger as zzaz
        for (value in listOf("a", null, intArrayOf(1, 2))) {
            // The test chains nodes through zzb from the helper's logger node, each holding one
            // value in zza.
            last.zzb = zzaz().also { it.zza = value }
            last = last.zzb!!
        }
        // Null prints as null and the int array by its contents, with the values joined by a comma
        // and a space.
        assertEquals("name{a, null, [1, 2]}", helper.toString())
    }

    @Test
    fun socketCarriesBytesBothWays() {
        // Port 0 lets the system choose a free port, and the loopback address keeps the connection
        // on this device.
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
            val socket = EventRecodingLogger(Dispatcher(Socket(server.inetAddress, server.localPort)))
            server.accept().use { peer ->
                assertSame(socket.sink, socket.sink)
                assertSame(socket.source, socket.source)
                socket.sink.write(byteArrayOf(1, 2))
                socket.sink.flush()
                // flush pushes the two bytes out, and the accepted peer reads exactly those two.
                assertArrayEquals(byteArrayOf(1, 2), peer.getInputStream().readNBytes(2))
                peer.getOutputStream().write(3)
                val read = ByteArray(1)
                socket.source.read(read)
                assertArrayEquals(byteArrayOf(3), read)
            }
        }
    }

    @Test
    fun koinFindsDefinitionByClassQualifierAndScope() {
        val registry = EventRecodingLogger(Koin())
        val withQualifier = InstanceFactory<Any>()
        val withoutQualifier = InstanceFactory<Any>()
        @Suppress("UNCHECKED_CAST")
        val map = registry.logger as MutableMap<String, InstanceFactory<*>>
        map["java.lang.String:q:scope"] = withQualifier
        map["java.lang.String::scope"] = withoutQualifier
        val scope = StringQualifier("scope")
        // Keys join the class name, qualifier and scope with colons; a null qualifier leaves the
        // middle empty.
        assertSame(withQualifier, registry.resolveDefinition(String::class, StringQualifier("q"), scope))
        assertSame(withoutQualifier, registry.resolveDefinition(String::class, null, scope))
        // An unknown qualifier gives null rather than falling back to the unqualified entry.
        assertNull(registry.resolveDefinition(String::class, StringQualifier("x"), scope))
    }

    @Test
    fun encodeUsesTheRegisteredEncoderOrThrows() {
        val objectEncoders = HashMap<Class<*>, ObjectEncoder<*>>()
        val encoder = EventRecodingLogger(objectEncoders, HashMap<Any, Any>(), ObjectEncoder<Any> { _, _ -> }, 0)
        val stream = ByteArrayOutputStream()
        // No encoder is registered for ClientMetrics yet, so encode throws and writes nothing to
        // the stream.
        assertThrows(EncodingException::class.java) { encoder.encode(ClientMetrics("app"), stream) }
        assertEquals(0, stream.size())
        objectEncoders[ClientMetrics::class.java] = ObjectEncoder<ClientMetrics> { metrics, context ->
            context.add(1, metrics.appNamespace).add(2, 300L)
        }
        // Once an encoder is registered for the class, encode runs it and writes both of its
        // fields to the stream.
        encoder.encode(ClientMetrics("app"), stream)
        assertArrayEquals(byteArrayOf(10, 3, 97, 112, 112, 16, -84, 2), stream.toByteArray())
    }

    @Test
    fun calendarHandsPickedDayToItsListener() {
        val calendarView = CalendarView(RuntimeEnvironment.getApplication())
        val picked = mutableListOf<Int>()
        calendarView.onDateChangeListener = CalendarView.OnDateChangeListener { view, year, month, day ->
            assertSame(calendarView, view)
            picked += listOf(year, month, day)
        }
        // Building the calendar adds one DayPickerView child to the view and sets the calendar's
        // name to the default locale.
        val calendar = EventRecodingLogger(calendarView, calendarView.context, null, 0, 0)
        assertEquals(Locale.getDefault(), calendar.name)
        assertEquals(1, calendarView.childCount)
        (calendarView.getChildAt(0) as DayPickerView).onDayClick(GregorianCalendar(2026, 11, 16))
        assertEquals(listOf(2026, 11, 16), picked)
    }
}
