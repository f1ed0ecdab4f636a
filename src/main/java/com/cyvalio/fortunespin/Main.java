package com.cyvalio.fortunespin;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cyvalio.utils.BaseActivity;

import e.v.c.h;

import java.util.List;

public final class Main extends BaseActivity {

    /**
     * Each fragment is pushed onto the back stack under its tag, so the first scene already counts
     * as one entry.
     */
    private final void replaceFragment(Fragment fragment, String tag) {
        FragmentTransaction transaction = getSupportFragmentManager().l();
        transaction.o(R.id.fragment_container, fragment, tag);
        transaction.f(tag);
        transaction.g();
    }

    @Override
    public void onBackPressed() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        h.d(supportFragmentManager, "supportFragmentManager");
        // With any count other than 1 this does nothing, and super.onBackPressed is never called.
        if (supportFragmentManager.l0() == 1) {
            supportFragmentManager = getSupportFragmentManager();
            h.d(supportFragmentManager, "supportFragmentManager");
            List<Fragment> fragments = supportFragmentManager.getFragments();
            h.d(fragments, "supportFragmentManager.fragments");
            Object lastFragment = e.q.h.k(fragments);
            BackPressHandler backPressHandler = lastFragment instanceof BackPressHandler
                    ? (BackPressHandler) lastFragment : null;
            // The fragment can veto closing by implementing BackPressHandler and returning true;
            // otherwise the activity finishes.
            if (backPressHandler == null || !backPressHandler.shouldConsumeBack()) {
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so views are created with it.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.main_activity);
        replaceFragment(new SceneFragment(), SceneFragment.Companion.getTag());
    }

    /**
     * Return true to keep the activity open on back.
     */
    public interface BackPressHandler {

        boolean shouldConsumeBack();
    }
}
