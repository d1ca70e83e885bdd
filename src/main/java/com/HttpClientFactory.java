/*
 * Builds OkHttp builders for Retrofit. An application interceptor adds the stored OAuth headers on
 * every request. When a cache is wanted, a network interceptor copies the request's Cache-Control
 * onto replies that have none, so the shared disk cache keeps them. A Retrofit converter factory
 * also turns empty replies into null bodies.
 */
package com;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import ir.selratia.live.application.AppContext;
import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Builds the OkHttp client of the REST service. Every request carries the stored OAuth token and
 * secret (prefs OAUTH_TOKEN / OAUTH_TOKEN_SECRET) as the headers "oauth_token" and
 * "oauth_token_secret" when they are set. With a cache, the Cache-Control header that each
 * ApiService method sets decides how long a reply may be reused.
 */
public class HttpClientFactory {

    /** Folder of the reply cache inside the app's cache folder. */
    static final String CACHE_DIR = "http";
    /**
     * 10 × 1024 × 1024 = 10,485,760 bytes of disk cache.
     */
    private static final long CACHE_SIZE = 10 * 1024 * 1024;
    private static Cache cache;

    /** One cache for every client, in the app's cache folder. */
    private static synchronized Cache getCache() {
        // Created lazily. It stays null until AppContext exists, and create(true) then builds a
        // client with no cache.
        if (cache == null && AppContext.getInstance() != null) {
            cache = new Cache(new File(AppContext.getInstance().getCacheDir(), CACHE_DIR), CACHE_SIZE);
        }
        return cache;
    }

    /** Drops every cached reply. */
    public static synchronized void clearCache() {
        // A failure while evicting is ignored; the cache may then keep old entries.
        try {
            if (cache != null) {
                cache.evictAll();
            }
        } catch (IOException ignored) {
        }
    }

    /**
     * Returns a builder, not a client, so callers can still add settings before build().
     */
    public static OkHttpClient.Builder create(boolean withCache) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder request = chain.request().newBuilder();
                // The prefs are read on every request, so a new sign-in token applies from the
                // next call on, without rebuilding the client.
                if (AppContext.getInstance() != null) {
                    String token = PrefsUtils.getString("OAUTH_TOKEN");
                    String secret = PrefsUtils.getString("OAUTH_TOKEN_SECRET");
                    // Both values must be non-empty; with only one of them set, neither header is
                    // sent.
                    if (!token.equals("") && !secret.equals("")) {
                        // header() replaces any value of the same name already on the request.
                        request.header("oauth_token", token);
                        request.header("oauth_token_secret", secret);
                    }
                }
                return chain.proceed(request.build());
            }
        });
        // getCache() can return null, and then the client is built without a cache or the
        // rewriting interceptor.
        if (withCache && getCache() != null) {
            builder.cache(getCache());
            // A reply without its own Cache-Control is stored for as long as the request asked
            // (max-age=600 ...), so that the request's header takes effect.
            builder.addNetworkInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Response response = chain.proceed(chain.request());
                    String asked = chain.request().header("Cache-Control");
                    // Runs only on replies from the network, so the cache stores the rewritten
                    // header. A request with "max-age=600" and a reply with no Cache-Control gives
                    // an entry that can be reused for 600 seconds.
                    if (asked != null && response.header("Cache-Control") == null) {
                        return response.newBuilder().header("Cache-Control", asked).build();
                    }
                    return response;
                }
            });
        }
        return builder;
    }

    /**
     * Hands a reply without content (a 201 or 208 of a favourite or reminder) on as a null body,
     * so that it reaches onSuccess with its code instead of failing to be read as JSON.
     */
    public static Converter.Factory emptyBodyConverter() {
        return new Converter.Factory() {
            @Override
            public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
                // Retrofit's next converter after this factory. This factory has to be registered
                // before the JSON converter for its check to run first.
                final Converter<ResponseBody, Object> next = retrofit.nextResponseBodyConverter(this, type, annotations);
                return new Converter<ResponseBody, Object>() {
                    @Override
                    public Object convert(ResponseBody body) throws IOException {
                        // contentLength is -1 when the length is not known, so exhausted() also
                        // catches a chunked empty body. The body is closed on the null path
                        // because nothing else reads it.
                        if (body.contentLength() == 0 || body.source().exhausted()) {
                            body.close();
                            return null;
                        }
                        return next.convert(body);
                    }
                };
            }
        };
    }
}
