/*
 * Hook for adding test device ids to an ad request builder; it checks that both arguments are
 * non-null and returns the same builder without changes.
 */
package com.cyvalio.ad;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

import kotlin.jvm.internal.Intrinsics;

public final class AdRequestHelper {

    public static AdRequest.Builder addOptionalTestIds(Context context, AdRequest.Builder builder) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(builder, "builder");

        return builder;
    }
}
