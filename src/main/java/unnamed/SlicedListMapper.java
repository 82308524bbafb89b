/*
 * Maps a List input to a ListSliceSource over that list with the stored offset and limit, returned
 * through SourceHooks.wrap. Any other input type fails the cast.
 */
package unnamed;

import java.util.List;

public final class SlicedListMapper implements StreamFunction {
    public final int offset;
    public final long limit;

    public SlicedListMapper(int offset, long limit) {
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    public final ReactiveSource apply(Object input) {
        List list = (List) input;
        ListSliceSource source = new ListSliceSource(list, this.offset, this.limit);
        return SourceHooks.wrap(source);
    }
}
