/*
 * Checks the connector's refusal and failure paths directly, without UI. Each test opens a
 * connection from a presenter aimed at a fresh SdkServer and sends requests through
 * TestServer.request, which turns the main looper until the callback fires. Refusals come back as
 * beans with ret 0 and the server's message, and a request to a stopped server gives the callback
 * a null result.
 */
package com.selvora.game.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.selvora.game.sdk.base.IConnector;
import com.selvora.game.sdk.net.model.BaseResultBean;
import com.selvora.game.sdk.net.model.LoginResultBean;
import com.selvora.standin.SdkServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConnectorRulesTest {

    private SdkServer server;
    private IConnector connector;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        connector = TestServer.presenter(server).openConnection();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void wrongPasswordIsRefusedWithAMessage() throws Exception {
        // Registers the account first, so the login fails on the password rather than on an
        // unknown name.
        TestServer.request(c -> connector.registerByAccount(null, "bob01", "right1", c));
        LoginResultBean result = (LoginResultBean) TestServer.request(c -> connector.login(null, "bob01", "wrong1", c));
        assertEquals(0, result.ret);
        assertEquals("密码错误", result.msg);
    }

    @Test
    public void wrongSmsCodeIsRefused() throws Exception {
        // Requesting a code first means the later refusal is about the wrong code, not about a
        // missing one.
        TestServer.request(c -> connector.getRegisterVerificationCode("13900000001", c));
        BaseResultBean<?> result = (BaseResultBean<?>) TestServer.request(
                c -> connector.registerByPhone("13900000001", "abcdef", "pw1234", c));
        assertEquals(0, result.ret);
        assertEquals("验证码错误", result.msg);
    }

    @Test
    public void failedRequestGivesNull() throws Exception {
        // With the server stopped the request fails, but the callback is still called, with null.
        server.stop();
        assertNull(TestServer.request(c -> connector.getRandomAccount(null, c)));
    }
}
