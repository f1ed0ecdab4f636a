/*
 * Robolectric puts logEvent here in place of FirebaseAnalytics's own when the class is listed as a
 * shadow. Each parameter is kept as a "name key=value" string in a static list, which lasts across
 * tests unless something clears it.
 */
package com.cyvalio.utils;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Records the events that reach Firebase Analytics, which collects nothing here. */
@Implements(FirebaseAnalytics.class)
public class RecordingAnalytics {
    public static final List<String> events = new ArrayList<>();

    @Implementation
    protected void logEvent(String name, Bundle params) {
        // An event with an empty bundle leaves no entry. A non-string value is recorded as null,
        // because Bundle.getString returns null for it.
        for (String key : params.keySet()) {
            events.add(name + " " + key + "=" + params.getString(key));
        }
    }
}
