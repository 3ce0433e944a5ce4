/*
 * OkHttp interceptor that shows a short toast for HTTP 400, 404 and 500 responses and otherwise
 * leaves the response as it is.
 */
package com.fennelia.shopping_league.common.http;

import com.blankj.utilcode.util.ToastUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

// 对错误的Http返回码弹出提示
public class HttpCodeInterceptor implements Interceptor {
    /**
     * In ApiConfig's chain it runs after the header interceptor, so it sees the request with its
     * headers already added.
     */
    @Override
   public Response intercept(Chain chain) throws IOException {
           // It proceeds first, so the check runs on the real response. A network failure throws
           // from proceed and shows no toast.
           Response response = chain.proceed(chain.request());
           // Any other code, including 401 and 403, passes through with no toast.
           if (response.code() == HttpCode.HTTP_Bad_Request) {
               ToastUtils.showShort("400,错误的请求");
           } else if (response.code() == HttpCode.HTTP_Not_Found) {
               ToastUtils.showShort("404,请求失败");
           } else if (response.code() == HttpCode.HTTP_Internal_Server_Error) {
               ToastUtils.showShort("500,服务器异常");
           }
           // The response is returned unchanged, so callers still receive the error status and
           // body after the toast.
           return response;
       }
   }
