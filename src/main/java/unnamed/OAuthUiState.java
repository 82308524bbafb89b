/*
 * Holds the OAuth screen's state in five final fields: the provider list, a chosen provider, a
 * kind, a masked email and a provider to retry. The no-argument constructor starts from an empty
 * list with every string null. copy derives new states by taking each field from its argument or
 * from the source, one mask bit per field. equals and hashCode cover all five fields, so states
 * with equal values compare equal.
 */
package unnamed;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class OAuthUiState {
    /**
     * Expected non-null, since hashCode calls providers.hashCode() without a check and copy checks
     * it before constructing; the four strings may be null.
     */
    public final List providers;
    public final String provider;
    public final String kind;
    public final String emailMasked;
    public final String retryProvider;

    public OAuthUiState() {
        // Kotlin's EmptyList singleton gives a non-null list with no providers.
        this(EmptyList.INSTANCE, null, null, null, null);
    }

    public OAuthUiState(List providers, String provider, String kind, String emailMasked, String retryProvider) {
        this.providers = providers;
        this.provider = provider;
        this.kind = kind;
        this.emailMasked = emailMasked;
        this.retryProvider = retryProvider;
    }

    /**
     * Copy with defaults: each set bit in mask keeps the matching field from source, so bit 1
     * is providers, 2 provider, 4 kind, 8 emailMasked, 16 retryProvider. For example, mask = 29
     * replaces only provider.
     */
    public static OAuthUiState copy(OAuthUiState source, List providers, String provider, String kind, String emailMasked, String retryProvider, int mask) {
        if ((mask & 1) != 0) {
            providers = source.providers;
        }
        if ((mask & 2) != 0) {
            provider = source.provider;
        }
        if ((mask & 4) != 0) {
            kind = source.kind;
        }
        if ((mask & 8) != 0) {
            emailMasked = source.emailMasked;
        }
        if ((mask & 16) != 0) {
            retryProvider = source.retryProvider;
        }
        // getClass works as a null check here: a null source, or a null providers after masking,
        // throws NullPointerException before any state is built.
        source.getClass();
        providers.getClass();
        return new OAuthUiState(providers, provider, kind, emailMasked, retryProvider);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OAuthUiState)) {
            return false;
        }
        OAuthUiState other = (OAuthUiState) obj;
        // Intrinsics.areEqual counts two nulls as equal and otherwise calls equals, so null
        // strings need no separate handling.
        if (!Intrinsics.areEqual(this.providers, other.providers)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.provider, other.provider)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.kind, other.kind)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.emailMasked, other.emailMasked)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.retryProvider, other.retryProvider)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds with multiplier 31, and a null string adds 0; with empty providers (hash 1) and
        // all strings null: 31, 961, 29791, 923521.
        int hashCode = this.providers.hashCode() * 31;
        String provider = this.provider;
        int hashCode2 = (hashCode + (provider == null ? 0 : provider.hashCode())) * 31;
        String kind = this.kind;
        int hashCode3 = (hashCode2 + (kind == null ? 0 : kind.hashCode())) * 31;
        String emailMasked = this.emailMasked;
        int hashCode4 = (hashCode3 + (emailMasked == null ? 0 : emailMasked.hashCode())) * 31;
        String retryProvider = this.retryProvider;
        // retryProvider is the last term, so it is added without a final multiply by 31.
        int i = 0;
        if (retryProvider != null) {
            i = retryProvider.hashCode();
        }
        return hashCode4 + i;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("OAuthUiState(providers=");
        sb.append(this.providers);
        sb.append(", provider=");
        sb.append(this.provider);
        sb.append(", kind=");
        StringBuilderUtils.appendAll(sb, this.kind, ", emailMasked=", this.emailMasked, ", retryProvider=");
        return StringBuilderUtils.appendAndToString(sb, this.retryProvider, ")");
    }
}
