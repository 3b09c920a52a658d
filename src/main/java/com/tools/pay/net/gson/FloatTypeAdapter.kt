/*
 * Gson adapter for Float with the same rules as the Double adapter: numbers and numeric strings
 * are parsed, and blank, unparsable, null and other tokens yield 0f after being consumed.
 */
package com.tools.pay.net.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class FloatTypeAdapter : TypeAdapter<Float>() {
    override fun read(reader: JsonReader?): Float {
        return when (reader?.peek()) {
            // Numbers are read as double and narrowed, so 0.1 becomes the nearest float and values
            // beyond Float range become Infinity.
            JsonToken.NUMBER -> reader.nextDouble().toFloat()
            JsonToken.STRING -> {
                val str = reader.nextString()
                if (str.isNullOrBlank()) 0f
                else str.toFloatOrNull() ?: 0f
            }
            JsonToken.NULL -> {
                reader.nextNull(); 0f
            }
            else -> {
                reader?.skipValue(); 0f
            }
        }
    }

    override fun write(writer: JsonWriter?, value: Float?) {
        writer?.value(value)
    }
}
