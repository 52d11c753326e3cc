package com.alvabex.sdk.core;

/**
 * 标记接口
 */
public interface ServiceMarker {

    
}
