/*
 * Gson adapter that turns any scalar JSON value into a String. Strings pass through, numbers keep
 * their literal text and booleans become "true" or "false". Null, objects and arrays give an empty
 * string after being consumed.
 */
package com.tools.pay.net.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

/**
 * 强制转 String（String 类型字段）
 */
class StringTypeAdapter : TypeAdapter<String>() {
    override fun read(reader: JsonReader?): String {
        return when (reader?.peek()) {
            JsonToken.STRING -> reader.nextString()
            // nextString on a number returns its literal text, so 1.50 stays "1.50" instead of
            // being reformatted as a double.
            JsonToken.NUMBER -> reader.nextString()
            JsonToken.BOOLEAN -> reader.nextBoolean().toString()
            JsonToken.NULL -> {
                reader.nextNull(); ""
            }
            else -> {
                reader?.skipValue(); ""
            }
        }
    }

    override fun write(writer: JsonWriter?, value: String?) {
        writer?.value(value)
    }
}
