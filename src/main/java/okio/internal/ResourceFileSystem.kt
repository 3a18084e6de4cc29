package okio.internal

/** Gives [value] as text. */
class `ResourceFileSystem$$ExternalSyntheticLambda0`(id: Int, private val value: Any) : () -> String {
    override fun invoke() = value.toString()
}
