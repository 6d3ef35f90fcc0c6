/*
 * Account tests: social login for three providers, registration and password reset through the
 * phone and password screens, changing or refusing a password, sign-out, and refusals on the
 * forms. Each test builds the screens one at a time with Robolectric, passing along the intent
 * that the previous screen started. The helpers type into fields, ask for an SMS code and read the
 * toast it raises, log in through the login screen and find a dialog button by its text. SMS codes
 * are read back from the API server, which records the code it sent.
 */
package com.norvino.mengkou.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norvino.mengkou.AppTest;
import com.norvino.mengkou.R;
import com.norvino.mengkou.system.global.OuerApplication;
import com.norvino.mengkou.system.global.OuerDispatcher;
import com.norvino.mengkou.ui.activity.LoginActivity;
import com.norvino.mengkou.ui.activity.MainTabActivity;
import com.norvino.mengkou.ui.activity.SettingActivity;
import com.norvino.mengkou.ui.activity.UserModifyPwdActivity;
import com.norvino.mengkou.ui.activity.UserPhoneActivity;
import com.norvino.mengkou.ui.activity.UserPwdActivity;
import com.torbeno.android.agm.lib.base.utils.UtilMD5;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** jobs.md 2.1 Account, A3-A7. */
public class AccountJobsTest extends AppTest {

    private final Application mApp = RuntimeEnvironment.getApplication();

    @Test
    public void a3SocialLoginReachesMainTabAndComesBackToTheSameAccount() throws Exception {
        // The three buttons, in this order, are expected to give user types 2, 3 and 4, which the
        // loop checks as i + 2.
        int[] buttons = {R.id.login_id_sina, R.id.login_id_qq, R.id.login_id_wx};
        for (int i = 0; i < buttons.length; i++) {
            assertEquals(MainTabActivity.class.getName(), socialLogin(buttons[i]));
            assertEquals(i + 2, OuerApplication.mUser.getType());
        }
        // a second QQ login reuses the stored token and so the same account
        String qqUser = socialLoginUser(R.id.login_id_qq);
        assertEquals(qqUser, socialLoginUser(R.id.login_id_qq));
    }

