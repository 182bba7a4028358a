package io.quarkus.arc.setup;

import java.util.List;
import java.util.Map;

import io.quarkus.arc.Components;
import io.quarkus.arc.ComponentsProvider;
import io.quarkus.smallrye.openapi.runtime.OpenApiDocumentService;
import io.quarkus.smallrye.openapi.runtime.OpenApiDocumentService_Bean;

/**
 * The beans of this application, found by ArC through the service loader.
 */
public class Default_ComponentsProvider implements ComponentsProvider {
    @Override
    public Components getComponents() {
        return new Components(List.of(
                new SingletonBean<>(OpenApiDocumentService_Bean::create, OpenApiDocumentService.class)),
                List.of(), List.of(), Map.of());
    }
}
