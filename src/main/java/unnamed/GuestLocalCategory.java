/*
 * Singleton deck target with a fixed title string. Equality goes by type, so any instance equals
 * INSTANCE, and all instances share one constant hash code.
 */
package unnamed;

public final class GuestLocalCategory implements DeckTarget {
    public static final GuestLocalCategory INSTANCE = new GuestLocalCategory();

    @Override
    public final String getTitle() {
        return "\u041c\u043e\u0438 \u0444\u0440\u0430\u0437\u044b";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof GuestLocalCategory;
    }

    @Override
    public final int hashCode() {
        return 1914013485;
    }

    @Override
    public final String toString() {
        return "GuestLocal";
    }
}
