/*
 * Encodes header lists with HPACK into an in-memory buffer and writes them to the sink as one
 * HEADERS frame followed by CONTINUATION frames of at most maxFrameSize bytes. headers looks up
 * each header in the static table, then in the dynamic table held by the EncodingBuffer. It then
 * chooses indexed output, a literal added to the table, or a literal without indexing. frameHeader
 * writes the 9-byte frame prefix and rejects lengths that are too large and stream ids with the
 * top bit set. After close, headers throws.
 */
package net.lorralin

import app.bytes2.Buffer2
import app.bytes2.BufferedSink
import app.jaltator.reservedBitMessage
import com.sysazo.components.map3.options.access.loader.hybrid.annotation.a_2
import io.hpack.EncodingBuffer
import java.io.Closeable
import java.io.IOException
import java.util.Locale
import java.util.logging.Level

/**
 * Writes HTTP/2 frame headers and header blocks.
 */
internal class Http2Writer constructor(
    @JvmField val sink: BufferedSink
) : Closeable {
    @JvmField
    val hpackBuffer: Buffer2 = Buffer2()
    /**
     * 16384 is the HTTP/2 initial frame size limit; both the splitting in headers and the check in
     * frameHeader read this field.
     */
    @JvmField
    var maxFrameSize: Int = 16384
    @JvmField
    val hpackWriter: EncodingBuffer = EncodingBuffer().also {
        it.dynamicTable = arrayOfNulls<Header2>(8)
        // The dynamic table search treats slots after nextHeaderIndex as filled, so 7 in an 8-slot
        // array means the table starts empty.
        it.nextHeaderIndex = 7
        it.out = hpackBuffer
    }
    @JvmField
    var closed: Boolean = false

    /** Writes a header block, split into HEADERS and CONTINUATION frames.  */
    @Throws(IOException::class)
    fun headers(
        outFinished: Boolean,
        streamId: Int,
        headerBlock: ArrayList<Header2>
    ) {
        if (closed) throw IOException("closed")
        val writer = hpackWriter
        for (i in 0 until headerBlock.size) {
            val header = headerBlock[i]
            // Names are lowercased before lookup, as HTTP/2 requires lowercase header names.
            val name = header.name.toAsciiLowercase()
            val staticIndex = HpackTables.NAME_TO_INDEX[name]
            val value = header.value
            var headerIndex = -1
            var headerNameIndex = -1
            if (staticIndex != null) {
                // staticIndex is zero-based. For example, staticIndex 1 gives name index 2; a
                // value equal to STATIC_TABLE[1].value then gives full index 2, and one equal to
                // STATIC_TABLE[2].value gives 3.
                headerNameIndex = staticIndex + 1
                if (headerNameIndex in 2..7) {
                    if (HpackTables.STATIC_TABLE[headerNameIndex - 1].value == value) {
                        headerIndex = headerNameIndex
                    } else if (HpackTables.STATIC_TABLE[headerNameIndex].value == value) {
                        headerIndex = headerNameIndex + 1
                    }
                }
            }
            // Search the dynamic table
            if (headerIndex == -1) {
                var j = writer.nextHeaderIndex + 1
                while (j < (writer.dynamicTable as Array<Header2>).size) {
                    if ((writer.dynamicTable as Array<Header2>)[j].name == name) {
                        if ((writer.dynamicTable as Array<Header2>)[j].value == value) {
                            // The first filled slot, nextHeaderIndex+1, maps to static size + 1;
                            // with nextHeaderIndex 5, slot 7 maps to static size + 2.
                            headerIndex = j - writer.nextHeaderIndex + HpackTables.STATIC_TABLE.size
                            break
                        }
                        // The first name-only match is kept, but the search goes on looking for a
                        // full match.
                        if (headerNameIndex == -1) {
                            headerNameIndex = j - writer.nextHeaderIndex + HpackTables.STATIC_TABLE.size
                        }
                    }
                    j++
                }
            }
            if (headerIndex != -1) {
                // Indexed header field
                writer.writeInt(headerIndex, 127, 128)
            } else if (headerNameIndex == -1) {
                // Literal header field with a new name, added to the dynamic table
                (writer.out as Buffer2).writeByte(64)
                writer.writeByteString(name)
                writer.writeByteString(value)
                writer.insertIntoDynamicTable(header)
            } else {
                val prefix = HpackTables.PSEUDO_PREFIX
                // Pseudo-header names other than INDEXED_PSEUDO_NAME use a 4-bit prefix and never
                // enter the dynamic table.
                if (name.rangeEquals(prefix, prefix.size()) && Header2.INDEXED_PSEUDO_NAME != name) {
                    // Literal header field without indexing
                    writer.writeInt(headerNameIndex, 15, 0)
                    writer.writeByteString(value)
                } else {
                    // Literal header field with indexed name, added to the dynamic table
                    writer.writeInt(headerNameIndex, 63, 64)
                    writer.writeByteString(value)
                    writer.insertIntoDynamicTable(header)
                }
            }
        }

        val byteCount = hpackBuffer.size
        // For example, with maxFrameSize 16384 a 40000-byte block sends HEADERS with 16384 bytes
        // and no END_HEADERS, then CONTINUATION frames of 16384 and 7232 bytes, the last one
        // flagged 4.
        val length = minOf(maxFrameSize.toLong(), byteCount).toInt()
        // END_HEADERS when the whole block fits in one frame
        val flags: Byte = if (byteCount == length.toLong()) 4 else 0

        // HEADERS frame, END_STREAM when finished
        frameHeader(streamId, length, 1, if (outFinished) (flags.toInt() or 1).toByte() else flags)
        sink.write(hpackBuffer, length.toLong())

        if (byteCount > length) {
            var remaining = byteCount - length
            while (remaining > 0L) {
                val fragmentLength = minOf(maxFrameSize.toLong(), remaining).toInt()
                remaining -= fragmentLength
                // CONTINUATION frame, END_HEADERS on the last one
                frameHeader(streamId, fragmentLength, 9, if (remaining == 0L) 4 else 0)
                sink.write(hpackBuffer, fragmentLength.toLong())
            }
        }
    }

    @Synchronized
    override fun close() {
        // closed is set before the sink closes, so a later headers call throws
        // IOException("closed").
        closed = true
        sink.close()
    }

    /** Writes a frame header.  */
    fun frameHeader(
        streamId: Int,
        length: Int,
        type: Byte,
        flags: Byte
    ) {
        val logger = Http2Logger.logger
        if (logger.isLoggable(Level.FINE)) {
            logger.fine(Http2Frames.describe(false, streamId, length, type, flags))
        }
        val maxFrameSize = this.maxFrameSize
        // The length must fit the current maxFrameSize, or IllegalArgumentException is thrown
        // before any byte is written.
        if (length > maxFrameSize) {
            val locale = Locale.US
            throw IllegalArgumentException(
                a_2.c(
                    maxFrameSize, length,
                    "FRAME_SIZE_ERROR length > ", ": "
                )
            )
        }
        // reserved bit
        if ((streamId and 0x80000000.toInt()) != 0) {
            val locale = Locale.US
            throw IllegalArgumentException(
                reservedBitMessage(streamId, "reserved bit set: ")
            )
        }
        // 24-bit length, type, flags and 31-bit stream id
        sink.writeByte((length ushr 16) and 0xff)
        sink.writeByte((length ushr 8) and 0xff)
        sink.writeByte(length and 0xff)
        sink.writeByte(type.toInt() and 0xff)
        sink.writeByte(flags.toInt() and 0xff)
        sink.writeInt(streamId and 0x7fffffff)
    }
}
