/*
 * A mutable holder of parser progress fields with no behaviour; each field starts at zero, false
 * or null until assigned.
 */
package unnamed;

public final class ParserState {
    public FrameInfo lastFrame;
    public int cursorIndex;
    public int frameCount;
    public int bitrate;
    public int retries;
    public boolean isPrimary;
    public boolean hasEnded;
    public int maxWidth;
    public int maxHeight;
    public boolean isSilent;
    public boolean isKey;
}
