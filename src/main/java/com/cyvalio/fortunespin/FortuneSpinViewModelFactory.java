/*
 * Creates FortuneSpinViewModel for a ViewModelProvider and hands it the application context
 * instead of the given one, so the view model does not keep an activity alive. A request for any
 * other class throws IllegalArgumentException.
 */
package com.cyvalio.fortunespin;

import android.content.Context;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

public final class FortuneSpinViewModelFactory implements ViewModelProvider.Factory {

    private final Context context;

    public FortuneSpinViewModelFactory(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        // isAssignableFrom also matches a supertype, so asking for ViewModel.class itself also
        // gets a FortuneSpinViewModel.
        if (modelClass.isAssignableFrom(FortuneSpinViewModel.class)) {
            Context applicationContext = this.context.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "context.applicationContext");
            return (T) new FortuneSpinViewModel(applicationContext);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
