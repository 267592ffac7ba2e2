/*
 * Stand-in for the Kuaishou ad SDK's ad data model (an ad service, not rebuilt): the fields the
 * app reads from an ad's template.
 */
package com.kwad.sdk.core.response.model;

import java.util.List;

public class AdInfo {

    public AdBaseInfo adBaseInfo;
    public AdConversionInfo adConversionInfo;
    public AdMaterialInfo adMaterialInfo;

    public static class AdBaseInfo {
        public String adDescription;
        public String appPackageName;
        public String appName;
        public int adOperationType;
        public String appCategory;
        public String appVersion;
        public String corporationName;
        public String appIconUrl;
    }

    public static class AdConversionInfo {
        public String appDownloadUrl;
    }

    public static class AdMaterialInfo {
        public List<MaterialFeature> materialFeatureList;

        public static class MaterialFeature {
            public String coverUrl;
            public String materialUrl;
            public long videoDuration;
        }
    }
}
