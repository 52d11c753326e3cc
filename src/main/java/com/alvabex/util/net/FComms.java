package com.alvabex.util.net;

import com.alvabex.util.ResponseKeys;

/**
 * 结果 Map 键的又一个名字，定义见 {@link com.alvabex.util.ResponseKeys}。
 */
public class FComms extends ResponseKeys {
}
