/*
 * Helpers over segment chains: a hex digit table, a byte comparison that follows next across
 * segments, a line reader that drops LF or CRLF, and a matcher that walks the trie in Options
 * against buffered bytes without consuming them. In select the chain is circular, so coming back
 * to the head segment means the data has run out.
 */
package app.bytes

import app.buffer.Options
import app.buffer.RequestBodyBuffer
import app.buffer.Segment
import java.io.EOFException

/**
 * Indexed by nibble value 0 to 15, so 10 maps to 'a'.
 */
val HEX_DIGITS : ByteArray = "0123456789abcdef".toByteArray(Charsets.UTF_8)

/**
 * Compares bytes[1] through bytes[bytesLimit - 1] with the data from segmentPos on, moving to the
 * next segment at each limit; a bytesLimit of 1 or less returns true.
 */
fun Segment.rangeEquals(segmentPos: Int, bytes: ByteArray, bytesLimit: Int): Boolean {
    var segment = this
    var segmentPos = segmentPos
    var segmentLimit = limit
    var data = this.data

    var i = 1
    while (i < bytesLimit) {
        if (segmentPos == segmentLimit) {
            segment = segment.next!!
            data = segment.data
            segmentPos = segment.pos
            segmentLimit = segment.limit
        }

        if (data[segmentPos] != bytes[i]) {
            return false
        }
        segmentPos++
        i++
    }

    return true
}

@Throws(EOFException::class)
fun RequestBodyBuffer.readUtf8Line(newline: Long): String {
    // newline is the index of the '\n': for "ab\r\n" it is 3 and byte 2 is '\r', so "ab" is read
    // and two bytes are skipped.
    val result = if (newline > 0 && getByte(newline - 1) == '\r'.code.toByte()) {
        // Read everything until '\r\n', then skip the '\r\n'.
        val result = readUtf8(newline - 1L)
        skip(2L)
        result

    } else {
        // Read everything until '\n', then skip the '\n'.
        val result = readUtf8(newline)
        skip(1L) // '\n'
        result
    }

    return result
}

internal fun RequestBodyBuffer.select(options: Options, selectTruncated: Boolean): Int {
    // Empty buffer: -2 when truncation is requested, else -1.
    val s = head ?: return if (selectTruncated) -2 else -1

    var head: Segment? = s
    var pos = s.pos
    var limit = s.limit
    val trie = options.trie
    var data = s.data

    // Last option fully matched as a prefix, returned when a later byte mismatches.
    var prefixIndex: Int = -1
    var nextStep: Int
    var nodeStart = 0
    var byteStringSize: Int
    when {
        else -> {
            next@ while (true) {
                var triePos = nodeStart
                // Node layout is size, then the option index ending here or -1, then bytes; a
                // negative size means a scan of that many bytes, a positive one a select among
                // that many.
                byteStringSize = trie[triePos++]
                val value = trie[triePos++]
                if (value != -1) {
                    prefixIndex = value
                }
                if (head == null)
                    break

                if (byteStringSize < 0) {
                    // Scan node: a run of bytes that must all match.
                    val trieLimit = triePos + -1 * byteStringSize
                    search@ while (true) {
                        val b = data[pos++].toInt() and 0xff
                        if (b != trie[triePos++]) return prefixIndex
                        val scanComplete = triePos == trieLimit
                        if (pos == limit) {
                            head = head!!.next!!
                            pos = head.pos
                            limit = head.limit
                            data = head.data
                            // Wrapped to the first segment: if the scan finished, the next node is
                            // still read for its value; otherwise the data ended mid-option.
                            if (head === s) {
                                if (scanComplete) {
                                    head = null
                                } else {
                                    break@next
                                }
                            }
                        }

                        if (scanComplete) {
                            nextStep = trie[triePos]
                            break@search
                        }
                    }
                }
                else {
                    // Select node: pick the branch whose byte matches.
                    val byte = data[pos++].toInt() and 0xff
                    val triePosTo = triePos + byteStringSize

                    while (true) {
                        if (triePos == triePosTo) return prefixIndex
                        if (byte == trie[triePos]) {
                            nextStep = trie[triePos + byteStringSize]
                            if (pos == limit) {
                                head = head!!.next!!
                                pos = head.pos
                                limit = head.limit
                                data = head.data
                                if (head === s) {
                                    head = null
                                }
                            }
                            break
                        }
                        triePos++
                    }
                }
                // Non-negative steps are option indexes; negative ones are minus the trie offset
                // of the next node.
                if (nextStep >= 0) {
                    return nextStep
                } else {
                    nodeStart = -nextStep
                }
            }

            // Data ran out: -2 if truncation is requested, else the best prefix or -1.
            return if (selectTruncated) -2 else prefixIndex
        }
    }
}
