package com.welratec.yrhy.event;

/**
 * 登录状态变化事件, posted on Arad.bus after a login (loginIn true) or a logout (loginIn false).
 */
public class LoginInEvent {
    public final boolean loginIn;
    public final boolean autoLogin;

    public LoginInEvent(boolean loginIn, boolean autoLogin) {
        this.loginIn = loginIn;
        this.autoLogin = autoLogin;
    }
}
