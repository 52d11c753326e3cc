package com.alvabex.util;

/**
 * 结果 Map 键的另两个名字，定义见 {@link com.alvabex.util.ResponseKeys}。
 */
public class Constants {

	public static class IntentKeys extends com.alvabex.util.ResponseKeys {
	}

	public static class ResponseKeys extends com.alvabex.util.ResponseKeys {
	}
}
