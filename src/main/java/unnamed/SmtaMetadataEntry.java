package unnamed;

import android.os.Parcel;

import androidx.media3.common.Metadata;

/**
 * SMTA metadata entry.
 */
public final class SmtaMetadataEntry implements Metadata.Entry {

    /**
     * Capture frame rate.
     */
    public final float captureFrameRate;

    /**
     * Temporal layer count for SVC.
     */
    public final int svcTemporalLayerCount;

    /**
     * Creates an instance.
     *
     * @param captureFrameRate The capture frame rate of the stream.
     * @param svcTemporalLayerCount Temporal layer count.
     */
    public SmtaMetadataEntry(float captureFrameRate, int svcTemporalLayerCount) {
        this.captureFrameRate = captureFrameRate;
        this.svcTemporalLayerCount = svcTemporalLayerCount;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The class is final, so only SmtaMetadataEntry instances can match.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SmtaMetadataEntry other = (SmtaMetadataEntry) obj;
        // Floats compare with ==, so a NaN rate matches only through the identity check above.
        return captureFrameRate == other.captureFrameRate
                && svcTemporalLayerCount == other.svcTemporalLayerCount;
    }

    @Override
    public int hashCode() {
        // Combines both fields with the usual 17 and 31 multipliers.
        int result = 17;
        // The float enters the hash through its bit pattern, as Float.floatToIntBits gives it.
        result = 31 * result + Float.valueOf(captureFrameRate).hashCode();
        result = 31 * result + (int) svcTemporalLayerCount;
        return result;
    }

    @Override
    public String toString() {
        // Example: a rate of 240.0 and a count of 4 give "smta: captureFrameRate=240.0,
        // svcTemporalLayerCount=4".
        return "smta: captureFrameRate="
                + captureFrameRate
                + ", svcTemporalLayerCount="
                + svcTemporalLayerCount;
    }

    // Parcelable, which Metadata.Entry extends: the two fields in order, as SmtaMetadataEntry writes them.

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel layout, so a reader must take the float first and the int
        // second. Reordering or adding a write changes that layout.
        dest.writeFloat(captureFrameRate);
        dest.writeInt(svcTemporalLayerCount);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }
}
