/*
 * Unit tests of SaJwtTemplate that run without Spring. A wrong key, an unparsable string and an
 * expired token must each raise SaJwtException with a distinct code, while getPayloadsNotCheck
 * still reads the expired one. getTimeout must give the remaining seconds or one of its marker
 * constants.
 */
package io.gitee.enadi.satoken;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.hutool.jwt.JWT;

import io.gitee.enadi.satoken.exception.SaJwtException;

import java.util.Map;

import org.junit.jupiter.api.Test;

class SaJwtTemplateTest {

    private static final String KEY = "test-secret";

    private final SaJwtTemplate template = new SaJwtTemplate();

    /**
     * Valid for 60 seconds from when the test instance is built.
     */
    private final String live = template.createToken("sys_user:1", "pc", 60, Map.of(), KEY);

    /**
     * Built directly with an eet one second in the past, so the signature is correct but the token
     * has already expired.
     */
    private final String expired = template.generateToken(JWT.create().setPayload("uid", "sys_user:1")
            .setPayload("eet", System.currentTimeMillis() - 1000), KEY);

    @Test
    void parseRefusesForgedUnparsableAndExpiredTokens() {
        assertEquals(30202, assertThrows(SaJwtException.class, () -> template.parseToken(live, "other-secret", true)).getCode());
        assertEquals(30201, assertThrows(SaJwtException.class, () -> template.parseToken("not-a-jwt", KEY, true)).getCode());
        assertEquals(30204, assertThrows(SaJwtException.class, () -> template.getPayloads(expired, KEY)).getCode());
        // With the right key, an expired token's payload is still readable when the expiry check
        // is skipped.
        assertEquals("sys_user:1", template.getPayloadsNotCheck(expired, KEY).getStr("uid"));
    }

    @Test
    void timeoutIsRemainingSecondsOrMarker() {
        // A timeout of -1 at creation yields NEVER_EXPIRE.
        assertEquals(SaJwtTemplate.NEVER_EXPIRE, template.getTimeout(template.createToken("sys_user:1", "pc", -1, Map.of(), KEY), KEY));
        assertEquals(SaJwtTemplate.NOT_VALUE_EXPIRE, template.getTimeout(expired, KEY));
        assertEquals(SaJwtTemplate.NOT_VALUE_EXPIRE, template.getTimeout(live, "other-secret"));
        long timeout = template.getTimeout(live, KEY);
        // Accepts 58 to 60 because time passes between creating live and this call.
        assertTrue(timeout >= 58 && timeout <= 60, "timeout " + timeout);
    }
}
