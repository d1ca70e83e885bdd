/*
 * Adds nothing to ApiCallback; it only gives account-screen callbacks their own type and passes
 * both arguments straight through.
 */
package com;

import android.content.Context;

import retrofit2.Call;

/** The callback of the account screens' calls; it behaves as {@link ApiCallback}. */
public abstract class AccountApiCallback<T> extends ApiCallback<T> {

    public AccountApiCallback(Context context, Call<T> call) {
        super(context, call);
    }
}
