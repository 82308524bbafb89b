package unnamed;

import androidx.compose.foundation.lazy.LazyListInterval;
import androidx.compose.foundation.lazy.layout.MutableIntervalList;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function4;

public final class ContentPane {
    public final MutableIntervalList group;

    /**
     * The content callback runs during construction, so items are added before the constructor
     * returns.
     */
    public ContentPane(Function1 content) {
        MutableIntervalList lazyContent = new MutableIntervalList();
        this.group = lazyContent;
        content.invoke(this);
    }

    public static void addContent(ContentPane contentPane, String str, Function3 itemContent, int mask) {
        KeyFn keyFn = null;
        // Bit 0 of the mask drops the key, so the item gets no key function.
        if ((mask & 1) != 0) {
            str = null;
        }
        MutableIntervalList group = contentPane.group;
        if (str != null) {
            keyFn = new KeyFn(29, str);
        }
        group.addInterval(1, new LazyListInterval(keyFn, new TypeFn(10, (byte) 0), (Function4) ComposableLambdaKt.composableLambdaInstance(-857469575, true, new ContentFn(1, itemContent))));
    }
}
