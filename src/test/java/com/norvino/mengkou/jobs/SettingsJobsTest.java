/*
 * Drives the "me" tab and the settings screens end to end under Robolectric. Each test logs in
 * with its own phone number, clicks real views, and then checks toasts, started intents and the
 * global OuerApplication state. userTab opens MainTabActivity on its fifth tab and waits for the
 * header. setting builds on userTab: it clicks the settings button and builds SettingActivity from
 * the intent that click started. clickMenu, toolbar and withText walk the view tree to reach
 * toolbar menu items and popup or dialog rows by their text. Steps that wait on the server poll a
 * condition with waitFor instead of asserting at once.
 */
package com.norvino.mengkou.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.norvino.mengkou.AppTest;
import com.norvino.mengkou.R;
import com.norvino.mengkou.data.bean.base.Invitation;
import com.norvino.mengkou.future.base.OuerFutureListener;
import com.norvino.mengkou.system.global.AppInfo;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.ui.activity.AboutActivity;
import com.norvino.mengkou.ui.activity.FeedbackActivity;
import com.norvino.mengkou.ui.activity.MainTabActivity;
import com.norvino.mengkou.ui.activity.ScoreActivity;
import com.norvino.mengkou.ui.activity.SettingActivity;
import com.norvino.mengkou.ui.activity.UserModifyActivity;
import com.torbeno.android.agm.lib.base.future.core.AgnettyResult;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** jobs.md 2.5 Me / settings, U2-U7. */
public class SettingsJobsTest extends AppTest {

