/*
 * Wraps a reward video bid, a list of backup entries and two listeners, all of which callers fill
 * in after construction. Its getters return bid values behind null or validity checks. The time
 * recorded in the constructor lets getCacheTime report the ad's age in seconds. showRewardVideoAd
 * sends the bid's orientation and uuid to RewardVideoLauncher.
 */
package com.lannevel.adx.sdk.drawvideo;

import android.app.Activity;

import com.lannevel.adx.sdk.LiquidAdDownloadListener;
import com.lannevel.adx.sdk.LiquidRewardVideoAd;
import com.lannevel.adx.sdk.StringFog;
import com.lannevel.adx.sdk.ad.AdActionHelper;
import com.lannevel.adx.sdk.ad.RewardVideoLauncher;
import com.lannevel.adx.sdk.entity.AdItem;

import java.io.Serializable;
import java.util.List;

public final class RewardVideoAdImpl implements LiquidRewardVideoAd, Serializable {

    private InteractionListener interactionListener;
    private LiquidAdDownloadListener downloadListener;
    /**
     * This field is public and is assigned after construction. While it is null, isApp returns
     * true, getType returns 0 and showRewardVideoAd uses orientation 1.
     */
    public AdItem.Bid bid;
    public List<String> adxBackupList;
    private long createTime = 0;

    public RewardVideoAdImpl() {
        createTime = System.currentTimeMillis();
    }

    @Override
    public String getCacheTime() {
        // Integer division drops the fraction, so 2500 ms after construction gives "2".
        return "" + (System.currentTimeMillis() - createTime) / 1000;
    }

    @Override
    public String source() {
        return StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public boolean isApp() {
        // Returns true both when there is no bid and when the bid's action equals 5.
        if (bid == null || bid.getAction() == 5) return true;
        return false;
    }

    @Override
    public String getCpm() {
        return bid != null ? bid.getCpm() : StringFog.decrypt(new byte[]{}, new byte[]{});
    }

    @Override
    public String getId() {
        return bid != null && AdActionHelper.isNativeBid(bid) ? String.valueOf(bid.getAdmnative().getAdId()) : "";
    }

    @Override
    public int getType() {
        if (bid != null && AdActionHelper.isNativeBid(bid)) {
            return bid.getAction();
        }
        return 0;
    }

    @Override
    public String getPayload() {
        if (AdActionHelper.isValidBid(bid)) return bid.getAdSystem();
        return null;
    }

    @Override
    public List<String> getAdxBackupList() {
        return adxBackupList;
    }

    @Override
    public String getUuid() {
        // The uuid is returned if either check accepts the bid; otherwise the result is null.
        if (AdActionHelper.isValidBid(bid) || AdActionHelper.isNativeBid(bid)){
            return bid.getUuid();
        }
        return null;
    }

    @Override
    public String getExtraInfo() {
        if (AdActionHelper.isValidBid(bid)) return bid.getExtraInfo();
        return null;
    }

    @Override
    public void showRewardVideoAd(Activity activity, boolean init) {
        // Orientation 1 is used unless a bid supplies its own value.
        int orientation = 1;
        if (bid != null) {
            orientation = bid.getOrientation();
        }
        // The uuid passed here comes from getUuid, so it is null when the bid fails both checks.
        RewardVideoLauncher.launch(activity, orientation, getUuid(),init);
    }

    @Override
    public void setInteractionListener(InteractionListener interactionListener) {
        this.interactionListener = interactionListener;
    }

    @Override
    public InteractionListener getInteractionListener() {
        return interactionListener;
    }

    @Override
    public void setDownloadListener(LiquidAdDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    public LiquidAdDownloadListener getDownloadListener() {
        return downloadListener;
    }

}
