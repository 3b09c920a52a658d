/*
 * Gson adapter for Int that accepts numbers and numeric strings and returns 0 for anything it
 * cannot read as an integer, consuming the token in every case.
 */
package com.tools.pay.net.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * 统一 int 解析，兼容 String 类型
 */
class IntTypeAdapter : TypeAdapter<Int>() {
    override fun read(reader: JsonReader?): Int {
        return when (reader?.peek()) {
            // nextInt throws NumberFormatException for 1.5 or 3000000000 but leaves the token
            // buffered, so onFailure reads it with nextDouble to advance the reader, and the null
            // result falls back to 0.
            JsonToken.NUMBER -> runCatching {
                reader.nextInt()
            }.onFailure {
                // 非整数数值：按 double 读取以跳过该值，结果为 0
                reader.nextDouble()
            }.getOrNull() ?: 0
            JsonToken.STRING -> {
                val str = reader.nextString()
                // toIntOrNull rejects "1.5" and " 7", so those give 0.
                if (str.isNullOrBlank()) 0
                else str.toIntOrNull() ?: 0
            }
            JsonToken.NULL -> {
                reader.nextNull(); 0
            }
            else -> {
                reader?.skipValue(); 0
            }
        }
    }

    override fun write(writer: JsonWriter?, value: Int?) {
        writer?.value(value)
    }
}
