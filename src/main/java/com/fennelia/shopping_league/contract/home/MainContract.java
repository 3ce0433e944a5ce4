/*
 * Declares an update check: the presenter takes a version string, and the view gets either the
 * raw, unparsed ResponseBody or a Throwable.
 */
package com.fennelia.shopping_league.contract.home;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class MainContract {
    public interface IMainView {
        void  onVersionSuccess(Response<ResponseBody> response);
        void onVersionFailure(Throwable e);
    }

    public interface IMainPresenter {
        /**
         * 检查更新
         * @param version
         */
        void checkApkVersion(String version);
    }
}
