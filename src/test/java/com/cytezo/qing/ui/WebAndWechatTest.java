/*
 * Tests two entry points under Robolectric: a Discover banner opening the web screen, and the
 * WeChat callback screens handling login, share and pay responses. Between setUp and tearDown the
 * test instance is subscribed to the default EventBus for WechatEvent, so login codes the callback
 * posts land in events. Each test opens its screens through UserScreens, and tearDown closes them.
 */
package com.cytezo.qing.ui;

import android.webkit.WebView;

import com.cytezo.qing.R;
import com.cytezo.qing.TestEnv;
import com.cytezo.qing.data.bean.discover.Banner;
import com.cytezo.qing.data.event.WechatEvent;
import com.cytezo.qing.mvp.discover.DiscoverModel;
import com.cytezo.qing.ui.setting.SettingActivity;
import com.cytezo.qing.ui.user.UserScreens;
import com.cytezo.qing.ui.web.WebActivity;
import com.cytezo.qing.wxapi.WXEntryActivity;
import com.cytezo.qing.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static com.cytezo.qing.ui.user.UserScreens.lastToast;
import static com.cytezo.qing.ui.user.UserScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebAndWechatTest {

    /**
     * Filled by on(). It starts empty for each test because JUnit 4 builds a fresh instance per
     * test method.
     */
    public final List<WechatEvent> events = new ArrayList<>();

    @Subscribe
    public void on(WechatEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() {
        TestEnv.server();
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Unregistering keeps the default bus from holding this finished test instance and
        // delivering later events to it.
        EventBus.getDefault().unregister(this);
        UserScreens.closeAll();
    }

    @Test
    public void bannerPageOpensUnderItsTitle() {
        // Takes the first banner of the loaded list; blockingFirst waits for the model's first
        // emission.
        Banner banner = new DiscoverModel().loadBanner().blockingFirst().getData().get(0);
        // Started from a screen, as Discover's banner starts it.
        SettingActivity from = UserScreens.start(SettingActivity.class);
        WebActivity.start(from, banner.getTitle(), banner.getSubtitle(), banner.getLink());
        WebActivity web = UserScreens.open(from, WebActivity.class);
        // The title is read under the activity's content root, and the loaded URL comes from the
        // WebView shadow.
        assertEquals(banner.getTitle(), text(web.findViewById(android.R.id.content), R.id.tv_title));
        assertEquals(banner.getLink(), shadowOf((WebView) web.findViewById(R.id.web)).getLastLoadedUrl());
    }

    @Test
    public void loginCodeGoesOutAndShareAndPayResultsShowThenTheScreenCloses() throws Exception {
        WXEntryActivity entry = UserScreens.start(WXEntryActivity.class);
        SendAuth.Resp login = new SendAuth.Resp();
        // errCode 0 is the SDK's success value; the test then expects exactly one WechatEvent
        // carrying this code.
        login.errCode = 0;
        login.code = "c0de";
        entry.onResp(login);
        assertEquals(1, events.size());
        // The code is read by reflection from WechatEvent's declared field named code.
        Field code = WechatEvent.class.getDeclaredField("code");
        code.setAccessible(true);
        assertEquals("c0de", code.get(events.get(0)));
        assertTrue(entry.isFinishing());

        entry = UserScreens.start(WXEntryActivity.class);
        SendMessageToWX.Resp share = new SendMessageToWX.Resp();
        share.errCode = 0;
        entry.onResp(share);
        assertEquals("分享成功", lastToast());
        assertTrue(entry.isFinishing());

        WXPayEntryActivity pay = UserScreens.start(WXPayEntryActivity.class);
        PayResp paid = new PayResp();
        // -2 is the SDK's user-cancel code, so the cancel toast is expected and the pay screen
        // still finishes.
        paid.errCode = -2;
        pay.onResp(paid);
        assertEquals("支付取消", lastToast());
        assertTrue(pay.isFinishing());
    }
}
