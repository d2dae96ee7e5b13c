/*
 * Creates Firebase components through two shared factories selected by kind. Kind 0 delegates to
 * TransportRegistrar.a with the container. Any other kind builds an EntryCache from the
 * container's Context and a Provider for SupersetSkipClickListener, so that dependency is passed
 * as a provider rather than as a resolved instance.
 */
package app.registry;

import android.content.Context;

import com.google.firebase.datatransport.TransportRegistrar;

import com.google.firebase.components.ComponentContainer;

import app.cache.EntryCache;
import app.providers.SupersetSkipClickListener;

public final class ComponentFactory implements com.google.firebase.components.ComponentFactory {

    public static final ComponentFactory TRANSPORT_REGISTRAR_FACTORY = new ComponentFactory(0);
    public static final ComponentFactory CONTEXT_FACTORY = new ComponentFactory(1);

    /**
     * Selects which component this factory creates.
     */
    public final int kind;

    public ComponentFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object create(ComponentContainer container) {
        switch (kind) {
            case 0:
                return TransportRegistrar.a(container);
            default:
                return new EntryCache(
                container.get(Context.class),
                container.getProvider(SupersetSkipClickListener.class));
        }
    }

}
