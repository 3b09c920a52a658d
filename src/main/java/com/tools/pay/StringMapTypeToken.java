/*
 * A Gson type token that keeps the generic type Map<String, ?>.
 */
package com.tools.pay;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class StringMapTypeToken extends TypeToken<Map<String, ? extends Object>> {
}
