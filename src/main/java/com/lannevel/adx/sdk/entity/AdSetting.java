/*
 * Plain holders that a JSON parser fills: Data wraps As, which carries the SDK-wide switches,
 * limits, prices and id maps, plus one Wf per slot holding its waterfall entries (So), its bidding
 * entries (Bso) and its feed error rules (FdWf). Nothing here computes or checks a value, so every
 * field is read exactly as parsed. A field with an initializer keeps that value when its key is
 * absent. Any other field falls back to Java's zero, false or null, so each list, map and nested
 * object has to be null-checked before use.
 */
package com.lannevel.adx.sdk.entity;

import java.util.List;
import java.util.Map;

/**
 * The ad configuration (JSON): the waterfall of each slot and the SDK-wide switches.
 * Values a configuration leaves out keep the defaults below.
 */
public class AdSetting {

    /**
     * Null when the JSON has no "data" key, and as can be null in turn, so a reader has to check
     * both levels.
     */
    public Data data;

    public static class Data {

        public As as;

        /**
         * Every setting is a public field, so any code holding this object can change it after
         * parsing.
         */
        public static class As {
            /**
             * A list rather than a map keyed by slotId, so nothing here stops two entries from
             * sharing a slot id; a lookup by id has to decide which one wins.
             */
            public List<Wf> wf;
            public List<Long> feedSlots;
            public List<Long> slotIdBuff;
            public List<MovingList> movingList;
            public Map<String, String> appIds;
            public Map<String, List<String>> backupSdkList;
            public List<String> notSupportSdkList;
            public List<String> blackWifiList;
            public List<String> ownPkgList;
            public List<String> showTipSource;
            public Map<String, Bdr> bdr;
            public Brc brc;
            public Map<String, Ermr> ermr;
            public Map<String, DropReplaceID> dropReplaceID;
            /**
             * Two separate field-name sets of the same type; either can be null on its own.
             */
            public RfxEntity rfx;
            public RfxEntity rfx2;
            /**
             * Starts as the empty string rather than null, as uroiAppId, complainUrl and
             * tipsContent do, so it stays non-null when its key is absent; bp has no initializer
             * and stays null.
             */
            public String is_tf = "";
            public String bp;
            public String uroiAppId = "";
            public String complainUrl = "";
            public String tipsContent = "";
            /**
             * apkInstallListReportSwitch, showNoFeedDialog, forbidPerm, feedDialogBtnHide and
             * feedDialogHideDeleteBtn start true, so a configuration must send false to turn them
             * off; every other switch here starts false.
             */
            public boolean logoEnable;
            public boolean waterfullEnable;
            public boolean retryConfig;
            public boolean uroiEnable;
            public boolean vivoEnable;
            public boolean close;
            public boolean apkInstallListReportSwitch = true;
            public boolean requestSlotConfig;
            public boolean showNoFeedDialog = true;
            public boolean forbidPerm = true;
            public boolean need_close;
            public boolean feedDialogSwitch;
            public boolean hideAgainDialog;
            public boolean feedDialogBtnHide = true;
            public boolean feedDialogHideDeleteBtn = true;
            public boolean dropSwitch;
            public boolean notRemoveDuplicates;
            public boolean getHighCpmReward;
            public boolean getHighCpmInsert;
            public boolean biddingJD;
            /**
             * Counts and sizes default to 0 except feedShowTime (5) and feedDialogMinCpm (10); a 0
             * from an absent key reads the same as a 0 that the configuration sent.
             */
            public int configDelayTime;
            public int showCount;
            public int maxScore;
            public int biddingCacheSize;
            public int interBiddingCacheSize;
            public int bannerBiddingCacheSize;
            public int feedBiddingCacheSize;
            public int newBiddingCacheSize;
            public int clickLimit;
            public int feedShowTime = 5;
            public int lcnCount;
            public int feedDialogMinCpm = 10;
            public int testNumber;
            /**
             * hmpc and the seven slot-id fields start at -1 rather than 0, so an absent key can be
             * told apart from a configured 0; showTipTime starts at 0.
             */
            public long hmpc = -1;
            public long highestSlotId = -1;
            public long biddingSlotId = -1;
            public long fullBiddingSlotId = -1;
            public long feedBiddingSlotId = -1;
            public long feedDialogSlotId = -1;
            public long drawBiddingSlotId = -1;
            public long otherAdSlotId = -1;
            public long showTipTime;
            /**
             * fullAdRewardTime, feedAdRewardTime and defaultFeedAdRewardTime all start at 5000.
             */
            public long fullAdRewardTime = 5000;
            public long feedAdRewardTime = 5000;
            public long defaultFeedAdRewardTime = 5000;
            /**
             * dollarRate, lcpc and lrqc start at 0.0, so dividing by one of them before a
             * configuration sets it gives Infinity or NaN rather than an exception.
             */
            public double dollarRate;
            public double lcpc;
            public double lrqc;
            /**
             * feedDialogRewardMultiple and closeProbability start at 1 rather than 0.
             */
            public double feedDialogRewardMultiple = 1;
            public double closeProbability = 1;

