/*
 * Drives LoginPresenter against the game server returned by UnityHost.boot(), using an account
 * freshly registered for each test. The view is a dynamic proxy: it answers context and
 * hideLoading itself and records every other call with its first argument. Tests wait for a named
 * view call and then inspect that argument. The tests cover a correct password, a wrong password
 * whose server message must reach the view, and an empty password that must be rejected before any
 * request is sent.
 */
package com.dalvevo.common.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.dalvevo.common.R;
import com.dalvevo.common.login.bean.LoginResultBean;
import com.dalvevo.common.login.contract.LoginContract;
import com.dalvevo.common.login.presenter.LoginPresenter;
import com.unity3d.player.UnityHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import stub.server.Accounts;
import stub.server.GameServer;
import testsupport.Wait;

/** The login presenter's answers, against the server stand-in's user/login.shtml. */
@RunWith(RobolectricTestRunner.class)
public class LoginPresenterTest {

    private Context context;
    private GameServer server;
    /**
     * nanoTime makes the user name unique for each test instance, so registering it doesn't clash
     * with an account from an earlier test.
     */
    private final String name = "player" + System.nanoTime();
    /** Each view call: method name and first argument. */
    private final List<Object[]> calls = new ArrayList<>();
    private LoginPresenter presenter;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        server = UnityHost.boot();
        // The password is registered in the form GameServer.md5 produces; rightPasswordLogsIn then
        // expects "secret1" to succeed.
        Accounts.register(name, GameServer.md5("secret1"));
        LoginContract.View view = (LoginContract.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{LoginContract.View.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "context":
                            return context;
                        case "hideLoading":
                            return true;
                        default:
                            // Calls with no arguments are stored with a null argument; only
                            // args[0] is kept, so the tests cannot see any later arguments.
                            calls.add(new Object[]{method.getName(), args == null ? null : args[0]});
                            return null;
                    }
                });
        presenter = new LoginPresenter();
        presenter.attachView(view);
    }

    private Object[] waitFor(String method) {
        // Waits until the call has been recorded, then looks it up again; since entries are never
        // removed, the second lookup finds it.
        Wait.until(() -> find(method) != null);
        return find(method);
    }

    private Object[] find(String method) {
        // Returns the first matching call, so when a view method is called twice only the earlier
        // call is seen.
        for (Object[] c : new ArrayList<>(calls)) {
            if (method.equals(c[0])) {
                return c;
            }
        }
        return null;
    }

    @Test
    public void rightPasswordLogsIn() {
        presenter.login(name, "secret1", "", "", new HashMap<>());
        LoginResultBean bean = (LoginResultBean) waitFor("loginSucceed")[1];
        assertEquals("e1000", bean.getCode());
        // Also checks that the request sent to user/login.shtml carried this account's user name.
        assertEquals(name, server.last("user/login.shtml").get("userName"));
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServerMessage() {
        presenter.login(name, "secret2", "", "", new HashMap<>());
        assertEquals("wrong password", waitFor("onPasswordWrong")[1]);
        // find is used rather than waitFor because the toast is expected to be recorded by the
        // time onPasswordWrong has been seen.
        assertEquals("wrong password", find("toast")[1].toString());
        assertNull(find("loginSucceed"));
    }

    @Test
    public void emptyPasswordIsRefusedBeforeAnyRequest() {
        // Comparing the server's call count before and after shows that the empty password is
        // rejected without contacting the server.
        int before = server.calls().size();
        presenter.login(name, "", "", "", new HashMap<>());
        // The expected toast is the common empty-parameter string followed by the code in
        // parentheses.
        assertEquals(context.getString(R.string.e_common_param_empty) + "(1102)", waitFor("toast")[1].toString());
        assertEquals(before, server.calls().size());
    }
}
