/*
 * Shared constants for the SDK: protocol names and ports; retry, heartbeat and login limits; the
 * intent actions passed among AlvabexSdkService, the push service and receivers; push message
 * categories; and extra keys.
 */
package com.alvabex.sdk;

/**
 * SDK常量定义
 */
public interface SdkConstants {

    /**
     * API通讯协议常量
     */
    String PROTOCOL_TCP = "TCP";
    String PROTOCOL_HTTP = "HTTP";

    String ROOT_NODE_KEY = "ROOT_NODE";

    int SERVER_PORT = 8096;
    int HTTP_PORT = 80;

    /**
     * HTTP请求超时时间
     */
    int TIMEOUT_MS = 3000;

    /**
     * HTTP请求重试间隔
     */
    int RETRY_INTERVAL = 30;

    /**
     * HTTP请求重试次数
     */
    int MAX_RETRIES = 2;

    /**
     * TCP异常重连间隔
     */
    int RECONNECT_DELAY = 3;

    /**
     * TCP心跳间隔
     */
    int HEARTBEAT_INTERVAL = 6;

    /**
     * TCP心跳超时次数
     */
    int HEARTBEAT_TIMEOUT_COUNT = 5;

    /**
     * 通道频率控制参数
     */
    int MAX_CHANNEL_RETRIES = 10;

    int MAX_LOGIN_RETRIES = 10;
    int LOGIN_TIMEOUT = 60;
    int LOGIN_RETRY_INTERVAL = 30;

    /**
     * Intent Action START_SDK_SERVICE
     */
    String ACTION_START_SDK_SERVICE = "android.intent.action.START_SDK_SERVICE";

    String ACTION_MAP_TIMEOUT = "android.intent.action.MAP_TIMEOUT";

    /**
     * Intent Action TRANSFER_CONNECTION
     */
    String ACTION_TRANSFER_CONNECTION = "android.intent.action.TRANSFER_CONNECTION";

    /**
     * Intent Action STOP_SERVICE
     */
    String ACTION_STOP_SERVICE = "android.intent.action.STOP_SERVICE";

    /**
     * Intent Action CHANNEL_LOGIN_TIMEOUT
     */
    String ACTION_CHANNEL_LOGIN_TIMEOUT = "android.intent.action.CHANNEL_LOGIN_TIMEOUT";

    /**
     * 心跳包发送计时器
     */
    String ACTION_HEARTBEAT = "android.intent.action.HEARTBEAT";
    /**
     * 心跳包超时计时器
     */
    String ACTION_HEARTBEAT_TIMEOUT = "android.intent.action.HEARTBEAT_TIMEOUT";

    /**
     * AlvabexSdkService handles this start action by passing the string under EXTRA_KEY to the
     * push service's setAlias, but only once the bind has completed.
     */
    String ACTION_SEND_REQUEST = "android.intent.action.SEND_REQUEST";

    /**
     * Local broadcast carrying each pushed JSON payload under EXTRA_KEY.
     */
    String ACTION_RECEIVE_JSON = "android.intent.action.RECEIVE_JSON";

    /**
     * Sent by the push callback when a connection fails; it carries LoginFail set to true only for
     * error code 1, and LoginBroadcast shows its dialog only then.
     */
    String ACTION_NEED_LOGIN = "android.intent.action.NEED_LOGIN";

    /**
     * Sent when the push connection succeeds; LoginBroadcast then fetches offline messages.
     */
    String ACTION_LOGIN_SUCCESS = "android.intent.action.LOGIN_SUCCESS";

    String ACTION_FIRSTLOGIN_SUCCESS = "android.intent.action.FIRSTLOGIN_SUCCESS";

    /**
     * 推送消息广播事件
     */
    String ACTION_PUSH_MESSAGE = "android.intent.action.PUSH_MESSAGE";

    /**
     * 网络可用
     */
    String ACTION_NETWORK_AVAILABLE = "android.intent.action.NETWORK_AVAILABLE";

    /**
     * 推送消息分类
     */
    String MESSAGE_CHAT = "message:chat"; // 聊天消息
    String MESSAGE_FAN = "message:fan"; // 粉丝
    String MESSAGE_COMMENT = "message:comment"; // 评论
    String MESSAGE_PRAISE = "message:praise"; // 赞
    String MESSAGE_COLLECT = "message:collect"; // 收藏
    String MESSAGE_NOTICE = "message:notice"; // 通知

    /**
     * Holds a boolean for TRANSFER_CONNECTION and NETWORK_AVAILABLE intents and a string for
     * SEND_REQUEST and RECEIVE_JSON, so readers must use the getter that matches the action.
     */
    String EXTRA_KEY = "extra";
    /**
     * Set only when a pushed payload is marked repeated, so readers should default to false.
     */
    String EXTRA_REPEAT = "repeat";

    /**
     * UTF-8编码
     */
    String CHARSET_UTF8 = "UTF-8";

    String PACKAGE_NAME = "com.alvabex";

    /**
     * 网络测试主机地址
     */
    String TEST_HOST = "www.baidu.com";

    String BASE_PATH = "/brividor";
}
