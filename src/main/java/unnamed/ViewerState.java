/*
 * Immutable snapshot of a viewer's sign-in, plan and feature entitlements, compared by value.
 * equals checks all fifteen fields in constructor order. hashCode folds them in the same order
 * with multiplier 31, and toString prints every field under the label Viewer. Adding or removing a
 * field means changing the constructor, equals, hashCode and toString together, so that equal
 * values keep equal hashes.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ViewerState {
    /**
     * Nullable. equals treats two nulls as equal, and hashCode counts null as 0.
     */
    public final Integer aiDecksLeft;
    public final boolean aiBuilderEnabled;
    public final boolean authenticated;
    public final boolean canCreateAiDeck;
    public final boolean canPracticeAiDeck;
    public final boolean canUseAiBuilder;
    public final boolean canUseWalk;
    public final boolean deckEditEnabled;
    public final String deckViewMode;
    public final String email;
    public final boolean lapsedPaid;
    public final Long paidExpiresAt;
    public final String plan;
    public final Long trialExpiresAt;
    public final String userId;

    /**
     * Guest default: signed out, plan "guest", deckViewMode "normal" and aiDecksLeft 0. Every
     * other flag is false, and userId, email and both expiries are null.
     */
    public ViewerState() {
        this(false, null, null, false, "guest", null, null, false, "normal", false, false, false, Integer.valueOf(0), false, false);
    }

    /**
     * Arguments follow the equals order, not the order in which the fields are declared. Several
     * booleans sit side by side, so swapping two of them still compiles and silently mixes up
     * flags.
     */
    public ViewerState(boolean authenticated, String userId, String email, boolean canUseWalk, String plan, Long trialExpiresAt, Long paidExpiresAt, boolean lapsedPaid, String deckViewMode, boolean aiBuilderEnabled, boolean canUseAiBuilder, boolean canCreateAiDeck, Integer aiDecksLeft, boolean canPracticeAiDeck, boolean deckEditEnabled) {
        this.authenticated = authenticated;
        this.userId = userId;
        this.email = email;
        this.canUseWalk = canUseWalk;
        this.plan = plan;
        this.trialExpiresAt = trialExpiresAt;
        this.paidExpiresAt = paidExpiresAt;
        this.lapsedPaid = lapsedPaid;
        this.deckViewMode = deckViewMode;
        this.aiBuilderEnabled = aiBuilderEnabled;
        this.canUseAiBuilder = canUseAiBuilder;
        this.canCreateAiDeck = canCreateAiDeck;
        this.aiDecksLeft = aiDecksLeft;
        this.canPracticeAiDeck = canPracticeAiDeck;
        this.deckEditEnabled = deckEditEnabled;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ViewerState)) {
            return false;
        }
        ViewerState viewerState = (ViewerState) other;
        // Primitive flags are compared with !=. Reference fields use Intrinsics.areEqual, which
        // counts two nulls as equal and otherwise calls equals.
        if (this.authenticated != viewerState.authenticated) {
            return false;
        }
        if (!Intrinsics.areEqual(this.userId, viewerState.userId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.email, viewerState.email)) {
            return false;
        }
        if (this.canUseWalk != viewerState.canUseWalk) {
            return false;
        }
        if (!Intrinsics.areEqual(this.plan, viewerState.plan)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.trialExpiresAt, viewerState.trialExpiresAt)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.paidExpiresAt, viewerState.paidExpiresAt)) {
            return false;
        }
        if (this.lapsedPaid != viewerState.lapsedPaid) {
            return false;
        }
        if (!Intrinsics.areEqual(this.deckViewMode, viewerState.deckViewMode)) {
            return false;
        }
        if (this.aiBuilderEnabled != viewerState.aiBuilderEnabled) {
            return false;
        }
        if (this.canUseAiBuilder != viewerState.canUseAiBuilder) {
            return false;
        }
        if (this.canCreateAiDeck != viewerState.canCreateAiDeck) {
            return false;
        }
        if (!Intrinsics.areEqual(this.aiDecksLeft, viewerState.aiDecksLeft)) {
            return false;
        }
        if (this.canPracticeAiDeck != viewerState.canPracticeAiDeck) {
            return false;
        }
        return this.deckEditEnabled == viewerState.deckEditEnabled;
    }

    @Override
    public final int hashCode() {
        // Each step multiplies by 31 before adding the next field, and a null userId, email,
        // expiry or aiDecksLeft adds 0. Example: authenticated true gives 1231*31 = 38161, and a
        // null userId keeps 38161 before the next multiplication by 31.
        int authenticatedHash = Boolean.hashCode(this.authenticated) * 31;
        String userId = this.userId;
        int paidExpiresHash = 0;
        int userIdHash = (authenticatedHash + (userId == null ? 0 : userId.hashCode())) * 31;
        String email = this.email;
        int planHash = HashUtils.combineObject(HashUtils.combineBoolean((userIdHash + (email == null ? 0 : email.hashCode())) * 31, 31, this.canUseWalk), 31, this.plan);
        Long trialExpiresAt = this.trialExpiresAt;
        int trialHash = (planHash + (trialExpiresAt == null ? 0 : trialExpiresAt.hashCode())) * 31;
        Long paidExpiresAt = this.paidExpiresAt;
        if (paidExpiresAt != null) {
            paidExpiresHash = paidExpiresAt.hashCode();
        }
        int builderHash = HashUtils.combineBoolean(HashUtils.combineBoolean(HashUtils.combineObject(HashUtils.combineBoolean((trialHash + paidExpiresHash) * 31, 31, this.lapsedPaid), 31, this.deckViewMode), 31, this.aiBuilderEnabled), 31, this.canUseAiBuilder);
        int createHash = HashUtils.combineBoolean(builderHash, 31, this.canCreateAiDeck);
        Integer aiDecksLeft = this.aiDecksLeft;
        // deckEditEnabled's hash is the final term and is added without another multiplication.
        return Boolean.hashCode(this.deckEditEnabled) + HashUtils.combineBoolean((createHash + (aiDecksLeft != null ? aiDecksLeft.hashCode() : 0)) * 31, 31, this.canPracticeAiDeck);
    }

    @Override
    public final String toString() {
        // Prints userId and email in full. The label is Viewer, not the class name.
        return "Viewer(authenticated=" + this.authenticated + ", userId=" + this.userId + ", email=" + this.email + ", canUseWalk=" + this.canUseWalk + ", plan=" + this.plan + ", trialExpiresAt=" + this.trialExpiresAt + ", paidExpiresAt=" + this.paidExpiresAt + ", lapsedPaid=" + this.lapsedPaid + ", deckViewMode=" + this.deckViewMode + ", aiBuilderEnabled=" + this.aiBuilderEnabled + ", canUseAiBuilder=" + this.canUseAiBuilder + ", canCreateAiDeck=" + this.canCreateAiDeck + ", aiDecksLeft=" + this.aiDecksLeft + ", canPracticeAiDeck=" + this.canPracticeAiDeck + ", deckEditEnabled=" + this.deckEditEnabled + ')';
    }
}
