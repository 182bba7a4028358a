/*
 * Builds the OpenAPI request handler at startup from the OpenAPI runtime config and the HTTP
 * configuration, and stores the result under proxykey32 for later steps to read.
 */
package io.quarkus.deployment.steps;

import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.StartupTask;
import io.quarkus.runtime.generated.Config;
import io.quarkus.smallrye.openapi.runtime.OpenApiRecorder;

public class SmallRyeOpenApiProcessor$handler_1080445474 implements StartupTask {
    public SmallRyeOpenApiProcessor$handler_1080445474() {
    }

    public void deploy(StartupContext startupContext) {
        startupContext.setCurrentBuildStepName("SmallRyeOpenApiProcessor.handler");
        // Three slots hold the recorder and the two config objects, as listed in the comment above
        // deploy_0.
        this.deploy_0(startupContext, new Object[3]);
    }

    // object array:
    //          0: OpenApiRecorder recorder;
    //          1: OpenApiRuntimeConfig OpenApiRuntimeConfig;
    //          2: HttpConfiguration HttpConfiguration;
    //
    public void deploy_0(StartupContext context, Object[] array) {

        // Both config values are read from static fields on Config as they stand when this step
        // runs, and are cast to their concrete types when passed to handler.
        array[1] = Config.OpenApiRuntimeConfig;

        array[2] = Config.HttpConfiguration;

        array[0] = new OpenApiRecorder();

        context.putValue("proxykey32", ((OpenApiRecorder) array[0]).handler((io.quarkus.smallrye.openapi.runtime.OpenApiRuntimeConfig) array[1], (io.quarkus.vertx.http.runtime.HttpConfiguration) array[2]));
    }
}
