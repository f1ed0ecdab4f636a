/*
 * Shows dialogs only while the context's lifecycle owner is alive, and ties each shown dialog to
 * that owner. tryShow finds the owner by unwrapping the dialog's context and skips showing if
 * there is none or it is destroyed. Otherwise it registers an observer that dismisses the dialog
 * on destroy, and that observer is removed again once the dialog is dismissed.
 */
package com.cyvalio.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public final class DialogUtilsKt {
    private static final boolean isLifecycleActive(Context context) {
        Lifecycle lifecycle;
        Lifecycle.State state;
        LifecycleOwner lifecycleOwner = findLifecycleOwner(context);
        if (lifecycleOwner != null && (lifecycle = lifecycleOwner.getLifecycle()) != null) {
            state = lifecycle.getCurrentState();
        } else {
            state = null;
        }
        // Any state but DESTROYED counts as active, including INITIALIZED, while having no owner
        // at all counts as inactive.
        return state != null && state != Lifecycle.State.DESTROYED;
    }

    // Unwraps context wrappers until one that owns a lifecycle is found.
    private static final LifecycleOwner findLifecycleOwner(Context context) {
        Context testContext = context;
        // The walk stops at the first context that is not a wrapper, so a chain with no lifecycle
        // owner yields null.
        while (testContext instanceof ContextWrapper) {
            if (testContext instanceof LifecycleOwner) {
                return (LifecycleOwner) testContext;
            }
            testContext = ((ContextWrapper) testContext).getBaseContext();
        }
        return null;
    }

    public static final AlertDialog.Builder createThemedBuilder(Context context, int themeResId) {
        // themeResId is applied through a ContextThemeWrapper around the given context.
        return new MaterialAlertDialogBuilder(new ContextThemeWrapper(context, themeResId));
    }

    // Dismisses the dialog when the owner is destroyed and stops observing once the dialog is dismissed.
    private static final void bindDialogToLifecycle(final LifecycleOwner lifecycleOwner, final Dialog dialog) {
        final LifecycleEventObserver observer = new LifecycleEventObserver() {
            @Override
            public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        };
        lifecycleOwner.getLifecycle().addObserver(observer);
        // Setting this listener replaces any dismiss listener the dialog already had, since a
        // Dialog holds only one.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public final void onDismiss(DialogInterface it) {
                lifecycleOwner.getLifecycle().removeObserver(observer);
            }
        });
    }

    public static final void tryShow(Dialog dialog) {
        Context context = dialog.getContext();
        // When the owner is missing or destroyed, the dialog is silently not shown and no observer
        // is added.
        if (isLifecycleActive(context)) {
            attachDialog(context, dialog);
            dialog.show();
        }
    }

    public static final void attachDialog(Context context, Dialog dialog) {
        LifecycleOwner lifecycleOwner = findLifecycleOwner(context);
        if (lifecycleOwner != null) {
            bindDialogToLifecycle(lifecycleOwner, dialog);
        }
    }
}
