/*
 * Drives the account screens under Robolectric against a RestStub server started per test, whose
 * address the app reads from api.url. Helpers chain real screens: signIn goes through the login
 * form, signUpWithSmsCode through phone entry and code verification, openProfileEdit through
 * sign-in and the settings menu, each returning the next Intent or fragment. waitFor pumps the
 * main looper while server answers arrive on other threads. Outcomes are read from the next
 * started Intent, from toasts, and from AppUtils for login state and the stored profile.
 */
package ir.selratia.live.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.AppConstants;
import com.AppUtils;
import com.DrawerSettingFragment;
import com.PasswordSettingsFragment;
import com.ProfileEditFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import ir.IRIB.jk.MediaIRIB.R;
import ir.selratia.live.activity.core.ActivityLogin;
import stubs.RestStub;

/**
 * Account jobs: sign-in, phone sign-up with the SMS code, and the user settings (edit
 * profile, change password, logout), each from the Intent or tap the program uses.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /** A fresh server (seed state) for each test, as a test may change a password. */
    @Before
    public void startServer() throws Exception {
        // The app reads its API address from this property, so it is set before any screen is
        // built.
        System.setProperty("api.url", RestStub.start(0));
        // cachedData is static and would outlive a test in the same JVM, so it is emptied to start
        // from the seed state.
        AppConstants.cachedData = null;
    }

    @After
    public void stopServer() {
        RestStub.stop();
        System.clearProperty("api.url");
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        boolean met;
        // Each 20 ms round drains due main-looper work and sleeps so network threads can progress,
        // for up to 20 seconds.
        while (!(met = done.getAsBoolean()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // met holds the last evaluation, so the check does not call the condition again; the
        // latest toast names a server error on failure.
        assertTrue("timed out; last toast: " + ShadowToast.getTextOfLatestToast(), met);
    }

    /** The next activity the screen starts, waiting for the server's answer first. */
    static Intent nextStarted(Activity activity) throws InterruptedException {
        final Intent[] next = new Intent[1];
        // A one-element array because the lambda can assign only to effectively final locals.
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ActivityLogin openLogin() {
        // The toolbar title comes from this extra, and the explicit component matches how the app
        // starts the screen.
        Intent intent = new Intent().putExtra("BUNDLE_TOOLBAR_TITLE", "ورود / عضویت");
        intent.setClassName("ir.IRIB.jk.MediaIRIB", ActivityLogin.class.getName());
        return Robolectric.buildActivity(ActivityLogin.class, intent).setup().get();
    }

    static Intent signIn(String user, String password) throws InterruptedException {
        ActivityLogin login = openLogin();
        ((EditText) login.findViewById(R.id.et_email)).setText(user);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        // The sign-in request runs in the background; nextStarted waits for its answer to start
        // the next screen.
        login.findViewById(R.id.login_btn).performClick();
        return nextStarted(login);
    }

    @Test
    public void rightPasswordSignsInAndOpensHome() throws Exception {
        ActivityLogin login = openLogin();
        assertEquals("ورود / عضویت", ((TextView) login.findViewById(R.id.toolbar_title)).getText().toString());

        Intent home = signIn("demo", "1234");
        assertEquals(ActivityHomeMain.class.getName(), home.getComponent().getClassName());
        // CLEAR_TASK on the home intent drops the login screens from the back stack.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(AppUtils.isLoggedIn());
        assertEquals("demo@example.com", AppUtils.getUserProfile().email);
    }

    @Test
    public void wrongPasswordShowsThe401Message() throws Exception {
        ActivityLogin login = openLogin();
        ((EditText) login.findViewById(R.id.et_email)).setText("demo");
        ((EditText) login.findViewById(R.id.et_password)).setText("9999");
        login.findViewById(R.id.login_btn).performClick();
        // The wrong password gets this toast and the user stays logged out.
        waitFor(() -> "نام کاربری یا رمز عبور اشتباه است!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AppUtils.isLoggedIn());
    }

    @Test
    public void overTheDeviceLimitListsSessionsAndADeleteLetsTheSignInThrough() throws Exception {
        // busy is an account over its device limit, so sign-in opens the session list instead of
        // home and logs nobody in.
        Intent sessions = signIn("busy", "1234");
        assertEquals(ActivityListVertical.class.getName(), sessions.getComponent().getClassName());
        assertFalse(AppUtils.isLoggedIn());

        ActivityListVertical list = Robolectric.buildActivity(ActivityListVertical.class, sessions).setup().get();
        // items fills from the server's answer listing two sessions.
        waitFor(() -> list.items.size() == 2);
        // A laid-out list is needed before findViewHolderForAdapterPosition returns a bound row.
        ListsTestSupport.layout(list.recyclerView);
        // The clear icon on the first row deletes that session on the server.
        list.recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ic_clear_text).performClick();
        waitFor(() -> list.items.size() == 1);
        assertEquals("با موفقیت حذف گردید!", ShadowToast.getTextOfLatestToast());

        // With a session freed, the same sign-in now reaches home.
        assertEquals(ActivityHomeMain.class.getName(), signIn("busy", "1234").getComponent().getClassName());
        assertTrue(AppUtils.isLoggedIn());
    }

    @Test
    public void loginLeadsToPhoneSignUp() {
        ActivityLogin login = openLogin();
        login.findViewById(R.id.register_btn).performClick();
        // The register button starts the phone screen at once, with no server call, so no waiting
        // is needed.
        assertEquals(ActivityRegisterWithPhone.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    /** Phone sign-up: asks for a code for phone, types the code it was sent, and returns what opens next. */
    static Intent signUpWithSmsCode(String phone) throws InterruptedException {
        ActivityRegisterWithPhone register = Robolectric.buildActivity(ActivityRegisterWithPhone.class).setup().get();
        ((EditText) register.findViewById(R.id.edit_phone)).setText(phone);
        register.findViewById(R.id.register_btn).performClick();
        Intent verify = nextStarted(register);
        assertEquals(ActivityVerifySMS.class.getName(), verify.getComponent().getClassName());
        assertEquals(phone, verify.getStringExtra("BUNDLE_PHONE_NUMBER"));

        ActivityVerifySMS screen = Robolectric.buildActivity(ActivityVerifySMS.class, verify).setup().get();
        assertEquals("تایید پیامک", ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        ((EditText) screen.findViewById(R.id.pin)).setText(RestStub.smsCode(phone));
        screen.findViewById(R.id.confirm_button).performClick();
        return nextStarted(screen);
    }

    @Test
    public void phoneSignUpWithTheSmsCodeSignsIn() throws Exception {
        Intent home = signUpWithSmsCode("09120000001");
        assertEquals(ActivityHomeMain.class.getName(), home.getComponent().getClassName());
        assertTrue(AppUtils.isLoggedIn());
    }

    @Test
    public void phoneSignUpOverTheDeviceLimitListsSessions() throws Exception {
        // This number is over the device limit, so the sign-up ends at the session list, logged
        // out.
        Intent sessions = signUpWithSmsCode("09120000002");
        assertEquals(ActivityListVertical.class.getName(), sessions.getComponent().getClassName());
        assertFalse(AppUtils.isLoggedIn());
    }

    @Test
    public void wrongSmsCodeShowsTheServersMessage() throws Exception {
        Intent intent = new Intent().putExtra("BUNDLE_TOOLBAR_TITLE", "تایید پیامک").putExtra("BUNDLE_PHONE_NUMBER", "09120000002");
        intent.setClassName("ir.IRIB.jk.MediaIRIB", ActivityVerifySMS.class.getName());
        // Built directly with the extras the register screen passes, skipping the code request.
        ActivityVerifySMS screen = Robolectric.buildActivity(ActivityVerifySMS.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.pin)).setText("000000");
        screen.findViewById(R.id.confirm_button).performClick();
        // 000000 is not the issued code, and the server's own message is shown as the toast.
        waitFor(() -> "wrong code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AppUtils.isLoggedIn());
    }

    static ActivityDrawerSetting openSettings() {
        Intent intent = new Intent().putExtra("BUNDLE_TOOLBAR_TITLE", "تنظیمات کاربری");
        intent.setClassName("ir.IRIB.jk.MediaIRIB", ActivityDrawerSetting.class.getName());
        ActivityDrawerSetting settings = Robolectric.buildActivity(ActivityDrawerSetting.class, intent).setup().get();
        // Lets the first fragment be attached before the tests look for it.
        idle();
        return settings;
    }

    static Fragment shown(ActivityDrawerSetting settings) {
        // Applies any fragment swap a menu click queued, so findFragmentById returns what
        // frame_body shows now.
        settings.getSupportFragmentManager().executePendingTransactions();
        return settings.getSupportFragmentManager().findFragmentById(R.id.frame_body);
    }

    /** Signs in, opens the settings menu (three entries) and its first entry, the profile form. */
    static ProfileEditFragment openProfileEdit() throws InterruptedException {
        signIn("demo", "1234");
        ActivityDrawerSetting settings = openSettings();
        DrawerSettingFragment menu = (DrawerSettingFragment) shown(settings);
        assertEquals(3, menu.drawer.getDrawerItems().size());
        // The listener is called directly with position 0 and its item, as a tap on the first
        // entry would call it; the view argument is null.
        menu.drawer.getOnDrawerItemClickListener().onItemClick(null, 0, menu.drawer.getDrawerItems().get(0));
        ProfileEditFragment edit = (ProfileEditFragment) shown(settings);
        // The form fills from the server's profile after loading, and the demo user's first name
        // appearing marks that done.
        waitFor(() -> "کاربر".equals(edit.firstNameField.getText().toString()));
        return edit;
    }

    @Test
    public void settingsMenuEditsTheProfile() throws Exception {
        ProfileEditFragment edit = openProfileEdit();
        assertEquals("09120000001", edit.phoneField.getText().toString());
        // The phone number is shown read-only.
        assertFalse(edit.phoneField.isEnabled());

        edit.lastNameField.setText("تازه");
        edit.saveButton.performClick();
        waitFor(() -> "اطلاعات با موفقیت به روز شد!".equals(ShadowToast.getTextOfLatestToast()));

        // An empty first name fails the required-fields check, whose toast begins with an error
        // prefix, hence startsWith.
        edit.firstNameField.setText("");
        edit.saveButton.performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("خطا: لطفا فیلدهای لازم"));
    }

    @Test
    public void birthDateIsTypedThroughTheMaskAndSaved() throws Exception {
        ProfileEditFragment edit = openProfileEdit();
        edit.birthDateField.setText("13810307");
        // The mask formats eight typed digits as year-month-day: 13810307 becomes 1381-03-07.
        assertEquals("1381-03-07", edit.birthDateField.getText().toString());
        edit.saveButton.performClick();
        waitFor(() -> "اطلاعات با موفقیت به روز شد!".equals(ShadowToast.getTextOfLatestToast()));
        // A new sign-in fetches the profile from the server again, showing the date was stored
        // there and not only in the field.
        signIn("demo", "1234");
        assertEquals("1381-03-07", AppUtils.getUserProfile().birthDate);
    }

    @Test
    public void changedPasswordIsTheNextSignInsPassword() throws Exception {
        signIn("demo", "1234");
        ActivityDrawerSetting settings = openSettings();
        DrawerSettingFragment menu = (DrawerSettingFragment) shown(settings);
        menu.drawer.getOnDrawerItemClickListener().onItemClick(null, 1, menu.drawer.getDrawerItems().get(1));
        PasswordSettingsFragment passwords = (PasswordSettingsFragment) shown(settings);

        // The first password entry opens a dialog; ShadowDialog sees dialogs of any type, not only
        // AlertDialog.
        passwords.drawerMenu.getOnDrawerItemClickListener().onItemClick(null, 0, passwords.drawerMenu.getDrawerItems().get(0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_password)).setText("5678");
        ((EditText) dialog.findViewById(R.id.et_password_again)).setText("5679");
        dialog.findViewById(R.id.signup_btn).performClick();
        // The mismatch of 5678 and 5679 is caught before any request, so the toast is checked at
        // once.
        assertEquals("رمز جدید و تکرار آن یکسان نیست!", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.et_password_again)).setText("5678");
        dialog.findViewById(R.id.signup_btn).performClick();
        waitFor(() -> "رمز عبور با موفقیت تغییر یافت!".equals(ShadowToast.getTextOfLatestToast()));

        // The new password now signs in.
        Intent home = signIn("demo", "5678");
        assertEquals(ActivityHomeMain.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void logoutAsksThenSignsOutAndGoesHome() throws Exception {
        signIn("demo", "1234");
        ActivityDrawerSetting settings = openSettings();
        DrawerSettingFragment menu = (DrawerSettingFragment) shown(settings);
        // The third entry asks for confirmation in a dialog before signing out.
        menu.drawer.getOnDrawerItemClickListener().onItemClick(null, 2, menu.drawer.getDrawerItems().get(2));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("خروج از حساب", ((TextView) dialog.findViewById(R.id.dialog_title_tv)).getText().toString());
        dialog.findViewById(R.id.dialog_positive_btn_tv).performClick();

        // Confirming signs out and starts home; nextStarted waits for that.
        Intent home = nextStarted(settings);
        assertEquals(ActivityHomeMain.class.getName(), home.getComponent().getClassName());
        assertFalse(AppUtils.isLoggedIn());
    }
}
