/*
 * Plugin contract reporting the low-age setting, read through AgeSettingPao.
 */
package com.jalnoren.plugins.interfaces;

/**
 * 年龄设置
 */
public interface IAgeSetting {
    boolean isLowAge();
}
