package unnamed;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.view.ViewTreeObserver;

import androidx.compose.ui.platform.WindowInfoImpl;
import androidx.compose.ui.res.ImageVectorCache;
import androidx.compose.ui.res.ResourceIdCache;

/**
 * Compose ui's memory and window callbacks in one class: obtainImageVectorCache's and
 * obtainResourceIdCache's ComponentCallbacks2 (AndroidCompositionLocals.android.kt) and
 * AndroidComposeView's window focus listener. Its fields hold what those callbacks capture: the
 * configuration last seen and the image vector cache, the resource id cache, and the view's window
 * info.
 */
public final class ComponentCallbackListener implements ComponentCallbacks2, ViewTreeObserver.OnWindowFocusChangeListener {
    public final Configuration currentConfiguration;
    public final ImageVectorCache cache;
    public final ResourceIdCache resourceCache;
    public final WindowInfoImpl focus;

    public ComponentCallbackListener(Configuration currentConfiguration, ImageVectorCache cache, ResourceIdCache resourceCache, WindowInfoImpl focus) {
        this.currentConfiguration = currentConfiguration;
        this.cache = cache;
        this.resourceCache = resourceCache;
        this.focus = focus;
    }

    /**
     * Prunes the image vector cache entries that the configuration change invalidates, then keeps
     * the new configuration as the last seen one.
     */
    @Override // android.content.ComponentCallbacks
    public void onConfigurationChanged(Configuration configuration) {
        int changedFlags = this.currentConfiguration.updateFrom(configuration);
        this.cache.prune(changedFlags);
        this.currentConfiguration.setTo(configuration);
    }

    /**
     * Clears the owner's image vector cache and resource id cache. onTrimMemory below does the same
     * at every level.
     */
    @Override // android.content.ComponentCallbacks
    public void onLowMemory() {
        this.cache.clear();
        ResourceIdCache resourceCache = this.resourceCache;
        // Holds the cache's monitor so the clear cannot interleave with other code that
        // synchronizes on resourceCache.
        resourceCache.clear();
    }

    @Override // android.view.ViewTreeObserver.OnWindowFocusChangeListener
    public void onWindowFocusChanged(boolean hasFocus) {
        // Written on every focus change: true when the window gains focus, false when it loses it.
        this.focus.setWindowFocused(hasFocus);
    }

    @Override // android.content.ComponentCallbacks2
    public void onTrimMemory(int level) {
        // The trim level argument is ignored, so every level clears the same caches as onLowMemory.
        this.cache.clear();
        ResourceIdCache resourceCache = this.resourceCache;
        resourceCache.clear();
    }
}
