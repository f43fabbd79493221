/*
 * Builds and sends one form-encoded POST with HttpURLConnection. The builder methods gather
 * parameters and flags. execute reads the token on the calling thread, runs send through
 * EasyHttp.background and posts the callbacks through EasyHttp.main. onStart is posted first, then
 * either onError or onSuccess, each followed by onCompleted in the same posted task. Any
 * IOException, and any status other than 200, reaches the caller as an ApiException.
 */
package com.tencent.RxRetrofitHttp.request;

import com.tencent.RxRetrofitHttp.EasyHttp;
import com.tencent.RxRetrofitHttp.callback.CallBack;
import com.tencent.RxRetrofitHttp.exception.ApiException;
import com.tencent.RxRetrofitHttp.model.HttpParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** A form POST to the base URL + path. */
public class PostRequest {
    private final String path;
    /**
     * This map is kept across calls to execute. A second send puts "timestamp" again, which
     * replaces the earlier value rather than adding a second one.
     */
    private final HttpParams params = new HttpParams();
    private boolean accessToken;
    private boolean timeStamp;

    public PostRequest(String path) {
        this.path = path;
    }

    public PostRequest params(String key, String value) {
        params.put(key, value);
        return this;
    }

    public PostRequest params(HttpParams httpParams) {
        params.put(httpParams);
        return this;
    }

    /** Sends the logged-in account's token in the "token" header. */
    public PostRequest accessToken(boolean accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    /** Adds the current time in ms as the "timestamp" parameter. */
    public PostRequest timeStamp(boolean timeStamp) {
        this.timeStamp = timeStamp;
        return this;
    }

    /** Runs the request off the main thread; the callback gets the body on the main looper. */
    public void execute(CallBack<String> callBack) {
        // The token is taken now, so a request made just before logout still carries it.
        String token = accessToken ? EasyHttp.getInstance().getAccessToken() : null;
        EasyHttp.main(callBack::onStart);
        EasyHttp.background(() -> {
            String result;
            try {
                result = send(token);
            } catch (ApiException e) {
                EasyHttp.main(() -> {
                    callBack.onError(e);
                    callBack.onCompleted();
                });
                return;
            }
            EasyHttp.main(() -> {
                callBack.onSuccess(result);
                callBack.onCompleted();
            });
        });
    }

    private String send(String token) throws ApiException {
        try {
            // The time is taken when the body is built on the background thread, not when execute
            // is called.
            if (timeStamp) params.put("timestamp", System.currentTimeMillis());
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
                // Pairs are joined with '&' in insertion order, and a null value is sent as an
                // empty string. For example, {a=1, b=null} gives "a=1&b=".
                if (body.length() > 0) body.append('&');
                body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
            String base = EasyHttp.getInstance().getBaseUrl();
            // Avoids a doubled slash. A base ending in "api/" with path "/login" gives
            // "api/login". If only one side has the slash, or neither does, the two are simply
            // concatenated.
            String url = base.endsWith("/") && path.startsWith("/") ? base + path.substring(1) : base + path;
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            // Both timeouts are in milliseconds: 15 s to connect and 30 s between reads. An
            // expired timeout throws an IOException, which is reported as NETWORK_ERROR.
            c.setConnectTimeout(15000);
            c.setReadTimeout(30000);
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            if (token != null) c.setRequestProperty("token", token);
            try (OutputStream o = c.getOutputStream()) {
                o.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = c.getResponseCode();
            // Only 200 counts as success, so even another 2xx status fails. The exception's code
            // is the HTTP status. ApiException is not an IOException, so the catch below lets it
            // pass unchanged.
            if (status != HttpURLConnection.HTTP_OK) {
                ApiException e = new ApiException(new IOException("HTTP " + status), status);
                e.setDisplayMessage("HTTP " + status);
                throw e;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            }
            // The body is decoded as UTF-8 whatever charset the response declares.
            return out.toString("UTF-8");
        } catch (IOException e) {
            // Failures to encode, connect, write or read all become NETWORK_ERROR, with the
            // IOException kept as the cause.
            throw new ApiException(e, ApiException.NETWORK_ERROR);
        }
    }
}
