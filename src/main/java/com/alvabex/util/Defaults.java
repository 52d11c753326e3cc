/*
 * Supplies the fallback age, 0, shown when a user has given no age.
 */
package com.alvabex.util;

/**
 * 缺省值
 */
public class Defaults {

    /** 未填写年龄时显示的年龄, 与列表中未知年龄的显示一致 */
    public static Integer getDefaultAge() {
        return 0;
    }
}
