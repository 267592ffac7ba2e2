/*
 * Robolectric tests of the feed-ad path against a local AdxServer that serves the shipped config
 * and a scripted /ad answer. One test loads a filled bid asynchronously, one preloads and then
 * drains and refills the cache with direct loadFeedAd calls, and one falls back to another network
 * after an empty bid list. Each test launches the app, starts a new server and clears
 * UnionAdLoader's static feed maps, because those maps outlive a test and would otherwise hand one
 * test's ads to the next.
 */
package com.lannevel.union.sdk.preload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.AppStart;
import com.lannevel.adx.sdk.AdxServer;
import com.lannevel.adx.sdk.ad.web.X5WebViewActivity;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.UnionFeedAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FeedAdTest {

    private static final long SLOT = 7344000;
    private Activity activity;
    private AdxServer server;

    @Before
    public void startApp() throws Exception {
        activity = AppStart.launch();
        server = AdxServer.start();
        server.serveConfig(AdxServer.assetConfig());
        UnionAdLoader.feedAdCache2.clear();
        UnionAdLoader.feedPreloadFlags.clear();
        UnionAdLoader.feedCounts.clear();
        UnionAdLoader.feedBiddingFlags.clear();
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void loadFeedAdAsyncHandsOnTheLiquidAdThatRendersInItsHolderAndReportsShowAndClick() {
        server.answer("/ad", 200, AdxServer.bid(SLOT, 3, "http://ads.test/landing"));
        FeedAdExample game = FeedAdExample.loadAsync(SLOT);
        assertEquals(Arrays.asList("load 1"), game.heard);
        UnionFeedAd ad = game.ads.get(0);
        assertEquals("Title", ad.getTitle());
        assertEquals("10", ad.getCpm()); // the unit's configured price

        View view = game.showAndClick(activity, ad);
        // the large-picture holder (creative type 1); the wrapper puts the description in the top line
        assertNotNull(view.findViewById(R.id.ad_large_image));
        assertEquals("Text", ((TextView) view.findViewById(R.id.ad_title)).getText().toString());
        assertEquals("Title", ((TextView) view.findViewById(R.id.ad_desc)).getText().toString());
        assertEquals(activity.getString(R.string.feed_ad_action_landing), ((TextView) view.findViewById(R.id.ad_action)).getText().toString());
        assertNotNull(((ImageView) view.findViewById(R.id.ad_logo)).getDrawable());
        assertEquals(Arrays.asList("load 1", "show", "click"), game.heard);
        // The server receives reports asynchronously, so the test waits for all three before
        // comparing; the recorded order is click, impress, show, not the order in which the game
        // heard them.
        AdxServer.await(() -> server.events().size() == 3);
        assertEquals(Arrays.asList("click", "impress", "show"), server.events());
        // The click opened the landing page in X5WebViewActivity, read back as the next activity
        // that the shadow application started.
        assertEquals(X5WebViewActivity.class.getName(),
                shadowOf(activity.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void preloadFillsTheCacheThatLoadFeedAdServesAndRefillsWhenFewerThanTwoAreLeft() {
        server.answer("/ad", 200, AdxServer.bid(SLOT, 3, "http://ads.test/landing"));
        List<UnionFeedAd> cache = FeedAdExample.preload(SLOT);
        AdxServer.await(() -> cache.size() == 2); // the preload's second round
        UnionFeedAd preloaded = cache.get(0);
        int requests = server.bodies("/ad").size();
        // left is the cache size after loadFeedAd has taken one ad: with two cached, it is 1.
        int left = cache.size() - 1;

        // loadFeedAd hands out the first cached ad itself and then starts a new load, seen as
        // exactly one more /ad request and a different ad at the end of the cache.
        assertSame(preloaded, UnionAdLoader.getInstance().loadFeedAd(FeedAdExample.slot(SLOT)));
        AdxServer.await(() -> cache.size() == left + 1);
        assertEquals(requests + 1, server.bodies("/ad").size());
        assertNotSame(preloaded, cache.get(left));

        // past the preloaded ads: the refilled ads carry the unit's price, and isReady parses it
        for (int round = 0; round < 3; round++) {
            // Three more takes, each waiting for its refill, so the cache then holds only ads
            // loaded after the preload.
            UnionAdLoader.getInstance().loadFeedAd(FeedAdExample.slot(SLOT));
            AdxServer.await(() -> cache.size() == left + 1);
        }
        assertTrue(UnionAdLoader.getInstance().isReady(SLOT));
        assertEquals("10", cache.get(0).getCpm());
    }

    @Test
    public void anEmptyAnswerOfTheAdServerFallsToTheNextNetworkWhoseExpressViewIsTheAdView() {
        server.answer("/ad", 200, "{\"bids\":[]}");
        FeedAdExample game = FeedAdExample.loadAsync(SLOT);
        assertEquals(Arrays.asList("load 1"), game.heard);
        UnionFeedAd ad = game.ads.get(0);
        // The empty bid list still yields one ad, from the next network, whose express ad object
        // is returned as the view itself.
        assertNotNull(ad.getGdtExpressFeedAd());
        assertSame(ad.getGdtExpressFeedAd(), ad.getView());
    }
}
