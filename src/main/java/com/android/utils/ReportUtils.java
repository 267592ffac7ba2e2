/*
 * Sets up a shared reporting engine once and routes app events into it, adding user fields parsed
 * from a stored user-info JSON string. The sm id and user-info strings set through setSmId and
 * setUserinfo are shared by the engine's controller callbacks and by appendCommonParams. A flag
 * read with a default of true picks the route. When the flag is true, onEvent appends events to a
 * stored JSON list and the page methods do nothing. Otherwise all three add common user fields and
 * hand the event to the engine from AppReportEngine.getAppReportEngine(), which init configures.
 */
package com.android.utils;

import android.text.TextUtils;

import com.BaseApplication;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.android.appconfig.AppConfigManager;
import com.appbox.baseutils.GlobalConfig;
import com.appbox.baseutils.u1fd3_2;
import com.appbox.baseutils.u42d_2;
import com.appbox.baseutils.u710;
import com.g.is.AppCustomController;
import com.g.is.AppReportEngine;
import com.g.is.UserInfo;
import com.lannevel.adx.sdk.tracker.CoreDataConstants;
import com.lannevel.adx.sdk.tracker.ReportHandler;
import com.lannevel.union.sdk.AdUnionTool;
import com.unity3d.player.StringFog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportUtils {

    public static final String TIME_P = StringFog.decrypt(
            new byte[]{}
            , new byte[]{});
    private static final String TAG = StringFog.decrypt(
            new byte[]{}
            , new byte[]{});

    /**
     * Guards init so that later calls return at once and the engine is built only on the first
     * call.
     */
    private static boolean isInit;
    /**
     * Both strings stay null until their setters run and are read only when a callback or
     * appendCommonParams needs them.
     */
    private static String mSm_id;
    private static String mUserinfo;

    public static void init() {
        if (isInit)
            return;
        isInit = true;
        // The controller reads mSm_id and mUserinfo each time it is called, not when it is built,
        // so setSmId and setUserinfo calls made after init are still seen.
        AppReportEngine.CBuilder mGBuilder = new AppReportEngine.CBuilder()
                .setChannel(u42d_2.getChannel(BaseApplication.getContext()))
                .setDebug(false)
                .setProject(AppConfigManager.getInstance().getSlsProject())
                .setLogStoreName(AppConfigManager.getInstance().getSlsLogStoreName())
                .setSdkversion(AdUnionTool.getSdkVersionName())
                .setAppCustomController(new AppCustomController() {
                    @Override
                    public String getOaid() {
                        return GlobalConfig.getInstance().getOaid();
                    }

                    @Override
                    public String getSmId() {
                        return mSm_id;
                    }

                    @Override
                    public UserInfo getUserInfo() {
                        return UserInfo.fromJson(mUserinfo);
                    }

                    @Override
                    public void setLogProducerClientError(int errorCode, int subErrorCode, String errorMessage, String requestId) {
                        // The map holds only strings, so the codes are turned into decimal text
                        // (errorCode 3 becomes "3") before the map is forwarded as a core event.
                        Map<String, String> map = new HashMap<>();
                        map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), "" + errorCode);
                        map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), "" + subErrorCode);
                        map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), errorMessage);
                        map.put(StringFog.decrypt(new byte[]{}, new byte[]{}), requestId);
                        ReportHandler.onCoreEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), map);
                    }
                });

        AppReportEngine.initialize(BaseApplication.getContext(), mGBuilder);

        // The same map is sent to MultiProcessBoxTracker and to ReportHandler as the app launch
        // event.
        HashMap<String, String> mapEvent = new HashMap<>();
        mapEvent.put(StringFog.decrypt(new byte[]{}, new byte[]{}), StringFog.decrypt(new byte[]{}, new byte[]{}));
        MultiProcessBoxTracker.onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), mapEvent);
        ReportHandler.onCoreEvent(CoreDataConstants.EventName.APP_LAUNCH, mapEvent);
    }

    public static void setSmId(String id) {
        mSm_id = id;
    }

    public static void setUserinfo(String userInfo) {
        mUserinfo = userInfo;
    }

    public static void onEvent(final String eventName, Map<String, String> params) {
        // A null params becomes an empty map so that both routes can serialize or extend it.
        if (params == null)
            params = new HashMap<>();
        final Map<String, String> finalParams = params;
        // The flag defaults to true when nothing is stored under its key, so events take the
        // local-list route unless it has been set to false.
        boolean is_debug = u710.get(StringFog.decrypt(new byte[]{}, new byte[]{}), true);
        u1fd3_2.print(StringFog.decrypt(new byte[]{}, new byte[]{}), is_debug + "");
        if (is_debug) {
            // Each call starts its own thread, which reads the stored JSON array, adds one entry
            // and writes the whole array back. With ["e1"] stored, onEvent("x", {a:1}) stores two
            // entries, the second a JSON object that holds the event name and the params as a
            // nested JSON string.
            ThreadPriorityFactory.newThread(StringFog.decrypt(new byte[]{}, new byte[]{}), new Runnable() {
                @Override
                public void run() {
                    String eventStr = u710.get(StringFog.decrypt(new byte[]{}, new byte[]{}), "");
                    List<String> eventList = new ArrayList<>();
                    if (!TextUtils.isEmpty(eventStr)) {
                        JSONArray jsonArray = JSONArray.parseArray(eventStr);
                        for (int i = 0; i < jsonArray.size(); i++) {
                            eventList.add(jsonArray.get(i).toString());
                        }
                    }
                    Map<String, String> maxEvent = new HashMap<>();
                    maxEvent.put(StringFog.decrypt(new byte[]{}, new byte[]{}), eventName);
                    maxEvent.put(StringFog.decrypt(new byte[]{}, new byte[]{}), JSON.toJSONString(finalParams));
                    eventList.add(JSON.toJSONString(maxEvent));
                    String result = JSON.toJSONString(eventList);
                    u1fd3_2.print(StringFog.decrypt(new byte[]{}, new byte[]{}), result);
                    u710.put(StringFog.decrypt(new byte[]{}, new byte[]{}), result);
                }
            }).start();
            // Returning here keeps flagged events out of the engine.
            return;
        }
        try {
            if (params == null) params = new HashMap<>();
            u1fd3_2.print(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}) + eventName);
            // Common user fields are written into the caller's own map, so that map is changed in
            // place.
            appendCommonParams(params);
            AppReportEngine.getAppReportEngine().onEvent(eventName, params);
        } catch (Exception e) {
            u1fd3_2.print(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}) + e.getMessage());
        }
    }

    public static void onPageResume(String eventName, Map<String, String> params) {
        boolean is_debug = u710.get(StringFog.decrypt(new byte[]{}, new byte[]{}), true);
        if (is_debug)
            return;
        if (params == null) params = new HashMap<>();
        appendCommonParams(params);
        // The page name is stored in params rather than used as the event name, so every page
        // resume is reported under one fixed event name.
        params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), eventName);
        AppReportEngine.getAppReportEngine().onEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), params);
        u1fd3_2.print(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}) + eventName);
    }

    public static void onPagePause(String eventName, Map<String, String> params) {
        boolean is_debug = u710.get(StringFog.decrypt(new byte[]{}, new byte[]{}), true);
        if (is_debug)
            return;
        if (params == null) params = new HashMap<>();
        appendCommonParams(params);
        params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), eventName);
        // Unlike onPageResume, this path calls onEventNow on the engine.
        AppReportEngine.getAppReportEngine().onEventNow(StringFog.decrypt(new byte[]{}, new byte[]{}), params);
        u1fd3_2.print(TAG, StringFog.decrypt(new byte[]{}, new byte[]{}) + eventName);
    }

    private static void appendCommonParams(Map<String, String> params) {
        // Without a stored user-info string, params is left unchanged.
        if (TextUtils.isEmpty(mUserinfo))
            return;
        if (params == null)
            params = new HashMap<>();
        try {
            // Four user fields are copied. A parse or getter exception is ignored, which can leave
            // params partly filled.
            UserInfo userInfo = UserInfo.fromJson(mUserinfo);
            if (userInfo != null) {
                params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), userInfo.getIsTravel() + "");
                params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), userInfo.getUserId());
                params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), userInfo.getGender());
                params.put(StringFog.decrypt(new byte[]{}, new byte[]{}), userInfo.getCreateTime());
            }
        } catch (Exception e) {

        }
    }
}
