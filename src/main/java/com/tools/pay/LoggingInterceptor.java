/*
 * An OkHttp interceptor that sends the request, then builds one log entry and writes it with
 * Logger.d. The entry holds the method, the URL, the elapsed time, the request body if it is
 * non-empty, and the response body. Reading the response body uses it up, so a rebuilt response
 * carrying the same text goes back down the chain. The entry is logged only after the response
 * body has been read, or after that read fails. If the response has no body, nothing is logged.
 */
package com.tools.pay;

import android.text.TextUtils;

import com.tools.pay.utils.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class LoggingInterceptor implements Interceptor {
    @Override
    public final Response intercept(final Chain chain) throws IOException {
        final Request request = chain.request();
        // The request is sent before any logging. This is needed so the response timestamps read
        // at 36 already exist.
        final Response response = chain.proceed(request);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("=====>\n");
        stringBuilder.append(request.method());
        stringBuilder.append(" ");
        stringBuilder.append(request.url());
        stringBuilder.append(" (cost ");
        // The cost is the receive time minus the send time, both in milliseconds. For example,
        // 1200 − 1000 gives "(cost 200)".
        stringBuilder.append(response.receivedResponseAtMillis() - response.sentRequestAtMillis());
        stringBuilder.append(")\n");
        RequestBody requestBody = request.body();
        if (requestBody != null) {
            try {
                okio.Buffer buffer = new okio.Buffer();
                MediaType mediaType = requestBody.contentType();
                // Copies the request body into an in-memory buffer so its text can be read here.
                // The body is then decoded as UTF-8.
                requestBody.writeTo(buffer);
                String body = buffer.readUtf8();
                if (!TextUtils.isEmpty(body)) {
                    stringBuilder.append("body : ");
                    stringBuilder.append(body);
                    stringBuilder.append("\n");
                    RequestBody newRequestBody = RequestBody.create(mediaType, body);

                    Request newRequest = request
                            .newBuilder()
                            .header("Content-Length", String.valueOf(newRequestBody.contentLength()))
                            .method(request.method(), newRequestBody)
                            .build();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        try {
            final ResponseBody responseBody = response.body();
            if (responseBody != null) {
                final MediaType mediaType = responseBody.contentType();
                // string() reads the whole body into memory. If this read fails, the catch below
                // still logs what was gathered so far.
                String body = responseBody.string();
                stringBuilder.append("response : ");
                stringBuilder.append(body);
                stringBuilder.append("\n");
                Logger.d(stringBuilder.toString());
                // the original body has been consumed, so hand back a fresh copy
                ResponseBody newResponseBody = ResponseBody.create(mediaType, body);
                return response.newBuilder().body(newResponseBody).build();
            }
        } catch (IOException e) {
            Logger.d(stringBuilder.toString());
            e.printStackTrace();
        }
        return response;
    }
}
