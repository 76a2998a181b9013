/*
 * Builds the process-wide services once in onCreate and hands them out through the static
 * instance: one database session, the WeChat API, toast setup and the default refresh header and
 * footer. It then registers itself for activity lifecycle callbacks. onActivityStarted and
 * onActivityStopped keep an ordered list of visible pages, which getTopActivity reads from its
 * end. Dialogs queued by showOnNextStart wait in a map until the next page starts, and the
 * player's desktop mode switches whenever the list goes from empty to non-empty or back.
 */
package com.cytezo.qing.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cytezo.qing.base.BaseDialogFragment;
import com.cytezo.qing.data.constant.Constants;
import com.cytezo.qing.data.db.BaseSQLiteOpenHelper;
import com.cytezo.qing.data.db.impl.DaoMaster;
import com.cytezo.qing.data.db.impl.DaoSession;
import com.cytezo.qing.player.CenterControl;
import com.cytezo.qing.util.ToastStyle;
import com.hjq.toast.ToastUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.xutils.x;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * 应用入口：数据库、网络下载、Toast、微信 SDK，以及已启动页面的记录
 */
public class App extends Application implements Application.ActivityLifecycleCallbacks {

    private static final String DB_NAME = "qing.db";

    /**
     * Null until onCreate runs, so getInstance returns null if called before the Application is
     * created.
     */
    private static App instance;

    private DaoSession daoSession;
    private IWXAPI wechatApi;
    /**
     * 已启动（onStart 之后、onStop 之前）的页面，最后一个在最上层
     */
    private final LinkedList<Activity> startedActivities = new LinkedList<>();
    /**
     * 没有已启动页面时要显示的对话框及其 tag，下一个启动的页面显示它们
     */
    private final Map<BaseDialogFragment, String> pendingDialogs = new LinkedHashMap<>();

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before any setup below, so code reached from these initializers can already
        // call getInstance.
        instance = this;

        // Opens the writable database through the helper and keeps one session for the whole
        // process; getDaoSession returns this same session on every call.
        daoSession = new DaoMaster(new BaseSQLiteOpenHelper(this, DB_NAME, null).getWritableDb()).newSession();

        x.Ext.init(this);
        ToastUtils.init(this, new ToastStyle(this));
        // 所有下拉刷新、上拉加载的头部和底部
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new ClassicsHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new ClassicsFooter(context));

        // The same app id creates the API object and registers it; getWechatApi returns this
        // object.
        wechatApi = WXAPIFactory.createWXAPI(this, Constants.WECHAT_APPID, true);
        wechatApi.registerApp(Constants.WECHAT_APPID);

        // Registered last, so the lifecycle callbacks below start arriving only after every
        // service above exists.
        registerActivityLifecycleCallbacks(this);
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public IWXAPI getWechatApi() {
        return wechatApi;
    }

    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    /**
     * 最上层的已启动页面
     */
    public AppCompatActivity getTopActivity() {
        // Returns null while no page is started, which BaseDialogFragment.show uses to queue
        // instead of showing; otherwise it returns the page most recently added by
        // onActivityStarted.
        return startedActivities.isEmpty() ? null : (AppCompatActivity) startedActivities.getLast();
    }

    /**
     * 应用在后台时，对话框留到下一个页面启动时显示
     */
    public void showOnNextStart(BaseDialogFragment dialog, String tag) {
        // Keyed by dialog, so queuing the same dialog twice keeps one entry with the latest tag;
        // LinkedHashMap shows the dialogs in the order they were queued.
        pendingDialogs.put(dialog, tag);
    }

    /**
     * The desktop lyrics window shows only while the app runs in the background: it opens when the
     * last started page stops and closes when a page starts again.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        // Checked before this page is added, so it is true only for the first page at launch or
        // after the app was in the background.
        if (startedActivities.isEmpty()) {
            CenterControl.getInstance().setDesktopSilenceRun(false);
            CenterControl.getInstance().closeDesktop();
        }
        // Remove then add moves a page that is already listed to the end, so it is never listed
        // twice and becomes the top page.
        startedActivities.remove(activity);
        startedActivities.add(activity);
        // getTopActivity now returns this page, so each dialog's show(tag) takes the fragment
        // manager branch and does not queue itself again.
        for (Map.Entry<BaseDialogFragment, String> pending : pendingDialogs.entrySet()) {
            pending.getKey().show(pending.getValue());
        }
        // Cleared after the loop rather than during it, so the map is not changed while it is
        // being iterated.
        pendingDialogs.clear();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Removing a page that is not in the list leaves the list unchanged.
        startedActivities.remove(activity);
        // Checked after the removal, so it is true only when the last started page stops, for
        // example when Home is pressed with one screen open.
        if (startedActivities.isEmpty()) {
            CenterControl.getInstance().setDesktopSilenceRun(true);
            CenterControl.getInstance().openDesktop();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
