/*
 * Registers an OppoLianYun instance with Jsni at app start, then forwards the application-create
 * call through Jsni.
 */
package com.cyrenor.oppoly;

import android.app.Application;

import com.bwyxa.jsni.Jsni;

public class OppoLyApplication  extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Jsni.setPad(new OppoLianYun(),"OppoLianYun");
        Jsni.getInstance().onApplicationCreate(this);
    }

}
