/*
 * Shares a link or a file to WeChat through the WeChat open SDK. shareToWeChatByScene stores the
 * target scene in a static field and then calls shareMessage, which creates the IWXAPI, builds a
 * WXMediaMessage for the content type and sends it with a timestamped transaction. Both the scene
 * and the API object are static state, so a direct call to shareMessage reuses the scene from the
 * last mapping, and isWxFileSupported works only after shareMessage has created wxApi. Exceptions
 * while building or sending are caught and only printed.
 */
package com.drabedex.edu.module.main.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.drabedex.edu.module.main.R;
import com.drabedex.edu.thinking.BitmapUtil;
import com.drabedex.module.common.utils.Logger;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

public class WeChatShareHelper {

    /**
     * Replaced on every shareMessage call and read by isWxFileSupported.
     */
    private static IWXAPI wxApi;
    /**
     * Edge length in pixels of the square link thumbnail.
     */
    private static final int THUMB_SIZE = 150;
    /**
     * Kept across calls; until a mapping sets it, it holds the int default 0.
     */
    private static int shareScene;

    /**
     * 根据平台分享
     */
    public static void shareToWeChatByScene(Activity mContext, int contentType, int shareScene, String
            title, String shareUrl, String shareText, Bitmap thumbBitmap, File shareFile) {
        // Maps 1 to the timeline, 2 to favorites and any other value except 3 to a chat session; 3
        // leaves the scene from the previous call unchanged.
        switch (shareScene) {
            case 3:

                break;
            case 2:
                WeChatShareHelper.shareScene = SendMessageToWX.Req.WXSceneFavorite;
                break;
            case 1:
                WeChatShareHelper.shareScene = SendMessageToWX.Req.WXSceneTimeline;
                break;
            default:
                WeChatShareHelper.shareScene = SendMessageToWX.Req.WXSceneSession;
                break;
        }

        shareMessage(mContext, contentType, title, shareUrl, shareText, thumbBitmap, shareFile);
    }

    /**
     * 分享内容到微信
     *
     * @param mContext     上下文参数
     * @param contentType  分享消息类型 1 链接型 2 文件型
     * @param title        标题
     * @param shareUrl     链接
     * @param shareText    分享的内容
     * @param thumbBitmap  缩略图
     * @param shareFile    要分享的文件
     */
    public static void shareMessage(Activity mContext, int contentType, String
            title, String shareUrl, String shareText, Bitmap thumbBitmap, File shareFile) {
        wxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID", false);

        try {
            // Only content types 1 and 2 build a message; any other value sends nothing.
            switch (contentType) {
                case 1: {
                    Logger.debug ("====playurl=1111="+shareUrl);
                    WXWebpageObject webpage = new WXWebpageObject();
                    webpage.webpageUrl = shareUrl;
                    WXMediaMessage msg = new WXMediaMessage(webpage);
                    msg.title = title;
                    msg.description = shareText;
                    // The link thumbnail is drawn from the icon_share resource, scaled to 150 by
                    // 150, and the source bitmap is recycled once the scaled copy exists.
                    Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_share);
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
                    bmp.recycle();
                    msg.thumbData = BitmapUtil.toByteArray(thumbBmp, true);
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("webpage");
                    req.message = msg;
                    req.scene = shareScene;
                    wxApi.sendReq(req);

                    break;
                }
                case 2:
                    // Both branches send the same file message; the first is taken when the WeChat
                    // client reports support at or above the fixed threshold and the device runs
                    // Android N or later, and it also grants WeChat read access to the file's
                    // FileProvider URI.
                    if (isWxFileSupported(mContext) && isNougatOrLater()) {
                        getShareFileUri(mContext, shareFile);
                        WXFileObject fileObject = new WXFileObject();
                        // 设置文件的路径
                        fileObject.filePath = shareFile.getPath();
                        // The extension is the text after the last dot, so notes.pdf gives pdf; a
                        // name without a dot yields the whole name because lastIndexOf returns -1.
                        String extension = shareFile.getName().substring(shareFile.
                                getName().lastIndexOf(".") + 1, shareFile.getName().length());
                        Logger.debug("====extName=0000=" + extension);
                        WXMediaMessage wxmsg = new WXMediaMessage();
                        wxmsg.mediaObject = fileObject;
                        wxmsg.title = title;
                        wxmsg.description = shareText;
                        wxmsg.messageExt = extension;
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("file");
                        req.message = wxmsg;
                        req.scene = shareScene;
                        wxApi.sendReq(req);
                    } else {
                        // 设置分享文件
                        WXFileObject fileObject = new WXFileObject();

                        // 设置文件的路径
                        fileObject.filePath = shareFile.getPath();
                        String extension = shareFile.getName().substring(shareFile.
                                getName().lastIndexOf(".") + 1, shareFile.getName().length());
                        Logger.debug("====extName=1111=" + extension);

                        WXMediaMessage wxmsg = new WXMediaMessage();
                        wxmsg.mediaObject = fileObject;
                        wxmsg.title = title;
                        wxmsg.description = shareText;
                        wxmsg.messageExt = extension;

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("file");
                        req.message = wxmsg;
                        req.scene = shareScene;
                        wxApi.sendReq(req);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the type name followed by the current time in milliseconds, or the time alone when
     * type is null, so each request gets a distinct transaction string.
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Returns the content URI as a string, or null when the file is null or absent; the authority
     * is the package name plus .fileprovider, which must match a FileProvider declared for the
     * app.
     */
    private static String getShareFileUri(Context context, File file) {
        String saveUri = null;
        if (file != null && file.exists()) {
            Uri uri = FileProvider.getUriForFile(context,
                    context.getPackageName() + ".fileprovider", file);
            context.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            saveUri = uri.toString();
        }
        return saveUri;
    }


    private static boolean isWxFileSupported(Context context) {
        // Reads the support level reported by the installed WeChat client through wxApi, so
        // shareMessage must have assigned wxApi first.
        int wxSdkVersion = wxApi.getWXAppSupportAPI();
        // 微信客户端所需的最低 API 版本
        return wxSdkVersion >= 654314752;
    }

    private static boolean isNougatOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }
}
