/*
 * Registers an OkHttp-backed factory for turning GlideUrl models into InputStream data, then tears
 * down the InputStream loaders that were listed beforehand and clears the registry's cache
 * entries. All of this runs while holding the registry's lock.
 */
package ir.selratia.live.application;

import android.content.Context;

import com.AppGlideModule;
import com.GlideContext;
import com.GlideUrl;
import com.ModelLoader;
import com.ModelLoaderRegistry;
import com.Registry;

import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

import okhttp3.OkHttpClient;

public class GlideSetup extends AppGlideModule {
    @Override
    public final void applyOptions(Context context, com.bumptech.glide.Glide builder, GlideContext glideContext) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // The client is built once with OkHttp defaults, before any lock is taken, and is handed
        // to the factory.
        OkHttpUrlLoader.Factory factory = new OkHttpUrlLoader.Factory(clientBuilder.build());
        Registry registry = glideContext.registry;
        synchronized (registry) {
            ModelLoaderRegistry modelLoaderRegistry = registry.modelLoaderRegistry;
            Iterator<ModelLoader> iterator;
            // Route GlideUrl loads through OkHttp and tear down the previously registered InputStream loaders
            synchronized (modelLoaderRegistry) {
                // This list is read before append, so it reflects the registry as it was before
                // the new factory was added.
                List loaders = modelLoaderRegistry.getModelLoaders(InputStream.class);
                modelLoaderRegistry.append(GlideUrl.class, InputStream.class, factory);
                iterator = loaders.iterator();
            }

            // Teardown runs after the inner lock is released but still under the registry lock.
            while (iterator.hasNext()) {
                iterator.next().teardown();
            }

            // Cached entries are dropped after the change, so later lookups go back to the updated
            // registry.
            registry.cache.entries.clear();

        }
    }

}
