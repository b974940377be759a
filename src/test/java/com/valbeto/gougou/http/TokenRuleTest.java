/*
 * Checks the HTTP layer's token renewal by calling the study API directly through ApiManager.
 * setUp logs in over the API and stores the tokens in Hawk; each test then expires access tokens
 * on the server and calls getUserInfo, expecting either a silent refresh and retry or, when the
 * refresh is refused, a TokenNotExistException.
 */
package com.valbeto.gougou.http;

import static com.valbeto.gougou.AppDriver.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.orhanobut.hawk.Hawk;
import com.valbeto.gougou.AppDriver;
import com.valbeto.gougou.api.ApiManager;
import com.valbeto.gougou.model.BaseResponse;
import com.valbeto.gougou.model.LoginBean;
import com.valbeto.gougou.model.UserBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TokenRuleTest {
    @Before
    public void setUp() throws Exception {
        AppDriver.startServer();
        // Hawk must be initialised before use, and deleteAll clears tokens a previous test left in
        // storage.
        Hawk.init(RuntimeEnvironment.getApplication()).build();
        Hawk.deleteAll();
        Map<String, String> map = new HashMap<>();
        map.put("username", "13800000001");
        map.put("password", "abc12345");
        map.put("grant_type", "password");
        LoginBean login = ApiManager.getInstance().getLoginApi().login(map).blockingFirst().getData();
        // Stored as utils/ApiHttpCall.login stores them.
        Hawk.put("token", login.getToken_type() + login.getAccess_token());
        // Token type and token are joined with no added separator, for the refresh token as well
        // as the access token.
        Hawk.put("refreshToken", login.getToken_type() + login.getRefresh_token());
    }

    @After
    public void tearDown() {
        AppDriver.stopServer();
    }

    private BaseResponse<UserBean> userInfo() {
        return ApiManager.getInstance().getStudyApi().getUserInfo().blockingFirst();
    }

    @Test
    public void expiredTokenIsRefreshedAndRetried() {
        // Two rounds show the refreshed tokens can themselves be refreshed: each round expires the
        // current access token, the call still returns 200 with the user, and the stored token
        // changes.
        for (int i = 0; i < 2; i++) {
            String old = Hawk.get("token");
            server.expireAccessTokens();
            BaseResponse<UserBean> res = userInfo();
            assertEquals(200, res.getCode());
            assertEquals("13800000001", res.getData().getAccount());
            assertNotEquals(old, Hawk.get("token"));
        }
    }

    /**
     * The exception the refusal raises is rethrown by blockingFirst, so JUnit sees it here.
     */
    @Test(expected = TokenNotExistException.class)
    public void refusedRefreshEndsInTokenNotExist() {
        server.expireAccessTokens();
        // A refresh token the server does not know, so the refresh attempted after the expired
        // access token is refused.
        Hawk.put("refreshToken", "Bearer unknown");
        userInfo();
    }
}
