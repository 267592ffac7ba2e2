package com.lannevel.union.sdk.adinfo;

import android.view.View;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.lannevel.union.sdk.loader.BiddingHelper;
import com.lannevel.union.sdk.report.AdReporter;

final class FeedAdWrapper$14 implements View.OnClickListener {
   final FeedAdWrapper this$0;
   final NativeResponse val$response;

   FeedAdWrapper$14(FeedAdWrapper outer, NativeResponse response) {
      this.this$0 = outer;
      this.val$response = response;
   }

   public void onClick(View view) {
      AdReporter.reportAdInstall(this.this$0.adInfo);
      // action type 2 is an app download ad
      if (this.val$response.getAdActionType() == 2) {
         BiddingHelper.cacheAdInfo(this.this$0.adInfo.packageName, this.this$0.adInfo);
         AdReporter.reportAdReward(this.this$0.adInfo);
      }

      if (this.this$0.interactionListener != null) {
         this.this$0.interactionListener.onAdClick(null);
      }
   }
}
