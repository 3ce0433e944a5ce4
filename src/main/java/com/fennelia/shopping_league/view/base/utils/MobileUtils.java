/*
 * Static helpers for network and device information, installed-app checks, input checks that show
 * a toast on failure, ending a SmartRefreshLayout action, comparing dotted version strings and
 * reading asset text. Most methods hand off to the blankj utilcode utilities. No state is kept
 * between calls.
 */
package com.fennelia.shopping_league.view.base.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class MobileUtils {

    //获取当前网络类型
    public static String getNetWorkType() {
        NetworkUtils.NetworkType type = NetworkUtils.getNetworkType();
        String typeStr = "unknown";
        // Any NetworkType constant not listed here leaves the result as "unknown".
        switch (type) {
            case NETWORK_2G:
                typeStr = "2G";
                break;
            case NETWORK_3G:
                typeStr = "3G";
                break;
            case NETWORK_4G:
                typeStr = "4G";
                break;
            case NETWORK_WIFI:
                typeStr = "wifi";
                break;
            case NETWORK_NO:
                typeStr = "no";
                break;
            case NETWORK_UNKNOWN:
                typeStr = "unknown";
                break;
        }
        return typeStr;
    }

    public static String getIp() {
        // The true argument asks the library for an IPv4 address.
        return NetworkUtils.getIPAddress(true);
    }

    //获取IMEI号
    @SuppressLint("MissingPermission")
    public static String getIMEI(Context mContext) {
        // Returns null when READ_PHONE_STATE has not been granted, so callers must handle null.
        if (PermissionUtils.isGranted(Manifest.permission.READ_PHONE_STATE)) {
            return PhoneUtils.getIMEI();
        }
        return null;
    }

    //获取Android系统版本名
    public static String getSystemVersionName() {
        return DeviceUtils.getSDKVersionName();
    }

    //获取Android系统版本码
    public static int getSystemVersionCode() {
        return DeviceUtils.getSDKVersionCode();
    }

    public static String getDeviceId() {
        // Build.ID is a build label, so every device running the same build returns the same
        // value.
        return Build.ID;
    }

    public static String getAndroidID() {
        return DeviceUtils.getAndroidID();
    }

    //是否存在QQ
    public static boolean isQQApkExist(Context context) {
        return checkApkExist(context, "com.tencent.mobileqq");
    }

    //是否存在微信
    public static boolean isWeChatApkExist(Context context) {
        return checkApkExist(context, "com.tencent.mm");
    }

    public static boolean isTaoBaoApkExist(Context context) {
        return checkApkExist(context, "com.taobao.taobao");
    }

    //是否存在支付宝
    public static boolean checkAliPayInstalled(Context context) {

        // Alipay is detected by whether any activity resolves this alipays: URI, not by package
        // name. Any app that handles the scheme makes this return true.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    //判断对应包名的应用是否存在
    public static boolean checkApkExist(Context context, String packageName) {
        // A null or empty package name returns false without querying. NameNotFoundException is
        // the not-installed case.
        if (packageName == null || "".equals(packageName)) {
            return false;
        }
        try {
            context.getPackageManager()
                    .getApplicationInfo(packageName,
                            PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    //请求权限
    public static void requestPermission(PermissionUtils.SimpleCallback simpleCallback, String... permissions) {
        // The permissions are set first and the callback is attached before request is called, so
        // the result reaches simpleCallback.
        PermissionUtils permissionUtils = PermissionUtils.permission(permissions);
        permissionUtils.callback(simpleCallback);
        permissionUtils.request();
    }

    //是否是模拟器
    public static boolean isEmulator() {
        // Returns true if any one of these Build checks matches. A real device whose fingerprint
        // contains "test-keys" also returns true.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.toLowerCase().contains("vbox")
                || Build.FINGERPRINT.toLowerCase().contains("test-keys")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT);
    }

    //是否没有光线传感器
    public static Boolean notHasLightSensorManager(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        // Returns true when the device reports no default light sensor.
        if (null == sensor) {
            return true;
        }
        return false;
    }

    //获取app版本名
    public static String getAppVersionName(Context context) {
        String versionName = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            // Flag 0 asks for no extra package data. A null or empty versionName returns "", and a
            // thrown exception is logged and also gives "" because of the initial value.
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }

    //判断手机号是否正确
    public static boolean isPhoneCorrect(String phone, String errorTips, String correct
    ) {
        // Only the first failing check shows a toast: errorTips for empty input, correct for a
        // number the exact mobile regex rejects.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(errorTips);
            return false;
        }
        if (!RegexUtils.isMobileExact(phone)) {
            ToastUtils.showShort(correct);
            return false;
        }
        return true;
    }

    //判断两次输入密码是否一样
    public static boolean isPwdCorrect(String pwd, String confirm, String tips, String confirmTips, String correctTips) {
        // The checks run in a fixed order: empty password, then empty confirmation, then mismatch.
        // Each failure shows only its own tip.
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showShort(tips);
            return false;
        }
        if (TextUtils.isEmpty(confirm)) {
            ToastUtils.showShort(confirmTips);
            return false;
        }
        if (!pwd.equals(confirm)) {
            ToastUtils.showShort(correctTips);
            return false;
        }
        return true;
    }

    //判断单一密码是否为空
    public static boolean isPwdCorrect(String pwd, String tips) {
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showShort(tips);
            return false;
        }
        return true;
    }

    //取消刷新
    public static void stopRefresh(SmartRefreshLayout layout){
        // A null layout is ignored. Only a refresh or a load-more in progress is finished, and any
        // other state is left as it is.
        if(null!=layout){
            RefreshState state = layout.getState();
            if(RefreshState.Refreshing==state){
                layout.finishRefresh();
            }else if(RefreshState.Loading==state){
                layout.finishLoadMore();
            }
        }
    }

    /**
     * 比较版本号的大小,前者大则返回一个正数,后者大返回一个负数,相等则返回0
     */
    public static int compareVersion(String version1, String version2) {
        // Only -1, 0 or 1 is returned. Non-numeric segments throw NumberFormatException, and a
        // null version1 throws NullPointerException. Example: "1.10" against "1.9" differs at
        // index 1 by 10 - 9 = 1, so the result is 1.
        if (version1.equals(version2)) {
            return 0;
        }
        String[] version1Array = version1.split("\\.");
        String[] version2Array = version2.split("\\.");
        int index = 0;
        int minLen = Math.min(version1Array.length, version2Array.length);
        int diff = 0;

        // diff is assigned inside the condition, so when the loop stops early it holds the first
        // nonzero segment difference.
        while (index < minLen
                && (diff = Integer.parseInt(version1Array[index])
                - Integer.parseInt(version2Array[index])) == 0) {
            index++;
        }
        // Equal common segments send the longer version on to its extra segments. For "1.2"
        // against "1.2.0", the only extra segment is 0, which is not greater than 0, so the result
        // is 0.
        if (diff == 0) {
            for (int i = index; i < version1Array.length; i++) {
                if (Integer.parseInt(version1Array[i]) > 0) {
                    return 1;
                }
            }

            for (int i = index; i < version2Array.length; i++) {
                if (Integer.parseInt(version2Array[i]) > 0) {
                    return -1;
                }
            }
            return 0;
        } else {
            return diff > 0 ? 1 : -1;
        }
    }

    public static String getAssetsJson(Context context, String fileName) {
        // Lines are joined without separators. On IOException, whatever was read so far is
        // returned, possibly "". The reader, and with it the asset stream, is closed either way.
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }
    /**
     * Returns a fixed string that does not depend on the installed package, unlike
     * getAppVersionName.
     */
    public static String getVersion(){
        return "1.5";
    }
}
