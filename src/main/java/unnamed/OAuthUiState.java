package unnamed;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class OAuthUiState {
    public final List providers;
    public final String provider;
    public final String kind;
    public final String emailMasked;
    public final String retryProvider;

    /**
     * The default state has an empty provider list and every string null.
     */
    public OAuthUiState() {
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
     * Copy with defaults: each set bit in i keeps the matching field from oAuthUiState, so bit 1
     * is providers, 2 provider, 4 kind, 8 emailMasked, 16 retryProvider. For example, i = 29
     * replaces only provider.
     */
    public static OAuthUiState copy(OAuthUiState oAuthUiState, List list, String str, String str2, String str3, String str4, int i) {
        if ((i & 1) != 0) {
            list = oAuthUiState.providers;
        }
        if ((i & 2) != 0) {
            str = oAuthUiState.provider;
        }
        if ((i & 4) != 0) {
            str2 = oAuthUiState.kind;
        }
        if ((i & 8) != 0) {
            str3 = oAuthUiState.emailMasked;
        }
        if ((i & 16) != 0) {
            str4 = oAuthUiState.retryProvider;
        }
        // Both calls throw NullPointerException on a null source or a null resulting providers
        // list, because providers must never be null.
        oAuthUiState.getClass();
        list.getClass();
        return new OAuthUiState(list, str, str2, str3, str4);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OAuthUiState)) {
            return false;
        }
        OAuthUiState oAuthUiState = (OAuthUiState) obj;
        // Fields are compared in declaration order, and null-safe equality lets two null strings
        // match.
        if (!Intrinsics.areEqual(this.providers, oAuthUiState.providers)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.provider, oAuthUiState.provider)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.kind, oAuthUiState.kind)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.emailMasked, oAuthUiState.emailMasked)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.retryProvider, oAuthUiState.retryProvider)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // providers is hashed without a null check, so it has to be non-null. The string fields
        // add 0 when null, which keeps equal states hashing equally.
        int hashCode = this.providers.hashCode() * 31;
        String str = this.provider;
        int hashCode2 = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.kind;
        int hashCode3 = (hashCode2 + (str2 == null ? 0 : str2.hashCode())) * 31;
        String str3 = this.emailMasked;
        int hashCode4 = (hashCode3 + (str3 == null ? 0 : str3.hashCode())) * 31;
        String str4 = this.retryProvider;
        int i = 0;
        if (str4 != null) {
            i = str4.hashCode();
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
        // The output keeps the order OAuthUiState(providers=..., provider=..., kind=...,
        // emailMasked=..., retryProvider=...).
        StringBuilderUtils.appendAll(sb, this.kind, ", emailMasked=", this.emailMasked, ", retryProvider=");
        return StringBuilderUtils.appendAndToString(sb, this.retryProvider, ")");
    }
}
