/*
 * Business result codes, which responses carry as Strings, with one equality predicate per code.
 */
package com.fennelia.shopping_league.common.http;

/**
 * 返回码
 */
public class ApiCode {

    public static final String SUCCESS = "200"; //"处理成功" 可进行后续业务流程
    public static final String ERROR = "400"; //"参数错误"
    public static final String NEED_LOGIN = "401"; //"需要登录授权"
    public static final String COMMODITY_NO_STOCK = "403"; //"商品无货"


    /**
     * Uses the constant as the receiver, so a null code returns false instead of throwing. A
     * numeric 200 must be turned into the String "200" first, or it never matches.
     */
    public static boolean isSuccess(String code) {
        return SUCCESS.equals(code);
    }

    public static boolean isError(String code) {
        return ERROR.equals(code);
    }

    public static boolean isNeedLogin(String code) {
        return NEED_LOGIN.equals(code);
    }

    public static boolean isNoStock(String code) {
        return COMMODITY_NO_STOCK.equals(code);
    }

}
