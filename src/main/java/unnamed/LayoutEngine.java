package unnamed;

import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.TrackOutput;

/**
 * Copy of media3-extractor's ExtractorOutput: attach is seekMap, flush is endTracks and obtainSlot
 * is track(id, type).
 */
public interface LayoutEngine {
    void attach(SeekMap seekMap);

    void flush();

    TrackOutput obtainSlot(int id, int type);

    /**
     * Interface field, so implicitly static and final; one pool for all. It is ExtractorOutput's
     * PLACEHOLDER, the output that rejects every call.
     */
    public static final ExtractorOutput pool = ExtractorOutput.PLACEHOLDER;
}
