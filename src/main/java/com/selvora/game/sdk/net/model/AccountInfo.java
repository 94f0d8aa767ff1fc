/*
 * Mutable pair of an account name and password; IPresenter.getAccount returns one, and
 * HistoryLoginResultBean holds a list of them.
 */
package com.selvora.game.sdk.net.model;

/**
 * 账号和密码
 */
public class AccountInfo {

    private String name;

    private String password;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
