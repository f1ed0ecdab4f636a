/*
 * Single activity that applies the app theme, sets the main layout and, on first creation only,
 * puts a SceneFragment into the fragment container. Back presses are handled here alone: with
 * exactly one back stack entry, the last fragment can keep the press through BackPressHandler,
 * otherwise the activity finishes.
 */
package com.cyvalio.fortunespin;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cyvalio.utils.BaseActivity;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class Main extends BaseActivity {

    private final void replaceFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_container, fragment, tag);
        // Even the first fragment goes on the back stack, so the start screen counts as one entry.
        transaction.addToBackStack(tag);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
        // super is never called, so with zero entries or more than one entry a back press does
        // nothing here.
        if (supportFragmentManager.getBackStackEntryCount() == 1) {
            List<Fragment> fragments = supportFragmentManager.getFragments();
            Intrinsics.checkNotNullExpressionValue(fragments, "supportFragmentManager.fragments");
            Object lastFragment = CollectionsKt.last(fragments);
            BackPressHandler backPressHandler = lastFragment instanceof BackPressHandler
                    ? (BackPressHandler) lastFragment : null;
            // The activity finishes when the last fragment has no handler or its handler returns
            // false.
            if (backPressHandler == null || !backPressHandler.shouldConsumeBack()) {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it is in place when the views are
        // created.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.main_activity);
        // A recreated activity gets its back stack back from the saved state.
        if (savedInstanceState == null) {
            replaceFragment(new SceneFragment(), SceneFragment.Companion.getTAG());
        }
    }

    /**
     * Fragments implement this and return true to keep a back press from closing the activity.
     */
    public interface BackPressHandler {

        boolean shouldConsumeBack();
    }
}
