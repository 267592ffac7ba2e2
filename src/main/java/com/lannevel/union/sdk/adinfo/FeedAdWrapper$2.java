package com.lannevel.union.sdk.adinfo;

import android.util.Log;

import com.baidu.mobads.sdk.api.ExpressResponse;
import com.lannevel.union.sdk.StringFog;

final class FeedAdWrapper$2 implements ExpressResponse.ExpressDislikeListener {
   final FeedAdWrapper this$0;

   FeedAdWrapper$2(FeedAdWrapper outer) {
      this.this$0 = outer;
   }

   @Override
   public void onDislikeItemClick(String reason) {
      Log.d(
         StringFog.decrypt(new byte[]{}, new byte[]{}),
         StringFog.decrypt(new byte[]{}, new byte[]{})
            + reason
      );
      if (this.this$0.dislikeCallback != null) {
         this.this$0.dislikeCallback.onSelected(0, reason, false);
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
