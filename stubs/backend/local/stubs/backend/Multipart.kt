/*
 * Part of the backend stand-in (stubs/backend), a stand-in for the app's backend API, which can't be
 * had here. Reads a multipart/form-data body (the media upload) into its named parts.
 */
package local.stubs.backend

object Multipart {
    class Part(val fileName: String?, val contentType: String, val data: ByteArray) {
        fun text() = String(data, Charsets.UTF_8).trim()
    }

    fun parse(contentType: String?, body: ByteArray): Map<String, Part> {
        val boundary = contentType?.substringAfter("boundary=", "")?.trim('"')?.takeIf { it.isNotEmpty() } ?: return emptyMap()
        // ISO-8859-1 maps every byte to one char, so the binary content survives the split.
        val text = String(body, Charsets.ISO_8859_1)
        return text.split("--$boundary").drop(1).filter { !it.startsWith("--") }.mapNotNull { raw ->
            val part = raw.removePrefix("\r\n").removeSuffix("\r\n")
            val head = part.substringBefore("\r\n\r\n")
            val content = part.substringAfter("\r\n\r\n", "")
            val disposition = head.lines().firstOrNull { it.startsWith("Content-Disposition", true) } ?: return@mapNotNull null
            val name = Regex("""\bname="([^"]*)"""").find(disposition)?.groupValues?.get(1) ?: return@mapNotNull null
            val file = Regex("""filename="([^"]*)"""").find(disposition)?.groupValues?.get(1)
            val type = head.lines().firstOrNull { it.startsWith("Content-Type", true) }?.substringAfter(':')?.trim() ?: "text/plain"
            name to Part(file, type, content.toByteArray(Charsets.ISO_8859_1))
        }.toMap()
    }
}
