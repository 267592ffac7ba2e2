package com.lannevel.adx.sdk.entity;

import java.io.Serializable;
import java.util.List;

/** The ad server's answer to an ad request (JSON): the bids, or an error code and message. */
public class AdItem {

    private int code;
    private String msg;
    private List<Bid> bids;
    /** sources the app may try before showing this ad (reward video) */
    private List<String> backupList;

    public int getCode() { return code; }
    public String getMsg() { return msg; }
    public List<Bid> getBids() { return bids; }
    public List<String> getBackupList() { return backupList; }

    /** One ad. */
    public static class Bid implements Serializable {
        /** what a click does: 5 downloads an app, the others open the landing page */
        private int action;
        private String adSystem;
        private Admnative admnative;
        private String cpm;
        private String extraInfo;
        private String uuid;
        private int orientation;
        /** how long a splash shows, in ms */
        private long slotWaitTime;
        private long slotId;
        /** the landing page or the app's download address */
        private String link;

        public int getAction() { return action; }
        public String getAdSystem() { return adSystem; }
        public Admnative getAdmnative() { return admnative; }
        public String getCpm() { return cpm; }
        public String getExtraInfo() { return extraInfo; }
        public String getUuid() { return uuid; }
        public int getOrientation() { return orientation; }
        public long getSlotWaitTime() { return slotWaitTime; }
        public void setSlotWaitTime(long slotWaitTime) { this.slotWaitTime = slotWaitTime; }
        public long getSlotId() { return slotId; }
        public String getLink() { return link; }

        /** The ad's creative. */
        public static class Admnative implements Serializable {
            private long adId;
            private List<Assets> assets;

            public long getAdId() { return adId; }
            public List<Assets> getAssets() { return assets; }

            public static class Assets implements Serializable {
                private String title;
                /** the description */
                private String data;
                private String logoUrl;
                private String videoUrl;
                private double duration;
                private int creativeType;
                private int picLocOpt;
                private Img img;
                private Img img2;
                private Img img3;
                private Img img4;

                public String getTitle() { return title; }
                public String getData() { return data; }
                public String getLogoUrl() { return logoUrl; }
                public String getVideoUrl() { return videoUrl; }
                public double getDuration() { return duration; }
                public int getCreativeType() { return creativeType; }
                public int getPicLocOpt() { return picLocOpt; }
                public Img getImg() { return img; }
                public Img getImg2() { return img2; }
                public Img getImg3() { return img3; }
                public Img getImg4() { return img4; }

                public static class Img implements Serializable {
                    private String url;

                    public String getUrl() { return url; }
                }
            }
        }
    }
}
