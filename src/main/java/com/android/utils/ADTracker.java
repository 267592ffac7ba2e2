/*
 * Reports page-leave, page-enter and app-launch events through ReportHandler.onCoreEvent, each
 * with a map of string parameters. Every method first calls u710.get and sends nothing when that
 * call returns true.
 */
package com.android.utils;

import com.appbox.baseutils.u710;
import com.lannevel.adx.sdk.tracker.CoreDataConstants;
import com.lannevel.adx.sdk.tracker.ReportHandler;
import com.unity3d.player.StringFog;

import java.util.HashMap;
import java.util.Map;

public class ADTracker {
    public static void setLeaveDuration(String pageId, long duration){
        if (u710.get(StringFog.decrypt(new byte[]{}, new byte[]{}),true)){
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put(CoreDataConstants.EventParam.PAGE_ID, pageId);
        // The duration is sent as its decimal string, so 1500 becomes "1500", with no unit
        // conversion here.
        map.put(CoreDataConstants.EventParam.DURATION, String.valueOf(duration));
        ReportHandler.onCoreEvent(CoreDataConstants.EventName.B_LEAVE_PAGE, map);
    }

    public static void enterPage(String pageId){

        if (u710.get(StringFog.decrypt(new byte[]{}, new byte[]{}),true)){
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put(CoreDataConstants.EventParam.PAGE_ID, pageId);
        // Unlike the other two methods, this event name comes from a decrypted string rather than
        // a CoreDataConstants name.
        ReportHandler.onCoreEvent(StringFog.decrypt(new byte[]{}, new byte[]{}), map);
    }

    public static void appLaunch(){
        if (u710.get(StringFog.decrypt(new byte[]{}, new byte[]{}),true)){
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        ReportHandler.onCoreEvent(CoreDataConstants.EventName.APP_LAUNCH, map);
    }

}
