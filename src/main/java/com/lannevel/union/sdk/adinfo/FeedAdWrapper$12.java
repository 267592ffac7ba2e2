package com.lannevel.union.sdk.adinfo;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.lannevel.union.sdk.loader.AdLoader;
import com.lannevel.union.sdk.StringFog;
import com.lannevel.union.sdk.report.AdReporter;

final class FeedAdWrapper$12 implements TTAppDownloadListener {
   private boolean downloadActiveLogged;
   private boolean downloadFinishedLogged;
   final FeedAdWrapper this$0;

   FeedAdWrapper$12(FeedAdWrapper outer) {
      this.this$0 = outer;
      this.downloadActiveLogged = false;
      this.downloadFinishedLogged = false;
   }

   @Override
   public void onDownloadActive(long totalBytes, long currentBytes, String fileName, String appName) {
      if (!this.downloadActiveLogged) {
         Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
         AdReporter.reportAdReward(this.this$0.adInfo);
         this.downloadActiveLogged = true;
      }
   }

   @Override
   public void onDownloadFailed(long totalBytes, long currentBytes, String fileName, String appName) {
      Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
   }

   @Override
   public void onDownloadFinished(long totalBytes, String fileName, String appName) {
      if (!this.downloadFinishedLogged) {
         Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
         AdReporter.reportAdFail(this.this$0.adInfo);
         if (this.this$0.adInfo != null) {
            String packageName = this.this$0.adInfo.packageName;
            Log.d(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}) + packageName);
            AdLoader.cacheAd(packageName, this.this$0.adInfo);
         }

         this.downloadFinishedLogged = true;
      }
   }

   @Override
   public void onDownloadPaused(long totalBytes, long currentBytes, String fileName, String appName) {
   }

   @Override
   public void onIdle() {
   }

   @Override
   public void onInstalled(String fileName, String appName) {
   }
}
