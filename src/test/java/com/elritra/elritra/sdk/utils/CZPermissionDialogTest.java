/*
 * Checks CZPermissionDialog under Robolectric. doShow must show a non-cancelable agreement dialog
 * at most once per process, and never again once agreement is stored. A given message is parsed as
 * HTML, while an empty one yields the default text with two links. doShowWeiDuan falls back to the
 * prompted callback, and prohibitShowA opens a new one-button notice on every call.
 */
package com.elritra.elritra.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elritra.elritra.sdk.ElritraZzSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CZPermissionDialogTest {
    private Activity activity;
    /**
     * JUnit builds a new test instance for each method, so this list starts empty in every test
     * and records "ok", "no" or "prompted" in the order the listeners fire.
     */
    private final List<String> calls = new ArrayList<>();
    private final DialogInterface.OnClickListener ok = (d, w) -> calls.add("ok");
    private final DialogInterface.OnClickListener no = (d, w) -> calls.add("no");
    private final CZPermissionDialog.PromptedOnClickListener prompted = () -> calls.add("prompted");

    @Before
    public void newProcess() {
        // The flag is static and survives between tests in the same JVM; without this reset, a
        // dialog shown by one test would suppress the dialogs of the next.
        CZPermissionDialog.FLAG_DOSHOW_IS = false;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static CharSequence message(AlertDialog dialog) {
        View layout = shadowOf(dialog).getView();
        return ((TextView) ((ViewGroup) layout).getChildAt(0)).getText();
    }

    private static void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Button listeners reach the code through the main looper, so the idle is what makes the
        // recorded call visible to the following assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertAgreementDialog(AlertDialog dialog) {
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("用户协议和隐私政策", shadowOf(dialog).getTitle().toString());
        assertEquals("同  意", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("拒  绝", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
    }

    @Test
    public void doShowShowsTheAgreementDialogOncePerProcess() {
        CZPermissionDialog.doShow(activity, "", ok, no);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertAgreementDialog(dialog);
        CharSequence text = message(dialog);
        assertTrue(text.toString().contains("请务必审核阅读"));
        // An empty message selects the default text, which must carry exactly two link spans,
        // returned here in their order within the text.
        URLSpan[] links = ((Spanned) text).getSpans(0, text.length(), URLSpan.class);
        assertEquals(2, links.length);
        assertEquals("http://www.gamestudio.example/protocol_as_user.html", links[0].getURL());
        assertEquals("http://www.gamestudio.example/protocol_as_yinsi.html", links[1].getURL());

        click(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(List.of("no"), calls);

        // In the same process and after a refusal, a second call, even with a null message, shows
        // nothing, so the count stays at 1.
        CZPermissionDialog.doShow(activity, null, ok, no);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void doShowParsesAGivenMessageAsHtml() {
        CZPermissionDialog.doShow(activity, "请<b>阅读</b>协议", ok, no);
        CharSequence text = message(ShadowAlertDialog.getLatestAlertDialog());
        // The <b> pair is removed from the 5-character displayed text and leaves a single
        // StyleSpan over the bold part.
        assertEquals("请阅读协议", text.toString());
        assertEquals(1, ((Spanned) text).getSpans(0, text.length(), StyleSpan.class).length);
    }

    @Test
    public void agreeingIsStoredAndTheNextStartSkipsTheDialog() {
        CZPermissionDialog.doShow(activity, "", (d, w) -> ElritraZzSDK.getInstance().l_Agree_INIT(activity), no);
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals(CZPermissionDialog.SIX_AGREE, CHSharedPreferencess.getSharedPreferences(
                activity, CZPermissionDialog.KEY_Preferences, CZPermissionDialog.DEFAULT_IN));

        // Clearing the flag and the shown-dialog list imitates a restart, so only the stored
        // agreement is left to keep doShow from showing anything.
        CZPermissionDialog.FLAG_DOSHOW_IS = false;
        ShadowDialog.reset();
        CZPermissionDialog.doShow(activity, "", ok, no);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void doShowWeiDuanShowsTheDialogOnAFirstRunElsePrompts() {
        CZPermissionDialog.doShowWeiDuan(activity, "", ok, no, prompted);
        assertAgreementDialog(ShadowAlertDialog.getLatestAlertDialog());
        // Showing the dialog fires no callback by itself; the list stays empty until a button is
        // clicked.
        assertTrue(calls.isEmpty());

        // a dialog was shown in this process
        CZPermissionDialog.doShowWeiDuan(activity, "", ok, no, prompted);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(List.of("prompted"), calls);

        // a new start after the user declined to be asked again
        CZPermissionDialog.FLAG_DOSHOW_IS = false;
        // The prompted path also applies when KEY_SHOWED_DIALOG holds NO_PROMPTED_AGREE, even with
        // the in-process flag cleared, so the count stays at 1 and a second "prompted" is
        // recorded.
        CHSharedPreferencess.setSharedPreferences(activity, CZPermissionDialog.KEY_SHOWED_DIALOG, CZPermissionDialog.NO_PROMPTED_AGREE);
        CZPermissionDialog.doShowWeiDuan(activity, "", ok, no, prompted);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(List.of("prompted", "prompted"), calls);
    }

    @Test
    public void prohibitShowAOpensANoticeEachCallAndNoneWithoutAContext() {
        CZPermissionDialog.prohibitShowA(activity, ok);
        CZPermissionDialog.prohibitShowA(activity, ok);
        // Unlike doShow, prohibitShowA has no once-per-process guard, so two calls give two
        // dialogs.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("用户协议和隐私政策", shadowOf(dialog).getTitle().toString());
        assertEquals("我了解了", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("ok"), calls);

        CZPermissionDialog.prohibitShowA(null, ok);
        // A null context opens nothing and throws nothing, which leaves the count at 2.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }
}
