/*
 * Integration tests that drive ExampleController through MockMvc against a real Redis. Each test
 * logs users in by posting request parameters, takes the response body as the token and sends it
 * back in the satoken header through the helpers at the bottom. The permission service is a
 * Mockito spy, so a test can stub it between logins. The Redis template lets the logout test
 * inspect and remove the marker that logout leaves behind.
 */
package io.gitee.enadi.satoken.example;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.empty;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.Mockito.doReturn;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import cn.dev33.satoken.SaManager;
import cn.dev33.satoken.stp.StpUtil;
import cn.hutool.json.JSONObject;
import cn.hutool.jwt.JWT;

import io.gitee.enadi.satoken.StpLogicJwtForStateless;
import io.gitee.enadi.satoken.config.ISaPermissionService;
import io.gitee.enadi.satoken.config.SaPermissionImpl;
import io.gitee.enadi.satoken.config.SaTokenConfiguration;
import io.gitee.enadi.satoken.context.SaTokenSecondContextDefault;

import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.AutoConfigurations;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.test.context.bean.override.mockito.MockitoSpyBean;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * 通过示例应用测试各项功能，需要本机 Redis
 */
@SpringBootTest
@AutoConfigureMockMvc
class ExampleApplicationTest {

    @Autowired
    private MockMvc mvc;

    @Autowired
    private StringRedisTemplate redisTemplate;

    /**
     * Spy around the application's own bean, so unstubbed calls still return the ROLE_PERMISSIONS
     * values.
     */
    @MockitoSpyBean
    private ISaPermissionService permissionService;

    @Test
    void autoConfigurationHandsItsBeansToSaToken() {
        assertInstanceOf(StpLogicJwtForStateless.class, StpUtil.getStpLogic());
        assertInstanceOf(SaPermissionImpl.class, SaManager.getStpInterface());
        assertInstanceOf(SaTokenSecondContextDefault.class, SaManager.getSaTokenSecondContext());
        // A bare context holding only SaTokenConfiguration must still supply an
        // ISaPermissionService, and that one grants nothing.
        new ApplicationContextRunner().withConfiguration(AutoConfigurations.of(SaTokenConfiguration.class))
                .run(context -> assertTrue(context.getBean(ISaPermissionService.class).permissions("1").isEmpty()));
    }

    @Test
    void loginIssuesSignedTokenWithModelExtras() throws Exception {
        // roleIds are sent out of order as 3,1,2, and the token is expected to hold them sorted as
        // 1,2,3.
        String token = login("userId", "sys_user:1001", "roleIds", "3,1,2", "userName", "alice", "deptId", "10", "admin", "true");
        JWT jwt = JWT.of(token);
        // Checks the signature against the configured secret, so a token signed with any other key
        // would fail.
        assertTrue(jwt.setKey(SaManager.getConfig().getJwtSecretKey().getBytes()).verify());
        JSONObject payload = jwt.getPayloads();
        assertEquals("sys_user:1001", payload.getStr("uid"));
        // dvt and ptt carry the device and platform that the controller fixes as pc and web.
        assertEquals("pc", payload.getStr("dvt"));
        assertEquals("web", payload.getStr("ptt"));
        assertEquals("1,2,3", payload.getStr("ris"));
        assertEquals("alice", payload.getStr("unm"));
        assertEquals("10", payload.getStr("dtd"));
        assertEquals(true, payload.getBool("a"));
        // eet is an absolute expiry in milliseconds and should equal now plus the configured
        // timeout within five seconds; with a timeout of 3600 seconds it would be about now +
        // 3,600,000.
        long expectedExpiry = System.currentTimeMillis() + SaManager.getConfig().getTimeout() * 1000;
        assertTrue(Math.abs(payload.getLong("eet") - expectedExpiry) < 5000);
    }

    @Test
    void currentUserIsReadFromEachToken() throws Exception {
        String alice = login("userId", "sys_user:1001", "roleIds", "2", "deptId", "10", "userName", "alice");
        String bob = login("userId", "app_user:2001", "roleIds", "1", "deptId", "20", "userName", "bob");
        // Two users' tokens are read back independently, and each response reflects only its own
        // token. userType follows the userId prefix, and admin is false because alice's login
        // omits it.
        me(alice).andExpect(jsonPath("$.userId").value("sys_user:1001"))
                .andExpect(jsonPath("$.userName").value("alice"))
                .andExpect(jsonPath("$.deptId").value("10"))
                .andExpect(jsonPath("$.roleIds").value("2"))
                .andExpect(jsonPath("$.platType").value("web"))
                .andExpect(jsonPath("$.deviceType").value("pc"))
                .andExpect(jsonPath("$.admin").value(false))
                .andExpect(jsonPath("$.userType").value("SYS_USER"));
        me(bob).andExpect(jsonPath("$.userId").value("app_user:2001"))
                .andExpect(jsonPath("$.userName").value("bob"))
                .andExpect(jsonPath("$.deptId").value("20"))
                .andExpect(jsonPath("$.userType").value("APP_USER"));
    }

