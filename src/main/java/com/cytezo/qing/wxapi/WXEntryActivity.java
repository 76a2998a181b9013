/*
 * Receives callbacks from the WeChat Open SDK. initView creates the IWXAPI and passes the
 * launching intent to it, and onNewIntent does the same for intents delivered to an existing
 * instance, with this activity as the handler. onResp turns a successful login response into a
 * WechatEvent carrying the auth code, posted on the default EventBus, and shows a toast for share
 * results and errors. It then finishes the activity. api is assigned only in initView, which must
 * run before onNewIntent uses it.
 */
package com.cytezo.qing.wxapi;

import android.content.Intent;
import android.text.TextUtils;

import com.cytezo.qing.R;
import com.cytezo.qing.app.App;
import com.cytezo.qing.base.BaseMvpActivity;
import com.cytezo.qing.data.event.WechatEvent;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends BaseMvpActivity implements IWXAPIEventHandler {
    private IWXAPI api;
    /**
     * Compared with resp.getType() in onResp; a successful response of type 1 is treated as a
     * login and cast to SendAuth.Resp.
     */
    private static final int RETURN_MSG_TYPE_LOGIN = 1; //登录
    private static final int RETURN_MSG_TYPE_SHARE = 2; //分享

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
        // Replaces the stored intent so that a later getIntent() returns the newest one rather
        // than the launching one.
        setIntent(intent);
        api.handleIntent(intent, this);

    }

    // 微信发送请求到第三方应用时，会回调到该方法
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // An empty result means no toast; the successful login path leaves it empty, so only the
        // event is sent.
        String result = "";
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                switch (resp.getType()) {
                    case RETURN_MSG_TYPE_LOGIN:
                        //拿到微信返回的code,通过事件发出
                        String code =((SendAuth.Resp) resp).code;
                        WechatEvent event=new WechatEvent();
                        // The event type is set to 0 for a login code, separate from the SDK
                        // response type of 1.
                        event.setType(0);
                        event.setCode(code);
                        EventBus.getDefault().post(event);
                        break;
                    case RETURN_MSG_TYPE_SHARE:
                        result = "分享成功";
                        break;
                    default:
                        result = "未知";
                        break;
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = "微信操作取消";
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = "微信操作拒绝";
                break;
            // Every error code other than the two above maps to this same message.
            default:
                result = "暂不支持微信分享";
                break;
        }
        if (!TextUtils.isEmpty(result)) {
            App.getInstance().showToast(result);
        }

        // Runs after every response, whatever the error code or type, so the activity closes once
        // the callback is handled.
        finish();
    }

    @Override
    public void onError(Throwable e) {

    }

}
