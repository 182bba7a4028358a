/*
 * Lists three singleton beans for ArC, each a SingletonBean built from a supplier; the other
 * arguments are empty.
 */
package io.quarkus.arc.setup;

import java.util.List;
import java.util.Map;

import org.eclipse.microprofile.context.ManagedExecutor;
import org.eclipse.microprofile.context.ThreadContext;

import io.quarkus.arc.Components;
import io.quarkus.arc.ComponentsProvider;
import io.quarkus.arc.runtime.ArcRecorder;
import io.quarkus.smallrye.context.runtime.SmallRyeContextPropagationProvider;
import io.quarkus.smallrye.openapi.runtime.OpenApiDocumentService;
import io.quarkus.smallrye.openapi.runtime.OpenApiDocumentService_Bean;
import io.smallrye.context.SmallRyeThreadContext;

/** The application's beans, found by ArC. */
public class Default_ComponentsProvider implements ComponentsProvider {
    @Override
    public Components getComponents() {
        return new Components(List.of(
                new SingletonBean<>(OpenApiDocumentService_Bean::create, OpenApiDocumentService.class),
                new SingletonBean<>(new SmallRyeContextPropagationProvider()::getAllThreadContext,
                        SmallRyeThreadContext.class, ThreadContext.class),
                new SingletonBean<>(() -> ArcRecorder.supplierMap.get("proxykey59").get(), ManagedExecutor.class)),
                List.of(), List.of(), Map.of());
    }
}