            /** The waterfall and the settings of one slot. */
            public static class Wf {
                public long slotId;
                /**
                 * Defaults to false, so a slot entry without "enable" reads as disabled.
                 */
                public boolean enable;
                /**
                 * so holds the entries that carry price and position fields (cpm, rpm, pos); bso,
                 * dso and bsoNew share the slimmer Bso type, which has neither.
                 */
                public List<So> so;
                public List<Bso> bso;
                public List<Bso> dso;
                public List<Bso> bsoNew;
                public List<FdWf> fdWf;
                /** moving id → the entries that moving adds to this slot */
                public Map<String, List<So>> moving;
                /**
                 * cacheSize starts at 2 and vivoMultiCacheSize at 3, while reqCount, retryCount,
                 * retry06Count and fetchCount start at 1.
                 */
                public int cacheSize = 2;
                public int vivoMultiCacheSize = 3;
                public int slotType;
                public int reqCount = 1;
                public double avgCpm;
                /**
                 * An int, while avgCpm is a double and the entries' cpm values are strings, so
                 * comparing them needs a conversion.
                 */
                public int lowestCpm;
                public boolean bdingRetry;
                public boolean bd;
                public boolean bf;
                public int retryDelayTime;
                public int retryCount = 1;
                public int retry06Count = 1;
                public int fetchCount = 1;
                public int position;
                /**
                 * slotTimeout and slotTimeoutByWf start at 3500 and slotWaitTime at 5000; AdItem's
                 * Bid has its own settable slotWaitTime, so the two values can differ.
                 */
                public long slotTimeout = 3500;
                public long slotTimeoutByWf = 3500;
                public long slotWaitTime = 5000;
                /**
                 * preAdIndex and preAdCount start at -1, so an unset value can be told apart from
                 * index 0 or a count of 0.
                 */
                public int preAdIndex = -1;
                public int preAdCount = -1;
                public boolean fullScene;
                public boolean ftipsShow;
                public double feedRewardMultiple;
                public double noRwdCacheCpm;
                public double errorFeedProbability;

                /** A waterfall entry: source, unit and placement ids, price. */
                public static class So {
                    /**
                     * The fields are private and have getters but no setters; cpm and rpm arrive
                     * as strings that need parsing before any numeric comparison, while pos, vt
                     * and st are already numbers.
                     */
                    private String id;
                    private String si;
                    private String pi;
                    private String cpm;
                    private String rpm;
                    private String vat;
                    private int pos;
                    private long vt;
                    private int st;

                    public String getId() { return id; }
                    public String getSi() { return si; }
                    public String getPi() { return pi; }
                    public String getCpm() { return cpm; }
                    public String getRpm() { return rpm; }
                    public String getVat() { return vat; }
                    public int getPos() { return pos; }
                    public long getVt() { return vt; }
                    public int getSt() { return st; }
                }

                /** A bidding entry. */
                public static class Bso {
                    /**
                     * Shares id, si, vat and vt with So but has no cpm, rpm, pos or st.
                     */
                    private String id;
                    private String si;
                    private String vat;
                    private long vt;

                    public String getId() { return id; }
                    public String getSi() { return si; }
                    public String getVat() { return vat; }
                    public long getVt() { return vt; }
                }

                /** A feed waterfall rule of one error source. */
                public static class FdWf {
                    /**
                     * id and fder are public, while Fder's lists are private with getters; fder is
                     * null when its key is absent.
                     */
                    public String id;
                    public Fder fder;

                    public static class Fder {
                        /**
                         * er_cd and er_msg are separate lists, and nothing here ties an index in
                         * one to the same index in the other.
                         */
                        private List<String> er_cd;
                        private List<String> er_msg;

                        public List<String> getEr_cd() { return er_cd; }
                        public List<String> getEr_msg() { return er_msg; }
                    }
                }
            }

            /** Bidding data report switch of one scene. */
            public static class Bdr {
                /**
                 * bxs can be null; nothing here checks that a Bx's mincpm lies below its maxcpm.
                 */
                private List<Bx> bxs;
                private double swe;

                public List<Bx> getBxs() { return bxs; }
                public double getSwe() { return swe; }

                public static class Bx {
                    private double maxcpm;
                    private double mincpm;
                    private double xs;
                    private double fxs;

                    public double getMaxcpm() { return maxcpm; }
                    public double getMincpm() { return mincpm; }
                    public double getXs() { return xs; }
                    public double getFxs() { return fxs; }
                }
            }

            /** Bidding request control. */
            public static class Brc {
                /**
                 * The four ints and sid are private with getters, but sw is public, so any holder
                 * can replace or change it.
                 */
                private int brt;
                private int bbt;
                private int bst;
                private int bmc;
                private long sid;
                public List<Sw> sw;

                public int getBrt() { return brt; }
                public int getBbt() { return bbt; }
                public int getBst() { return bst; }
                public int getBmc() { return bmc; }
                public long getSid() { return sid; }

                public static class Sw {
                    private String id;

                    public String getId() { return id; }
                }
            }

            /**
             * si holds one value and sil a list; dpCnt reads as 0 when its key is absent.
             */
            public static class DropReplaceID {
                private String si;
                private List<String> sil;
                private int dpCnt;

                public String getSi() { return si; }
                public List<String> getSil() { return sil; }
                public int getDpCnt() { return dpCnt; }
            }

            /** Error codes and messages to report. */
            public static class Ermr {
                /**
                 * The message list is keyed er_ms here but er_msg in FdWf.Fder, so the two JSON
                 * shapes differ.
                 */
                private List<String> er_cd;
                private List<String> er_ms;

                public List<String> getEr_cd() { return er_cd; }
                public List<String> getEr_ms() { return er_ms; }
            }

            /**
             * rty reads as 0 and ismove as false when their keys are absent.
             */
            public static class MovingList {
                private String id;
                private int rty;
                private boolean ismove;

                public String getId() { return id; }
                public int getRty() { return rty; }
                public boolean isIsmove() { return ismove; }
            }
        }
    }
}
