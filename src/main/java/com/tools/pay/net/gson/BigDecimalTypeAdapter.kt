/*
 * Gson adapter that reads BigDecimal from JSON numbers or strings and never returns null. Blank or
 * unparsable text, JSON null and any other token become BigDecimal.ZERO, and the token is always
 * consumed.
 */
package com.tools.pay.net.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.math.BigDecimal

/**
 * BigDecimal 解析，兼容 number / String
 */
class BigDecimalTypeAdapter : TypeAdapter<BigDecimal>() {
    override fun read(reader: JsonReader?): BigDecimal {
        return when (reader?.peek()) {
            JsonToken.NUMBER, JsonToken.STRING -> {
                // nextString returns a number's literal text, so 12.50 keeps scale 2 without
                // passing through double.
                val str = reader.nextString()
                if (str.isNullOrBlank()) BigDecimal.ZERO
                else str.toBigDecimalOrNull() ?: BigDecimal.ZERO
            }
            JsonToken.NULL -> {
                reader.nextNull(); BigDecimal.ZERO
            }
            else -> {
                reader?.skipValue(); BigDecimal.ZERO
            }
        }
    }

    /**
     * JsonWriter.value(Number) writes JSON null for a null value, so writes get none of the zero
     * fallbacks that reads apply.
     */
    override fun write(writer: JsonWriter?, value: BigDecimal?) {
        writer?.value(value)
    }
}
