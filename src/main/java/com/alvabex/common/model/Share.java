package com.alvabex.common.model;

/**
 * 分享
 */
public class Share {
}
