/*
 * Immutable value pairing an optional active deck id with a flag telling whether that choice
 * should be persisted; equality, hashing and the text form all cover both fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class ActiveDeckResolution {
    public final Long activeDeckId;
    public final boolean shouldPersist;

    public ActiveDeckResolution(Long activeDeckId, boolean shouldPersist) {
        this.activeDeckId = activeDeckId;
        this.shouldPersist = shouldPersist;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActiveDeckResolution)) {
            return false;
        }
        ActiveDeckResolution other = (ActiveDeckResolution) obj;
        // Intrinsics.areEqual compares the boxed ids, so two null ids count as equal.
        if (!Intrinsics.areEqual(this.activeDeckId, other.activeDeckId)) {
            return false;
        }
        return this.shouldPersist == other.shouldPersist;
    }

    @Override
    public final int hashCode() {
        Long deckId = this.activeDeckId;
        // A null id contributes 0, so ActiveDeckResolution(null, false) hashes to
        // Boolean.hashCode(false), which is 1237, and a non-null id adds its own hash times 31.
        return Boolean.hashCode(this.shouldPersist) + ((deckId == null ? 0 : deckId.hashCode()) * 31);
    }

    @Override
    public final String toString() {
        return "ActiveDeckResolution(activeDeckId=" + this.activeDeckId + ", shouldPersist=" + this.shouldPersist + ")";
    }
}
