/*
 * Exercises two dialogs on a plain AppCompatActivity themed with R.style.AppTheme. SelectPicDialog
 * is shown three times, one of its three buttons is clicked each time, and every call that reaches
 * its ChoicePicListener is recorded in order. CommonDialog's two show forms are then checked text
 * by text through ShadowDialog's latest dialog. The main looper is idled around show and click
 * because a DialogFragment's show and dismiss take effect through posted fragment transactions.
 */
package com.quasanex.game.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.quasanex.game.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The picture source dialog of a page's file input: camera is choice 0, gallery 1; cancel only tells onDismiss; CommonDialog shows each text in its place. */
@RunWith(RobolectricTestRunner.class)
public class SelectPicDialogTest {

    @Test
    public void choicesAndCancelReachTheListener() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // AppCompatActivity needs an AppCompat-based theme before onCreate, so it is set on the
        // built but not yet created activity.
        controller.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = controller.setup().get();
        final List<String> events = new ArrayList<>();
        SelectPicDialog dialog = SelectPicDialog.newInstance();
        dialog.setListener(new SelectPicDialog.ChoicePicListener() {
            @Override
            public void choicePic(int choiceIndex) {
                events.add("pic " + choiceIndex);
            }

            @Override
            public void onDismiss() {
                events.add("dismiss");
            }
        });
        // The same dialog instance is shown again each round, which also checks that it can be
        // shown after dismissing itself.
        for (int id : new int[]{R.id.tv_take_pic, R.id.tv_choice_pic, R.id.tv_cancel}) {
            dialog.show(activity.getSupportFragmentManager(), "pic");
            shadowOf(Looper.getMainLooper()).idle();
            // isShowing is checked on both sides of the click, so each button must both report its
            // event and close the dialog.
            assertTrue(dialog.isShowing());
            dialog.getView().findViewById(id).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
        }
        // The take-picture button gave index 0, the choose-picture button index 1, and cancel
        // reached only onDismiss, never choicePic.
        assertEquals("[pic 0, pic 1, dismiss]", events.toString());
    }

    /** CommonDialog's title, content and confirm-listener form shows each text in its place. */
    @Test
    public void commonDialogShowsTitleContentAndBothButtons() {
        // The null is the confirm listener; the buttons keep their default texts, checked below as
        // "确定" and "取消".
        CommonDialog.show(themedActivity(), "标题", "内容", null);
        assertShownTexts("标题", "内容", "确定", "取消");
    }

    /** The form with a confirm text and both listeners shows title, content and confirm text in their places. */
    @Test
    public void commonDialogWithConfirmTextShowsEachTextInItsPlace() {
        // "好的" replaces the default confirm text, while cancel keeps "取消"; both listeners are
        // null.
        CommonDialog.show(themedActivity(), "标题", "内容", "好的", null, null);
        assertShownTexts("标题", "内容", "好的", "取消");
    }

    private static AppCompatActivity themedActivity() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.AppTheme);
        return controller.setup().get();
    }

    /** Checks the shown dialog's title, content, confirm and cancel texts, then dismisses it. */
    private static void assertShownTexts(String title, String content, String confirm, String cancel) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(title, ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(content, ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(confirm, ((TextView) dialog.findViewById(R.id.tv_confirm)).getText().toString());
        assertEquals(cancel, ((TextView) dialog.findViewById(R.id.tv_cancel)).getText().toString());
        // The static dismiss closes the dialog CommonDialog is showing, so the next test's latest
        // dialog is its own.
        CommonDialog.dismiss();
    }
}
