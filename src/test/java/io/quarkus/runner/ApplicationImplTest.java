package io.quarkus.runner;

import static org.junit.Assert.assertThrows;

import java.lang.reflect.Method;
import java.net.ServerSocket;

import javax.interceptor.InvocationContext;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import io.quarkus.security.ForbiddenException;
import io.quarkus.security.UnauthorizedException;
import io.quarkus.security.identity.SecurityIdentity;
import io.quarkus.security.runtime.QuarkusPrincipal;
import io.quarkus.security.runtime.QuarkusSecurityIdentity;
import io.quarkus.security.runtime.SecurityCheckRecorder;
import io.quarkus.security.runtime.interceptor.DenyAllInterceptor;
import io.quarkus.security.runtime.interceptor.PermitAllInterceptor;
import io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor;

public class ApplicationImplTest {
    static final SecurityIdentity ANONYMOUS = QuarkusSecurityIdentity.builder().setAnonymous(true).build();
    static final SecurityIdentity USER = QuarkusSecurityIdentity.builder().setPrincipal(new QuarkusPrincipal("user"))
            .addRole("").build();
    static ApplicationImpl app = new ApplicationImpl();
    static int port;

    @BeforeClass
    public static void start() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        System.setProperty("quarkus.http.port", String.valueOf(port));
        app.start(new String[0]);
    }

    @AfterClass
    public static void stop() {
        app.stop();
    }

    static void check(Class<?> interceptor, SecurityIdentity identity) throws Exception {
        Method intercept = interceptor.getMethod("intercept", InvocationContext.class);
        SecurityCheckRecorder.getStorage().getSecurityCheck(intercept).apply(identity, intercept, new Object[0]);
    }

    @Test
    public void securityChecksActAsTheirNamesSay() throws Exception {
        assertThrows(UnauthorizedException.class, () -> check(DenyAllInterceptor.class, ANONYMOUS));
        assertThrows(ForbiddenException.class, () -> check(DenyAllInterceptor.class, USER));
        check(PermitAllInterceptor.class, ANONYMOUS);
        assertThrows(UnauthorizedException.class, () -> check(RolesAllowedInterceptor.class, ANONYMOUS));
        check(RolesAllowedInterceptor.class, USER);
    }
}
