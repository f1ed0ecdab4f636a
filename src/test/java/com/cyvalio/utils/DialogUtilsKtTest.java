/*
 * Tests DialogUtilsKt's themed builder and tryShow against a real Main activity driven through its
 * lifecycle by Robolectric. A dialog must never appear for an activity that is already destroyed,
 * and must close when its activity is destroyed.
 */
package com.cyvalio.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AlertDialog;

import com.cyvalio.fortunespin.Main;
import com.cyvalio.fortunespin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilsKtTest {
    /**
     * Each test gets its own activity, created, started and resumed by setup().
     */
    private final ActivityController<Main> controller = Robolectric.buildActivity(Main.class).setup();

    private AlertDialog dialog() {
        return DialogUtilsKt.createThemedBuilder(controller.get(), R.style.AppTheme).setMessage("m").create();
    }

    @Test
    public void aDialogIsNotShownForADestroyedOwner() {
        AlertDialog dialog = dialog();
        // The owner is destroyed before the show is attempted, so tryShow has to leave the dialog
        // hidden.
        controller.pause().stop().destroy();
        DialogUtilsKt.tryShow(dialog);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aShownDialogIsDismissedWhenItsOwnerIsDestroyed() {
        AlertDialog dialog = dialog();
        DialogUtilsKt.tryShow(dialog);
        assertTrue(dialog.isShowing());
        // Destroying the owner after the show is expected to dismiss the dialog as well.
        controller.pause().stop().destroy();
        assertFalse(dialog.isShowing());
    }
}
