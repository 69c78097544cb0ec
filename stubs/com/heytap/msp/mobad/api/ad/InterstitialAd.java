package com.heytap.msp.mobad.api.ad;

/** Stand-in for the phone maker's ad SDK, which no registry serves: a plain replacement, no ad service. */
public class InterstitialAd {
}
