/*
 * Supplies the Firebase Analytics instance for the lazy holder in AnalyticsLogger, fetching it
 * from the stored context only when the holder first asks for its value.
 */
package com.cyvalio.utils;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class InstanceProvider extends Lambda<FirebaseAnalytics> implements Function0<FirebaseAnalytics> {
    final Context context;

    InstanceProvider(Context context) {
        super(0);
        this.context = context;
    }

    @Override
    public final FirebaseAnalytics invoke() {
        return FirebaseAnalytics.getInstance(this.context);
    }
}
