package com.lannevel.union.sdk.adinfo;

import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.preload.UnionAdLoader;
import com.lannevel.union.sdk.report.AdReporter;

final class FeedAdWrapper$11 implements TTNativeExpressAd.ExpressAdInteractionListener {
   final FeedAdWrapper this$0;

   FeedAdWrapper$11(FeedAdWrapper outer) {
      this.this$0 = outer;
   }

   @Override
   public void onAdClicked(View view, int type) {
      Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
      if (this.this$0.interactionListener != null) {
         this.this$0.interactionListener.onAdClick(view);
      }

      AdReporter.reportAdInstall(this.this$0.adInfo);
   }

   @Override
   public void onAdShow(View view, int type) {
      Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
      if (this.this$0.interactionListener != null) {
         this.this$0.interactionListener.onAdShow(view);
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
   public void onRenderFail(View view, String message, int code) {
   }

   @Override
   public void onRenderSuccess(View view, float width, float height) {
   }
}
