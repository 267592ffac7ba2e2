package com.lannevel.union.sdk.adinfo;

import android.util.Log;
import android.view.View;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.preload.UnionAdLoader;
import com.lannevel.union.sdk.report.AdReporter;

final class FeedAdWrapper$3 implements ExpressResponse.ExpressInteractionListener {
   final FeedAdWrapper this$0;
   final ExpressResponse val$response;

   FeedAdWrapper$3(FeedAdWrapper outer, ExpressResponse response) {
      this.this$0 = outer;
      this.val$response = response;
   }

   @Override
   public void onAdClick() {
      Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
      if (this.this$0.interactionListener != null) {
         this.this$0.interactionListener.onAdClick(this.val$response.getExpressAdView());
      }

      AdReporter.reportAdInstall(this.this$0.adInfo);
   }

   @Override
   public void onAdExposed() {
      Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
      if (this.this$0.interactionListener != null) {
         this.this$0.interactionListener.onAdShow(this.val$response.getExpressAdView());
      }

      if (this.this$0.adInfo != null) {
         this.this$0.adInfo.showState = StringFog.decrypt(new byte[]{}, new byte[]{});
      }

      AdReporter.reportAdDisplay(this.this$0.adInfo);
      UnionAdLoader.getInstance().preloadFeedWf(this.this$0.adSlot);
   }

   @Override
   public void onAdRenderFail(View view, String reason, int code) {
   }

   @Override
   public void onAdRenderSuccess(View view, float width, float height) {
   }

   @Override
   public void onAdUnionClick() {
   }
}
