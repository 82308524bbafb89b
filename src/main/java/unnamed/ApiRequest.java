/*
 * Performs one blocking JSON HTTP call as a two-argument suspend lambda and returns an ApiResponse
 * with the status code, the parsed JSON object or null, and Retry-After as a number or null.
 * invoke builds a fresh copy through create and runs it, so one instance can serve repeated calls.
 * The cookie saved in the client's preferences goes out with the request, and storeCookies sees
 * the response before its body is read. Once any request body has been sent, the finally block
 * disconnects the connection on every path.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import kotlin.ExceptionsKt;
import kotlin.Result.Failure;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import org.json.JSONObject;

public final class ApiRequest extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ApiClient client;
    public final String httpMethod;
    public final boolean sessionOnly;
    public final JSONObject body;
    public final String path;
    public Object scope;

    public ApiRequest(String path, ApiClient client, boolean sessionOnly, String method, JSONObject body, Continuation continuation) {
        super(2, continuation);
        this.path = path;
        this.client = client;
        this.sessionOnly = sessionOnly;
        this.httpMethod = method;
        this.body = body;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // create copies every constructor argument together with the new completion, and
        // invokeSuspend then runs on that copy with Unit as its resume value.
        return ((ApiRequest) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object scope, Continuation continuation) {
        ApiRequest request = new ApiRequest(this.path, this.client, this.sessionOnly, this.httpMethod, this.body, continuation);
        request.scope = scope;
        return request;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            // Any failure carried by the resume value is thrown here, before a connection is
            // opened.
            ResultKt.throwOnFailure(result);
            // The path is resolved against the base, so an absolute URL in path replaces the host
            // entirely. The system property galnorex.api.base points the app at another server.
            URL url = new URL(new URL(System.getProperty("galnorex.api.base", "https://app.example/")), this.path);
            URLConnection urlConnection = url.openConnection();
            HttpURLConnection connection = (HttpURLConnection) urlConnection;
            connection.setRequestMethod(this.httpMethod);
            // Timeouts are in milliseconds: 15 s to connect and 30 s to read.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // With redirects off, a 3xx response is not followed and reaches the caller as its own
            // status code.
            connection.setInstanceFollowRedirects(false);
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestProperty("User-Agent", "Client-Android/0.8.0");
            ApiClient apiClient = this.client;
            // With no saved cookie string, the request carries no Cookie header.
            String string = apiClient.prefs.getString("cookie", null);
            if (string != null) {
                connection.setRequestProperty("Cookie", string);
            }
            JSONObject requestBody = this.body;
            if (requestBody != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                String bodyText = requestBody.toString();
                byte[] bytes = bodyText.getBytes(Charsets.UTF_8);
                // The length is the UTF-8 byte count, not the character count: the body {"a":"é"}
                // is 9 characters but 10 bytes. Streaming mode and doOutput must be set before
                // getOutputStream connects.
                connection.setFixedLengthStreamingMode(bytes.length);
                OutputStream outputStream = connection.getOutputStream();
                try {
                    outputStream.write(bytes);
                } catch (Throwable th) {
                    try {
                        outputStream.close();
                    } catch (Throwable th2) {
                        // A failure while closing is attached to the write failure, so the first
                        // error is the one thrown.
                        ExceptionsKt.addSuppressed(th, th2);
                    }
                    throw th;
                }
                outputStream.close();
            }
            try {
                // Reading the status sends the request. Network errors thrown here reach the
                // caller through the outer catch.
                int responseCode = connection.getResponseCode();
                // Cookies are handed to storeCookies, together with the session-only flag, before
                // the body is read, so this happens even if reading the body later fails.
                ApiClient.storeCookies(apiClient, connection, this.sessionOnly);
                // From status 400 up, the body comes from the error stream, which
                // HttpURLConnection may return as null when the server sent none.
                InputStream responseStream = responseCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
                String responseText;
                if (responseStream == null) {
                    responseText = null;
                } else {
                    InputStreamReader inputStreamReader = new InputStreamReader(responseStream, Charsets.UTF_8);
                    BufferedReader bufferedReader = new BufferedReader(inputStreamReader, 8192);
                    try {
                        StringWriter stringWriter = new StringWriter();
                        char[] buffer = new char[8192];
                        // Copies in 8192-char chunks until read returns -1.
                        while (true) {
                            int count = bufferedReader.read(buffer);
                            if (count < 0) {
                                break;
                            }
                            stringWriter.write(buffer, 0, count);
                        }
                        responseText = stringWriter.toString();
                    } catch (Throwable th) {
                        try {
                            bufferedReader.close();
                        } catch (Throwable th2) {
                            ExceptionsKt.addSuppressed(th, th2);
                        }
                        throw th;
                    }
                    bufferedReader.close();
                }
                if (responseText == null) {
                    responseText = "";
                }
                // A null stream and a whitespace-only body both end as null here, so no parse is
                // tried.
                if (StringsKt.isBlank(responseText)) {
                    responseText = null;
                }
                JSONObject json;
                if (responseText != null) {
                    Object parsed;
                    try {
                        // A body that is not a JSON object, such as the top-level array [1],
                        // throws here and becomes a Failure.
                        parsed = new JSONObject(responseText);
                    } catch (Throwable th) {
                        parsed = new Failure(th);
                    }
                    // Unparsable bodies are treated as absent.
                    json = (JSONObject) (parsed instanceof Failure ? null : parsed);
                } else {
                    json = null;
                }
                String retryAfter = connection.getHeaderField("Retry-After");
                // A Retry-After of "120" gives 120. A non-numeric value, such as an HTTP date,
                // gives null, and so does a missing header.
                return new ApiResponse(responseCode, json, retryAfter != null ? StringsKt.toLongOrNull(retryAfter) : null);

            } finally {
                connection.disconnect();
            }
        } catch (Throwable th) {
            // Throwables leave unwrapped, so an IOException reaches the coroutine caller as
            // itself.
            throw rethrow(th);
        }
    }

    // Rethrows any throwable, checked ones included, without wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure makes this cast unchecked, so the throwable is thrown as is. The
        // RuntimeException return type only lets callers write throw rethrow(th).
        throw (T) thrown;
    }
}
