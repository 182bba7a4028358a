/*
 * Starts the service by reading config, starting ArC, running the recorded steps against one
 * shared StartupContext, and then serving the OpenAPI handler through Vert.x. The steps and this
 * class pass values through keys in that context, so the order of the steps matters. doStop needs
 * the fields that doStart sets.
 */
package io.quarkus.runner;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.ServiceLoader;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import org.eclipse.microprofile.context.spi.ContextManagerExtension;
import org.eclipse.microprofile.context.spi.ThreadContextProvider;

import io.quarkus.arc.Arc;
import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.deployment.steps.SecurityProcessor$gatherSecurityChecks_364299317;
import io.quarkus.deployment.steps.SmallRyeContextPropagationProcessor$build1300494616;
import io.quarkus.deployment.steps.SmallRyeOpenApiProcessor$handler_1080445474;
import io.quarkus.runtime.Application;
import io.quarkus.runtime.Quarkus;
import io.quarkus.runtime.StartupContext;
import io.quarkus.runtime.generated.Config;
import io.quarkus.runtime.shutdown.ShutdownConfig;
import io.quarkus.runtime.shutdown.ShutdownRecorder;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationRecorder;
import io.vertx.core.Handler;
import io.vertx.core.Vertx;
import io.vertx.core.http.HttpServer;
import io.vertx.ext.web.Router;
import io.vertx.ext.web.RoutingContext;

/** Runs the startup steps and serves HTTP. */
public class ApplicationImpl extends Application {
    private StartupContext context;
    private ExecutorService executor;
    private Vertx vertx;
    HttpServer server;

    public ApplicationImpl() {
        super(false);
    }

    public static void main(String... args) {
        Quarkus.run(args);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void doStart(String[] args) {
        // Comes first so that Config's static values, such as the port used below, are set before
        // anything reads them.
        Config.readConfig();
        context = new StartupContext();
        Arc.initialize();

        // Kept in a field as well as in the context so that doStop can shut the pool down.
        context.putValue("proxykey50", executor = Executors.newCachedThreadPool());
        new SmallRyeContextPropagationRecorder().configureStaticInit(load(ThreadContextProvider.class),
                load(ContextManagerExtension.class));

        ShutdownConfig shutdownConfig = new ShutdownConfig();
        shutdownConfig.timeout = Optional.empty();
        new ShutdownRecorder().setListeners(List.of(), shutdownConfig);

        new SecurityProcessor$gatherSecurityChecks_364299317().deploy(context);
        new SmallRyeContextPropagationProcessor$build1300494616().deploy(context);
        // Reads the key after the deploy steps above have run and hands it on under the same key,
        // which the ManagedExecutor bean looks up; a value that is not a Supplier throws
        // ClassCastException here.
        new ArcRecorder().initStaticSupplierBeans(Map.of("proxykey59", (Supplier<?>) context.getValue("proxykey59")));
        new SmallRyeOpenApiProcessor$handler_1080445474().deploy(context);

        Router router = Router.router(vertx = Vertx.vertx());
        router.route("/q/openapi").handler((Handler<RoutingContext>) context.getValue("proxykey32"));
        // join blocks until the server is bound; with port 0 the system picks a free port, which
        // actualPort reports.
        server = vertx.createHttpServer().requestHandler(router).listen(Config.HttpConfiguration.port)
                .toCompletionStage().toCompletableFuture().join();
        System.out.println("Listening on http://localhost:" + server.actualPort());
    }

    private static <T> List<T> load(Class<T> type) {
        return ServiceLoader.load(type).stream().map(ServiceLoader.Provider::get).collect(Collectors.toList());
    }

    @Override
    protected void doStop() {
        // Vert.x is closed first and waited for, so requests stop before the context and the pool
        // are closed.
        vertx.close().toCompletionStage().toCompletableFuture().join();
        context.close();
        executor.shutdown();
        Arc.shutdown();
    }

    @Override
    public String getName() {
        return "steps-service";
    }
}
