package com.lannevel.union.sdk.adinfo;

import android.util.Log;

import com.kwad.sdk.api.KsFeedAd;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.preload.UnionAdLoader;
import com.lannevel.union.sdk.report.AdReporter;

final class FeedAdWrapper$15 implements KsFeedAd.AdInteractionListener {
   final FeedAdWrapper this$0;

   FeedAdWrapper$15(FeedAdWrapper outer) {
      this.this$0 = outer;
   }

   @Override
   public void onAdClicked() {
      Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
      if (this.this$0.interactionListener != null) {
         this.this$0.interactionListener.onAdClick(this.this$0.feedView);
      }

      AdReporter.reportAdInstall(this.this$0.adInfo);
   }

   @Override
   public void onAdShow() {
      Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
      if (this.this$0.interactionListener != null) {
         this.this$0.interactionListener.onAdShow(this.this$0.feedView);
      }

      if (this.this$0.adInfo != null) {
         this.this$0.adInfo.showState = StringFog.decrypt(new byte[]{}, new byte[]{});
      }

      if (!this.this$0.enabled) {
         AdReporter.reportAdLoad(this.this$0.adInfo);
      }

      AdReporter.reportAdDisplay(this.this$0.adInfo);
      UnionAdLoader.getInstance().preloadFeedWf(this.this$0.adSlot);
   }

   @Override
   public void onDislikeClicked() {
      if (this.this$0.dislikeCallback != null) {
         this.this$0.dislikeCallback.onSelected(0, "", true);
      }
   }

   @Override
   public void onDownloadTipsDialogDismiss() {
   }

   @Override
   public void onDownloadTipsDialogShow() {
   }
}
