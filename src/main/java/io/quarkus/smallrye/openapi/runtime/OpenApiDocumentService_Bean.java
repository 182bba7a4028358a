package io.quarkus.smallrye.openapi.runtime;

import java.io.IOException;
import java.io.UncheckedIOException;

/** Creates the bean as ArC does, calling its @PostConstruct method. */
public class OpenApiDocumentService_Bean {
    public static OpenApiDocumentService create() {
        OpenApiDocumentService service = new OpenApiDocumentService();
        try {
            // Supplier cannot throw checked exceptions, so a failed @PostConstruct surfaces as
            // UncheckedIOException and bean creation fails.
            service.create();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return service;
    }
}
