/*
 * Wraps the WeChat OpenSDK to share web pages, text and images into a chat or to the Moments
 * timeline. The constructor, also reached through getInstance, creates an IWXAPI from the app ID
 * held by AppConfigManager, registers it, and stores it in the static api field that every share
 * method reads, so an instance must be built with a non-null Context before any share runs. Each
 * share builds a media object, wraps it in a WXMediaMessage, puts that in a SendMessageToWX.Req
 * with a transaction tag and a scene, and passes it to api.sendReq. Two helpers turn bitmaps into
 * bytes: one as full-quality PNG, the other as JPEG whose quality drops until it fits a size
 * limit.
 */
package com.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.BaseApplication;
import com.android.appconfig.AppConfigManager;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unity3d.player.R;
import com.unity3d.player.StringFog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URL;

public class WxUtils {

    /**
     * Shared by every instance and static method; each new WxUtils replaces it, so the most
     * recently constructed one is used.
     */
    public static IWXAPI api;
    /**
     * Creates and registers a fresh api on every call instead of reusing one.
     */
    public static WxUtils getInstance(Context con){
       return new WxUtils(con);
    }
    public WxUtils(Context con){
        // A null Context returns early and leaves api unchanged, which can mean still null.
        if (con == null) return;
        api = WXAPIFactory.createWXAPI(con, AppConfigManager.getInstance().getWXID(), true);
        api.registerApp(AppConfigManager.getInstance().getWXID());
    }
    public IWXAPI getApi(){
        return api;
    }
    /**
     * In the instance shareToWx methods only SHARE_TO_WX_PYQ selects the timeline; any other
     * value, not just SHARE_TO_WX_FRIEND, goes to a chat session.
     */
    public static final int SHARE_TO_WX_PYQ = 0x00010001;//朋友圈
    public static final int SHARE_TO_WX_FRIEND = 0x00010002;//好友

    /**
     * Sends a web-page message with no title, description or thumbnail; if sendReq returns false,
     * a short toast is shown on the application context.
     */
    public void shareToWx(int shareFlag){
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        WXWebpageObject wxWebpageObject = new WXWebpageObject();//待分享的资源
        wxWebpageObject.webpageUrl = "";
        WXMediaMessage wxMediaMessage = new WXMediaMessage(wxWebpageObject);
        req.transaction = buildTransaction(StringFog.decrypt(new byte[]{},
                new byte[]{}));
        req.message = wxMediaMessage;
        req.scene = (shareFlag == SHARE_TO_WX_PYQ) ? SendMessageToWX.Req.WXSceneTimeline
                : SendMessageToWX.Req.WXSceneSession;
        boolean isSuc = api.sendReq(req);// 向微信终端发送请求
        if (!isSuc){
            Toast.makeText(BaseApplication.getContext(), StringFog.decrypt(new byte[]{},
                    new byte[]{}), Toast.LENGTH_SHORT).show();
        }
    }
    /**
     *
     * @param shareFlag 分享到微信的标志，SHARE_TO_WX_FRIEND为分享给微信好友，SHARE_TO_WX_PYQ为分享到微信朋友圈
     *  @param webpageURL 分享的网页URL地址
     * @param title 分享消息中的标题
     * @param description 分享消息中的描述
     */
    public void shareToWx(int shareFlag, final String webpageURL, final String title, final String description) {
        //1，初始化待分享的资源，WXWebpageObject是一个媒体对象
        WXWebpageObject wxWebpageObject = new WXWebpageObject();
        wxWebpageObject.webpageUrl = webpageURL;
        //2，初始化一个待分享的消息，用之前准备好的WXWebpageObject初始化
        WXMediaMessage wxMediaMessage = new WXMediaMessage(wxWebpageObject);
        wxMediaMessage.title = title;
        wxMediaMessage.description = description;
        //缩略图压缩到128K以内
        Bitmap bitmap = BitmapFactory.decodeResource(
                BaseApplication.getContext().getResources(), R.drawable.share_img_red_pack);
        // Decodes the bundled share image and keeps it under 128 KB as JPEG; passing true recycles
        // the decoded bitmap once it is encoded.
        wxMediaMessage.thumbData = bmpToByteArray(bitmap, true, 128);

        //3,SendMessageToWX.Req是微信请求对象
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = wxMediaMessage;
        //transaction是为了区分不同请求的唯一身份
        req.transaction = buildTransaction(StringFog.decrypt(new byte[]{},
                new byte[]{}));
        //scene是发往 聊天界面，还是发往朋友圈
        req.scene = (shareFlag == SHARE_TO_WX_PYQ) ? SendMessageToWX.Req.WXSceneTimeline
                : SendMessageToWX.Req.WXSceneSession;
        //4,向微信发出请求，返回一个boolean判断是否请求成功
        boolean flag = api.sendReq(req);
        if (!flag) {
            Toast.makeText(BaseApplication.getContext(),
                    StringFog.decrypt(new byte[]{},
                            new byte[]{}),
                    Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * The static shares take an int flag where 0 means a chat session and any other value the
     * timeline. Each first checks that WeChat is installed, and shows a toast and returns if it is
     * not.
     */
    public static void shareWeb(final int mFlag, Context context, String url, String title, String description,Bitmap thumb) {
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, StringFog.decrypt(new byte[]{},
                    new byte[]{}), Toast.LENGTH_SHORT).show();
            return;
        }

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = description;
        // The thumbnail comes from the caller's bitmap through the SDK, not through
        // bmpToByteArray.
        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Unlike the other shares, no timestamp is added, so repeated calls reuse the same
        // transaction string.
        req.transaction = StringFog.decrypt(new byte[]{},
                new byte[]{});
        req.message = msg;
        req.scene = mFlag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        // The sendReq result is ignored, so a failed send gives no feedback here.
        api.sendReq(req);
    }
    public static void shareText(final int mFlag, Context context,String text,String description) {
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, StringFog.decrypt(new byte[]{},
                    new byte[]{}), Toast.LENGTH_SHORT).show();
            return;
        }

