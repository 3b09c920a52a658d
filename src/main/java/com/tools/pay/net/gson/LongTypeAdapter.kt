/*
 * Gson adapter for Long with the same fallbacks as the Int adapter: numbers and integer strings
 * are read, and anything else yields 0L after its token is consumed.
 */
package com.tools.pay.net.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class LongTypeAdapter : TypeAdapter<Long>() {
    override fun read(reader: JsonReader?): Long {
        return when (reader?.peek()) {
            // nextLong fails for 2.5 or numbers beyond Long range; nextDouble then consumes the
            // buffered token so the reader stays in step, and the result becomes 0L.
            JsonToken.NUMBER -> runCatching {
                reader.nextLong()
            }.onFailure {
                // 非整数数值：按 double 读取以跳过该值，结果为 0
                reader.nextDouble()
            }.getOrNull() ?: 0L
            JsonToken.STRING -> {
                val str = reader.nextString()
                if (str.isNullOrBlank()) 0L
                else str.toLongOrNull() ?: 0L
            }
            JsonToken.NULL -> {
                reader.nextNull(); 0L
            }
            else -> {
                reader?.skipValue(); 0L
            }
        }
    }

    override fun write(writer: JsonWriter?, value: Long?) {
        writer?.value(value)
    }
}
