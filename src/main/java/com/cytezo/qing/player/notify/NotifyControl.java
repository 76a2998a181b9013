/*
 * Builds and maintains the foreground playback notification for a Service, as a lazily created
 * singleton. initNotification prepares the notification channel on Android O and later. It then
 * builds a notification with small and expanded custom RemoteViews and passes it to
 * startForeground under a fixed id; destroy cancels it and leaves the foreground state. Layouts
 * and icons follow the light or dark theme reported by NotifyUtil, texts and play state come from
 * a NotifyBean, and each button sends a command to CoreService. The cover image is loaded
 * afterwards by Glide, which updates the posted notification itself.
 */
package com.cytezo.qing.player.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.NotificationTarget;
import com.cytezo.qing.R;
import com.cytezo.qing.player.core.CoreService;
import com.cytezo.qing.player.state.PlayerConstant;
import com.cytezo.qing.ui.article.article.ArticleActivity;
import com.cytezo.qing.ui.fm.FmActivity;
import com.cytezo.qing.util.PackageUtil;

import jp.wasabeef.glide.transformations.CropSquareTransformation;

public class NotifyControl {
    /**
     * One id serves startForeground, cancel and the Glide target, so all three address the same
     * notification.
     */
    private int id = 0x1011;
    private String channelId;

    /**
     * Hold the most recently built views; buildNotification reads them after the builder calls
     * have assigned them.
     */
    private RemoteViews mContentViewBig;
    private RemoteViews mContentViewSmall;
    /**
     * Set only on Android O and later, where being non-null also means the channel has already
     * been created.
     */
    private NotificationManager mManager;
    private static NotifyControl mControl;

    private NotifyControl() {

    }

    public static NotifyControl getInstance() {
        if (mControl == null) {
            synchronized (NotifyControl.class) {
                if (mControl == null) {
                    mControl = new NotifyControl();
                }
            }
        }
        return mControl;
    }

    /**
     * The channel id, the package name plus ".control", is recomputed on every call. The group and
     * channel are created only once, on the first call on O or later. Low importance with lights
     * and vibration off keeps the persistent notification silent.
     */
    private void initChannel(Context context) {
        String packageName = PackageUtil.getAppPackage(context);
        channelId = PackageUtil.getAppPackage(context) + ".control";
        if (mManager == null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mManager = (NotificationManager) context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannelGroup group = new NotificationChannelGroup(packageName, "常驻通知（建议开启）");
            mManager.createNotificationChannelGroup(group);

            NotificationChannel channel = new NotificationChannel(channelId, "播放控制", NotificationManager.IMPORTANCE_LOW);
            channel.setDescription("月色很美，风也温柔。");
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setGroup(packageName);

            mManager.createNotificationChannel(channel);
        }
    }

    /**
     * Each call builds a new notification and posts it under the same id, so calling it again
     * updates the existing notification in place. The bean type must be 0 or 1, the only types
     * buildNotification handles.
     */
    public void initNotification(Service service, NotifyBean bean) {
        initChannel(service);
        service.startForeground(id, buildNotification(service, bean));
    }

    /**
     * Below O mManager stays null, so cancel is skipped and stopForeground(true) alone removes the
     * notification.
     */
    public void destroy(Service service) {
        if (mManager != null) {
            mManager.cancel(id);
        }
        service.stopForeground(true);
    }

