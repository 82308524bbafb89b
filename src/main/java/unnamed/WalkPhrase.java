/*
 * Value object for one walk phrase: id, textRu, textEn, unit URL, duration and cues. Equality,
 * hashing and toString all cover the same six fields.
 */
package unnamed;

public final class WalkPhrase {
    public final long durationMs;
    public final PhraseCues cues;
    public final long phraseId;
    public final String textEn;
    public final String textRu;
    public final String unitUrl;

    public WalkPhrase(long phraseId, String textRu, String textEn, String unitUrl, long durationMs, PhraseCues cues) {
        this.phraseId = phraseId;
        this.textRu = textRu;
        this.textEn = textEn;
        this.unitUrl = unitUrl;
        this.durationMs = durationMs;
        this.cues = cues;
    }

    /**
     * The form WalkPlaybackService reads from its walk pack: only the answer cue is known there,
     * the duration and the other cues are 0.
     */
    public WalkPhrase(long phraseId, String textRu, String textEn, String unitUrl, long answerMs) {
        // For example, answerMs 1500 yields PhraseCues(1500, 0, 0).
        this(phraseId, textRu, textEn, unitUrl, 0L, new PhraseCues(answerMs, 0L, 0L));
    }

    @Override
    public final boolean equals(Object obj) {
        // The same instance is equal without any field comparison.
        if (this != obj) {
            if (obj instanceof WalkPhrase) {
                WalkPhrase other = (WalkPhrase) obj;
                // Compares the two longs by value and the strings and cues by equals, in the order
                // the constructor assigns them.
                if (this.phraseId == other.phraseId && this.textRu.equals(other.textRu) && this.textEn.equals(other.textEn) && this.unitUrl.equals(other.unitUrl) && this.durationMs == other.durationMs && this.cues.equals(other.cues)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Chains the id, the three strings and durationMs through HashUtils with 31 as the
        // multiplier, then adds the cues hash, so phrases that are equal hash alike.
        int hash = HashUtils.combineLong(HashUtils.combineObject(HashUtils.combineObject(HashUtils.combineObject(Long.hashCode(this.phraseId) * 31, 31, this.textRu), 31, this.textEn), 31, this.unitUrl), 31, this.durationMs);
        return this.cues.hashCode() + hash;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("WalkPhrase(phraseId=");
        builder.append(this.phraseId);
        builder.append(", textRu=");
        builder.append(this.textRu);
        // Appends the textEn and unitUrl labels and values in one call, keeping the field order of
        // the output.
        StringBuilderUtils.appendAll(builder, ", textEn=", this.textEn, ", unitUrl=", this.unitUrl);
        builder.append(", durationMs=");
        builder.append(this.durationMs);
        builder.append(", cues=");
        builder.append(this.cues);
        builder.append(")");
        return builder.toString();
    }
}
