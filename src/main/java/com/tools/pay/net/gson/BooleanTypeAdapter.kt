/*
 * Gson adapter that reads Boolean fields sent as booleans, strings or numbers, returning false for
 * null and any other token after consuming it.
 */
package com.tools.pay.net.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * 兼容 boolean / int / String 类型的 Boolean 字段
 */
class BooleanTypeAdapter : TypeAdapter<Boolean>() {
    override fun read(reader: JsonReader?): Boolean {
        return when (reader?.peek()) {
            JsonToken.BOOLEAN -> reader.nextBoolean()
            // String.toBoolean is true only for "true", ignoring case, so "1" or "yes" read as
            // false.
            JsonToken.STRING -> reader.nextString().toBoolean()
            // Any nonzero integer counts as true: 2 and -1 both give true.
            JsonToken.NUMBER -> reader.nextInt() != 0
            JsonToken.NULL -> { reader.nextNull(); false }
            else -> { reader?.skipValue(); false }
        }
    }

    override fun write(writer: JsonWriter?, value: Boolean?) {
        writer?.value(value)
    }
}
