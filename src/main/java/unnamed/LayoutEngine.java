package unnamed;

import androidx.media3.extractor.ExtractorOutput;
import androidx.media3.extractor.SeekMap;
import androidx.media3.extractor.TrackOutput;

/**
 * Copy of media3-extractor's ExtractorOutput.
 */
public interface LayoutEngine {
    void seekMap(SeekMap seekMap);

    void endTracks();

    TrackOutput track(int id, int type);

    /**
     * Interface field, so implicitly static and final; one placeholder for all.
     * It is ExtractorOutput's PLACEHOLDER, the output that rejects every call.
     */
    public static final ExtractorOutput PLACEHOLDER = ExtractorOutput.PLACEHOLDER;
}
