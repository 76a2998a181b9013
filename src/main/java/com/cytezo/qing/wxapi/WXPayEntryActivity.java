/*
 * Receives WeChat Open SDK payment callbacks. The IWXAPI is created in initView and handed the
 * launching intent, and onNewIntent forwards later intents to it. onResp acts only on pay-command
 * responses: it maps the error code to a toast message and then finishes the activity.
 */
package com.cytezo.qing.wxapi;

import android.content.Intent;
import android.text.TextUtils;

import com.cytezo.qing.R;
import com.cytezo.qing.app.App;
import com.cytezo.qing.base.BaseMvpActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends BaseMvpActivity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wechat;
    }

    @Override
    protected void initView() {

        api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected boolean isMediaShow() {
        return false;
    }

    @Override
    protected void addPresenters() {

    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }


    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of any other type are ignored entirely: there is no toast and no finish(), so
        // the activity stays open.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            String result = "";
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    result = "支付成功";
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    result = "支付取消";
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    result = "支付拒绝";
                    break;
                // Any error code other than OK, user cancel or auth denied shows this one message.
                default:
                    result = "签名错误";
                    break;
            }
            // Every branch above sets a non-empty result, so a toast is always shown for pay
            // responses.
            if (!TextUtils.isEmpty(result)) {
                App.getInstance().showToast(result);
            }
            finish();
        }
    }

    @Override
    public void onError(Throwable e) {

    }
}
