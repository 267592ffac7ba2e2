package com.lannevel.adx.sdk.entity;

import java.util.List;
import java.util.Map;

/** The per-unit slot configuration (JSON): request limits and error pauses of the ad units. */
public class AdSlotSetting {

    public Data data;

    public static class Data {
        public List<String> unitIds;
        public Map<String, ErrControl> errControl;
        public PauseTj pauseTj;
        public int reqLimit = 100;

        public static class ErrControl {
        }

        public static class PauseTj {
            public long pauseTime = 30 * 60;
            public List<ErrPause> errPause;

            public static class ErrPause {
            }
        }
    }
}
