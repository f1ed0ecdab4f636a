/*
 * Gives every subclassed activity a logEvent call that forwards to one AnalyticsLogger per
 * activity, built lazily from the application context.
 */
package com.cyvalio.utils;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public abstract class BaseActivity extends AppCompatActivity {
    private final Lazy loggerLazy;

    private final AnalyticsLogger getLogger() {
        return (AnalyticsLogger) this.loggerLazy.getValue();
    }

    public final void logEvent(String category, String actionName, String actionData) {
        getLogger().logEvent(category, actionName, actionData);
    }

    public BaseActivity() {
        final class LoggerProvider extends Lambda<AnalyticsLogger> implements Function0<AnalyticsLogger> {
            LoggerProvider() {
                super(0);
            }

            @Override
            public final AnalyticsLogger invoke() {
                // The context must be read here rather than in the constructor, because the
                // activity's base context is attached only after construction and an eager
                // getApplicationContext call would fail. The lazy wrapper defers this read until
                // the first logEvent.
                Context applicationContext = BaseActivity.this.getApplicationContext();
                return new AnalyticsLogger(applicationContext);
            }
        }
        this.loggerLazy = LazyKt.lazy(new LoggerProvider());
    }
}
