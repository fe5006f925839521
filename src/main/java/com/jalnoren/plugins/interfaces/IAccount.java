/*
 * Plugin contract that reports whether the account is paid, read through AccountPao.
 */
package com.jalnoren.plugins.interfaces;

/**
 * 账号
 */
public interface IAccount {
    boolean isPaid();
}
