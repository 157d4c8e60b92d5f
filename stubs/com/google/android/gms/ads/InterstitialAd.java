package com.google.android.gms.ads;

// Stand-in for Google Play services ads (play-services-ads), which no registry here serves.
// Ads are not rebuilt: the effect screen only declares a field of this type, so the class is empty.
public class InterstitialAd {
}
