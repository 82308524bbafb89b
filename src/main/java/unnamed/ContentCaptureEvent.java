/*
 * Immutable value for one capture event. hashCode mixes the same four fields that equals compares,
 * so equal events hash alike.
 */
package unnamed;

import androidx.compose.ui.platform.coreshims.ViewStructureCompat;

import kotlin.jvm.internal.Intrinsics;

/**
 * Value object for one capture event; equality covers all four fields.
 * The type is ui's ContentCaptureEventType, an enum the library keeps package-private, so it is
 * held as its public supertype Enum.
 */
public final class ContentCaptureEvent {
    public final int eventId;
    public final ViewStructureCompat structureCompat;
    public final long timestamp;
    public final Enum type;

    public ContentCaptureEvent(int eventId, long timestamp, Enum type, ViewStructureCompat structureCompat) {
        this.eventId = eventId;
        this.timestamp = timestamp;
        this.type = type;
        this.structureCompat = structureCompat;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ContentCaptureEvent)) {
            return false;
        }
        ContentCaptureEvent other = (ContentCaptureEvent) obj;
        // The type is compared by reference, which is enough for enum constants. Only
        // structureCompat goes through a null-safe comparison.
        return this.eventId == other.eventId && this.timestamp == other.timestamp && this.type == other.type && Intrinsics.areEqual(this.structureCompat, other.structureCompat);
    }

    @Override
    public final int hashCode() {
        // type is dereferenced here, so a null type throws in hashCode even though equals accepts
        // it.
        int hash = HashUtils.combineLong(Integer.hashCode(this.eventId) * 31, 31, this.timestamp) + this.type.hashCode();
        ViewStructureCompat structure = this.structureCompat;
        // A null structure adds 0, which matches equals treating two nulls as equal.
        return (hash * 31) + (structure == null ? 0 : structure.hashCode());
    }

    @Override
    public final String toString() {
        return "ContentCaptureEvent(id=" + this.eventId + ", timestamp=" + this.timestamp + ", type=" + this.type + ", structureCompat=" + this.structureCompat + ")";
    }
}
