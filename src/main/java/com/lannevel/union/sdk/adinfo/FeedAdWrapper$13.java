package com.lannevel.union.sdk.adinfo;

import com.baidu.mobads.sdk.api.NativeResponse;

final class FeedAdWrapper$13 implements NativeResponse.AdDislikeListener {
   final FeedAdWrapper this$0;

   FeedAdWrapper$13(FeedAdWrapper outer) {
      this.this$0 = outer;
   }

   @Override
   public void onDislikeItemClick(String reason) {
      if (this.this$0.dislikeCallback != null) {
         this.this$0.dislikeCallback.onSelected(0, "", true);
      }
   }

   @Override
   public void onDislikeWindowClose() {
      if (this.this$0.dislikeCallback != null) {
         this.this$0.dislikeCallback.onCancel();
      }
   }

   @Override
   public void onDislikeWindowShow() {
      if (this.this$0.dislikeCallback != null) {
         this.this$0.dislikeCallback.onShow();
      }
   }
}
