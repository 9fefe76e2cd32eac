// Stand-in for the WeChat SDK (com.tencent.mm.sdk): WeChat's answer to a request.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    /** Result codes, as the SDK defines them. */
    public interface ErrCode {
        /**
         * The SDK also defines -1, -3 and -5, absent here.
         */
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    public int errCode;
    public String transaction;

    /** The command this answer belongs to (1 sign-in, 2 share, 5 pay). */
    public abstract int getType();
}
