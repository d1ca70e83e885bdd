package com;

import android.content.Context;

import retrofit2.Call;

/** The callback of the account screens' calls; it behaves as {@link ApiCallback}. */
public abstract class ApiCallback2<T> extends ApiCallback<T> {

    public ApiCallback2(Context context, Call<T> call) {
        super(context, call);
    }
}
