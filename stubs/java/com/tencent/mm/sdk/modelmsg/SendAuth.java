// Stand-in for the WeChat SDK (com.tencent.mm.sdk): the sign-in request and its answer.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public final class SendAuth {

    public static class Req extends BaseReq {
        /**
         * Lacks the SDK's state field, which WeChat echoes back in Resp.
         */
        public String scope;

        @Override
        public int getType() {
            return 1;
        }
    }

    public static class Resp extends BaseResp {
        /** The code the app trades for an access token; set only when the user agreed. */
        public String code;

        @Override
        public int getType() {
            return 1;
        }
    }
}
