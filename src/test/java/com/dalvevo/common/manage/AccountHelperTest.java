/*
 * Checks the round trip from AccountTemplate.loginAuth to AccountHelper.getDataBaseInfo. On a
 * freshly set up activity nothing is stored yet; after loginAuth, the stored login map returns the
 * user id, sign and timestamp that were passed in.
 */
package com.dalvevo.common.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.dalvevo.template.account.AccountTemplate;
import com.dalvevo.template.account.contract.EsdkLoginAuthEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The verified login, as stored by AccountTemplate, is what AccountHelper reads back. */
@RunWith(RobolectricTestRunner.class)
public class AccountHelperTest {

    @Test
    public void storedLoginIsReadBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Null before any login, which shows that the stored login starts empty in this test.
        assertNull(AccountHelper.getDataBaseInfo(activity, AccountHelper.LOGIN_INFO));

        AccountTemplate.getInstance().loginAuth(activity,
                new EsdkLoginAuthEntity("10042", "1700000000", "0", "s1gn", "token", ""));

        // The values are compared with the original Strings, so loginAuth must store them
        // unchanged.
        Map<String, Object> login = AccountHelper.getDataBaseInfo(activity, AccountHelper.LOGIN_INFO);
        assertEquals("10042", login.get(AccountHelper.KEY_LOGIN_USERID));
        assertEquals("s1gn", login.get(AccountHelper.KEY_LOGIN_SIGN));
        assertEquals("1700000000", login.get(AccountHelper.KEY_LOGIN_TIMESTAMP));
    }
}
