package com.heytap.msp.mobad.api.listener;

/** Stand-in for the phone maker's ad SDK, which no registry serves: a plain replacement, no ad service. */
public interface IInitListener {

    void onSuccess();

    void onFailed(String msg);
}