    private Notification buildNotification(Context context, NotifyBean bean) {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");

        // Tapping the notification body opens ArticleActivity for type 0 and FmActivity for type
        // 1; any other type produces no notification.
        switch (bean.getType()) {
            case 0:
                intent.setComponent(new ComponentName(context, ArticleActivity.class));
                break;
            case 1:
                intent.setComponent(new ComponentName(context, FmActivity.class));
                break;
            default:
                return null;
        }

        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notification = new NotificationCompat.Builder(context, channelId)
                .setContentIntent(pendingIntent)
                .setTicker(context.getString(R.string.app_name))
                .setSmallIcon(R.mipmap.icon)
                .setWhen(System.currentTimeMillis())
                .setShowWhen(true)
                .setOngoing(true)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setCustomContentView(getSmallRemoteView(context, bean))
                .setCustomBigContentView(getBigRemoteView(context, bean))
                .setPriority(Notification.PRIORITY_MAX).build();

        // Plain assignment replaces the flags the builder set, and then ongoing, no-clear and
        // foreground-service are OR-ed back in.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        notification.flags = notification.flags | Notification.FLAG_NO_CLEAR;
        notification.flags = notification.flags | Notification.FLAG_FOREGROUND_SERVICE;

        // This runs after build because the target needs the finished notification and its id to
        // repost it once the bitmap arrives. By then the builder calls above have stored both
        // RemoteViews in the fields.
        initRemoteViewIcon(context, notification, mContentViewSmall, bean.getCover());
        initRemoteViewIcon(context, notification, mContentViewBig, bean.getCover());
        return notification;
    }

    private RemoteViews getSmallRemoteView(Context context, NotifyBean bean) {
        String packageName = PackageUtil.getAppPackage(context);
        // A dark system theme selects the dark layout; light and undetermined themes share the
        // light layout.
        switch (NotifyUtil.getNotificationTheme(context)) {
            case NotifyUtil.Type_Back_Dark:
                mContentViewSmall = new RemoteViews(packageName, R.layout.notification_dark_normal);
                break;
            case NotifyUtil.Type_Back_Light:
            case NotifyUtil.Type_Back_NONE:
                mContentViewSmall = new RemoteViews(packageName, R.layout.notification_light_normal);
                break;
        }
        initRemoteViewUI(context, mContentViewSmall, bean);
        initRemoteViewEvent(context, mContentViewSmall);
        return mContentViewSmall;
    }

    /**
     * Uses the same theme selection as the small view, with the expanded layouts.
     */
    private RemoteViews getBigRemoteView(Context context, NotifyBean bean) {
        String packageName = PackageUtil.getAppPackage(context);
        switch (NotifyUtil.getNotificationTheme(context)) {
            case NotifyUtil.Type_Back_Dark:
                mContentViewBig = new RemoteViews(packageName, R.layout.notification_dark_expand);
                break;
            case NotifyUtil.Type_Back_Light:
            case NotifyUtil.Type_Back_NONE:
                mContentViewBig = new RemoteViews(packageName, R.layout.notification_light_expand);
                break;
        }
        initRemoteViewUI(context, mContentViewBig, bean);
        initRemoteViewEvent(context, mContentViewBig);
        return mContentViewBig;
    }

