package com.lannevel.union.sdk.adinfo;

import com.baidu.mobads.sdk.api.ExpressResponse;

final class FeedAdWrapper$1 implements ExpressResponse.ExpressCloseListener {
   final FeedAdWrapper this$0;

   FeedAdWrapper$1(FeedAdWrapper outer) {
      this.this$0 = outer;
   }

   @Override
   public void onAdClose(ExpressResponse response) {
   }
}
