package com.lannevel.union.sdk.adinfo;

import com.baidu.mobads.sdk.api.ExpressResponse;

final class FeedAdWrapper$16 implements ExpressResponse.ExpressAdDownloadWindowListener {
   final FeedAdWrapper this$0;

   FeedAdWrapper$16(FeedAdWrapper outer) {
      this.this$0 = outer;
   }

   @Override
   public void adDownloadWindowClose() {
   }

   @Override
   public void adDownloadWindowShow() {
   }

   @Override
   public void onADFunctionClick() {
   }

   @Override
   public void onADPermissionClose() {
   }

   @Override
   public void onADPermissionShow() {
   }

   @Override
   public void onADPrivacyClick() {
   }
}
