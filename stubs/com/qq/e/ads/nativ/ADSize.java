/*
 * Stand-in for the GDT ad SDK's express ad size (ad services are not rebuilt here): the stand-in's
 * express views take the size of the layout the app puts them in, so the size is left unused.
 */
package com.qq.e.ads.nativ;

public class ADSize {

    public ADSize(int width, int height) {
    }
}
