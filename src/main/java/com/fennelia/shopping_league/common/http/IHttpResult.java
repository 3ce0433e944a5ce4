/*
 * Callback pair to which ApiHelper.request forwards results. For synchronous requests onResponse
 * receives a null call, and onFailure is not invoked.
 */
package com.fennelia.shopping_league.common.http;

import retrofit2.Call;
import retrofit2.Response;

public interface IHttpResult<T> {
    void onResponse(Call<T> call, Response<T> response);
    void onFailure(Call<T> call, Throwable t);
}
