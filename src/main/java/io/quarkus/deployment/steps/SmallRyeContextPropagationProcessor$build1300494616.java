/*
 * Configures context propagation at startup. It reads an ExecutorService that an earlier step
 * stored under proxykey50 and passes it, with the shutdown context, to configureRuntime. It then
 * stores a managed executor built from the same ExecutorService under proxykey59 for later steps.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder;

public class SmallRyeContextPropagationProcessor$build1300494616 implements StartupTask {
    public SmallRyeContextPropagationProcessor$build1300494616() {
    }

    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("SmallRyeContextPropagationProcessor.build");
        // One slot is enough because deploy_0 stores only the recorder.
        this.deploy_0(startupContext, new Object[1]);
    }

    public void deploy_0(StartupContext context, Object[] array) {

        array[0] = new SmallRyeContextPropagationRecorder();

        ((SmallRyeContextPropagationRecorder) array[0]).configureRuntime((java.util.concurrent.ExecutorService) context.getValue("proxykey50"), (io.quarkus.runtime.ShutdownContext) context.getValue("io.quarkus.runtime.ShutdownContext"));

        // The managed executor is built after configureRuntime, from the same executor value.
        context.putValue("proxykey59", ((SmallRyeContextPropagationRecorder) array[0]).initializeManagedExecutor((java.util.concurrent.ExecutorService) context.getValue("proxykey50")));
    }
}
