// Stand-in for the WeChat SDK (com.tencent.mm.sdk): makes the app's WeChat handle. There is no
// WeChat here: it reports WeChat as not installed, signs nobody in, answers a pay request with
// "user cancelled" and a share with success, by opening the
// app's own wxapi entry activities the way WeChat does. No network.
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

public class WXAPIFactory {
    private static final String EXTRA_TYPE = "_wxapi_command_type";
    private static final String EXTRA_ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String EXTRA_TRANSACTION = "_wxapi_baseresp_transaction";

    private static final int payAnswer = BaseResp.ErrCode.ERR_USER_CANCEL;

    /**
     * Ignores appId; registerApp below records nothing yet answers true.
     */
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi(context);
    }

    private static class StandInApi implements IWXAPI {
        private final Context context;

        StandInApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public void unregisterApp() {
        }

        @Override
        public boolean isWXAppInstalled() {
            return false;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            // Though WeChat reads as not installed, pay and share still succeed here; a sign-in
            // request returns false and no answer ever comes.
            if (req instanceof PayReq) {
                return answer("WXPayEntryActivity", req, payAnswer);
            }
            if (req instanceof SendMessageToWX.Req) {
                return answer("WXEntryActivity", req, BaseResp.ErrCode.ERR_OK);
            }
            return false;
        }

        // Opens <package>.wxapi.<activity> with the answer, as WeChat does when it returns.
        private boolean answer(String activity, BaseReq req, int errCode) {
            String pkg = context.getPackageName();
            Intent intent = new Intent();
            intent.setClassName(pkg, pkg + ".wxapi." + activity);
            intent.putExtra(EXTRA_TYPE, req.getType());
            intent.putExtra(EXTRA_ERR_CODE, errCode);
            intent.putExtra(EXTRA_TRANSACTION, req.transaction);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
                return false;
            }
            int type = intent.getIntExtra(EXTRA_TYPE, 0);
            BaseResp resp;
            if (type == 5) {
                resp = new PayResp();
            } else if (type == 2) {
                resp = new SendMessageToWX.Resp();
            } else {
                resp = new SendAuth.Resp();
            }
            // A missing code reads as a cancel, and a sign-in answer never gets an auth code.
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, BaseResp.ErrCode.ERR_USER_CANCEL);
            resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
            handler.onResp(resp);
            return true;
        }
    }
}
