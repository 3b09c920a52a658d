/*
 * Sends a JSON object or array to a URL through HttpURLConnection and reports the outcome via
 * HttpCallback. execute() queues sendRequest("POST") on ReportCore.executor, so network work runs
 * off the main thread, while every callback is posted to ReportCore.mainHandler. A 200 body parsed
 * as a JSONObject goes to onSuccess, and any other status goes to onError with that code. Any
 * exception goes to onError(-1), including a body that is not a JSON object. Log text is collected
 * as the request proceeds but printed only in debug mode.
 */
package app.track;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.xhroi.report.sdk.ReportCore;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import pay.util.SdkUtils;

public final class HttpTask {

    public interface HttpCallback {
        void onSuccess(@NonNull JSONObject json);
        void onError(int code);
    }

    public final String url;
    public final JSONObject jsonBody;
    /**
     * Each constructor sets one body and nulls the other; when both hold values, jsonBody is
     * checked first.
     */
    public final JSONArray arrayBody;
    public final HttpCallback callback;

    public HttpTask(String url, JSONObject jsonBody, HttpCallback callback) {
        this.url = url;
        this.jsonBody = jsonBody;
        this.arrayBody = null;
        this.callback = callback;
    }

    public HttpTask(String url, JSONArray arrayBody, HttpCallback callback) {
        this.url = url;
        this.jsonBody = null;
        this.arrayBody = arrayBody;
        this.callback = callback;
    }

    public final void execute() {
        ReportCore.executor.execute(() -> sendRequest("POST"));
    }

    /**
     * Only "POST" enables doOutput and writes a body; any other method string sends no body.
     */
    public final void sendRequest(String method) {
        final StringBuilder logBuilder = new StringBuilder(method);
        logBuilder.append(" ");
        logBuilder.append(url);
        HttpURLConnection connection = null;
        try {
            final URL newUrl = new URL(url);
            connection = (HttpURLConnection) newUrl.openConnection();
            connection.setDoOutput("POST".equals(method));
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setInstanceFollowRedirects(true);
            connection.setRequestMethod(method);
            // Both connecting and reading give up after 30 seconds, and the resulting exception
            // ends in onError(-1).
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("connection", "keep-alive");
            connection.setRequestProperty("Content-Encoding", "identity");
            connection.setRequestProperty("Accept-Encoding", "identity");
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestProperty("Content-Type", "application/json");
            for (final Map.Entry<String, String> entry : new HashMap<String, String>().entrySet()) {
                connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
            connection.connect();
            if ("POST".equals(method)) {
                // When both bodies are null, an empty string is still written, so the POST carries
                // no content.
                String bodyString = "";
                if (jsonBody != null) {
                    bodyString = jsonBody.toString();
                } else if (arrayBody != null) {
                    bodyString = arrayBody.toString();
                }
                if (!TextUtils.isEmpty(bodyString)) {
                    logBuilder.append("\nbody = ");
                    logBuilder.append(bodyString);
                }
                final OutputStream outputStream = connection.getOutputStream();
                final OutputStreamWriter writer = new OutputStreamWriter(outputStream, StandardCharsets.UTF_8);
                writer.write(bodyString);
                writer.flush();
                writer.close();
                outputStream.close();
            }
            final int responseCode = connection.getResponseCode();
            // Only exactly 200 counts as success; other 2xx codes such as 201 or 204 reach
            // onError.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                final InputStream inputStream = connection.getInputStream();
                final StringWriter writer = new StringWriter();
                final Reader in = new InputStreamReader(inputStream);
                final char[] buffer = new char[4096];
                int aRead;
                while ((aRead = in.read(buffer)) != -1) {
                    writer.write(buffer, 0, aRead);
                }
                in.close();
                final String response = writer.toString();
                if (ReportCore.isDebugMode()) {
                    logBuilder.append("\nresponse = ");
                    logBuilder.append(response);
                    SdkUtils.logDebug(logBuilder.toString());
                }
                // 解析JSON（在子线程）
                final JSONObject json = new JSONObject(response);
                // The callback runs later on the main looper, possibly after this method and its
                // finally block have already finished.
                ReportCore.mainHandler.post(() -> callback.onSuccess(json));
            } else {
                if (ReportCore.isDebugMode()) {
                    logBuilder.append("\nerror = ");
                    logBuilder.append(responseCode);
                    SdkUtils.logDebug(logBuilder.toString());
                }
                ReportCore.mainHandler.post(() -> callback.onError(responseCode));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (ReportCore.isDebugMode()) {
                logBuilder.append("\nerror = ");
                logBuilder.append(e.getMessage());
                SdkUtils.logDebug(logBuilder.toString());
            }
            // -1 separates local failures (bad URL, I/O, timeout, parse error) from real HTTP
            // status codes.
            ReportCore.mainHandler.post(() -> callback.onError(-1));
        } finally {
            // Runs on every path, including failures that happen after the connection opened.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
