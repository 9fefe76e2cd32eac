// Stand-in for the WeChat SDK (com.tencent.mm.sdk): a request sent to WeChat.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
    public String openId;

    /** The command this request carries (1 sign-in, 2 share, 5 pay). */
    public abstract int getType();
}
