/*
 * Adapts a Supplier and one or more classes to ArC's InjectableBean in Singleton scope. The first
 * class gives the identifier and the bean class, and all the classes form the bean's types.
 * Instances are fetched through the container's active Singleton context, while create just calls
 * the supplier.
 */
package io.quarkus.arc.setup;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;
import java.util.function.Supplier;

import javax.enterprise.context.spi.CreationalContext;
import javax.inject.Singleton;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;

/** A singleton bean that its supplier creates. */
public class SingletonBean<T> implements InjectableBean<T> {
    private final Supplier<T> supplier;
    private final Class<?>[] types;

    /**
     * Needs at least one type, because types[0] is read; the varargs array is kept as passed, not
     * copied.
     */
    public SingletonBean(Supplier<T> supplier, Class<?>... types) {
        this.supplier = supplier;
        this.types = types;
    }

    @Override
    public String getIdentifier() {
        return types[0].getName();
    }

    @Override
    public Class<?> getBeanClass() {
        return types[0];
    }

    @Override
    public Set<Type> getTypes() {
        return Set.of(types);
    }

    @Override
    public Class<? extends Annotation> getScope() {
        return Singleton.class;
    }

    @Override
    public T create(CreationalContext<T> creationalContext) {
        return supplier.get();
    }

    @Override
    public T get(CreationalContext<T> creationalContext) {
        return Arc.container().getActiveContext(Singleton.class).get(this, creationalContext);
    }
}
