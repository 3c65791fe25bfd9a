/*
 * Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt here): the type the
 * player declares a field of. No ad is ever made.
 */
package com.facebook.ads;

public final class NativeAd {
}
