package com.fennelia.shopping_league.common.http;

/**
 * Http返回码
 */
public class HttpCode {
    public static final int HTTP_OK = 200; // 一般用于Get与Post请求
    public static final int HTTP_CREATED = 201; // 一般用于Put与Post请求
    public static final int HTTP_ACCEPTED = 202; // 一般用于非阻塞操作
    public static final int HTTP_Non_Authoritative_Information = 203; // 一般用于Get与Post请求 , 授权信息不是来自服务器 , 而是来自资源的拷贝
    public static final int HTTP_No_Content = 204; // 表示没有任何返回信息 , 如果希望不修改浏览器页面视图 可以使用此返回码
    public static final int HTTP_Reset_Content = 205; // 重置页面内容
    public static final int HTTP_Partial_Content = 206; // 返回部分数据
    public static final int HTTP_Multi_Status = 207; // 返回部分数据 , 并包含返回数据的状态 , 常被用于一次返回多个独立操作结果
    public static final int HTTP_Multiple_Choices = 300; // 返回多个可选择的资源
    public static final int HTTP_Moved_Permanently = 301; // 如果请求的数据已被永久移动到新的位置 , 此代码表示
    public static final int HTTP_Move_temporarily = 302; // 表示请求的数据被临时移动到新的位置 , 他与301相似
    public static final int HTTP_See_Other = 303; // 表示服务器要求访问方以Get方式请求另一个URL
    public static final int HTTP_Not_Modified = 304; // 表示从上次访问后 , 没有任何数据变更
    public static final int HTTP_Use_Proxy = 305; // 用于表明请求的资源必须通过代理的方式访问 , 并且请求指示了代理所在的URL
    @Deprecated
    public static final int HTTP_Switch_Proxy = 306; // 该返回码目前没有被使用
    public static final int HTTP_Temporary_Redirect = 307; // 新的URI已被定义 , 且批改应被视作暂时性改动
    public static final int HTTP_Bad_Request = 400; // 指示一般客户端错误的通用错误码
    public static final int HTTP_Unauthorized = 401; // 请求的资源要求用户认证
    public static final int HTTP_Payment_Required = 402; // 该返回码用于未来保留使用
    public static final int HTTP_Forbidden = 403; // 请求被拒绝
    public static final int HTTP_Not_Found = 404; // 服务器找不到任何匹配的资源 , 请求失败
    public static final int HTTP_Internal_Server_Error = 500; // 服务器遇到了不知道如何处理的情况
}
