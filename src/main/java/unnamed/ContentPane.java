/*
 * Collects lazy-list items. The constructor creates an empty interval list and then runs the
 * content callback with the new pane, so any addContent call made inside that callback appends to
 * this pane's list. Each addContent call adds one single-item interval whose content runs the
 * given item lambda in the item's scope.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.lazy.LazyListInterval;
import androidx.compose.foundation.lazy.layout.MutableIntervalList;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

public final class ContentPane {
    public final MutableIntervalList intervals;

    public ContentPane(Function1 content) {
        MutableIntervalList lazyContent = new MutableIntervalList();
        this.intervals = lazyContent;
        content.invoke(this);
    }

    public static void addContent(ContentPane contentPane, String key, Function3 itemContent, int mask) {
        Function1<Integer, Object> keyFn = null;
        // Bit 0 of mask drops the key, so a call with that bit set gets a null key even when a
        // string was passed, and keyFn then stays null.
        if ((mask & 1) != 0) {
            key = null;
        }
        MutableIntervalList intervals = contentPane.intervals;
        // The three lambdas are LazyListIntervalContent.item's: the key, the content type (none
        // here) and the item content, which runs itemContent in the item's scope.
        if (key != null) {
            // Copied into an effectively final local so the key lambda can capture it.
            final String itemKey = key;
            keyFn = index -> itemKey;
        }
        Function1<Integer, Object> typeFn = index -> null;
        Function4<LazyItemScope, Integer, Composer, Integer, Unit> contentFn = (scope, index, composer, changed) -> {
            int dirty = changed;
            // When the incoming flags carry nothing for scope (bits 1 and 2 clear), the composer
            // is asked: 4 marks scope as changed, 2 as the same.
            if ((changed & 6) == 0) {
                dirty |= composer.changed(scope) ? 4 : 2;
            }
            // The body runs unless the bits under mask 131 (bits 0, 1 and 7) equal 130, that is,
            // unless bit 0 (the force flag, also passed as the second argument) is clear while
            // bits 1 and 7 are set; dirty & 14 passes on only the scope bits.
            if (composer.shouldExecute((dirty & 131) != 130, dirty & 1)) {
                itemContent.invoke(scope, composer, Integer.valueOf(dirty & 14));
            } else {
                composer.skipToGroupEnd();
            }
            return Unit.INSTANCE;
        };
        // The first argument, 1, makes this interval a single item.
        intervals.addInterval(1, new LazyListInterval(keyFn, typeFn, (Function4) ComposableLambdaKt.composableLambdaInstance(-857469575, true, contentFn)));
    }
}
