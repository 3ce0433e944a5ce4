/*
 * Application entry point. It registers the app-wide pull-to-refresh header and footer factories,
 * then sets up the utility library with logging switched off. Its static helpers keep the
 * signed-in user's token, profile, mobile number and password in the library's default
 * preferences. It also builds a request signature by hashing a string with a fixed suffix.
 */
package com.fennelia.shopping_league.view.base.basic;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.fennelia.shopping_league.R;
import com.fennelia.shopping_league.common.bean.UserInfoData;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

public class MyApplication extends Application {

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                // Applied to each layout that takes the default header, making white and the app
                // colour its primary colours.
                layout.setPrimaryColorsId(R.color.white, R.color.app_color);//全局设置主题颜色
                return new MaterialHeader(context);
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Gives the utility library the application context that SPUtils and the other utilities
        // rely on; this runs before any activity's onCreate.
        Utils.init(this);
        LogUtils.getConfig().setLogSwitch(false);// 关闭log总开关
    }

    //***************** 个人中心操作的键值对 **********************//

    public static void saveToken(String token) {
        SPUtils.getInstance().put("token", token);
    }

    public static String getToken() {
        return SPUtils.getInstance().getString("token");
    }

    public static void saveNickName(String nickName) {
        SPUtils.getInstance().put("nickName", nickName);
    }


    public static String getNickName() {
        return SPUtils.getInstance().getString("nickName");
    }

    public static void saveHeadUrl(String headUrl) {
        SPUtils.getInstance().put("head_url", headUrl);
    }

    public static String getHeadUrl() {
        return SPUtils.getInstance().getString("head_url");
    }


    /**
     * TextUtils.isEmpty treats null and empty alike, so a token that was never saved or has been
     * cleared counts as logged out.
     */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }


    /**
     * Writes only the profile keys and leaves token, mobile and pwd unchanged. head_url and
     * nickName are the same keys that saveHeadUrl and saveNickName use, so both paths change what
     * the getters return. data must not be null.
     */
    public static void saveUserInfo(UserInfoData data) {
        SPUtils sp = SPUtils.getInstance();
        sp.put("head_url", data.getImage());
        sp.put("nickName", data.getNickname());
        sp.put("name", data.getName());
        sp.put("email", data.getEmail());
        sp.put("sex", data.getSex());
        sp.put("phone", data.getPhone());
        sp.put("birth_day", data.getBirthday());
        sp.put("promotion_code", data.getPromotion_code());//!< 推荐人id
    }

    /**
     * Removes every key that the helpers in this class write, so isLogin() returns false
     * afterwards.
     */
    public static void clearUserInfo() {
        SPUtils.getInstance().remove("token");
        SPUtils.getInstance().remove("nickName");
        SPUtils.getInstance().remove("head_url");
        SPUtils.getInstance().remove("mobile");
        SPUtils.getInstance().remove("pwd");
        SPUtils.getInstance().remove("name");
        SPUtils.getInstance().remove("email");
        SPUtils.getInstance().remove("sex");
        SPUtils.getInstance().remove("phone");
        SPUtils.getInstance().remove("birth_day");
        SPUtils.getInstance().remove("promotion_code");
    }


    /**
     * 签名
     */
    public static String getSign(String signStr) {
        // Appends the fixed suffix to the input and returns the MD5 digest of the result as a hex
        // string.
        return EncryptUtils.encryptMD5ToString(signStr + "YOUR_SIGN_SALT");
    }

    /**
     * 保存手机号
     */
    public static void saveMobile(String mobile) {
        SPUtils.getInstance().put("mobile", mobile);
    }

    /**
     * 获取手机号
     */
    public static String getMobile() {
        return SPUtils.getInstance().getString("mobile");
    }

    /**
     * 保存密码
     */
    public static void savePwd(String pwd) {
        SPUtils.getInstance().put("pwd", pwd);
    }

    /**
     * 获取密码
     */
    public static String getPwd() {
        return SPUtils.getInstance().getString("pwd");
    }
}
