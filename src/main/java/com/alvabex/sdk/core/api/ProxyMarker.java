package com.alvabex.sdk.core.api;

/**
 * 标记接口：类型实现此接口的字段会由ApiProxyHandler注入代理实例。
 */
public interface ProxyMarker {
}