    /**
     * The two theme branches differ only in their drawables. The play button shows the pause icon
     * while playing. The clock text is shown only when the bean is clocked. The desktop lock
     * indicator appears only when the desktop display is both open and locked.
     */
    private void initRemoteViewUI(Context context, RemoteViews remoteViews, NotifyBean bean) {
        remoteViews.setTextViewText(R.id.tv_title, bean.getTitle());
        remoteViews.setTextViewText(R.id.tv_subtitle, bean.getSubTitle());

        switch (NotifyUtil.getNotificationTheme(context)) {
            case NotifyUtil.Type_Back_Dark:
                remoteViews.setImageViewResource(R.id.imgv_play, bean.isPlay() ? R.drawable.ic_notice_dark_pause : R.drawable.ic_notice_dark_play);

                if (bean.isClocked()) {
                    remoteViews.setViewVisibility(R.id.tv_clock, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.tv_clock, bean.getClockStr());
                } else {
                    remoteViews.setViewVisibility(R.id.tv_clock, View.GONE);
                }

                if (PlayerConstant.isDesktopOpen()) {
                    remoteViews.setImageViewResource(R.id.imgv_desktop, R.drawable.ic_notice_light_desktop_s);
                    remoteViews.setViewVisibility(R.id.rl_desktop_lock, PlayerConstant.isDesktopLock() ? View.VISIBLE : View.GONE);
                } else {
                    remoteViews.setImageViewResource(R.id.imgv_desktop, R.drawable.ic_notice_dark_desktop_n);
                    remoteViews.setViewVisibility(R.id.rl_desktop_lock, View.GONE);
                }
                break;
            case NotifyUtil.Type_Back_Light:
            case NotifyUtil.Type_Back_NONE:
                remoteViews.setImageViewResource(R.id.imgv_play, bean.isPlay() ? R.drawable.ic_notice_light_pause : R.drawable.ic_notice_light_play);

                if (bean.isClocked()) {
                    remoteViews.setViewVisibility(R.id.tv_clock, View.VISIBLE);
                    remoteViews.setTextViewText(R.id.tv_clock, bean.getClockStr());
                } else {
                    remoteViews.setViewVisibility(R.id.tv_clock, View.GONE);
                }

                if (PlayerConstant.isDesktopOpen()) {
                    remoteViews.setImageViewResource(R.id.imgv_desktop, R.drawable.ic_notice_light_desktop_s);
                    remoteViews.setViewVisibility(R.id.rl_desktop_lock, PlayerConstant.isDesktopLock() ? View.VISIBLE : View.GONE);
                } else {
                    remoteViews.setImageViewResource(R.id.imgv_desktop, R.drawable.ic_notice_light_desktop_n);
                    remoteViews.setViewVisibility(R.id.rl_desktop_lock, View.GONE);
                }
                break;
        }

    }

    /**
     * A null or empty url loads the bundled cover drawable instead. The image is cropped to a
     * square and delivered into the imgv view of the given RemoteViews.
     */
    private void initRemoteViewIcon(Context context, Notification notification, RemoteViews remoteViews, String url) {
        NotificationTarget notificationTarget = new

                NotificationTarget(context, R.id.imgv, remoteViews, notification, id);
        Glide.with(context).asBitmap().load(TextUtils.isEmpty(url) ? R.drawable.cover : url).apply(RequestOptions.bitmapTransform(new CropSquareTransformation())).into(notificationTarget);
    }

    /**
     * Each button gets its own request code because the intents differ only in extras, which
     * PendingIntent matching ignores. With one shared code, FLAG_UPDATE_CURRENT would make every
     * button send the last command. The small and expanded views reuse codes 0 to 5, so both share
     * the same six PendingIntents.
     */
    private void initRemoteViewEvent(Context context, RemoteViews remoteViews) {
        remoteViews.setOnClickPendingIntent(R.id.rl_close, initRemoteViewAction(context, 0, CoreService.COMMAND_DESTROY));
        remoteViews.setOnClickPendingIntent(R.id.rl_last, initRemoteViewAction(context, 1, CoreService.COMMAND_LAST_FILE));
        remoteViews.setOnClickPendingIntent(R.id.rl_play, initRemoteViewAction(context, 2, CoreService.COMMAND_PLAY_PAUSE));
        remoteViews.setOnClickPendingIntent(R.id.rl_next, initRemoteViewAction(context, 3, CoreService.COMMAND_NEXT_FILE));
        remoteViews.setOnClickPendingIntent(R.id.rl_desktop, initRemoteViewAction(context, 4, CoreService.COMMAND_DESKTOP));
        remoteViews.setOnClickPendingIntent(R.id.rl_clock, initRemoteViewAction(context, 5, CoreService.COMMAND_CLOCK));
    }

    /**
     * The command is sent as an int extra under CoreService.INTENT_KEY_COMMAND and delivered by
     * starting CoreService.
     */
    private PendingIntent initRemoteViewAction(Context context, int code, int command) {
        Intent intent = new Intent(context, CoreService.class);
        intent.putExtra(CoreService.INTENT_KEY_COMMAND, command);
        return PendingIntent.getService(context, code, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
