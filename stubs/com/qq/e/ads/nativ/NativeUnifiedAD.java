/*
 * Stand-in for the GDT ad SDK's self-rendered ad loader (ad services are not rebuilt here): every
 * load fills, on the main looper, with as many ads as asked for, or fails with the code in the
 * system property stub.gdt.fail when it is set.
 */
package com.qq.e.ads.nativ;

import android.content.Context;

import com.qq.e.comm.StandInAd;
import com.qq.e.comm.util.AdError;

import java.util.ArrayList;
import java.util.List;

public class NativeUnifiedAD {

    private final String codeId;
    private final NativeADUnifiedListener listener;

    public NativeUnifiedAD(Context context, String codeId, NativeADUnifiedListener listener) {
        this.codeId = codeId;
        this.listener = listener;
    }

    public void loadData(final int count) {
        StandInAd.MAIN.post(() -> {
            AdError noAd = StandInAd.noAd();
            if (noAd != null) {
                listener.onNoAD(noAd);
                return;
            }
            List<NativeUnifiedADData> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(1, count); i++) {
                ads.add(new NativeUnifiedADData(codeId));
            }
            listener.onADLoaded(ads);
        });
    }
}
