// Written by hand in place of what Glide's annotation processor generates for the app's
// @GlideModule (the processor would also write GlideRequests and the rest again, which the app
// already holds): Glide finds this class by name and runs the app's module through it.
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dalvetia.velorider.utils.GlideRequests;
import com.dalvetia.velorider.utils.MyAppGlideModule;
import com.bumptech.glide.manager.RequestManagerRetriever;

import java.util.Collections;
import java.util.Set;

final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final MyAppGlideModule appGlideModule = new MyAppGlideModule();

    /**
     * Glide creates this class through a Context constructor, so the parameter has to stay even
     * though it is unused.
     */
    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // No other Glide modules are excluded.
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // Glide builds every RequestManager through this factory, so requests come back typed as
        // the app's GlideRequests.
        return GlideRequests::new;
    }
}
