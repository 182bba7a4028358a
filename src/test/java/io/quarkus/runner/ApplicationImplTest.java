/*
 * Starts the whole application once for the class on a system-chosen port. It then checks the
 * recorded security checks, the ManagedExecutor bean and the OpenAPI endpoint through real HTTP
 * calls. The static app is shared by every test, so a test that restarts it must leave it running
 * for the others and for the final stop.
 */
package io.quarkus.runner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import javax.interceptor.InvocationContext;

import org.eclipse.microprofile.context.ManagedExecutor;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import io.quarkus.arc.Arc;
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
    /**
     * An authenticated identity holding the one role added here, which the RolesAllowed check
     * accepts below while it rejects ANONYMOUS.
     */
    static final SecurityIdentity USER = QuarkusSecurityIdentity.builder().setPrincipal(new QuarkusPrincipal("user"))
            .addRole("").build();
    static ApplicationImpl app;

    @BeforeClass
    public static void start() throws Exception {
        // Port 0 makes the server bind a free port; get reads the real one from app.server.
        System.setProperty("quarkus.http.port", "0");
        app = new ApplicationImpl();
        app.start(new String[0]);
    }

    @AfterClass
    public static void stop() {
        app.stop();
    }

    static void check(Class<?> interceptor, SecurityIdentity identity) throws Exception {
        Method intercept = interceptor.getMethod("intercept", InvocationContext.class);
        // Looks up the check recorded for the interceptor's intercept method and applies it with
        // no arguments; a denied identity surfaces as the thrown exception.
        SecurityCheckRecorder.getStorage().getSecurityCheck(intercept).apply(identity, intercept, new Object[0]);
    }

    @Test
    public void securityChecksActAsTheirNamesSay() throws Exception {
        // DenyAll rejects both: an anonymous caller as unauthenticated, and a known user as
        // forbidden.
        assertThrows(UnauthorizedException.class, () -> check(DenyAllInterceptor.class, ANONYMOUS));
        assertThrows(ForbiddenException.class, () -> check(DenyAllInterceptor.class, USER));
        check(PermitAllInterceptor.class, ANONYMOUS);
        assertThrows(UnauthorizedException.class, () -> check(RolesAllowedInterceptor.class, ANONYMOUS));
        check(RolesAllowedInterceptor.class, USER);
    }

    @Test
    public void managedExecutorRunsTasksAndCannotBeShutDown() throws Exception {
        ManagedExecutor executor = Arc.container().instance(ManagedExecutor.class).get();
        assertEquals("done", executor.supplyAsync(() -> "done").get());
        assertThrows(IllegalStateException.class, executor::shutdown);
    }

    static HttpResponse<String> get(String query, String accept) throws Exception {
        URI uri = URI.create("http://localhost:" + app.server.actualPort() + "/q/openapi" + query);
        return HttpClient.newHttpClient().send(HttpRequest.newBuilder(uri).header("Accept", accept).build(),
                HttpResponse.BodyHandlers.ofString());
    }

    @Test
    public void servesTheOpenApiDocument() throws Exception {
        // Without a format the document is YAML; the json query or a JSON Accept header switches
        // it to JSON.
        assertTrue(get("", "*/*").body().startsWith("---\nopenapi: 3.0.3"));
        assertTrue(get("?format=json", "*/*").body().startsWith("{"));
        assertTrue(get("", "application/json").body().startsWith("{"));
    }

    @Test
    public void disabledOpenApiAnswersNotFound() throws Exception {
        // The property is set before start, since Config reads it during startup, and cleared
        // right after so that the restart at the end runs with OpenAPI enabled again.
        app.stop();
        System.setProperty("quarkus.smallrye-openapi.enable", "false");
        start();
        System.clearProperty("quarkus.smallrye-openapi.enable");
        assertEquals(404, get("", "*/*").statusCode());
        app.stop();
        start();
    }
}
