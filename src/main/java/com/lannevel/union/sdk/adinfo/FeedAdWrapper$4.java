package com.lannevel.union.sdk.adinfo;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.lannevel.adx.sdk.LiquidFeedAd;
import com.lannevel.union.sdk.StringFog;

final class FeedAdWrapper$4 implements LiquidFeedAd.InteractionListener {
   final FeedAdWrapper this$0;
   final ViewGroup val$group;

   FeedAdWrapper$4(FeedAdWrapper outer, ViewGroup group) {
      this.this$0 = outer;
      this.val$group = group;
   }

   @Override
   public void onAdClick(View view, LiquidFeedAd ad) {
      Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
      if (this.this$0.interactionListener != null) {
         this.this$0.interactionListener.onAdClick(this.val$group);
      }
   }

   @Override
   public void onAdShow(LiquidFeedAd ad) {
      Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
      if (this.this$0.interactionListener != null) {
         this.this$0.interactionListener.onAdShow(this.val$group);
      }
   }
}
