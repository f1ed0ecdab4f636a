/*
 * Sends analytics events through Firebase Analytics. The analytics instance is created by
 * InstanceProvider on the first logEvent call, not at construction.
 */
package com.cyvalio.utils;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class AnalyticsLogger {
    private final Lazy analyticsLazy;

    private final FirebaseAnalytics getAnalytics() {
        return (FirebaseAnalytics) this.analyticsLazy.getValue();
    }

    public AnalyticsLogger(Context context) {
        this.analyticsLazy = LazyKt.lazy(new InstanceProvider(context));
    }

    public final void logEvent(String category, String actionName, String actionData) {
        FirebaseAnalytics analytics = getAnalytics();
        Bundle bundle = new Bundle();
        // Each event carries exactly one string parameter, keyed by actionName, under the event
        // name category.
        bundle.putString(actionName, actionData);
        analytics.logEvent(category, bundle);
    }
}
