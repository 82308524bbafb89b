package unnamed;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.view.ViewTreeObserver;

public final class ComponentCallbackListener implements ComponentCallbacks2, ViewTreeObserver.OnWindowFocusChangeListener {
    public final ComponentHost owner;

    public ComponentCallbackListener(ComponentHost shellHost) {
        this.owner = shellHost;
    }

    @Override // android.content.ComponentCallbacks
    public void onConfigurationChanged(Configuration configuration) {
        this.owner.updateConfiguration(configuration);
    }

    /**
     * Clears the owner's row buffer and resource cache entries. onTrimMemory below does the same
     * at every level.
     */
    @Override // android.content.ComponentCallbacks
    public void onLowMemory() {
        ComponentHost shellHost = this.owner;
        shellHost.cache.rowBuffer.clear();
        ResourceCache resourceCache = shellHost.resourceCache;
        // Holds the cache's monitor so the clear cannot interleave with other code that
        // synchronizes on resourceCache.
        synchronized (resourceCache) {
            resourceCache.entries.clear();
        }
    }

    @Override // android.view.ViewTreeObserver.OnWindowFocusChangeListener
    public void onWindowFocusChanged(boolean z) {
        // Written on every focus change: true when the window gains focus, false when it loses it.
        this.owner.focus.state.setValue(Boolean.valueOf(z));
    }

    @Override // android.content.ComponentCallbacks2
    public void onTrimMemory(int i) {
        // The trim level i is ignored, so every level clears the same caches as onLowMemory.
        ComponentHost shellHost = this.owner;
        shellHost.cache.rowBuffer.clear();
        ResourceCache resourceCache = shellHost.resourceCache;
        synchronized (resourceCache) {
            resourceCache.entries.clear();
        }
    }
}