    /**
     * Application context shared by every test, used for string resources, the cache directory and
     * the package manager shadow.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();

    @Test
    public void u2EditProfileSavesAndRefreshesTheUserHeader() throws Exception {
        // The login has to come first, because the assertions at the end read
        // OuerApplication.mUser for the logged-in account.
        login("13700000011", "secret1");
        MainTabActivity main = userTab();
        main.findViewById(R.id.user_id_avatar).performClick();
        // The avatar click only records an intent. Building UserModifyActivity from
        // getNextStartedActivity gives the screen the same extras the app sent.
        final UserModifyActivity modify = Robolectric.buildActivity(UserModifyActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Writes a real 8x8 PNG into the cache directory, so the save has an actual image file
        // behind the cropped Uri.
        File png = new File(mApp.getCacheDir(), "avatar.png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        // Hands the file straight to onPhotoCropped, skipping the crop screen; the avatar URL
        // check at the end depends on this image.
        modify.onPhotoCropped(Uri.fromFile(png));
        ((EditText) modify.findViewById(R.id.user_id_nick)).setText("扣友甲");
        ((EditText) modify.findViewById(R.id.user_id_age)).setText("20");
        // The sex selector opens a popup window rather than a dialog, so its option is looked up
        // by text in the popup's content view.
        modify.findViewById(R.id.user_id_sex).performClick();
        // Choosing "女" is what makes OuerApplication.mUser.getSex() equal 2 in the assertion
        // below.
        withText(shadowOf(mApp).getLatestPopupWindow().getContentView(), "女").performClick();
        // Save sits in the toolbar menu and is found by its common_save title, because the item
        // has no id this test looks up.
        clickMenu(modify, R.string.common_save);

        // The save completes asynchronously; the screen finishing is the signal that the server
        // accepted it.
        waitFor(modify::isFinishing);
        assertEquals(mApp.getString(R.string.user_modify_save_success), ShadowToast.getTextOfLatestToast());
        // The MainTabActivity built before the edit must now show the new nick in its toolbar
        // title, so saving has to refresh a screen that is already open.
        assertEquals("扣友甲", ((TextView) main.findViewById(R.id.base_id_appbar_toolbar_title)).getText().toString());
        assertEquals(20, OuerApplication.mUser.getAge());
        assertEquals(2, OuerApplication.mUser.getSex());
        // An avatar URL containing "/_f/" shows the cropped PNG was uploaded and stored on the
        // user.
        assertTrue(OuerApplication.mUser.getAvatarUrl().contains("/_f/"));
    }

    @Test
    public void u2AnAgeOutOfRangeStopsTheSave() throws Exception {
        login("13700000012", "secret1");
        // Built from its class with no intent, since this case needs only the age field and the
        // save action.
        UserModifyActivity modify = Robolectric.buildActivity(UserModifyActivity.class).setup().get();
        ((EditText) modify.findViewById(R.id.user_id_age)).setText("101");
        clickMenu(modify, R.string.common_save);
        // 101 fails the age check: the user_modify_age_error toast appears and the screen stays
        // open. Values at the edge of the range are not probed.
        assertEquals(mApp.getString(R.string.user_modify_age_error), ShadowToast.getTextOfLatestToast());
        assertFalse(modify.isFinishing());
    }

    @Test
    public void u3InvitationCodeIsOfferedOnceAndRefusedWhenUnknown() throws Exception {
        login("13700000013", "secret1");
        final UserModifyActivity modify = Robolectric.buildActivity(UserModifyActivity.class).setup().get();
        // The invitation-code row becomes visible only after an asynchronous check, so the test
        // waits for VISIBLE before typing into it.
        final View codeRow = modify.findViewById(R.id.user_id_code_root);
        waitFor(() -> codeRow.getVisibility() == View.VISIBLE);
        ((EditText) modify.findViewById(R.id.user_id_age)).setText("18");
        ((EditText) modify.findViewById(R.id.user_id_code)).setText("NOSUCH");
        // The age "18" passes validation, so the only thing that can stop this save is the unknown
        // code "NOSUCH".
        clickMenu(modify, R.string.common_save);
        // The rejection comes from the server, so its toast is awaited rather than read at once,
        // and the screen must still be open afterwards.
        waitFor(() -> "邀请码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(modify.isFinishing());

        ((EditText) modify.findViewById(R.id.user_id_code)).setText("MENGKOU");
        clickMenu(modify, R.string.common_save);
        waitFor(modify::isFinishing);
        // A one-element array lets the anonymous listener pass its result out of the callback;
        // waitFor then polls the slot.
        final AgnettyResult[] result = new AgnettyResult[1];
        // Queries isInvition directly through the global future with this user's id and device id,
        // to check that the code was stored and not just accepted by the screen.
        OuerApplication.mOuerFuture.isInvition(OuerApplication.mUser.getUserId(),
                OuerApplication.mAppInfo.getDeviceId(), new OuerFutureListener(mApp) {
                    @Override
                    public void onComplete(AgnettyResult r) {
                        result[0] = r;
                    }
                });
        waitFor(() -> result[0] != null);
        assertEquals("MENGKOU", ((Invitation) result[0].getAttach()).getResult());
    }

    @Test
    public void u4FeedbackIsSentAndTheScreenCloses() throws Exception {
        login("13700000014", "secret1");
        SettingActivity setting = setting();
        setting.findViewById(R.id.setting_suggestion).performClick();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get();
        // Committing with an empty box is refused locally with feedback_content_empty, and the
        // screen stays up for the second attempt.
        clickMenu(feedback, R.string.feedback_commit);
        assertEquals(mApp.getString(R.string.feedback_content_empty), ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.setting_feedback_content)).setText("希望多上新手办");
        clickMenu(feedback, R.string.feedback_commit);
        // The screen finishes only after the feedback is sent, so finishing and the
        // feedback_success toast together mark the success path.
        waitFor(feedback::isFinishing);
        assertEquals(mApp.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void u5CheckUpgradeSaysNewestOrDownloadsAndInstallsTheUpdate() throws Exception {
        login("13700000015", "secret1");
        SettingActivity setting = setting();
        setting.findViewById(R.id.setting_upgrade).performClick();
        // With the real installed version, the check answers with the upgrade_update_newest toast
        // and shows no dialog.
        waitFor(() -> mApp.getString(R.string.upgrade_update_newest).equals(ShadowToast.getTextOfLatestToast()));

        // an older install is offered the stand-in's update, never forced when asked for here
        shadowOf(mApp.getPackageManager()).getInternalMutablePackageInfo(mApp.getPackageName()).versionCode = 0;
        // A new AppInfo is created after the version code is set to 0, so the next check compares
        // against version 0 and not the values the earlier instance held.
        OuerApplication.mAppInfo = new AppInfo(mApp);
        setting.findViewById(R.id.setting_upgrade).performClick();
        // The wait keys on the text "修复了一些问题" inside the dialog, which separates the update dialog
        // from any earlier dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "修复了一些问题") != null);
        Dialog update = ShadowDialog.getLatestDialog();
        // clickButton is AccountJobsTest's helper for pressing a dialog button by its label
        // resource.
        AccountJobsTest.clickButton(update, R.string.upgrade_update);
        // Choosing upgrade_update closes the dialog and starts an intent typed as an Android
        // package archive, which is the install step.
        assertFalse(update.isShowing());
        assertEquals("application/vnd.android.package-archive", started(setting).getType());
    }

    @Test
    public void u6ClearCacheEmptiesTheCacheFolder() throws Exception {
        login("13700000016", "secret1");
        File cached = new File(mApp.getCacheDir(), "img.cache");
        // createNewFile must return true, so the file is known to be new and present before the
        // clean starts.
        assertTrue(cached.createNewFile());
        SettingActivity setting = setting();
        setting.findViewById(R.id.setting_clean).performClick();
        // The clean click only opens a confirmation dialog; nothing is removed until
        // common_confirm is pressed.
        AccountJobsTest.clickButton(ShadowDialog.getLatestDialog(), R.string.common_confirm);
        waitFor(() -> mApp.getString(R.string.setting_other_clear_suceess).equals(ShadowToast.getTextOfLatestToast()));
        // The file is checked only after the success toast, because the clearing runs
        // asynchronously.
        assertFalse(cached.exists());
    }

    @Test
    public void u7AboutShowsTheVersionAndScoreOpensFromTheUserTab() throws Exception {
        login("13700000017", "secret1");
        MainTabActivity main = userTab();
        main.findViewById(R.id.user_id_score).performClick();
        // The score entry is checked only through the intent it starts; ScoreActivity itself is
        // not built.
        assertEquals(ScoreActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        SettingActivity setting = setting();
        // Both the settings row and the about screen must format this same version name, each with
        // its own string resource.
        String version = OuerApplication.mAppInfo.getVersionName();
        assertEquals(mApp.getString(R.string.setting_version, version),
                ((TextView) setting.findViewById(R.id.setting_id_upgrage_version)).getText().toString());
        setting.findViewById(R.id.setting_about).performClick();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
                shadowOf(setting).getNextStartedActivity()).setup().get();
        assertEquals(mApp.getString(R.string.about_version, version),
                ((TextView) about.findViewById(R.id.about_id_version)).getText().toString());
    }

    /** The main screen on its "me" tab, its header filled. */
    private MainTabActivity userTab() throws Exception {
        // The "index" extra 4 selects the "me" tab; the wait is needed because the tab's header
        // views exist only after its content is built.
        final MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class,
                new Intent(mApp, MainTabActivity.class).putExtra("index", 4)).setup().get();
        waitFor(() -> main.findViewById(R.id.user_id_score) != null);
        return main;
    }

    /** The settings screen as the user tab's setting button opens it. */
    private SettingActivity setting() throws Exception {
        MainTabActivity main = userTab();
        main.findViewById(R.id.user_id_setting).performClick();
        // The settings button starts SettingActivity by intent, which is then built with those
        // extras.
        return Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /**
     * Looks up menu items by title, comparing the resource string with each item's title text, and
     * fires the first match through performIdentifierAction as a toolbar tap would.
     */
    private static void clickMenu(Activity activity, int titleRes) {
        // If the window holds no Toolbar, toolbar returns null and this line throws a
        // NullPointerException.
        Menu menu = toolbar(activity.getWindow().getDecorView()).getMenu();
        for (int i = 0; i < menu.size(); i++) {
            if (activity.getString(titleRes).equals(menu.getItem(i).getTitle().toString())) {
                menu.performIdentifierAction(menu.getItem(i).getItemId(), 0);
                return;
            }
        }
        // Reaching this line means no item carries the title, so the test fails with the missing
        // title in the message.
        throw new AssertionError("no menu " + activity.getString(titleRes));
    }

    /**
     * Depth-first search in child order that returns the first Toolbar found, or null when the
     * tree has none.
     */
    private static Toolbar toolbar(View view) {
        if (view instanceof Toolbar) {
            return (Toolbar) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Toolbar found = toolbar(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Depth-first search for a TextView whose whole text equals the given string. A partial match
     * does not count, and null means not found; the update-dialog wait relies on that null while
     * the dialog is still loading.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