        // 初始化一个 WXTextObject 对象 分享的消息
        WXTextObject textObj = new WXTextObject();
        textObj.text = text;

        // 用 WXTextObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        // Only the text and a description are set; no title or thumbnail is attached.
        msg.description = description;

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction(StringFog.decrypt(new byte[]{},
                new byte[]{}));
        req.message = msg;
        req.scene = mFlag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

        api.sendReq(req);
    }

    public static void shareImg(int mFlag, Context context, String uri) {
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context, StringFog.decrypt(new byte[]{},
                    new byte[]{}), Toast.LENGTH_SHORT).show();
            return;
        }

        WXImageObject imageObject = new WXImageObject();

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imageObject;

        Bitmap bmp = null;
        try {
            // Fetches the whole image synchronously from the URL stream; an IOException is logged
            // and leaves bmp null, so the share ends silently at the check below.
            bmp = BitmapFactory.decodeStream(new URL(uri).openStream());
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bmp == null) {
            return;
        }
        // Encoded without recycling, because bmp is still needed as the source for the thumbnail.
        imageObject.imageData = bitmapToByteArray(bmp, false);
        // Scales to a fixed 120 by 150 whatever the source aspect ratio; the original is recycled
        // only after both encodings have used it.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 120, 150, true);
        bmp.recycle();
        msg.thumbData = bitmapToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction(StringFog.decrypt(new byte[]{},
                new byte[]{}));
        req.message = msg;
        req.scene = mFlag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

        api.sendReq(req);
    }

    /**
     * PNG is lossless, so the quality of 100 does not change the size. When needRecycle is true,
     * the bitmap is recycled after compress and before the bytes are copied out.
     */
    private static byte[] bitmapToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * Re-encodes as JPEG, lowering the quality by 5 each pass until the size in whole kilobytes is
     * below maxKb. With maxKb 128, a 140 KB first encode loops and retries at quality 95, and a
     * 120 KB result stops the loop. Because of integer division, 128.9 KB counts as 128 and still
     * loops.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle, int maxKb) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
        int options = 100;
        while (output.size() / 1024 >= maxKb) {
            // reset clears the stream so it holds only the latest attempt rather than all attempts
            // joined together.
            output.reset();
            options -= 5;
            bmp.compress(Bitmap.CompressFormat.JPEG, options, output);
        }
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        return result;
    }

    /**
     * 为每一次请求生成一个标志
     * @param type 请求类型
     */
    private static String buildTransaction(final String type) {
        // Appends the current time in milliseconds so requests of one type made in different
        // milliseconds get different tags; a null type yields the time alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }
}
