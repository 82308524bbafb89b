/*
 * Deck helpers: the six level codes A1 to C2, classifying how many of a group's phrases are
 * selected, validating and truncating names by code point, and collecting unique card ids across a
 * plan's groups.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public abstract class DeckUtils {
    public static final List LEVEL_CODES = CollectionsKt.listOf(new String[]{"A1", "A2", "B1", "B2", "C1", "C2"});

    /**
     * Deduplicates the group's phrase ids, then counts how many are in selectedIds. Zero matches
     * or an empty group gives None, all gives All, otherwise Partial; for example, ids {1,2,3}
     * with {2,9} selected count 1, giving Partial.
     */
    public static final SelectionState selectionState(Set selectedIds, PhraseGroup section) {
        int matchCount;
        // These getClass calls throw NullPointerException on a null argument.
        selectedIds.getClass();
        section.getClass();
        Iterable iterable = section.phrases;
        ArrayList phraseIds = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        Iterator it = iterable.iterator();
        while (it.hasNext()) {
            phraseIds.add(Long.valueOf(((Phrase) it.next()).id));
        }
        Set idSet = CollectionsKt.toSet(phraseIds);
        if (idSet.isEmpty()) {
            return SelectionState.None;
        }
        Iterable ids = (Iterable) idSet;
        if (!(ids instanceof Collection) || !((Collection) ids).isEmpty()) {
            Iterator it2 = ids.iterator();
            int count = 0;
            while (it2.hasNext()) {
                // The counter rises only on a match, and a negative result means int overflow,
                // which is reported as an ArithmeticException.
                if (selectedIds.contains(((Number) it2.next()).longValue()) && (count = count + 1) < 0) {
                    throw new ArithmeticException("Count overflow has happened.");
                }
            }
            matchCount = count;
        } else {
            matchCount = 0;
        }
        if (matchCount == 0) {
            return SelectionState.None;
        }
        // The count is compared with the deduplicated set size, so repeated phrase ids do not
        // prevent All.
        if (matchCount == idSet.size()) {
            return SelectionState.All;
        }
        return SelectionState.Partial;
    }

    public static final boolean isValidName(String name) {
        name.getClass();
        String trimmed = StringsKt.trim(name).toString();
        // After trimming, the name must be non-empty and at most 80 code points. A surrogate pair
        // counts once, so 80 emoji pass even though their length is 160.
        return trimmed.length() > 0 && trimmed.codePointCount(0, trimmed.length()) <= 80;
    }

    public static final String truncateToCodePoints(String text, int maxCodePoints) {
        text.getClass();
        // A zero or negative limit yields an empty string.
        if (maxCodePoints <= 0) {
            return "";
        }
        int codePointCount = text.codePointCount(0, text.length());
        if (codePointCount <= maxCodePoints) {
            return text;
        }
        // The code-point limit is turned into a char offset so that a surrogate pair is never
        // split. For example, "a😀b" with limit 2 gives offset 3 and returns "a😀".
        int offsetByCodePoints = text.offsetByCodePoints(0, maxCodePoints);
        return text.substring(0, offsetByCodePoints);
    }

    public static final List<Long> collectCardIds(AiPlan deck) {
        deck.getClass();
        // The LinkedHashSet drops repeated ids while keeping first-seen order across groups.
        LinkedHashSet<Long> cardIds = new LinkedHashSet();
        Iterator it = deck.groups.iterator();
        while (it.hasNext()) {
            Iterator it2 = ((PhraseGroup) it.next()).phrases.iterator();
            while (it2.hasNext()) {
                cardIds.add(Long.valueOf(((Phrase) it2.next()).id));
            }
        }
        return CollectionsKt.toList(cardIds);
    }
}
