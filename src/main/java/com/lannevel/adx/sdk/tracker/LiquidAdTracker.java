/*
 * Each public method builds one JSON object that names its event and POSTs it through
 * HttpHelper.post, which queues the call and answers a callback. Bid-based events pass through
 * track, which adds the bid's slotId, uuid, adSystem, cpm and extraInfo, and which sends nothing
 * when the bid is null. error builds its object from a slot id, code and message instead. A failed
 * send is only written to the debug log and is not retried.
 */
package com.lannevel.adx.sdk.tracker;

import com.google.gson.JsonObject;
import com.lannevel.adx.sdk.base.HttpCallback;
import com.lannevel.adx.sdk.base.HttpHelper;
import com.lannevel.adx.sdk.entity.AdItem.Bid;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;

/** Sends the Liquid ads' events to the ad server (POST /track, one JSON event each). */
public final class LiquidAdTracker {

    private static final String TAG = "LiquidAdTracker";

    public static void fill(Bid bid) { track("fill", bid, null); }

    public static void show(Bid bid) { track("show", bid, null); }

    public static void impress(Bid bid) { track("impress", bid, null); }

    public static void complete(Bid bid) { track("complete", bid, null); }

    public static void skip(Bid bid) { track("skip", bid, null); }

    public static void timeover(Bid bid) { track("timeover", bid, null); }

    /** @param area the part clicked (0: the ad or its detail, 1: its card) */
    public static void click(Bid bid, int area) {
        // The extra fields go in first, and track then adds the event name and bid fields to the
        // same object.
        JsonObject event = new JsonObject();
        event.addProperty("area", area);
        track("click", bid, event);
    }

    /** @param playMillis how long the video played */
    public static void exposure(Bid bid, long playMillis) {
        JsonObject event = new JsonObject();
        event.addProperty("duration", playMillis);
        track("exposure", bid, event);
    }

    /** An ad request of the slot that could not be made. */
    public static void error(long slotId, int code, String msg) {
        JsonObject event = new JsonObject();
        event.addProperty("event", "error");
        event.addProperty("slotId", slotId);
        event.addProperty("code", code);
        event.addProperty("msg", msg);
        // Sent directly, bypassing track, because there is no bid to copy fields from.
        send(event);
    }

    private static void track(String name, Bid bid, JsonObject event) {
        // A null bid sends nothing and logs nothing.
        if (bid == null) {
            return;
        }
        if (event == null) {
            event = new JsonObject();
        }
        // These are written after any caller fields, so a key reused by click or exposure would be
        // overwritten by these values.
        event.addProperty("event", name);
        event.addProperty("slotId", bid.getSlotId());
        event.addProperty("uuid", bid.getUuid());
        event.addProperty("adSystem", bid.getAdSystem());
        event.addProperty("cpm", bid.getCpm());
        event.addProperty("extraInfo", bid.getExtraInfo());
        send(event);
    }

    /**
     * The event is final so that the failure callback can print it.
     */
    private static void send(final JsonObject event) {
        HttpHelper.getInstance().post("/track", event.toString(), new HttpCallback() {
            @Override
            public void OnSucceed(String result) {
            }

            @Override
            public void OnFailed(int code, String msg) {
                // BLogger.d writes only when the SDK runs in debug, so in a release build a failed
                // event leaves no trace.
                BLogger.d(TAG, "event not sent: " + event + " (" + code + " " + msg + ")");
            }
        });
    }
}
