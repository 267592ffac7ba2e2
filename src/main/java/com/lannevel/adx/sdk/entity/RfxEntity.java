/*
 * Parsed holders of the field names used to read details out of two networks' ad objects. TtBean
 * and GdtBean each hold a cn group of names, plus groups keyed fl, rd and sh, and either nfd or
 * efd. Nothing here performs the reflection: each field is a name string, a depth int, or a nested
 * group. Any of them can be null when the configuration leaves it out.
 */
package com.lannevel.adx.sdk.entity;

/**
 * Field names (JSON keys and declared field names) under which the ad networks' ad objects hold
 * their details, read by reflection. Part of the ad configuration.
 */
public class RfxEntity {

    /**
     * A flag at this level, while TtBean.sh and GdtBean.sh are name groups, so the same key means
     * different things at each level.
     */
    private boolean sh;
    private TtBean tt;
    private GdtBean gdt;

    public boolean isSh() { return sh; }
    public TtBean getTt() { return tt; }
    public GdtBean getGdt() { return gdt; }

    /**
     * Its own fields are private with getters, but the groups nested in it expose public fields.
     */
    public static class TtBean {
        private CnBean cn;
        private ObjBean fl;
        private ObjBean rd;
        private ObjBean sh;
        private NfdBean nfd;

        public CnBean getCn() { return cn; }
        public ObjBean getFl() { return fl; }
        public ObjBean getRd() { return rd; }
        public ObjBean getSh() { return sh; }
        public NfdBean getNfd() { return nfd; }

        /**
         * te and dc are single names; ao, cio, igo, ino and vo are nested groups, and each of them
         * has an oj name.
         */
        public static class CnBean {
            public String te;
            public String dc;
            public AoBean ao;
            public CioBean cio;
            public IgoBean igo;
            public InoBean ino;
            public VoBean vo;
        }

        public static class AoBean {
            public String oj;
            public String pe;
            public String ae;
            public String lk;
        }

        public static class CioBean {
            public String oj;
            public String av;
            public String ac;
        }

        public static class IgoBean {
            public String oj;
            public String igl;
        }

        public static class InoBean {
            public String oj;
            public String iul;
        }

        /**
         * Unlike the other cn groups, this one holds two object names, oj and oj2, besides its own
         * names.
         */
        public static class VoBean {
            public String oj;
            public String oj2;
            public String vul;
            public String dul;
            public String dn;
        }

        /** Three nested field names and the depths at which they sit. */
        public static class ObjBean {
            /**
             * Each name pairs with the int that shares its stem (oj with oj_l, oj2 with oj2_l, oj3
             * with oj3_l); a depth whose key is absent reads as 0.
             */
            public String oj;
            public String oj2;
            public String oj3;
            public int oj_l;
            public int oj2_l;
            public int oj3_l;
        }

        /**
         * Two names and no depths, unlike ObjBean.
         */
        public static class NfdBean {
            public String oj;
            public String oj2;
        }
    }

    /**
     * Uses the same keys cn, fl, rd and sh as TtBean, but each key has its own nested class here,
     * so a TtBean group cannot stand in for one.
     */
    public static class GdtBean {
        private CnBean cn;
        private EfdBean efd;
        private FlBean fl;
        private RdBean rd;
        private ShBean sh;

        public CnBean getCn() { return cn; }
        public EfdBean getEfd() { return efd; }
        public FlBean getFl() { return fl; }
        public RdBean getRd() { return rd; }
        public ShBean getSh() { return sh; }

        /**
         * A separate class from TtBean.CnBean, with private fields and getters; ao is its only
         * nested group, and the other ten entries are plain names.
         */
        public static class CnBean {
            private String ac, ace, dc, dn, dul, ig, igl, rae, te, vul;
            private AoBean ao;

            public String getAc() { return ac; }
            public String getAce() { return ace; }
            public String getDc() { return dc; }
            public String getDn() { return dn; }
            public String getDul() { return dul; }
            public String getIg() { return ig; }
            public String getIgl() { return igl; }
            public String getRae() { return rae; }
            public String getTe() { return te; }
            public String getVul() { return vul; }
            public AoBean getAo() { return ao; }

            public static class AoBean {
                private String oj, pe, ae, lk;

                public String getOj() { return oj; }
                public String getPe() { return pe; }
                public String getAe() { return ae; }
                public String getLk() { return lk; }
            }
        }

        /**
         * EfdBean, FlBean, RdBean and ShBean each wrap one oj group whose names are numbered from
         * l1 upward: four here, seven in FlBean, four in RdBean and six in ShBean.
         */
        public static class EfdBean {
            private OjBean oj;

            public OjBean getOj() { return oj; }

            public static class OjBean {
                private String l1, l2, l3, l4;

                public String getL1() { return l1; }
                public String getL2() { return l2; }
                public String getL3() { return l3; }
                public String getL4() { return l4; }
            }
        }

        public static class FlBean {
            private OjBean oj;

            public OjBean getOj() { return oj; }

            public static class OjBean {
                private String l1, l2, l3, l4, l5, l6, l7;

                public String getL1() { return l1; }
                public String getL2() { return l2; }
                public String getL3() { return l3; }
                public String getL4() { return l4; }
                public String getL5() { return l5; }
                public String getL6() { return l6; }
                public String getL7() { return l7; }
            }
        }

        public static class RdBean {
            private OjBean oj;

            public OjBean getOj() { return oj; }

            public static class OjBean {
                private String l1, l2, l3, l4;
                /**
                 * This is the only GdtBean group that pairs each name with a depth (l1 with l1_l
                 * and so on), as TtBean.ObjBean does; a depth whose key is absent reads as 0.
                 */
                private int l1_l, l2_l, l3_l, l4_l;

                public String getL1() { return l1; }
                public String getL2() { return l2; }
                public String getL3() { return l3; }
                public String getL4() { return l4; }
                public int getL1_l() { return l1_l; }
                public int getL2_l() { return l2_l; }
                public int getL3_l() { return l3_l; }
                public int getL4_l() { return l4_l; }
            }
        }

        public static class ShBean {
            private OjBean oj;

            public OjBean getOj() { return oj; }

            public static class OjBean {
                private String l1, l2, l3, l4, l5, l6;

                public String getL1() { return l1; }
                public String getL2() { return l2; }
                public String getL3() { return l3; }
                public String getL4() { return l4; }
                public String getL5() { return l5; }
                public String getL6() { return l6; }
            }
        }
    }
}
