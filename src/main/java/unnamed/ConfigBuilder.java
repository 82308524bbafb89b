/*
 * Holds setup defaults: the application context, a maxZoom of 8 and the initial scale.
 */
package unnamed;

import android.content.Context;

public final class ConfigBuilder {
    public final Context appContext;
    public final float maxZoom;
    public ScaleSpec scale;
    public AlignmentSpec alignment;
    public ConfigPolicy policy;

    public ConfigBuilder(Context context) {
        // A null context is allowed: appContext is then null and alignment gets FALLBACK, while
        // with a context alignment stays null.
        this.appContext = context != null ? context.getApplicationContext() : null;
        this.scale = ScaleSpec.INITIAL;
        if (context == null) {
            this.alignment = AlignmentSpec.FALLBACK;
        }
        this.maxZoom = 8.0f;
    }
}
