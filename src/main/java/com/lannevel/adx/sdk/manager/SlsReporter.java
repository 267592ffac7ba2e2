/*
 * Keeps static, process-wide state for fetching the SLS logging config and handling upload errors.
 * fetchSlsConfig posts an encrypted request and decrypts the reply. It records the expiry fields,
 * passes bucket, endpoint and token to the callback, and saves the decrypted JSON. On any failure
 * it retries itself, up to a capped count. refreshTokenIfExpired uses isExpired to compare that
 * expiry, in seconds, with the clock and triggers a token refresh through AdTool. reportSlsError
 * limits token refreshes to one every five minutes and sends one encrypted error report once ten
 * errors have been counted.
 */
package com.lannevel.adx.sdk.manager;

import android.content.Context;
import android.util.Log;

import com.aliyun.sls.android.producer.LogProducerResult;
import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.StringFog;
import com.lannevel.adx.sdk.base.AesParser;
import com.lannevel.adx.sdk.base.ConfmeInterface;
import com.lannevel.adx.sdk.base.HttpCallback;
import com.lannevel.adx.sdk.base.HttpHelper;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.adx.sdk.tracker.report.util.SharedPreferencesHelper;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class SlsReporter {

    // logcat tag
    public static String logTag = StringFog.decrypt(new byte[]{}, new byte[]{});

    // 请求sls配置超时验证
    public static long configTtl;
    /**
     * Together with configTtl, this holds the values from the last successful fetch, and their sum
     * is the expiry in seconds. Both start at 0, so before any fetch the config counts as expired.
     */
    public static long configTime;
    /**
     * Set while a fetch is in flight to block new fetches; both callbacks clear it before
     * retrying.
     */
    public static boolean configRequesting;
    /**
     * Counts fetch attempts since the last success that reached a callback; fetchSlsConfig stops
     * once the count exceeds 5.
     */
    private static int configRetryCount;

    // 上报错误次数统计
    private static int errorCount = 0;
    /**
     * Only set to true in this class, never cleared, so at most one error report is sent.
     */
    private static volatile boolean errorReporting = false;
    public static boolean configValid = true; // 是否最近一次sls配置获取有效

    // 上报token刷新请求时间间隔戳
    private static long lastTokenRefreshTime = 0;
    /**
     * Stops repeated refresh requests while the config is expired; refreshTokenIfExpired clears it
     * only when it next finds the config unexpired.
     */
    public static boolean tokenRefreshing;

    public static void refreshTokenIfExpired() {
        // Example: configTime 1000 plus configTtl 3600 gives 4600, which counts as expired once
        // the current epoch second passes 4600.
        long expiredTime = configTtl + configTime;
        boolean isExpired = isExpired(expiredTime);
        if (isExpired) {
            if (tokenRefreshing) return;
            tokenRefreshing = true;
            BLogger.d(logTag, StringFog.decrypt(new byte[]{}, new byte[]{}));
            AdTool.getAdTool().refreshSLSToken(AdTool.getAdTool().getContext());
        } else {
            tokenRefreshing = false;
        }
    }

    /**
     * 据过期时间(秒),判断是否已过期
     *
     * @param time 过期时间戳
     * @return 是否过期
     */
    public static boolean isExpired(long time) {
        // Compares in seconds, so callers must pass epoch seconds, not milliseconds.
        return time < System.currentTimeMillis() / 1000;
    }

    /**
     * 获取sls配置信息
     */
    public static void fetchSlsConfig(final Context context, final SlsConfigCallback callback) {
        try {
            // The counter is incremented after this check, so a run of failures makes at most 6
            // requests (counts 0 through 5 pass) before stopping.
            if (configRetryCount > 5 || configRequesting) {
                // 重试超过5次或正在请求时不再请求
                return;
            }
            configRequesting = true;
            BLogger.d(SlsReporter.logTag, StringFog.decrypt(new byte[]{}, new byte[]{}));
            configRetryCount += 1;

            JSONObject infoJSONObject = new JSONObject();
            JSONObject tokenJSONObject = new JSONObject();
            tokenJSONObject.put(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            infoJSONObject.put(StringFog.decrypt(new byte[]{}, new byte[]{}), AesParser.encrypt(tokenJSONObject.toString()));

            RequestBody requestBody = RequestBody.create(MediaType.parse(StringFog.decrypt(new byte[]{}, new byte[]{})), infoJSONObject.toString());

            ((ConfmeInterface) HttpHelper.getInstance().getHttpInterface(StringFog.decrypt(new byte[]{}, new byte[]{}))).getSlsConfme(requestBody).enqueue(new HttpCallback() {
                @Override
                public void OnSucceed(String result) {
                    JSONObject infoJSONObject;
                    try {
                        // Cleared before parsing so the retry calls below aren't rejected by the
                        // in-flight guard.
                        configRequesting = false;
                        infoJSONObject = new JSONObject(result);
                        int code = infoJSONObject.optInt(StringFog.decrypt(new byte[]{}, new byte[]{}));
                        if (code == 1) {
                            String dataStr = infoJSONObject.optString(StringFog.decrypt(new byte[]{}, new byte[]{}));
                            dataStr = AesParser.decrypt(dataStr);
                            infoJSONObject = new JSONObject(dataStr);

                            String ossBucket = infoJSONObject.optString(StringFog.decrypt(new byte[]{}, new byte[]{}));
                            String ossEndpoint = infoJSONObject.optString(StringFog.decrypt(new byte[]{}, new byte[]{}));
                            String token = infoJSONObject.optString(StringFog.decrypt(new byte[]{}, new byte[]{}));
                            configTtl = infoJSONObject.optLong(StringFog.decrypt(new byte[]{}, new byte[]{}));
                            configTime = infoJSONObject.optLong(StringFog.decrypt(new byte[]{}, new byte[]{}));
                            // A config that is already expired on arrival is still delivered and
                            // saved; configValid only marks it stale for the error report.
                            if (isExpired(configTime + configTtl)) {
                                BLogger.e(SlsReporter.logTag, StringFog.decrypt(new byte[]{}, new byte[]{}));
                                configValid = false;
                            } else {
                                configValid = true;
                            }

                            if (callback != null) {
                                // The retry allowance is restored only on a success that reaches a
                                // non-null callback.
                                configRetryCount = 0;
                                callback.slsConfigCallback(ossBucket, ossEndpoint, token);
                            }

                            // The decrypted JSON is stored, not the encrypted response.
                            SharedPreferencesHelper
                                    .getInstance(context)
                                    .putString(StringFog.decrypt(new byte[]{}, new byte[]{}), dataStr);

                            BLogger.d(SlsReporter.logTag, StringFog.decrypt(new byte[]{}, new byte[]{}));
                        } else {
                            BLogger.d(SlsReporter.logTag, StringFog.decrypt(new byte[]{}, new byte[]{}));
                            // A response code other than 1, like a parse or decryption failure or
                            // a network failure, retries through fetchSlsConfig until the retry
                            // cap stops it.
                            fetchSlsConfig(context, callback);
                        }
                    } catch (Exception e) {
                        Log.d(logTag, StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
                        BLogger.d(logTag, StringFog.decrypt(new byte[]{}, new byte[]{}));
                        fetchSlsConfig(context, callback);
                    }
                }

                @Override
                public void OnFailed(int code, String msg) {
                    configRequesting = false;
                    BLogger.d(SlsReporter.logTag, StringFog.decrypt(new byte[]{}, new byte[]{}) + code + StringFog.decrypt(new byte[]{}, new byte[]{}) + msg);
                    BLogger.d(SlsReporter.logTag, StringFog.decrypt(new byte[]{}, new byte[]{}));
                    fetchSlsConfig(context, callback);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 上报sls错误信息
     */
    public static void reportSlsError(LogProducerResult result, String errorMsg, String ossObject) {
        try {
            // 错误回调执行且距上次token刷新请求大于5分钟,执行token刷新操作
            long time = System.currentTimeMillis();
            // lastTokenRefreshTime starts at 0, so the first error always triggers a refresh;
            // later errors trigger one only after at least 300000 ms.
            if (time - lastTokenRefreshTime >= 5 * 60 * 1000) {
                lastTokenRefreshTime = time;
                AdTool.getAdTool().refreshSLSToken(AdTool.getAdTool().getContext());
            }

            // The throttled refresh above still runs while a report is pending or after one has
            // been sent.
            if (errorReporting) return;
            ++errorCount;
            // Example: the first nine calls only increment the counter, and the tenth reaches 10
            // and sends the report.
            if (errorCount < 10) return; // 请求错误上报小于10次,忽略并继续重试

            errorReporting = true; // 置为正上传

            BLogger.d(logTag, StringFog.decrypt(new byte[]{}, new byte[]{}));

            JSONObject infoJSONObject = new JSONObject();
            JSONObject tokenJSONObject = new JSONObject();
            tokenJSONObject.put(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
            tokenJSONObject.put(StringFog.decrypt(new byte[]{}, new byte[]{}), ossObject);
            tokenJSONObject.put(StringFog.decrypt(new byte[]{}, new byte[]{}), result);
            tokenJSONObject.put(StringFog.decrypt(new byte[]{}, new byte[]{}), errorMsg);
            // The report time is in epoch milliseconds, unlike the second-based config expiry.
            tokenJSONObject.put(StringFog.decrypt(new byte[]{}, new byte[]{}), System.currentTimeMillis());
            tokenJSONObject.put(StringFog.decrypt(new byte[]{}, new byte[]{}), configValid);
            infoJSONObject.put(StringFog.decrypt(new byte[]{}, new byte[]{}), AesParser.encrypt(tokenJSONObject.toString()));
            RequestBody requestBody = RequestBody.create(MediaType.parse(StringFog.decrypt(new byte[]{}, new byte[]{})), infoJSONObject.toString());

            ((ConfmeInterface) HttpHelper.getInstance().getHttpInterface(StringFog.decrypt(new byte[]{}, new byte[]{}))).getSlsErrorReport(requestBody).enqueue(new HttpCallback() {
                @Override
                public void OnSucceed(String result) {
                    BLogger.d(SlsReporter.logTag, StringFog.decrypt(new byte[]{}, new byte[]{}) + result);
                }

                @Override
                public void OnFailed(int code, String msg) {
                    BLogger.d(SlsReporter.logTag, StringFog.decrypt(new byte[]{}, new byte[]{}) + msg);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public interface SlsConfigCallback {

        /**
         * Receives the bucket, endpoint and token read from the decrypted config after a
         * successful fetch.
         */
        void slsConfigCallback(String bucket, String endpoint, String token);

    }

}
