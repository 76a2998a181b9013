/*
 * Runs the launch screen under Robolectric through its agreement, permission and alert dialogs,
 * finding each dialog by its fragment tag and pressing its buttons. launch builds a new
 * LaunchActivity, destroying any earlier one, and every click or permission answer idles the main
 * looper so posted dialog changes run before the next lookup. The system permission prompt is
 * answered by granting in the shadow application and calling onRequestPermissionsResult directly.
 * Started activities and shown toasts are read back from Robolectric's shadows.
 */
package com.cytezo.qing.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import org.robolectric.RuntimeEnvironment;

import com.cytezo.qing.R;
import com.cytezo.qing.ui.home.HomeActivity;
import com.cytezo.qing.ui.launch.LaunchActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    /**
     * Replaced by each launch, and the last one is destroyed in tearDown; a test that never calls
     * launch leaves it null and tearDown throws.
     */
    private ActivityController<LaunchActivity> controller;
    private LaunchActivity activity;

    private void launch() {
        // A second launch in one test destroys the first screen before building a new one, so
        // dialogs and started intents are read from the new activity only.
        if (controller != null) {
            controller.destroy();
        }
        // setup() runs create, start and resume, and idle() then runs whatever those steps posted,
        // before the test looks for dialogs.
        controller = Robolectric.buildActivity(LaunchActivity.class).setup();
        activity = controller.get();
        idle();
    }

    @After
    public void tearDown() {
        controller.destroy();
    }

    private static List<String> toasts() {
        List<String> texts = new ArrayList<>();
        // getShownToasts lists toasts in the order shown; each toast's view is cast to TextView,
        // so a toast with any other view makes this throw.
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            texts.add(((TextView) toast.getView()).getText().toString());
        }
        return texts;
    }

    private static void idle() {
        // Runs the tasks already due on the main looper without moving its clock, so delayed tasks
        // stay queued until idleFor advances time.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private DialogFragment dialog(String tag) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        // A fragment that findFragmentByTag still returns but that is no longer added counts as
        // absent, so assertNull means the dialog is gone.
        return dialog != null && dialog.isAdded() ? dialog : null;
    }

    private void click(String tag, int id) {
        // Throws a NullPointerException when no dialog with that tag is showing, which fails the
        // test at the step that expected it.
        dialog(tag).requireView().findViewById(id).performClick();
        idle();
    }

    /** The system's permission prompt answered for every permission the app asked for. */
    private void answerPermissions(boolean allow) {
        // Takes the request the activity made last; if it made none, request is null and the next
        // line throws.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (allow) {
            // Granting in the shadow application makes later permission checks report granted,
            // which lets a second launch in the same test find storage already allowed; a denial
            // grants nothing.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        }
        // The callback is invoked directly with the original request code and one result per
        // requested permission.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        idle();
    }

    private void agreeAndAllow() {
        // Each step finds its dialog by tag, so the agreement must be accepted before the
        // permission dialog can be clicked, and that dialog's allow must come before a permission
        // request exists to answer.
        click("LaunchAgreementDialog", R.id.tv_allow);
        click("PermissionDialog", R.id.tv_allow);
        answerPermissions(true);
    }

    @Test
    public void agreementLinksOpenTheirPages() {
        launch();
        TextView text = dialog("LaunchAgreementDialog").requireView().findViewById(R.id.tv_agreement);
        // Exactly two ClickableSpans are expected, and the offsets 52–58 and 59–65 below are where
        // the two link texts sit in the agreement string.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        assertEquals("《用户协议》", text.getText().subSequence(52, 58).toString());
        assertEquals("《隐私政策》", text.getText().subSequence(59, 65).toString());

        // The span's onClick is called directly with the TextView instead of dispatching a touch.
        links[0].onClick(text);
        idle();
        WebView page = dialog("LaunchAgreementUserDialog").requireView().findViewById(R.id.web);
        assertEquals("file:///android_asset/html/user_agreement.html", shadowOf(page).getLastLoadedUrl());

        // Its button goes back to the agreement, whose second link opens the privacy policy.
        click("LaunchAgreementUserDialog", R.id.tv_allow);
        text = dialog("LaunchAgreementDialog").requireView().findViewById(R.id.tv_agreement);
        ((Spanned) text.getText()).getSpans(59, 65, ClickableSpan.class)[0].onClick(text);
        idle();
        page = dialog("LaunchAgreementUserDialog").requireView().findViewById(R.id.web);
        assertEquals("file:///android_asset/html/privacy_policy.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void disagreeShowsTheAlertThatGoesBackOrQuits() {
        launch();
        click("LaunchAgreementDialog", R.id.tv_cancel);
        assertNull(dialog("LaunchAgreementDialog"));
        click("LaunchAgreementAlertDialog", R.id.tv_allow);
        assertNotNull(dialog("LaunchAgreementDialog"));

        // The second round takes the alert's cancel, which must finish the launch screen.
        click("LaunchAgreementDialog", R.id.tv_cancel);
        click("LaunchAgreementAlertDialog", R.id.tv_cancel);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void agreeAndAllowStorageOpensHomeAfterItsDelay() {
        launch();
        agreeAndAllow();
        // Right after allowing, Home has not started yet; advancing the looper clock by one second
        // runs the delayed start.
        assertFalse(homeStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(homeStarted());
        assertTrue(activity.isFinishing());

        // A second launch goes straight to the storage check, which is already granted.
        launch();
        // Neither dialog appears, because the agreement is remembered and storage is still granted
        // in the shadow application from the first launch.
        assertNull(dialog("LaunchAgreementDialog"));
        assertNull(dialog("PermissionDialog"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(homeStarted());
    }

    private boolean homeStarted() {
        Intent intent;
        // getNextStartedActivity removes each intent it returns, so every call to homeStarted
        // consumes the queue; an intent without a component is skipped.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && HomeActivity.class.getName().equals(intent.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void deniedStorageShowsItsToastAndTheAlert() {
        launch();
        agreeAndAllowDenied();
        // Exactly these two toasts are expected, in this order, after every requested permission
        // is denied.
        assertEquals(Arrays.asList("被禁止的存储权限，请至手机设置中设置", "被禁止的录音权限，请至手机设置中设置"), toasts());
        assertNotNull(dialog("PermissionAlertDialog"));
        // The denial leaves the launch screen open behind the permission alert.
        assertFalse(activity.isFinishing());

        // The alert's quit closes the launch screen.
        click("PermissionAlertDialog", R.id.tv_cancel);
        assertTrue(activity.isFinishing());
    }

    private void agreeAndAllowDenied() {
        click("LaunchAgreementDialog", R.id.tv_allow);
        click("PermissionDialog", R.id.tv_allow);
        answerPermissions(false);
    }
}
