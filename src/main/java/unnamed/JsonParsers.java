/*
 * Static parsers that turn JSON responses into models: decks with their permissions, a payment
 * order, viewer entitlements and phrase packs. Missing or malformed fields are read through opt
 * calls with defaults. Negative counts and times are clamped to zero, and invalid ids become null
 * or cause an entry to be skipped. parseDecks calls parsePermissions for each deck.
 * parsePhrasePack uses optTrimmedString for each phrase's unit URL, and parseEntitlements uses
 * optPositiveLong for expiry times. Lists are filled through a Kotlin list builder and finished
 * with build.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.text.StringsKt;

public abstract class JsonParsers {
    public static final DeckPermissions parsePermissions(JSONObject json) {
        // A missing permissions object gives all three flags false, and each missing flag inside
        // it is also false.
        JSONObject permissions = json.optJSONObject("permissions");
        return permissions == null ? new DeckPermissions(false, false, false) : new DeckPermissions(
                permissions.optBoolean("remove_items", false),
                permissions.optBoolean("rename", false),
                permissions.optBoolean("delete", false)
        );
    }

    public static final String optTrimmedString(JSONObject object, String key) {
        // A missing key or a JSON null gives null, and so does any non-String value such as a
        // number.
        if (!object.has(key) || object.isNull(key)) return null;

        Object raw = object.opt(key);
        String text;
        if (raw instanceof String) {
            text = (String) raw;
        } else {
            text = null;
        }

        if (text != null) {
            text = StringsKt.trim(text).toString();
            // After trimming, empty text or the word null in any letter case gives null. For
            // example, "  NULL " gives null and " abc " gives "abc".
            if (text != null && text.length() > 0 && !text.equalsIgnoreCase("null")) {
                return text;
            }
        }

        return null;
    }

    public static final Long optPositiveLong(JSONObject object, String key) {
        // Zero, negative and non-numeric values all give null, since optLong falls back to 0; for
        // example, 0 gives null and 42 gives 42.
        if (!object.has(key) || object.isNull(key)) return null;
        long temp = object.optLong(key, 0);
        return temp > 0 ? temp : null;
    }

    public static final List parseDecks(JSONObject json) {
        JSONArray decksArray = json.optJSONArray("decks");
        // A missing or non-array decks value yields an empty list.
        if (decksArray == null) return EmptyList.INSTANCE;

        List decks = CollectionsKt.createListBuilder();
        int deckCount = decksArray.length();

        for(int index = 0; index < deckCount; ++index) {
            // Entries that are not objects are skipped, so the result can be shorter than the
            // array.
            JSONObject deckObj = decksArray.optJSONObject(index);
            if (deckObj != null) {
                Long id;
                // isNull is also true for an absent key, so a missing, null or non-positive id all
                // become null.
                if (!deckObj.isNull("id")) {
                    long rawId = deckObj.optLong("id");
                    id = rawId > 0 ? rawId : null;
                } else {
                    id = null;
                }

                String rawSlug = deckObj.optString("slug");
                // optString gives an empty string for an absent key, so a blank slug, like a blank
                // origin, becomes null.
                String slug = StringsKt.isBlank(rawSlug) == false ? rawSlug : null;
                String title = deckObj.optString("title", "Колода");
                int rawCount = deckObj.optInt("phrase_count", 0);
                // A negative phrase_count is clamped to 0; an absent one reads as 0.
                int phraseCount = rawCount < 0 ? 0 : rawCount;
                boolean virtual = deckObj.optBoolean("virtual", false);
                String rawOrigin = deckObj.optString("origin");
                String origin = (StringsKt.isBlank(rawOrigin) == false ? rawOrigin : null);
                DeckPermissions permissions = parsePermissions(deckObj);
                // Every parsed deck gets false for these two flags.
                decks.add(new Deck(id, slug, title, phraseCount, virtual, false, false, origin, permissions));
            }
        }

        return CollectionsKt.build(decks);
    }

    public static final PaymentOrder parseOrder(JSONObject json) {
        JSONObject order = json.optJSONObject("order");
        if (order != null) {
            long invoiceId = order.optLong("inv_id", 0L);
            // A missing order object, or one without a positive inv_id, yields null.
            if (invoiceId > 0L) {
                long paidAt = order.optLong("paid_at", 0);
                return new PaymentOrder(
                        invoiceId,
                        Objects.requireNonNull(order.optString("plan_code")),
                        Objects.requireNonNull(order.optString("amount_rub")),
                        paidAt < 0 ? 0 : paidAt
                );
            }
        }

        return null;
    }

    public static final ViewerState parseEntitlements(JSONObject json) {
        JSONObject entitlements = json.optJSONObject("entitlements");
        JSONObject userJson = json.optJSONObject("user");
        // authenticated is false when absent.
        Boolean authenticated = json.optBoolean("authenticated", false);
        String id;
        if (userJson != null) {
            id = (String) userJson.optString("id");
        } else {
            id = null;
        }
        // A blank id or email becomes null, as both do when the user object is missing.
        if (id == null || StringsKt.isBlank(id)) id = null;
        String email;
        if (userJson != null) {
            email = (String) userJson.optString("email");
        } else {
            email = null;
        }
        if (email == null || StringsKt.isBlank(email)) email = null;
        // Each entitlement flag is false when the entitlements object is missing.
        Boolean canUseWalk = entitlements != null && entitlements.optBoolean("can_use_walk", false);
        String planValue = json.optString("plan", "guest");

        Long trialExpiresAt = optPositiveLong(json, "trial_expires_at");
        Long paidExpiresAt = optPositiveLong(json, "paid_expires_at");

        boolean lapsedPaid = entitlements != null && entitlements.optBoolean("lapsed_paid", false);
        String viewMode = (String) (entitlements != null ? entitlements.optString("deck_view_mode", (String) "normal") : null);
        // The view mode defaults to normal both when entitlements is missing and when the key is
        // absent.
        String deckViewMode = viewMode != null ? viewMode : "normal";
        boolean aiBuilderEnabled = json.optBoolean("ai_builder_enabled", false);
        boolean canUseAiBuilder = entitlements != null && entitlements.optBoolean("can_use_ai_builder", false);
        boolean canCreateAiDeck = entitlements != null && entitlements.optBoolean("can_create_ai_deck", false);

        Integer aiDecksLeft;
        if (entitlements != null) {
            // With entitlements present, an absent key gives 0, a JSON null gives null and a
            // negative count gives 0 (for example, -3 becomes 0). Without entitlements the result
            // is null.
            if (entitlements.has("ai_decks_left") == false) {
                aiDecksLeft = 0;
            } else if (entitlements.isNull("ai_decks_left")) {
                aiDecksLeft = null;
            } else {
                int decksLeft = entitlements.optInt("ai_decks_left", 0);
                aiDecksLeft = decksLeft < 0 ? 0 : decksLeft;
            }
        } else {
            aiDecksLeft = null;
        }

        boolean canPracticeAiDeck = entitlements != null && entitlements.optBoolean("can_practice_ai_deck", false);
        boolean deckEditEnabled = json.optBoolean("deck_edit_enabled", false);
        return new ViewerState(authenticated, id, email, canUseWalk, planValue, trialExpiresAt, paidExpiresAt, lapsedPaid, deckViewMode, aiBuilderEnabled, canUseAiBuilder, canCreateAiDeck, aiDecksLeft, canPracticeAiDeck, deckEditEnabled);
    }

    // Пакет фраз (phrase pack)
    public static final PhrasePack parsePhrasePack(JSONObject pack) {
        JSONArray phrasesArray = pack.optJSONArray("phrases");
        // A missing phrases array is replaced by an empty one, so the loop runs zero times.
        if (phrasesArray == null) {
            phrasesArray = new JSONArray();
        }

        List phrases = CollectionsKt.createListBuilder();
        int phrasesSize = phrasesArray.length();

        for (int index = 0; index < phrasesSize; ++index) {
            JSONObject phraseObj = phrasesArray.optJSONObject(index);
            if (phraseObj != null) {
                JSONObject cues = phraseObj.optJSONObject("cues");
                // A phrase is kept only with a cues object, a usable unit_url and a positive
                // phrase_id; otherwise it is dropped silently.
                if (cues != null) {
                    String unitUrl = optTrimmedString(phraseObj, "unit_url");
                    if (unitUrl != null) {
                        long phraseId = phraseObj.optLong("phrase_id");
                        if (phraseId > 0L) {
                            String textRu = phraseObj.optString("text_ru");
                            String textEn = phraseObj.optString("text_en");
                            long durationMs = phraseObj.optLong("duration_ms");
                            // The duration and each cue time read as 0 when absent, and negative
                            // values are clamped to 0.
                            if (durationMs < 0) durationMs = 0L;
                            long answerMs = cues.optLong("answer_ms");
                            if (answerMs < 0) answerMs = 0L;
                            long echoMs = cues.optLong("echo_ms");
                            if (echoMs < 0) echoMs = 0L;
                            long endMs = cues.optLong("end_ms");
                            if (endMs < 0) endMs = 0L;
                            PhraseCues phraseCues = new PhraseCues(answerMs, echoMs, endMs);
                            phrases.add(new WalkPhrase(phraseId, textRu, textEn, unitUrl, durationMs, phraseCues));
                        }
                    }
                }
            }
        }

        List phraseList = CollectionsKt.build(phrases);
        JSONArray skipped = pack.optJSONArray("skipped");
        // The skipped list falls back to the unavailable key, then to an empty array.
        if (skipped == null) {
            skipped = pack.optJSONArray("unavailable");
            if (skipped == null) {
                skipped = new JSONArray();
            }
        }

        // The builder variable is reused for the skipped list after the phrase list has been
        // built.
        phrases = CollectionsKt.createListBuilder();
        phrasesSize = skipped.length();

        for (int index = 0; index < phrasesSize; ++index) {
            JSONObject skippedObj = skipped.optJSONObject(index);
            if (skippedObj != null) {
                long phraseId = skippedObj.optLong("phrase_id");
                if (phraseId > 0L) {
                    // The reason defaults to no_audio.
                    String reason = skippedObj.optString("reason", "no_audio");
                    phrases.add(new SkippedPhrase(phraseId, reason));
                }
            }
        }

        List skippedList = CollectionsKt.build(phrases);
        String id = pack.optString("pack_id");
        JSONObject source = pack.optJSONObject("source");
        String sourceLabel = source != null ? source.optString("label") : null;
        // A missing source object gives an empty label, and optString also gives an empty label
        // for a missing label key.
        if (sourceLabel == null) {
            sourceLabel = "";
        }

        // Each of the three counts defaults to the number of phrases kept; for example, 3 valid
        // phrases out of 5 make each missing count 3.
        int requestedSize = pack.optInt("requested_size", phraseList.size());
        int readyCount = pack.optInt("ready_count", phraseList.size());
        int totalCount = pack.optInt("total_count", phraseList.size());
        long retryAfterMs = pack.optLong("retry_after_ms", 0);
        // A negative retry delay is clamped to 0.
        if (retryAfterMs < 0) retryAfterMs = 0;

        String status = pack.optString("status", "ready");

        return new PhrasePack(id, sourceLabel, requestedSize, readyCount, totalCount, retryAfterMs, status, phraseList, skippedList);
    }

    /**
     * A fixed two-entry list of plan options.
     */
    public static final List PRO_PLANS = CollectionsKt.listOf(new PlanOption[]{
            new PlanOption("pro_month", "1 месяц", "100 ₽", "31 день доступа"),
            new PlanOption("pro_year", "1 год", "1000 ₽", "Выгода 200 ₽")
    });

}
