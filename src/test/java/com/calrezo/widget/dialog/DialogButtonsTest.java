package com.calrezo.widget.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calrezo.widget.R;
import com.calrezo.widget.dialog.widget.NormalDialog;
import com.calrezo.widget.edittext.ClearEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Each dialog button reaches its own listener, as the screens' confirm and rename dialogs use them.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogButtonsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void alertButtonsReportWhichAndClose() {
        List<Integer> pressed = new ArrayList<>();
        MLAlertDialog.Builder builder = new MLAlertDialog.Builder(activity);
        builder.setTitle("Delete room");
        builder.setMessage("Sure?");
        builder.setPositiveButton("OK", (dialog, which) -> pressed.add(which));
        builder.setNegativeButton("Cancel", (dialog, which) -> pressed.add(which));
        builder.create();
        MLAlertDialog dialog = builder.show();
        View root = dialog.getWindow().getDecorView();
        assertNotNull(find(root, "Delete room"));
        assertNotNull(find(root, "Sure?"));

        find(root, "OK").performClick();
        assertFalse(dialog.isShowing());
        builder.show();
        find(root, "Cancel").performClick();
        assertEquals(List.of(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE), pressed);
    }

    @Test
    public void renameDialogHandsTheContentToTheConfirmListener() {
        List<String> names = new ArrayList<>();
        MDDialog dialog = new MDDialog.Builder(activity)
                .setContentView(R.layout.item_md_dialog)
                .setContentViewOperator(contentView -> ((ClearEditText) contentView.findViewById(R.id.edit0)).setText("Hall"))
                .setTitle("Name")
                .setPositiveButtonMultiListener("Save", (clicked, contentView) ->
                        names.add(((ClearEditText) contentView.findViewById(R.id.edit0)).getText().toString()))
                .setNegativeButtonMultiListener((clicked, contentView) -> names.add("cancelled"))
                .setWidthMaxDp(600)
                .setShowButtons(true)
                .create();
        dialog.show();
        View root = dialog.getWindow().getDecorView();
        ((ClearEditText) root.findViewById(R.id.edit0)).setText("Kitchen");
        find(root, "Save").performClick();
        assertEquals(List.of("Kitchen"), names);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void normalDialogButtonsCallTheirOwnListenerAndStayOpen() {
        List<String> pressed = new ArrayList<>();
        NormalDialog dialog = new NormalDialog(activity);
        dialog.isTitleShow(true).title("Valve").content("Close the valve?").btnText("No", "Yes").show();
        dialog.setOnBtnClickL(() -> pressed.add("left"), () -> pressed.add("right"));
        View root = dialog.getWindow().getDecorView();
        find(root, "Yes").performClick();
        find(root, "No").performClick();
        assertEquals(List.of("right", "left"), pressed);
        assertTrue(dialog.isShowing());
    }
}
