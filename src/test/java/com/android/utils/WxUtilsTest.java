/*
 * Checks WxUtils sharing through WXAPIFactory, whose SENT list records each request in order.
 * setUp gives the config a WeChat app id through TestDevice, installs a com.tencent.mm package in
 * Robolectric's package manager and empties SENT. One test sends a page, a text and a downloaded
 * image. The other sends without a page and without WeChat installed, and counts the toasts shown.
 */
package com.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;

import okio.Buffer;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class WxUtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Its package name is set in setUp, and installing it makes WeChat appear installed to the
     * code under test.
     */
    private final PackageInfo weChat = new PackageInfo();

    @Before
    public void setUp() {
        TestDevice.configure("getWXID", "wx-app");
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        WXAPIFactory.SENT.clear();
    }

    @After
    public void tearDown() {
        TestDevice.restore();
    }

    /**
     * Casts the i-th recorded request; the assertions rely on SENT keeping the order of sending.
     */
    private static SendMessageToWX.Req sent(int i) {
        return (SendMessageToWX.Req) WXAPIFactory.SENT.get(i);
    }

    @Test
    public void sharesAPageATextAndAnImage() throws Exception {
        new WxUtils(app).shareToWx(WxUtils.SHARE_TO_WX_PYQ, "http://game.test/invite", "Join", "A red pack");
        WxUtils.shareText(0, app, "hello", "greeting");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 300x300 PNG is served by a MockWebServer for shareImg to download. The server is shut
        // down right after the call, so the image must have been fetched by the time shareImg
        // returns.
        Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody(new Buffer().write(png.toByteArray())));
        String image = server.url("/prize.png").toString();
        WxUtils.shareImg(1, app, image);
        server.shutdown();

        assertEquals(3, WXAPIFactory.SENT.size());
        // The page share with SHARE_TO_WX_PYQ goes to the timeline, with its thumbnail scaled to
        // 96 px wide.
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent(0).scene);
        assertEquals("http://game.test/invite", ((WXWebpageObject) sent(0).message.mediaObject).webpageUrl);
        byte[] thumb = sent(0).message.thumbData;
        assertEquals(96, BitmapFactory.decodeByteArray(thumb, 0, thumb.length).getWidth());
        // shareText with flag 0 goes to the chat session.
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent(1).scene);
        assertEquals("hello", ((WXTextObject) sent(1).message.mediaObject).text);
        assertEquals("flag 1: the timeline, as for the other shares", SendMessageToWX.Req.WXSceneTimeline, sent(2).scene);
        byte[] imageData = ((WXImageObject) sent(2).message.mediaObject).imageData;
        // The shared image keeps its 300 px width and also gets a non-empty thumbnail.
        assertEquals(300, BitmapFactory.decodeByteArray(imageData, 0, imageData.length).getWidth());
        assertTrue(sent(2).message.thumbData.length > 0);
    }

    @Test
    public void withoutWeChatOrAPageNothingIsSent() {
        // shareToWx with only a scene and no page sends nothing. After WeChat is removed,
        // shareText sends nothing either. Each of the two attempts shows one toast.
        new WxUtils(app).shareToWx(WxUtils.SHARE_TO_WX_FRIEND);
        shadowOf(app.getPackageManager()).removePackage("com.tencent.mm");
        WxUtils.shareText(0, app, "hello", "greeting");
        assertTrue(WXAPIFactory.SENT.isEmpty());
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
