/*
 * Empty base type that BannerLoader extends; declares no members.
 */
package com.lannevel.union.sdk.banner;

public class BaseBannerLoader {
}
