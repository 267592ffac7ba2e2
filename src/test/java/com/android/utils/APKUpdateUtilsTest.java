/*
 * Drives APKUpdateUtils against a MockWebServer that plays the update server, whose address
 * reaches the HTTP client through a system property. One test serves an update answer with a
 * single field and checks the request path and a dialog that cannot be cancelled; it then checks
 * that confirming with an empty URL gives a toast and makes no second request. Another serves a
 * five-byte body as the APK and checks the saved file and the installer intent sent through the
 * file provider. The last checks that a name climbing out of the cache directory, or an empty URL,
 * sends no request at all.
 */
package com.android.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.AppStart;
import com.BaseApplication;
import com.appbox.retrofithttp.RetrofitHttpManager;
import com.lannevel.adx.sdk.AdxServer;
import com.unity3d.player.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
public class APKUpdateUtilsTest {

    private final MockWebServer server = new MockWebServer();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server.start();
        // Set before AppStart.launch so the address is already in place when startup runs.
        System.setProperty(RetrofitHttpManager.BASE_URL_PROPERTY, server.url("/").toString());
        activity = AppStart.launch();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void forcedUpdateDialogIsNotCancelableAndDownloadsWhatTheAnswerNames() throws Exception {
        // every field name of the answer is hidden (empty): type, title, file name and URL read the one value
        server.enqueue(new MockResponse().setBody("{\"\":\"\"}"));
        APKUpdateUtils.instance().checkUpdate(activity, "game.apk");
        // The request path must end with the file name passed to checkUpdate; takeRequest waits up
        // to five seconds and returns null on timeout, which would throw here.
        assertTrue(server.takeRequest(5, TimeUnit.SECONDS).getRequestUrl().encodedPath().endsWith("game.apk"));
        AdxServer.await(() -> ShadowDialog.getLatestDialog() != null);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.icon).getVisibility());
        dialog.findViewById(R.id.btn_right).performClick();
        assertFalse(dialog.isShowing());
        // the answer's URL is empty: a toast instead of a download
        assertEquals(1, ShadowToast.shownToastCount());
        // Still one request: only the update check reached the server, since the empty URL stopped
        // the download.
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void downloadSavesTheApkAndStartsTheInstallerThroughTheFileProvider() throws Exception {
        byte[] apk = {0x50, 0x4b, 3, 4, 42};
        server.enqueue(new MockResponse().setBody(new okio.Buffer().write(apk)));
        APKUpdateUtils.instance().downloadAPK(server.url("/update/game.apk").toString(), "game.apk");

        AdxServer.await(() -> shadowOf((android.app.Application) BaseApplication.getContext()).peekNextStartedActivity() != null);
        Intent install = shadowOf((android.app.Application) BaseApplication.getContext()).getNextStartedActivity();
        Uri uri = install.getData();
        assertEquals("content", uri.getScheme());
        assertEquals("com.unity3d.player.fileprovider", uri.getAuthority());
        // This URI path pairs with the file checked below in the external cache directory.
        assertEquals("/apk/game.apk", uri.getPath());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        File saved = new File(BaseApplication.getContext().getExternalCacheDir(), "game.apk");
        assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void downloadRefusesNamesOutsideTheCacheDirAndEmptyUrls() {
        APKUpdateUtils.instance().downloadAPK(server.url("/x.apk").toString(), "../x.apk");
        APKUpdateUtils.instance().downloadAPK("", "game.apk");
        assertEquals(0, server.getRequestCount());
        assertNotNull(ShadowToast.getLatestToast());
    }
}
