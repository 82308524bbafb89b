/*
 * A SniffFailure that, when built with a box type, size and minimum header size, reports them in
 * toString; the no-argument form falls back to the default object text.
 */
package unnamed;

import androidx.media3.container.Mp4Box;
import androidx.media3.extractor.SniffFailure;

public final class AtomSizeError implements SniffFailure
{
    // 0: atom-size report, 1: plain instance
    public final int kind;

    public int type;

    public long size;

    public int minHeaderSize;

    /**
     * The argument order is type, minHeaderSize, size, which differs from the field order.
     */
    public AtomSizeError(int type, int minHeaderSize, long size)
    {
        this.kind = 0;
        this.type = type;
        this.size = size;
        this.minHeaderSize = minHeaderSize;
    }

    public AtomSizeError()
    {
        this.kind = 1;
    }

    @Override
    public String toString()
    {
        switch (kind)
        {
            case 0:
                // The numeric type is printed as its box type string.
                return "AtomSizeTooSmall{type=" + Mp4Box.getBoxTypeString(type) +
                        ", size=" + size +
                        ", minHeaderSize=" + minHeaderSize +
                        '}';
            default:
                return super.toString();
        }
    }
}
