package com.lannevel.union.sdk.adinfo;

import android.util.Log;

import com.lannevel.adx.sdk.LiquidAdDownloadListener;
import com.lannevel.union.sdk.StringFog;

final class FeedAdWrapper$5 implements LiquidAdDownloadListener {
   final FeedAdWrapper this$0;

   FeedAdWrapper$5(FeedAdWrapper outer) {
      this.this$0 = outer;
   }

   @Override
   public void onDownloadFailed(int code, String message) {
      Log.d(
         StringFog.decrypt(new byte[]{}, new byte[]{}),
         StringFog.decrypt(new byte[]{}, new byte[]{}) + message
      );
   }

   @Override
   public void onDownloadFinished() {
      Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
   }

   @Override
   public void onDownloadStarted() {
      Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
   }
}
