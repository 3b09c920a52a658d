/*
 * Gson adapter for Double that accepts numbers and numeric strings. Blank or unparsable strings,
 * JSON null and any other token give 0.0 once the token is consumed.
 */
package com.tools.pay.net.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * Double 解析
 * 兼容 double / String
 */
class DoubleTypeAdapter : TypeAdapter<Double>() {
    override fun read(reader: JsonReader?): Double {
        return when (reader?.peek()) {
            JsonToken.NUMBER -> reader.nextDouble()
            JsonToken.STRING -> {
                val str = reader.nextString()
                if (str.isNullOrBlank()) 0.0
                else str.toDoubleOrNull() ?: 0.0
            }
            JsonToken.NULL -> {
                reader.nextNull(); 0.0
            }
            else -> {
                reader?.skipValue(); 0.0
            }
        }
    }

    override fun write(writer: JsonWriter?, value: Double?) {
        writer?.value(value)
    }
}
