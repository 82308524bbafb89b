package unnamed;

public final class ContentPane {
    public final LazyContent group;

    /**
     * The content callback runs during construction, so items are added before the constructor
     * returns.
     */
    public ContentPane(Callback1 content) {
        LazyContent lazyContent = new LazyContent();
        lazyContent.items = new EntryVector(new ContentEntry[16]);
        this.group = lazyContent;
        content.invoke(this);
    }

    public static void addContent(ContentPane contentPane, String str, Callback3 itemContent, int mask) {
        KeyFn keyFn = null;
        // Bit 0 of the mask drops the key, so the item gets no key function.
        if ((mask & 1) != 0) {
            str = null;
        }
        LazyContent group = contentPane.group;
        if (str != null) {
            keyFn = new KeyFn(29, str);
        }
        group.add(1, new ItemSpec(keyFn, new TypeFn(10, (byte) 0), new ComposableFn(-857469575, true, new ContentFn(1, itemContent)), 17));
    }
}
