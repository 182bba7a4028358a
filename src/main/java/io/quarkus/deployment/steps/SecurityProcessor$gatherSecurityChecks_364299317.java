/*
 * Registers security checks for interceptor methods at startup. One recorder creates role,
 * permit-all, authenticated and deny-all checks and stores each in the startup context under its
 * own key. It then creates a builder, also stored in the context, and attaches one check to each
 * entry named by class, method name and parameter-type list. Order matters: every getValue reads a
 * key put earlier in this method, and create runs only after all entries are added.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.RuntimeValue;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.security.runtime.SecurityCheckRecorder;
import io.quarkus.security.runtime.interceptor.check.SecurityCheck;

public class SecurityProcessor$gatherSecurityChecks_364299317 implements StartupTask {
    public SecurityProcessor$gatherSecurityChecks_364299317() {
    }

    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("SecurityProcessor.gatherSecurityChecks");
        // The array needs 11 slots because deploy_0 fills indexes 0 through 10; a shorter array
        // would throw ArrayIndexOutOfBoundsException.
        this.deploy_0(startupContext, new Object[11]);
    }

    // object array:
    //          0: SecurityCheckRecorder recorder;
    //          1..10: String[] parameter types
    //
    public void deploy_0(StartupContext context, Object[] array) {

        array[0] = new SecurityCheckRecorder();

        array[1] = new String[] { "" };
        // Each of the four check kinds is made twice, and each resulting value is read by exactly
        // one addMethod call below: for example, the value stored under proxykey74 goes to the
        // RolesAllowedInterceptor constructor, and the value under proxykey75 goes to its
        // intercept method.
        context.putValue("proxykey74", ((SecurityCheckRecorder) array[0]).rolesAllowed((String[]) array[1]));

        array[2] = new String[] { "" };
        context.putValue("proxykey75", ((SecurityCheckRecorder) array[0]).rolesAllowed((String[]) array[2]));
        context.putValue("proxykey76", ((SecurityCheckRecorder) array[0]).permitAll());
        context.putValue("proxykey77", ((SecurityCheckRecorder) array[0]).permitAll());
        context.putValue("proxykey78", ((SecurityCheckRecorder) array[0]).authenticated());
        context.putValue("proxykey79", ((SecurityCheckRecorder) array[0]).authenticated());
        context.putValue("proxykey80", ((SecurityCheckRecorder) array[0]).denyAll());
        context.putValue("proxykey81", ((SecurityCheckRecorder) array[0]).denyAll());

        // The builder is stored before any addMethod call, because every call reads it back from
        // the context by this key.
        context.putValue("proxykey83", ((SecurityCheckRecorder) array[0]).newBuilder());

        // "<init>" is the JVM name for a constructor, and the empty parameter-type array selects
        // the no-argument one.
        array[3] = new String[] {};
        ((SecurityCheckRecorder) array[0]).addMethod((RuntimeValue) context.getValue("proxykey83"), "io.quarkus.security.runtime.interceptor.PermitAllInterceptor", "<init>", (String[]) array[3], (SecurityCheck) context.getValue("proxykey76"));

        array[4] = new String[] {};
        ((SecurityCheckRecorder) array[0]).addMethod((RuntimeValue) context.getValue("proxykey83"), "io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor", "<init>", (String[]) array[4], (SecurityCheck) context.getValue("proxykey74"));

        // Parameter types are passed as fully qualified class-name strings, so an intercept entry
        // lists the single InvocationContext parameter.
        array[5] = new String[] { "javax.interceptor.InvocationContext" };
        ((SecurityCheckRecorder) array[0]).addMethod((RuntimeValue) context.getValue("proxykey83"), "io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor", "intercept", (String[]) array[5], (SecurityCheck) context.getValue("proxykey79"));

        array[6] = new String[] { "javax.interceptor.InvocationContext" };
        ((SecurityCheckRecorder) array[0]).addMethod((RuntimeValue) context.getValue("proxykey83"), "io.quarkus.security.runtime.interceptor.PermitAllInterceptor", "intercept", (String[]) array[6], (SecurityCheck) context.getValue("proxykey77"));
        array[7] = new String[] { "javax.interceptor.InvocationContext" };
        ((SecurityCheckRecorder) array[0]).addMethod((RuntimeValue) context.getValue("proxykey83"), "io.quarkus.security.runtime.interceptor.DenyAllInterceptor", "intercept", (String[]) array[7], (SecurityCheck) context.getValue("proxykey81"));
        array[8] = new String[] { "javax.interceptor.InvocationContext" };
        ((SecurityCheckRecorder) array[0]).addMethod((RuntimeValue) context.getValue("proxykey83"), "io.quarkus.security.runtime.interceptor.RolesAllowedInterceptor", "intercept", (String[]) array[8], (SecurityCheck) context.getValue("proxykey75"));
        array[9] = new String[] {};
        ((SecurityCheckRecorder) array[0]).addMethod((RuntimeValue) context.getValue("proxykey83"), "io.quarkus.security.runtime.interceptor.AuthenticatedInterceptor", "<init>", (String[]) array[9], (SecurityCheck) context.getValue("proxykey78"));
        // This is the last entry; create then finishes the builder stored under proxykey83.
        array[10] = new String[] {};
        ((SecurityCheckRecorder) array[0]).addMethod((RuntimeValue) context.getValue("proxykey83"), "io.quarkus.security.runtime.interceptor.DenyAllInterceptor", "<init>", (String[]) array[10], (SecurityCheck) context.getValue("proxykey80"));
        ((SecurityCheckRecorder) array[0]).create((RuntimeValue) context.getValue("proxykey83"));
    }
}
