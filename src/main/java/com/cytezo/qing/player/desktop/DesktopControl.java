/*
 * Manages one floating subtitle window drawn over other apps. It caches the latest lyric event
 * and, once open() passes the user switch, the overlay permission check and the silent-run gate,
 * builds a DesktopView and adds it through the WindowManager. The view's button callbacks are
 * forwarded to CenterControl. setDesktopText and setDesktopPlay only reach a window that already
 * exists, and the cached event is replayed when a window is created. One shared LayoutParams
 * object carries the flag changes for lock and unlock and the vertical offset changed by dragging.
 */
package com.cytezo.qing.player.desktop;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.cytezo.qing.app.App;
import com.cytezo.qing.data.bean.res.Sentence;
import com.cytezo.qing.data.event.PlayerLrcEvent;
import com.cytezo.qing.data.event.SettingEvent;
import com.cytezo.qing.dialog.CommonSelectDialog;
import com.cytezo.qing.player.CenterControl;
import com.cytezo.qing.player.state.PlayerConstant;
import com.cytezo.qing.ui.home.HomeActivity;
import com.cytezo.qing.util.PackageUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc 悬浮窗 管理器
 */
public class DesktopControl {
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static DesktopControl manager;
    /**
     * Changed only through setSilenceRun; while false, open() returns before building a window and
     * lock() and unlock() leave the window flags untouched.
     */
    private boolean isSilenceRun = false; //为false时不显示悬浮窗
    private WindowManager mWindowManager;
    /**
     * Shared by window creation, lock/unlock and dragging, so any change to flags or y must be
     * followed by updateViewLayout to take effect.
     */
    private WindowManager.LayoutParams mLayoutParams;
    /**
     * Non-null exactly while a window is attached: set in open() and cleared in close(), so it
     * also serves as the "is showing" test for every other method.
     */
    private DesktopView mView;


    //暂存数据
    private PlayerLrcEvent mEvent;
    /**
     * Built on the first failed permission check and reused afterwards, so its listeners capture
     * the context of that first call.
     */
    private CommonSelectDialog dialog;

    public static DesktopControl getInstance() {
        if (manager == null) {
            synchronized (DesktopControl.class) {
                if (manager == null) {
                    manager = new DesktopControl();
                }
            }
        }
        return manager;
    }

    private DesktopControl() {
    }

    //赋值文字
    public void setDesktopText(PlayerLrcEvent event) {
        // The event is cached before the null check, so a window created later in open() can
        // replay the last text through this same method.
        this.mEvent = event;
        if (mView == null) return;
        // Modes other than these two leave the window text unchanged.
        switch (event.getMode()) {
            case CenterControl.MODE_ARTICLE:
                //文章
                Sentence sentence = event.getSentence();
                // With no current sentence, the article title becomes the main line and its
                // program title the second line.
                if (sentence != null) {
                    DesktopBean bean = new DesktopBean();
                    bean.setType(1);
                    bean.setText(sentence.getOrigin());
                    bean.setTranslate(sentence.getTranslate());
                    mView.initText(bean);
                } else {
                    DesktopBean bean = new DesktopBean();
                    bean.setType(1);
                    bean.setText(event.getArticle().getTitle());
                    bean.setTranslate(event.getArticle().getProgram().getTitle());
                    mView.initText(bean);
                }
                break;
            case CenterControl.MODE_FM:
                //FM
                DesktopBean bean2 = new DesktopBean();
                bean2.setType(1);
                bean2.setText(event.getFm().getTitle());
                // FM items have no translation; initText turns the null into an empty string,
                // which clears any previous translation line.
                bean2.setTranslate(null);
                mView.initText(bean2);
                break;
        }
    }

    /**
     * A type 0 bean makes initText change only the play/pause icon and leave the text alone.
     */
    public void setDesktopPlay(boolean isPlay) {
        if (mView != null) {
            DesktopBean bean = new DesktopBean();
            bean.setType(0);
            bean.setPlay(isPlay);
            mView.initText(bean);
        }
    }

