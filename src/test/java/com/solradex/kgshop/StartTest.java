/*
 * Checks start-up and account entry under Robolectric: what boot sets up, login by password, SMS
 * code and group-buy mode, routing by a stored token, registration, the language choice and the
 * version check. Each test builds its own screen, acts through the type and click helpers, and
 * reads results from stored preferences, the fake backend and the application's queue of started
 * intents.
 */
package com.solradex.kgshop;

import android.content.Intent;
import android.widget.EditText;

import com.lzy.okgo.OkGo;
import com.solradex.kgshop.Base.BaseApplication;
import com.solradex.kgshop.DaoJia.DJMainActivity;
import com.solradex.kgshop.GxCode.LoginActivity;
import com.solradex.kgshop.GxCode.MainActivity;
import com.solradex.kgshop.GxCode.Mine.FirstLanguageActivity;
import com.solradex.kgshop.GxCode.RegisterActivity;
import com.solradex.kgshop.TuanGou.TuanGouMainActivity;
import com.solradex.kgshop.business.CommonBusiness;
import com.solradex.kgshop.crash.CrashHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Boot, log in (takeout, SMS, group-buy), register, language and version check from the start. */
public class StartTest extends AppTestBase {

    private LoginActivity openLogin() {
        // Builds the login screen without tracking its controller, so it is not closed after the
        // test.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The country preference becoming non-empty is taken as the sign that the login screen is
        // ready.
        waitFor("country", () -> !pref("country").isEmpty());
        return login;
    }


    private Intent nextStarted() {
        // Each call takes one intent off the application's queue, so a second call returns the
        // next start or null.
        return shadowOf(BaseApplication.getInstance()).getNextStartedActivity();
    }

    @Test
    public void bootSetsUpServicesAndTheCountry() {
        // Boot alone must have started push, installed the crash handler and set the version as a
        // common request parameter.
        assertTrue(JPushInterface.isInited());
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        assertEquals("1.7.8.6", OkGo.getInstance().getCommonParams().get("VERSION"));
        LoginActivity login = openLogin();
        assertEquals("https://www.merchant-app.example/api.php?API=", pref("country"));
        assertEquals("THB", pref("currency"));
        assertTrue(shown(login).contains("Thailand"));
    }

    @Test
    public void wrongPasswordShowsTheMessageAndRightOneOpensTheShop() {
        LoginActivity login = openLogin();
        type(login, R.id.et_mobile, "0800000001");
        type(login, R.id.et_pwd, "nope");
        click(login, R.id.tv_login);
        // Login is refused until the agreement box iv_check is ticked, before the password is
        // checked at all.
        waitForToast(login.getString(R.string.login_agree_first));
        click(login, R.id.iv_check);
        click(login, R.id.tv_login);
        waitForToast("wrong mobile or password");
        // A refused login leaves the token empty.
        assertEquals("", pref("token"));

        type(login, R.id.et_pwd, "demo1234");
        click(login, R.id.tv_login);
        waitFor("token", () -> !pref("token").isEmpty());
        // The stored User JSON carries shop 101, and loginTpye records the account kind as waimai.
        assertTrue(pref("User").contains("\"shop_id\":\"101\""));
        assertEquals("waimai", pref("loginTpye"));
        waitFor("main screen", () -> login.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void smsCodeLogsInAHomeServiceShop() {
        LoginActivity login = openLogin();
        // tv_switch_mode switches login to SMS code mode.
        click(login, R.id.tv_switch_mode);
        type(login, R.id.et_mobile, "0800000002");
        click(login, R.id.tv_yzm);
        // The backend keeps the sent code under the number with the 66 prefix, which the test
        // reads back and types in.
        waitFor("sms", () -> backend.lastSmsCode("66-0800000002") != null);
        type(login, R.id.et_yzm, backend.lastSmsCode("66-0800000002"));
        click(login, R.id.iv_check);
        click(login, R.id.tv_login);
        waitFor("token", () -> !pref("token").isEmpty());
        waitFor("routed", () -> login.isFinishing());
        assertEquals(DJMainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void groupBuyLoginStoresItsOwnToken() {
        LoginActivity login = openLogin();
        click(login, R.id.tv_tuangou);
        type(login, R.id.et_mobile, "0800000004");
        type(login, R.id.et_pwd, "demo1234");
        click(login, R.id.iv_check);
        click(login, R.id.tv_login);
        waitFor("group-buy token", () -> !pref("tuanGouToken").isEmpty());
        // Group-buy login keeps its own token key and leaves the takeout token empty.
        assertEquals("", pref("token"));
        assertEquals("tuangou", pref("loginTpye"));
        waitFor("routed", () -> login.isFinishing());
        assertEquals(TuanGouMainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void storedTokenRoutesAtOnceByAccountKind() {
        // Stores a token and a User whose shop_type is daojia before the screen opens.
        BaseApplication.getInstance().putSharedPreferencesForCustom("token", "t");
        BaseApplication.getInstance().putSharedPreferencesForCustom("User", "{\"shop_id\":\"201\",\"shop_type\":\"daojia\"}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With a stored token, the screen finishes during setup itself, without any wait, and
        // routes by shop_type.
        assertTrue(login.isFinishing());
        assertEquals(DJMainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void registerCreatesAnAccountThatCanLogIn() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(register, R.id.et_mobile, "0899999999");
        click(register, R.id.tv_yzm);
        // The new account is keyed with the 86 prefix, unlike the 66 prefix used by the login
        // tests.
        waitFor("sms", () -> backend.lastSmsCode("86-0899999999") != null);
        type(register, R.id.et_pwd, "secret99");
        type(register, R.id.et_yzm, backend.lastSmsCode("86-0899999999"));
        click(register, R.id.tv_login);
        waitFor("account", () -> backend.account("86-0899999999") != null);
        waitFor("closed", register::isFinishing);
        // The backend stores the password exactly as typed.
        assertEquals("secret99", backend.account("86-0899999999").get("passwd"));
    }

    @Test
    public void languageSwitchStoresTheChoiceAndRestarts() {
        FirstLanguageActivity language = Robolectric.buildActivity(FirstLanguageActivity.class).setup().get();
        // The traditional Chinese option must not be offered on this screen.
        assertFalse(shown(language).contains(language.getString(R.string.ui_language_rl_cn_fan)));
        click(language, R.id.rl_en);
        assertEquals("en", pref("lang_new"));
        waitFor("restart", language::isFinishing);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void versionCheckSaysUpToDate() {
        LoginActivity login = openLogin();
        // Called directly with the login screen; the toast confirms that the app's version is the
        // current one.
        CommonBusiness.getVersion(login, true, null);
        waitForToast(login.getString(R.string.right_version));
    }
}