    @Test
    public void a4RegisterWithSmsCodeReachesMainTabAndThePasswordLogsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_id_register).performClick();
        // Each screen is built from the intent the previous one started, so its extras reach the
        // next screen as the app passes them.
        UserPhoneActivity phone = Robolectric.buildActivity(UserPhoneActivity.class, started(login)).setup().get();
        UserPwdActivity pwd = Robolectric.buildActivity(UserPwdActivity.class,
                askCode(phone, "13700000001")).setup().get();
        type(pwd, R.id.pwd_id_pwd, "secret12345678");
        type(pwd, R.id.pwd_id_confirm_pwd, "secret12345678");
        pwd.findViewById(R.id.pwd_id_finish).performClick();
        assertEquals(MainTabActivity.class.getName(), started(pwd).getComponent().getClassName());
        // The toast is checked after started returns, once the register call has finished.
        assertEquals(mApp.getString(R.string.user_register_success), ShadowToast.getTextOfLatestToast());
        assertEquals("13700000001", OuerApplication.mUser.getPhone());

        // A new login with the chosen password proves the server stored that password, not only
        // that the session from registration works.
        assertEquals(MainTabActivity.class.getName(), phoneLogin("13700000001", "secret12345678"));
    }

    @Test
    public void a5ResetPasswordGoesBackToLoginWithTheNewPassword() throws Exception {
        // register goes straight to the server, so the phone exists while the app holds no user.
        register("13700000002", "secret1");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_id_forgot).performClick();
        UserPhoneActivity phone = Robolectric.buildActivity(UserPhoneActivity.class, started(login)).setup().get();
        UserPwdActivity pwd = Robolectric.buildActivity(UserPwdActivity.class,
                askCode(phone, "13700000002")).setup().get();
        type(pwd, R.id.pwd_id_pwd, "secret2");
        type(pwd, R.id.pwd_id_confirm_pwd, "secret2");
        pwd.findViewById(R.id.pwd_id_finish).performClick();
        // The reset reply arrives through a background future, so the test waits on its toast
        // before checking which screens finish.
        waitFor(() -> mApp.getString(R.string.user_forget_pwd_success).equals(ShadowToast.getTextOfLatestToast()));
        // The reset closes both the password and phone screens but leaves login open to return to.
        assertTrue(pwd.isFinishing());
        assertTrue(phone.isFinishing());
        assertFalse(login.isFinishing());
        assertEquals(MainTabActivity.class.getName(), phoneLogin("13700000002", "secret2"));
    }

    @Test
    public void a6ChangePasswordFromItsHost() throws Exception {
        login("13700000003", "secret1");
        UserModifyPwdActivity modify = Robolectric.buildActivity(UserModifyPwdActivity.class).setup().get();
        type(modify, R.id.pwd_id_oldpwd, "secret1");
        type(modify, R.id.pwd_id_pwd, "secret3");
        type(modify, R.id.pwd_id_confirm_pwd, "secret3");
        modify.findViewById(R.id.pwd_id_finish).performClick();
        // The screen finishing is taken as the sign that the change completed.
        waitFor(modify::isFinishing);
        assertEquals(mApp.getString(R.string.user_forget_pwd_success), ShadowToast.getTextOfLatestToast());
        // post throws unless the reply has errorCode 200, so this line fails the test if the new
        // password does not log in.
        post("/login", "type", "1", "phone", "13700000003", "passWord", UtilMD5.getStringMD5("secret3"));
    }

    @Test
    public void a7SignOutGoesBackToLogin() throws Exception {
        login("13700000004", "secret1");
        ActivityController<MainTabActivity> main = Robolectric.buildActivity(MainTabActivity.class).setup();
        // This only records a started intent; the test builds SettingActivity itself from the
        // intent the main tab recorded.
        OuerDispatcher.presentSettingActivity(main.get());
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(main.get()).getNextStartedActivity()).setup().get();
        setting.findViewById(R.id.setting_sign_out).performClick();
        // Sign-out asks for confirmation in a dialog, whose confirm button is found by its text.
        clickButton(ShadowDialog.getLatestDialog(), R.string.common_confirm);

        Intent restart = started(main.get());
        assertTrue(restart.getBooleanExtra("exit", false));
        assertNull(OuerApplication.mUser);
        // The stored user id is expected to become an empty string, not null.
        assertEquals("", OuerApplication.mPreferences.getUserId());
        main.newIntent(restart);
        assertEquals(LoginActivity.class.getName(), started(main.get()).getComponent().getClassName());
    }

    @Test
    public void smsCodeAndPasswordRefusalsKeepTheUserOnTheForm() throws Exception {
        register("13700000005", "secret1");
        // With type 1 a registered phone is refused, and with type 2 below an unregistered one is.
        UserPhoneActivity phone = Robolectric.buildActivity(UserPhoneActivity.class,
                new Intent(mApp, UserPhoneActivity.class).putExtra("type", 1)).setup().get();
        // "12" is refused for its format.
        assertEquals("手机号码格式不正确", codeToast(phone, "12"));
        assertEquals("该手机号已注册", codeToast(phone, "13700000005"));
        phone = Robolectric.buildActivity(UserPhoneActivity.class,
                new Intent(mApp, UserPhoneActivity.class).putExtra("type", 2)).setup().get();
        assertEquals("该手机号未注册", codeToast(phone, "13700000006"));

        // This intent skips the phone screen and carries a code the server never sent, so the
        // server must refuse it once the local checks pass.
        UserPwdActivity pwd = Robolectric.buildActivity(UserPwdActivity.class, new Intent(mApp, UserPwdActivity.class)
                .putExtra("type", 1).putExtra("phone", "13700000006").putExtra("code", "000000")).setup().get();
        type(pwd, R.id.pwd_id_pwd, "secret1");
        type(pwd, R.id.pwd_id_confirm_pwd, "secret2");
        pwd.findViewById(R.id.pwd_id_finish).performClick();
        // The mismatch toast is read straight after the click without a wait, so it is raised on
        // the main thread.
        assertEquals(mApp.getString(R.string.user_modify_pwd_confirm_error), ShadowToast.getTextOfLatestToast());
        type(pwd, R.id.pwd_id_confirm_pwd, "secret1");
        shadowOf(Looper.getMainLooper()).idle(); // the bound click takes one tap a frame
        pwd.findViewById(R.id.pwd_id_finish).performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pwd.isFinishing());
        // No user is set because the registration was refused.
        assertNull(OuerApplication.mUser);
    }

    @Test
    public void changePasswordRefusesAWrongOldPassword() throws Exception {
        login("13700000007", "secret1");
        UserModifyPwdActivity modify = Robolectric.buildActivity(UserModifyPwdActivity.class).setup().get();
        type(modify, R.id.pwd_id_oldpwd, "secret9");
        type(modify, R.id.pwd_id_pwd, "secret3");
        type(modify, R.id.pwd_id_confirm_pwd, "secret3");
        modify.findViewById(R.id.pwd_id_finish).performClick();
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(modify.isFinishing());
    }

    /** Asks for a code on the phone screen, types the code the stand-in sent and returns the next screen's intent. */
    private Intent askCode(UserPhoneActivity phone, String number) throws Exception {
        // The expected tip is the string resource formatted with the number.
        String tip = mApp.getString(R.string.user_sms_code_tip, number);
        assertEquals(tip, codeToast(phone, number));
        // The code is read from the server, which records the code it sends for each phone.
        type(phone, R.id.phone_id_code, api().smsCode(number));
        phone.findViewById(R.id.phone_id_next).performClick();
        return started(phone);
    }

    private String codeToast(UserPhoneActivity phone, String number) throws Exception {
        // Resetting toasts first means the wait below sees only a toast raised by this click, not
        // one left from an earlier step.
        ShadowToast.reset();
        type(phone, R.id.phone_id_phone, number);
        phone.findViewById(R.id.phone_id_code_time).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private String phoneLogin(String phone, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_id_phone, phone);
        type(login, R.id.login_id_passwd, password);
        login.findViewById(R.id.login_id_login).performClick();
        // started waits until the calls finish, so the class name returned is the screen the login
        // leads to.
        return started(login).getComponent().getClassName();
    }

    private String socialLogin(int button) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(button).performClick();
        return started(login).getComponent().getClassName();
    }

    private String socialLoginUser(int button) throws Exception {
        socialLogin(button);
        // socialLogin leaves the user it logged in as in OuerApplication.mUser.
        return OuerApplication.mUser.getUserId();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Package-private, so other classes in this package can confirm dialogs the same way.
     */
    static void clickButton(Dialog dialog, int textRes) {
        Button button = findButton(dialog.getWindow().getDecorView(), dialog.getContext().getString(textRes));
        button.performClick();
    }

    /**
     * Depth-first search of the view tree for the first visible Button whose text equals text. It
     * returns null when none matches, and clickButton then fails with a NullPointerException.
     */
    private static Button findButton(View view, String text) {
        if (view instanceof Button && view.getVisibility() == View.VISIBLE
                && text.equals(((TextView) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = findButton(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
