/*
 * Routes every Retrofit reply through one chain of overridable steps. onResponse hands the reply
 * to handleResponse. That method branches on the status code to onResponseSuccess and onSuccess,
 * or to onResponseError, onError and onErrorResponse, and then calls onFinish. The only state is
 * the context kept for showing toasts.
 */
package com;

import android.content.Context;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The callback of every server call. A reply with a 2xx code (200, 201, 204, 205, 207, 208 ...)
 * goes to onSuccess, any other code to onError, and after either onFinish runs. onError and
 * onFailure show a message to the user; callers that override them call super for it.
 * onResponseSuccess / onResponseError and onErrorResponse are the same steps under the names some
 * callers override.
 */
public abstract class ApiCallback<T> implements Callback<T> {

    /**
     * Held for the callback's lifetime, solely to show the error toasts.
     */
    private final Context ctx;

    public ApiCallback(Context context, Call<T> call) {
        this.ctx = context;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        handleResponse(call, response);
    }

    public void handleResponse(Call<T> call, Response<T> response) {
        // isSuccessful is true for codes 200 to 299. A 3xx or 4xx reply takes the error path even
        // if it has a body.
        if (response.isSuccessful()) {
            onResponseSuccess(call, response);
        } else {
            onResponseError(call, response);
        }
        // Runs after both branches of a reply, but onFailure never reaches it. Cleanup placed in
        // onFinish is skipped when there is no reply at all.
        onFinish(call, response);
    }

    public void onResponseSuccess(Call<T> call, Response<T> response) {
        onSuccess(call, response);
    }

    public void onResponseError(Call<T> call, Response<T> response) {
        onError(call, response);
    }

    public void onSuccess(Call<T> call, Response<T> response) {
    }

    public void onError(Call<T> call, Response<T> response) {
        // Overriding onError without calling super stops the chain here, so no toast is shown.
        onErrorResponse(call, response);
    }

    /** The shared handling of a reply with an error code: a message to the user. */
    public void onErrorResponse(Call<T> call, Response<T> response) {
        ToastUtils.show(ctx, "خطایی وجود دارد!");
    }

    /** Runs after onSuccess or onError. */
    public void onFinish(Call<T> call, Response<T> response) {
    }

    /** No reply (no connection, timeout, unreadable body): a message to the user. */
    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // Unlike a reply, a failure does not go on to onFinish.
        ToastUtils.show(ctx, "خطا در اتصال به سامانه!");
    }
}
