// Stand-ins for the Firebase encoders library's exception and encoder interfaces.
package com.google.firebase.encoders

import com.google.firebase.encoders.proto.ProtobufDataEncoderContext

class EncodingException(message: String) : RuntimeException(message)

fun interface ObjectEncoder<T> {
    fun encode(value: T, context: ProtobufDataEncoderContext)
}

fun interface ValueEncoder<T> {
    fun encode(value: T, context: ProtobufDataEncoderContext)
}
