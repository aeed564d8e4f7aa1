/*
 * Builder collects URLs, headers, form parameters, an answer type and a callback, and build()
 * hands them to a request. execute() starts a named thread that calls request(), which turns the
 * parameters into a UTF-8 form body and posts it to each non-empty base in turn; convert() shapes
 * the bytes by the chosen type, and deliver() then runs on the main looper and calls one callback
 * method. The Builder's header and param maps are passed on, not copied, so later changes to that
 * Builder also reach requests already built from it.
 */
package com.talnora.core.http;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.talnora.core.callback.EfunHttpRequestCallback;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunStringUtil;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An asynchronous form POST. It tries the preferred base URL + path, then the spare one; the
 * answer (String: the body, byte[]: the raw bytes, any other type: the body parsed by Gson)
 * reaches the callback on the main thread.
 */
public class EfunHttpRequest {

    private final String preferredUrl;
    private final String spareUrl;
    private final String path;
    private final Map<String, String> headers;
    private final Map<String, String> params;
    private final Type type;
    private final EfunHttpRequestCallback<Object> callback;
    private final Context context;

    /**
     * A null path becomes "" so a bare base URL can be requested.
     */
    private EfunHttpRequest(Builder builder) {
        this.preferredUrl = builder.preferredUrl;
        this.spareUrl = builder.spareUrl;
        this.path = builder.path == null ? "" : builder.path;
        this.headers = builder.headers;
        this.params = builder.params;
        this.type = builder.type;
        this.callback = builder.callback;
        this.context = builder.context;
    }

    /**
     * Sends the request on a background thread.
     */
    public void execute() {
        // Bound to the main looper, so deliver() runs on the UI thread whatever thread called
        // execute().
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A one-element array lets the thread store the result that the posted Runnable
                // later reads, since the inner class may only capture final locals.
                final Object[] result = new Object[1];
                String error = null;
                try {
                    // An empty body parsed as a bean gives null from Gson, which is reported as a
                    // failure; String and byte[] answers are never null here.
                    result[0] = convert(request());
                    if (result[0] == null) {
                        error = "empty response";
                    }
                } catch (IOException e) {
                    error = e.toString();
                } catch (JsonParseException e) {
                    error = "bad response: " + e.getMessage();
                }
                // Copied into a final local so the main-thread Runnable can read it.
                final String failure = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(result[0], failure);
                    }
                });
            }
        }, "EfunHttpRequest").start();
    }

    // Preferred base first, spare base when the preferred one fails
    private byte[] request() throws IOException {
        // Built once and reused for both attempts; e.g. params a=1 and b="x y" give "a=1&b=x+y".
        byte[] body = EfunStringUtil.map2strData(params).getBytes("UTF-8");
        // Thrown only when both bases are empty, since any attempted base replaces it with its own
        // error.
        IOException failure = new IOException("no url");
        String[] bases = {preferredUrl, spareUrl};
        for (String base : bases) {
            if (TextUtils.isEmpty(base)) {
                continue;
            }
            String url = EfunStringUtil.checkUrl(base) + path;
            try {
                EfunLogUtil.logD("request " + url);
                // Returns on the first 2xx answer; the spare base is tried only after an
                // IOException from the preferred one.
                return HttpRequest.post(url, headers, body, false);
            } catch (IOException e) {
                EfunLogUtil.logE("request " + url + " failed: " + e);
                failure = e;
            }
        }
        // When both fail, the spare base's error is the one reported, since each failure
        // overwrites the last.
        throw failure;
    }

    private Object convert(byte[] response) throws IOException {
        // No type (no callback given) or byte[] keeps the raw bytes.
        if (type == null || type == byte[].class) {
            return response;
        }
        String text = new String(response, "UTF-8");
        if (type == String.class) {
            return text;
        }
        // Unknown JSON fields are ignored, and a malformed body throws JsonParseException, which
        // execute() turns into a failure.
        return new Gson().fromJson(text, type);
    }

    private void deliver(Object result, String failure) {
        if (callback == null) {
            return;
        }
        // The screen that asked has gone: its callback is told so instead
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            // Cancellation is checked first, so a finishing Activity hides even a failure; a
            // context that is not an Activity never cancels.
            callback.onCancelled();
        } else if (failure != null) {
            callback.onFailed(failure);
        } else {
            callback.onSuccess(result);
        }
    }

    public static class Builder {
        private String preferredUrl;
        private String spareUrl;
        private String path;
        /**
         * Insertion order is kept, so headers and form fields go out in the order added; adding a
         * key again replaces its value but keeps its first position.
         */
        private final Map<String, String> headers = new LinkedHashMap<>();
        private final Map<String, String> params = new LinkedHashMap<>();
        private Type type;
        private EfunHttpRequestCallback<Object> callback;
        private Context context;

        /**
         * The request goes to preferredUrl + path, or spareUrl + path when that fails.
         */
        public Builder url(String preferredUrl, String spareUrl, String path) {
            this.preferredUrl = preferredUrl;
            this.spareUrl = spareUrl;
            this.path = path;
            return this;
        }

        public Builder header(String key, String value) {
            headers.put(key, value);
            return this;
        }

        public Builder param(String key, String value) {
            params.put(key, value);
            return this;
        }

        /**
         * The Class overload only widens to Type, so String.class and byte[].class select the text
         * and raw conversions in convert().
         */
        public <T> Builder callback(Class<T> clazz, EfunHttpRequestCallback<T> callback) {
            return callback((Type) clazz, callback);
        }

        /**
         * For generic beans, e.g. new TypeToken&lt;EfunBaseEntity&lt;Bean&gt;&gt;(){}.getType().
         */
        @SuppressWarnings("unchecked")
        public <T> Builder callback(Type type, EfunHttpRequestCallback<T> callback) {
            // The unchecked cast holds as long as convert() produces the kind the type names,
            // which is what onSuccess then receives.
            this.type = type;
            this.callback = (EfunHttpRequestCallback<Object>) callback;
            return this;
        }

        public Builder context(Context context) {
            this.context = context;
            return this;
        }

        public EfunHttpRequest build() {
            return new EfunHttpRequest(this);
        }
    }
}
