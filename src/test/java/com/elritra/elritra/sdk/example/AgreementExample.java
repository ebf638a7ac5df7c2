/*
 * Walks the host app's agreement flow under Robolectric and prints each step: a first doShow whose
 * agree click stores consent, an imitated restart where doShow finds that consent, the
 * doShowWeiDuan prompted path, and the prohibitShowA notice. The steps must run in this order,
 * because the later ones rely on the agreement stored by the first click.
 */
package com.elritra.elritra.sdk.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elritra.elritra.sdk.ElritraZzSDK;
import com.elritra.elritra.sdk.utils.CHSharedPreferencess;
import com.elritra.elritra.sdk.utils.CZPermissionDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host app's part, run under Robolectric: mvn -q test -Dtest=AgreementExample
 * It prints what the user would see; it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class AgreementExample {

    private static void print(AlertDialog dialog) {
        // Expects the dialog's custom view to be a ViewGroup whose first child is the message
        // TextView; any other layout makes these casts fail.
        TextView tv = (TextView) ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0);
        System.out.println("  title:   " + shadowOf(dialog).getTitle());
        System.out.println("  message: " + tv.getText());
        for (int which : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            // Prints only visible buttons, so the one-button notice from prohibitShowA lists just
            // its positive button, because its negative one is GONE.
            if (dialog.getButton(which).getVisibility() == View.VISIBLE) {
                System.out.println("  button:  " + dialog.getButton(which).getText());
            }
        }
    }

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        System.out.println("doShow, first start:");
        CZPermissionDialog.doShow(activity, "",
                (dialog, which) -> ElritraZzSDK.getInstance().l_Agree_INIT(activity),
                (dialog, which) -> activity.finish());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        print(dialog);
        System.out.println("  clicking " + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button's listener is delivered through the main looper, so idling it lets
        // l_Agree_INIT run before the stored value is read back.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("  stored agreement: " + CZPermissionDialog.KEY_Preferences + " = "
                + CHSharedPreferencess.getSharedPreferences(activity, CZPermissionDialog.KEY_Preferences, CZPermissionDialog.DEFAULT_IN));

        System.out.println("doShow, new start:");
        // Clearing the static flag and the shown-dialog list imitates a new process start. The
        // stored agreement survives, so the printed count is expected to be 0, and the null
        // listeners are never needed.
        CZPermissionDialog.FLAG_DOSHOW_IS = false;
        ShadowDialog.reset();
        CZPermissionDialog.doShow(activity, "", null, null);
        System.out.println("  dialogs shown: " + ShadowDialog.getShownDialogs().size());

        System.out.println("doShowWeiDuan:");
        CZPermissionDialog.doShowWeiDuan(activity, "", null, null,
                () -> System.out.println("  prompted callback: agreement already handled, no dialog"));

        System.out.println("prohibitShowA:");
        CZPermissionDialog.prohibitShowA(activity, (d, which) -> System.out.println("  okClick"));
        print(ShadowAlertDialog.getLatestAlertDialog());
    }
}