    @Test
    void permissionsAndRolesComeFromTheToken() throws Exception {
        String editor = login("userId", "sys_user:1002", "roleIds", "1,2", "roleKeys", "editor,viewer");
        // Permissions are the union of roles 1 and 2 in any order, while roles keep the order
        // given in roleKeys.
        me(editor).andExpect(jsonPath("$.permissions", containsInAnyOrder("user:list", "user:add")))
                .andExpect(jsonPath("$.roles", contains("editor", "viewer")));

        String viewer = login("userId", "sys_user:1003", "roleIds", "1");
        check(viewer, "user:list").andExpect(content().string("ok"));
        // Role 1 lacks user:add, so the check fails and the controller's handler returns the
        // exception's code instead of ok.
        check(viewer, "user:add").andExpect(jsonPath("$.code").value(11051));
        // With no roleKeys sent, the role list is empty.
        me(viewer).andExpect(jsonPath("$.roles", empty()));

        String admin = login("userId", "sys_user:1", "admin", "true");
        // Admin gets these wildcard entries in this order whatever its roles, which is why
        // user:delete passes.
        me(admin).andExpect(jsonPath("$.permissions", contains("*:*:*", "*", "*:*", "*:*:*:*")));
        check(admin, "user:delete").andExpect(content().string("ok"));
    }

    @Test
    void permissionCacheFollowsTheRoleString() throws Exception {
        // A blank roleIds string is left out of the token entirely and yields no permissions.
        String noRoles = login("userId", "sys_user:1004", "roleIds", " ");
        assertNull(JWT.of(noRoles).getPayload("ris"));
        me(noRoles).andExpect(jsonPath("$.permissions", empty()));

        // The stub is set only after role 9 has been looked up once and came back empty. The next
        // login with the same role string must see report:view, so that earlier empty answer must
        // not be reused.
        me(login("userId", "sys_user:1004", "roleIds", "9")).andExpect(jsonPath("$.permissions", empty()));
        doReturn(Set.of("report:view")).when(permissionService).permissions("9");
        me(login("userId", "sys_user:1005", "roleIds", "9")).andExpect(jsonPath("$.permissions", contains("report:view")));
    }

    @Test
    void logoutRefusesOnlyThatToken() throws Exception {
        String first = login("userId", "sys_user:1006");
        // The pause lets the two logins of the same user carry different lnt values, so each gets
        // its own logout marker and logging out one leaves the other valid.
        Thread.sleep(5);
        String second = login("userId", "sys_user:1006");
        me(first).andExpect(jsonPath("$.userId").value("sys_user:1006"));

        mvc.perform(post("/logout").header("satoken", first)).andExpect(content().string("ok"));
        me(first).andExpect(jsonPath("$.message").value("无效token"));
        me(second).andExpect(jsonPath("$.userId").value("sys_user:1006"));

        // Logout stores true under saoff: followed by the userId, device, platform and the token's
        // lnt, joined by underscores.
        String marker = "saoff:sys_user:1006_pc_web_" + JWT.of(first).getPayloads().getStr("lnt");
        assertEquals("true", redisTemplate.opsForValue().get(marker));
        // The marker's TTL should match the configured timeout within ten seconds.
        assertTrue(Math.abs(redisTemplate.getExpire(marker) - SaManager.getConfig().getTimeout()) < 10);
        // Removed so reruns against the same Redis start without it.
        redisTemplate.delete(marker);

        long timeout = SaManager.getConfig().getTimeout();
        // With timeout -1 the marker is expected to have no TTL, which Redis reports as -1.
        SaManager.getConfig().setTimeout(-1);
        try {
            String forever = login("userId", "sys_user:1006");
            mvc.perform(post("/logout").header("satoken", forever)).andExpect(content().string("ok"));
            me(forever).andExpect(jsonPath("$.message").value("无效token"));
            marker = "saoff:sys_user:1006_pc_web_" + JWT.of(forever).getPayloads().getStr("lnt");
            assertEquals(-1, redisTemplate.getExpire(marker));
            redisTemplate.delete(marker);
        } finally {
            // Restores the global config that other tests share, even if an assertion fails.
            SaManager.getConfig().setTimeout(timeout);
        }
    }

    @Test
    void givenTokenIsReadOutsideAWebRequest() throws Exception {
        String token = login("userId", "sys_user:1007", "userName", "carol");
        AtomicReference<Object[]> seen = new AtomicReference<>();
        // A plain thread has no web request, so isLogin is false there. Reading the login id and
        // the unm field from an explicit token must still work.
        Thread thread = new Thread(() -> seen.set(new Object[] {
                StpUtil.isLogin(), StpUtil.getLoginIdByToken(token), StpUtil.getExtra(token, "unm") }));
        thread.start();
        thread.join();
        assertArrayEquals(new Object[] { false, "sys_user:1007", "carol" }, seen.get());
    }

    /**
     * Arguments pair up as name then value; an odd count throws ArrayIndexOutOfBoundsException.
     */
    private String login(String... nameValues) throws Exception {
        MockHttpServletRequestBuilder request = post("/login");
        for (int i = 0; i < nameValues.length; i += 2) {
            request.param(nameValues[i], nameValues[i + 1]);
        }
        return mvc.perform(request).andReturn().getResponse().getContentAsString();
    }

    private ResultActions me(String token) throws Exception {
        return mvc.perform(get("/me").header("satoken", token));
    }

    private ResultActions check(String token, String permission) throws Exception {
        return mvc.perform(get("/check").param("permission", permission).header("satoken", token));
    }
}
