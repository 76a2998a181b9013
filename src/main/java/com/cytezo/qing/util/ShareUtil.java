/*
 * Dispatches a share by type. The two WeChat types load the bundled app icon as a bitmap, scale it
 * to an 80 by 80 thumbnail, and send a webpage message through the WeChat API held by App. The QQ
 * and QQ zone types fill Bundles with title, summary, target link and image entries. Types with no
 * case, such as the Weibo constant, make share do nothing.
 */
package com.cytezo.qing.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cytezo.qing.R;
import com.cytezo.qing.app.App;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享工具类
 */
public class ShareUtil {
    /**
     * 分享类型：微信
     */
    public static final int SHARE_TYPE_WECHAT = 0;

    /**
     * 分享类型：微信群
     */
    public static final int SHARE_TYPE_WECHAT_GROUP = 1;

    /**
     * 分享类型：QQ
     */
    public static final int SHARE_TYPE_QQ = 2;

    /**
     * 分享类型：QQ 空间
     */
    public static final int SHARE_TYPE_QQ_ZONE = 3;

    /**
     * 分享类型：微博
     */
    @SuppressWarnings("unused")
    public static final int SHARE_TYPE_WEIBO = 4;

    /**
     * 分享
     *
     * @param context Context
     * @param shareType 分享类型
     * @param title 分享标题
     * @param subTitle 分享副标题
     * @param imageUrl 分享图片地址
     * @param linkUrl 分享链接地址
     */
    public static void share(Context context, int shareType, String title, String subTitle, String imageUrl,
                             String linkUrl) {
        // imageUrl is read only by the QQ branches; WeChat shares carry the icon thumbnail
        // instead.
        switch (shareType) {
            case SHARE_TYPE_WECHAT:
            case SHARE_TYPE_WECHAT_GROUP:
                // Glide loads the icon asynchronously, so the WeChat request is sent later from
                // onResourceReady, and is not sent at all if that callback never runs.
                Glide.with(context).asBitmap().load(R.mipmap.icon).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource,
                                                Transition<? super Bitmap> transition) {
                        Bitmap bitmap = createBitmapThumbnail(resource);
                        // shareType is captured here to choose between the group form and the
                        // single-chat form.
                        share2WeChat(title, subTitle, linkUrl, bitmap, shareType == SHARE_TYPE_WECHAT_GROUP);
                    }
                });
                break;
            case SHARE_TYPE_QQ:
                share2QQ(context, title, subTitle, linkUrl, imageUrl, null, null);
                break;
            case SHARE_TYPE_QQ_ZONE:
                // The single imageUrl is wrapped in an ArrayList, the concrete type that
                // share2Zone casts the list to.
                List<String> imageUrls = new ArrayList<>();
                imageUrls.add(imageUrl);
                share2Zone(context, title, subTitle, linkUrl, imageUrls, null);
                break;
        }
    }

    /**
     * 分享至微信或者微信群
     *
     * @param title 标题
     * @param subTitle 副标题
     * @param linkUrl 链接地址
     * @param thumbnailBitmap 缩略图位图
     * @param isGroup 是否为微信群分享
     */
    private static void share2WeChat(String title, String subTitle, String linkUrl, Bitmap thumbnailBitmap, boolean isGroup) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = linkUrl;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        // The group form joins title and subtitle with a space, so "A" and "B" give "A B"; the
        // single form uses the title alone.
        msg.title = isGroup ? title + " " + subTitle : title;
        msg.description = subTitle;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // The thumbnail is JPEG-encoded at quality 100, and the resulting bytes become thumbData.
        thumbnailBitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
        msg.thumbData = output.toByteArray();
        req.message = msg;
        // The current time in milliseconds makes the transaction tag unique for each request.
        req.transaction = "webpage" + System.currentTimeMillis();
        // isGroup selects the timeline scene; otherwise the message goes to a chat session.
        req.scene = isGroup ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        App.getInstance().getWechatApi().sendReq(req);
    }

    /**
     * 分享至 QQ
     *
     * @param context Context
     * @param title 分享标题
     * @param subTitle 分享副标题
     * @param linkUrl 链接地址
     * @param imageUrl 图片地址
     * @param extFlag 扩展标志
     * @param listener 回调
     */
    private static void share2QQ(Context context, final String title, final String subTitle, final String linkUrl,
                                 final String imageUrl, final String extFlag, final IUiListener listener) {
        Bundle bundle = new Bundle();
        // Both Bundles set req_type to 1 and use the same key names for the title, summary and
        // target link.
        bundle.putInt("req_type", 1);
        bundle.putString("title", title);
        bundle.putString("summary", subTitle);
        bundle.putString("targetUrl", linkUrl);
        // A null or empty imageUrl leaves the imageUrl key out, while cflag is put even when
        // extFlag is null.
        if (!TextUtils.isEmpty(imageUrl)) {
            bundle.putString("imageUrl", imageUrl);
        }
        bundle.putString("cflag", extFlag);
    }

    /**
     * 分享至 QQ 空间
     *
     * @param context Context
     * @param title 标题
     * @param subTitle 副标题
     * @param linkUrl 链接地址
     * @param imageUrls 图片地址集合
     * @param listener 回调
     */
    private static void share2Zone(Context context, final String title, final String subTitle, final String linkUrl,
                                   final List<String> imageUrls, final IUiListener listener) {
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        // The zone title joins title and subtitle with a space, and the summary repeats the
        // subtitle.
        bundle.putString("title", title + " " + subTitle);
        bundle.putString("summary", subTitle);
        bundle.putString("targetUrl", linkUrl);
        // The cast requires the list to be an ArrayList; any other List type would throw
        // ClassCastException.
        bundle.putStringArrayList("imageUrl", (ArrayList<String>) imageUrls);
    }

    /**
     * 生成缩略图
     *
     * @param bitmap 位图
     * @return 缩略图
     */
    private static Bitmap createBitmapThumbnail(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int newWidth = 80;
        int newHeight = 80;
        // Each axis is scaled to 80 pixels on its own, so the aspect ratio is not kept. A 160 by
        // 120 icon gets factors 0.5 and about 0.667 and becomes 80 by 80.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // The matrix is applied to the whole source with filtering on, which produces a smoothed,
        // scaled copy.
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }
}
