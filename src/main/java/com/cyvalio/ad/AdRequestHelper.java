package com.cyvalio.ad;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

import e.v.c.h;

public final class AdRequestHelper {

    /**
     * Returns the same builder unchanged after rejecting null arguments.
     */
    public static AdRequest.Builder addOptionalTestIds(Context context, AdRequest.Builder builder) {
        h.e(context, "context");
        h.e(builder, "builder");

        return builder;
    }
}
