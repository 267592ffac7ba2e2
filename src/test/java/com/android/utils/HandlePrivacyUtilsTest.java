/*
 * Drives the privacy-consent dialog that HandlePrivacyUtils.handleUserAgreement shows over a
 * launched activity, under Robolectric. Each test opens the dialog through show(), then clicks its
 * agree view, its disagree view or the links in its text. It then checks the listener callbacks
 * recorded in calls, the stored flag and which dialogs are showing. tearDown dismisses every shown
 * dialog so that the next test starts without one.
 */
package com.android.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.AppStart;
import com.android.appconfig.AppConfigManager;
import com.android.web.WebViewDialog;
import com.appbox.baseutils.u710;
import com.unity3d.player.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HandlePrivacyUtilsTest {

    /**
     * Callback tags in the order the listener received them; the tests compare the whole list, so
     * an extra or reordered callback fails them.
     */
    private final List<String> calls = new ArrayList<>();
    private Activity activity;

    /**
     * Each callback only appends its own tag to calls, so the assertions can tell which callbacks
     * ran and in what order.
     */
    private final HandlePrivacyUtils.OnPrivacyListener listener = new HandlePrivacyUtils.OnPrivacyListener() {
        @Override public void onClickPrivacy() { calls.add("privacy"); }
        @Override public void onClickUserRule() { calls.add("rule"); }
        @Override public void onAgreeAndEnter() { calls.add("agree"); }
        @Override public void onRefuseAndExist() { calls.add("refuse"); }
        @Override public void onAgreeAlready() { calls.add("already"); }
    };

    @Before
    public void setUp() {
        activity = AppStart.launch();
    }

    /**
     * Starts the agreement flow, then returns the most recent dialog Robolectric recorded and
     * asserts that it is showing.
     */
    private Dialog show() {
        HandlePrivacyUtils.handleUserAgreement(activity, listener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void agreeIsRememberedSoTheNextStartSkipsTheDialog() {
        Dialog dialog = show();
        String common = ((TextView) dialog.findViewById(R.id.txt_common)).getText().toString();
        assertTrue(common.contains(AppConfigManager.getInstance().getAppName() + activity.getString(R.string.privacy_txt)));
        dialog.findViewById(R.id.txt_agree).performClick();
        // Flushes the main looper so any work the click posted has run before the dialog and the
        // flag are checked.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        // After agreeing, u710.get with a default of true returns false. The second
        // handleUserAgreement call then reports onAgreeAlready instead of agreeing again, giving
        // calls = [agree, already].
        assertFalse(u710.get("", true));

        HandlePrivacyUtils.handleUserAgreement(activity, listener);
        assertEquals(List.of("agree", "already"), calls);
    }

    @Test
    public void disagreeRefusesAndAsksAgainNextTime() {
        show().findViewById(R.id.txt_disagree).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("refuse"), calls);
        // Refusing leaves the flag true, so a fresh show() finds the dialog showing again.
        assertTrue(u710.get("", true));
        assertTrue(show().isShowing());
    }

    @Test
    public void theTwoSpansOpenThePrivacyAndAgreementPages() {
        TextView text = show().findViewById(R.id.txt_privacy);
        // Collects the clickable spans over the whole privacy text. The loop expects the first
        // span to open the privacy URL and the second the agreement URL, matching the urls array
        // by index.
        ClickableSpan[] spans = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        String[] urls = {AppConfigManager.getInstance().getUrlPrivacy(), AppConfigManager.getInstance().getUrlDeal()};
        for (int i = 0; i < 2; i++) {
            spans[i].onClick(text);
            Dialog page = ShadowDialog.getLatestDialog();
            // Each span click must open a new WebViewDialog whose web view last loaded the URL
            // with the same index.
            assertTrue(page instanceof WebViewDialog && page.isShowing());
            assertEquals(urls[i], shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        }
        assertEquals(List.of("privacy", "rule"), calls);
    }

    @After
    public void tearDown() {
        // the privacy dialog is a static one, shared with the next test
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss();
        }
    }
}
