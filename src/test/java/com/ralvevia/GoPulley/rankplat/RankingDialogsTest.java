/*
 * Shows the two ranking dialog fragments on a launched GoPulley and checks each one through its
 * real views. The name dialog keeps the app key, score and mode as fragment arguments, and the
 * page dialog keeps the app key. In both dialogs the OK and NG buttons close the dialog. Enter in
 * a text field hides the keyboard and is consumed, while other keys type as usual.
 */
package com.ralvevia.GoPulley.rankplat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.ralvevia.GoPulley.GoPulley;

import jp.zenletec.nekokudari.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The ranking name and page dialogs shown on GoPulley. */
@RunWith(RobolectricTestRunner.class)
public class RankingDialogsTest {
    private GoPulley activity;
    private FragmentManager fragments;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(GoPulley.class).setup().get();
        fragments = activity.getSupportFragmentManager();
    }

    private Dialog shown(DialogFragment fragment) {
        // show only commits a fragment transaction that runs later; without running it and the
        // looper, getDialog would not be created or showing yet.
        fragments.executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragment.getDialog().isShowing());
        return fragment.getDialog();
    }

    /** Enter hides the keyboard and is consumed; another key reaches the field. */
    private void typeInto(EditText field) {
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is shown first, so the check after Enter proves that Enter hid it and not
        // that it was never up.
        keyboard.showSoftInput(field, 0);
        // true means the field's listener consumed Enter. The later check that the text is just
        // "n" confirms Enter typed nothing.
        assertTrue(field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)));
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_N));
        assertEquals("n", field.getText().toString());
    }

    private static void press(Dialog dialog, int button) {
        // Buttons are found by view id on the dialog itself; idling lets the dismissal finish
        // before isShowing is checked.
        dialog.findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void nameDialogTakesTheNameAndCloses() {
        // Score 120 and mode 2 are read back from the arguments after the dialog has closed, which
        // shows they outlast it.
        RankingDialogFragment fragment = RankingDialogFragment.newInstance("app", 120, 2);
        fragment.show(fragments);
        Dialog dialog = shown(fragment);
        assertEquals(activity.getString(R.string.ranking_title), String.valueOf(shadowOf(dialog).getTitle()));
        typeInto((EditText) dialog.findViewById(R.id.edit_name));
        press(dialog, R.id.button_ok);
        assertEquals("app", fragment.getArguments().getString("appKey"));
        assertEquals(120, fragment.getArguments().getLong("score"));
        assertEquals(2, fragment.getArguments().getInt("mode"));

        // A second instance is needed to cover the NG button, because the first dialog is already
        // closed.
        RankingDialogFragment again = RankingDialogFragment.newInstance("app", 120, 2);
        again.show(fragments);
        press(shown(again), R.id.button_ng);
    }

    @Test
    public void pageDialogTakesTheModeAndCloses() {
        RankingPageDialogFragment fragment = RankingPageDialogFragment.newInstance("app");
        fragment.show(fragments);
        Dialog dialog = shown(fragment);
        // The page dialog's field is edit_mode, and it handles keys the same way the name field
        // does.
        typeInto((EditText) dialog.findViewById(R.id.edit_mode));
        press(dialog, R.id.button_ok);
        assertEquals("app", fragment.getArguments().getString("appKey"));

        // As with the name dialog, a fresh instance covers NG.
        RankingPageDialogFragment again = RankingPageDialogFragment.newInstance("app");
        again.show(fragments);
        press(shown(again), R.id.button_ng);
    }
}