    //打开
    public void open() {
        //是否主动关闭
        if (!PlayerConstant.isDesktopOpen()) {
            return;
        }

        //判断权限
        boolean flag = true;
        // The application context is used so the window and the activities started here do not
        // depend on any activity; starting an activity from it needs FLAG_ACTIVITY_NEW_TASK, which
        // both intents below set.
        final Context context = App.getInstance();
        // Below N the permission is not checked and flag stays true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (!Settings.canDrawOverlays(context)) {
                flag = false;

                //权限不够，关闭桌面字幕
                PlayerConstant.setDesktopOpen(false);
                EventBus.getDefault().post(new SettingEvent());
                //刷新通知栏
                CenterControl.getInstance().updateNotification();

                if (dialog == null) {
                    dialog = new CommonSelectDialog();
                    dialog.setTitle("桌面字幕功能需要您赋予APP悬浮权限，是否去设置？")
                            .setLeftText("取消")
                            .setRightText("设置/已设置")
                            .setLeftClickListener(dialog -> DesktopControl.this.dialog.dismiss())
                            .setRightClickListener(dialog -> {
                                // The right button checks again after the user may have granted
                                // the permission; granting restores the switch but does not build
                                // the window here.
                                if (Settings.canDrawOverlays(context)) {
                                    //之前没有开启，需要主动开启
                                    PlayerConstant.setDesktopOpen(true);
                                    //通知设置刷新
                                    EventBus.getDefault().post(new SettingEvent());
                                    //刷新通知栏
                                    CenterControl.getInstance().updateNotification();
                                    DesktopControl.this.dialog.dismiss();
                                } else {
                                    try {
                                        // Otherwise the system overlay-permission screen for this
                                        // package is opened; a failure to start it is only
                                        // printed.
                                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                                        intent.setData(Uri.parse("package:" + PackageUtil.getAppPackage(context)));
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(intent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                }
                dialog.show("CommonSelectDialog");
            }
        }

        //启动悬浮窗
        if (!flag) {
            return;
        }

        //未处于静默运行时不显示
        if (!isSilenceRun) {
            return;
        }

        //UI开启
        if (mView == null) {
            // getLayoutParams assigns mLayoutParams itself as well as returning it, so every new
            // window starts from fresh flags and y = 500.
            mWindowManager = getWindowManager(context);
            mLayoutParams = getLayoutParams();
            mView = new DesktopView(context);
            //赋值
            if (mEvent != null) {
                setDesktopText(mEvent);
            }
            mView.setOnDesktopListener(new DesktopView.OnClickListener() {
                @Override
                public void onIconClick() {
                    Intent intent = new Intent(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.setComponent(new ComponentName(context, HomeActivity.class));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    context.startActivity(intent);
                }

                @Override
                public void onLastClick() {
                    CenterControl.getInstance().loadLastFile();
                }

                @Override
                public void onPlayClick() {
                    CenterControl.getInstance().loadPlayPause();
                }

                @Override
                public void onNextClick() {
                    CenterControl.getInstance().loadNextFile();
                }

                @Override
                public void onCloseClick() {
                    //主动关闭
                    PlayerConstant.setDesktopOpen(false);
                    close();
                    //刷新通知栏
                    CenterControl.getInstance().updateNotification();
                }

                @Override
                public void onLockClick() {
                    //锁定
                    PlayerConstant.setDesktopLock(true);
                    lock();
                    //温馨提示
                    App.getInstance().showToast("桌面字幕已锁定~");
                    //刷新通知栏
                    CenterControl.getInstance().updateNotification();
                }
            });
            // The drag listener is attached before addView, so the first touch on the new window
            // is already handled.
            setDefaultFloatWindowGestureListener();
            mWindowManager.addView(mView, mLayoutParams);

            //锁定
            if (PlayerConstant.isDesktopLock()) {
                lock();
                mView.hideBackground();
            }

            //刷新通知栏
            CenterControl.getInstance().updateNotification();
        }
    }


    //关闭
    public void close() {
        if (mView != null) {
            // mView is cleared after removal so the next open() builds a new view with new
            // listeners.
            mWindowManager.removeView(mView);
            mView = null;
        }
    }

    //关闭触摸
    public void lock() {
        // Once locked, the window gets no touches at all, so none of its own buttons can unlock
        // it. Without a window there is nothing to lock.
        if (!isSilenceRun || mView == null) return;
        //不可以获取焦点+不可以触摸+穿透
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // A zero offset leaves the position as it is and just pushes the new flags through
        // updateViewLayout.
        updateFloatWindowPosition(0);
    }


    //开启触摸
    public void unlock() {
        // Without a window only the toast is shown; the next open() builds touchable params and
        // locks again only if the saved lock flag is set.
        if (!isSilenceRun) return;
        if (mView != null) {
            // The same flags getLayoutParams sets, i.e. the locked set without FLAG_NOT_TOUCHABLE.
            mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            updateFloatWindowPosition(0);
        }
        //温馨提示
        App.getInstance().showToast("桌面字幕已解锁~");
    }

    private WindowManager.LayoutParams getLayoutParams() {
        // The window type is chosen by SDK level: O and later use TYPE_APPLICATION_OVERLAY, N up
        // to O TYPE_PHONE, KITKAT up to N TYPE_TOAST, and older levels keep the default type.
        mLayoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mLayoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        mLayoutParams.format = PixelFormat.TRANSPARENT;
        mLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // With START|TOP gravity, y is the offset in pixels from the top of the screen, which is
        // what dragging changes.
        mLayoutParams.gravity = Gravity.START | Gravity.TOP;
        mLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        mLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mLayoutParams.y = 500;
        return mLayoutParams;
    }

    private void updateFloatWindowPosition(int dy) {
        // The offset is added without any clamping to the screen height.
        mLayoutParams.y += dy;
        mWindowManager.updateViewLayout(mView, mLayoutParams);
    }

    private WindowManager getWindowManager(Context context) {
        if (mWindowManager == null) {
            mWindowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        }
        return mWindowManager;
    }


    /**
     * 设置悬浮框上下滑动的监听
     */
    private boolean hasMove = false;
    private int startY;

    private void setDefaultFloatWindowGestureListener() {
        // While dragging, a move only counts once the raw Y has changed by at least 5 px since the
        // last applied move. For example, DOWN at 800, MOVE to 803 is ignored, and MOVE to 806
        // shifts y from 500 to 506 and resets startY to 806. An UP with no applied move toggles
        // the background. Returning false means the listener does not report the event as
        // consumed, so the view's own touch handling still runs.
        mView.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    hasMove = false;
                    startY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    final int y = (int) event.getRawY();
                    final int dy = y - startY;
                    if (dy != 0 && Math.abs(dy) >= 5) {
                        updateFloatWindowPosition(dy);
                        startY = y;
                        hasMove = true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (!hasMove) {
                        mView.setBackgroundPressed();
                    }
                    hasMove = false;
                    break;
            }
            return false;
        });
    }

    /**
     * 为false时open()不显示悬浮窗，lock()/unlock()不生效
     */
    public void setSilenceRun(boolean silenceRun) {
        isSilenceRun = silenceRun;
    }
}
