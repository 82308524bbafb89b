/*
 * Holds one font weight adjustment as a value object. Equality and hashing depend only on that
 * int, so two interceptors with the same adjustment are interchangeable as map keys or in
 * comparisons.
 */
package unnamed;

import androidx.compose.ui.text.font.PlatformResolveInterceptor;

public final class AndroidFontResolveInterceptor
implements PlatformResolveInterceptor {
    public final int fontWeightAdjustment;

    public AndroidFontResolveInterceptor(int fontWeightAdjustment) {
        this.fontWeightAdjustment = fontWeightAdjustment;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof AndroidFontResolveInterceptor)) {
            return false;
        }
        AndroidFontResolveInterceptor other = (AndroidFontResolveInterceptor)object;
        return this.fontWeightAdjustment == other.fontWeightAdjustment;
    }

    @Override
    public final int hashCode() {
        // Consistent with equals: equal adjustments always hash alike.
        return Integer.hashCode(this.fontWeightAdjustment);
    }

    @Override
    public final String toString() {
        return Strings.wrap(this.fontWeightAdjustment, "AndroidFontResolveInterceptor(fontWeightAdjustment=", ")");
    }
}
