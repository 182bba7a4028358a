/*
 * Builds the SmallRyeConfig, installs it through QuarkusConfigFactory and copies two settings into
 * public static fields that startup reads. Each readConfig call replaces both objects, so a
 * restart sees changed properties.
 */
package io.quarkus.runtime.generated;

import io.quarkus.runtime.LaunchMode;
import io.quarkus.runtime.configuration.ConfigUtils;
import io.quarkus.runtime.configuration.QuarkusConfigFactory;
import io.quarkus.smallrye.openapi.runtime.OpenApiRuntimeConfig;
import io.quarkus.vertx.http.runtime.HttpConfiguration;
import io.smallrye.config.SmallRyeConfig;

/** The runtime configuration the steps read. */
public class Config {
    public static OpenApiRuntimeConfig OpenApiRuntimeConfig;
    public static HttpConfiguration HttpConfiguration;

    public static void readConfig() {
        SmallRyeConfig config = ConfigUtils.configBuilder(true, LaunchMode.NORMAL).build();
        QuarkusConfigFactory.setConfig(config);

        OpenApiRuntimeConfig = new OpenApiRuntimeConfig();
        // OpenAPI stays on unless the property is set to false.
        OpenApiRuntimeConfig.enable = config.getOptionalValue("quarkus.smallrye-openapi.enable", Boolean.class).orElse(true);

        HttpConfiguration = new HttpConfiguration();
        // An unset port falls back to 8080; 0 is also accepted, as the test uses it.
        HttpConfiguration.port = config.getOptionalValue("quarkus.http.port", Integer.class).orElse(8080);
    }
}
