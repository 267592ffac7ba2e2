package com.lannevel.union.sdk.adinfo;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.lannevel.union.sdk.StringFog;

final class FeedAdWrapper$10 implements TTAdDislike.DislikeInteractionCallback {
   final FeedAdWrapper this$0;

   FeedAdWrapper$10(FeedAdWrapper outer) {
      this.this$0 = outer;
   }

   @Override
   public void onCancel() {
      if (this.this$0.dislikeCallback != null) {
         this.this$0.dislikeCallback.onCancel();
      }
   }

   @Override
   public void onSelected(int position, String value, boolean enforce) {
      Log.d(
         StringFog.decrypt(new byte[]{}, new byte[]{}),
         StringFog.decrypt(new byte[]{}, new byte[]{})
            + position
            + StringFog.decrypt(new byte[]{}, new byte[]{})
            + value
            + StringFog.decrypt(new byte[]{}, new byte[]{})
            + enforce
      );
      if (this.this$0.dislikeCallback != null) {
         this.this$0.dislikeCallback.onSelected(position, value, enforce);
      }
   }

   @Override
   public void onShow() {
      if (this.this$0.dislikeCallback != null) {
         this.this$0.dislikeCallback.onShow();
      }
   }
}
