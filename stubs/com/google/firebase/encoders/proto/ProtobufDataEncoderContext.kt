// Stand-in for the Firebase encoders library's protobuf writer: varint and length-delimited fields.
package com.google.firebase.encoders.proto

import com.google.firebase.encoders.ObjectEncoder
import com.google.firebase.encoders.ValueEncoder
import java.io.OutputStream

/**
 * Writes a tag varint and then the value; the encoder maps and fallback go unused here, unlike in
 * the library.
 */
class ProtobufDataEncoderContext(
    private val output: OutputStream,
    objectEncoders: Map<Class<*>, ObjectEncoder<*>>,
    valueEncoders: Map<Class<*>, ValueEncoder<*>>,
    fallback: ObjectEncoder<Any>,
) {
    fun add(field: Int, value: Long): ProtobufDataEncoderContext {
        writeVarint((field shl 3).toLong())
        writeVarint(value)
        return this
    }

    fun add(field: Int, value: String): ProtobufDataEncoderContext {
        val bytes = value.toByteArray()
        writeVarint((field shl 3 or 2).toLong())
        writeVarint(bytes.size.toLong())
        output.write(bytes)
        return this
    }

    private fun writeVarint(value: Long) {
        var rest = value
        while (rest and 0x7FL.inv() != 0L) {
            output.write((rest and 0x7F or 0x80).toInt())
            rest = rest ushr 7
        }
        output.write(rest.toInt())
    }
}
