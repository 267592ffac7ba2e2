/*
 * Decides whether a failure with a given code and message should be reported for a scene. It uses
 * the scene's error-report config when one exists and a fixed code set otherwise.
 */
package com.lannevel.union.sdk.preload;

import android.text.TextUtils;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.union.sdk.StringFog;

public final class ReportErrorFilter {

    public static boolean isReportableError(String scene, int code, String errorMsg) {
        AdSetting.Data.As.Ermr r = AdTool.getAdTool().getAdxManager().getReportErrorMsg(scene);
        //如果有开启上报错误信息，则按上报配置走
        if (null == r) {
            //未配置时，只认20001（信息不含指定内容）、109502、112001
            return code == 20001 && !TextUtils.isEmpty(errorMsg) && !errorMsg.contains(StringFog.decrypt(new byte[]{}, new byte[]{}))
                    || code == 109502 || code == 112001;
        } else {
            // With config, only codes listed in er_cd are reportable, compared as decimal strings,
            // so 20001 matches "20001". A null or empty er_cd list blocks every code.
            if (null != r.getEr_cd() && r.getEr_cd().size() > 0) {
                if (r.getEr_cd().contains(String.valueOf(code))) {
                    boolean reportable = true;
                    // A listed code is still suppressed if the message contains any er_ms entry. A
                    // null or empty message is never suppressed by this check, and a null or empty
                    // er_ms list suppresses nothing.
                    if (null != r.getEr_ms() && r.getEr_ms().size() > 0) {
                        for (int i = 0; i < r.getEr_ms().size(); i++) {
                            if (!TextUtils.isEmpty(errorMsg) && errorMsg.contains(r.getEr_ms().get(i))) {
                                reportable = false;
                            }
                        }
                    }
                    return reportable;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }

    }
}
