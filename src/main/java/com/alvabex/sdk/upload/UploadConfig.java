package com.alvabex.sdk.upload;

/**
 * 又拍云表单上传配置
 */
public interface UploadConfig {

    /** 表单API地址, 系统属性 alvabex.server 指向本机服务器时改用它 */
    String UPLOAD_BASE = System.getProperty("alvabex.server", "http://v0.api.upyun.com") + "/";

    /** 请求体类型的请求头 */
    String HEADERS_KEY = "Content-type";
}
