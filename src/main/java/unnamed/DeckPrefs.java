/*
 * Reads and writes small pieces of app state in a private SharedPreferences file picked by the
 * constructor: a phrase library stored as one JSON string, a pending checkout, an active deck per
 * login, the login itself and two walk-screen switches. Getters fall back to defaults or null when
 * values are missing or malformed. Setters remove a key rather than store a null or non-positive
 * value. Writes use apply, so they reach disk asynchronously, except setLogin, which commits.
 * Checked exceptions from JSON and hashing are rethrown unwrapped through sneakyThrow.
 */
package unnamed;

import android.app.Application;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

import kotlin.Result.Failure;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DeckPrefs {
    /**
     * Set once by whichever constructor ran; every method below reads and writes keys in this one
     * file.
     */
    public final SharedPreferences prefs;

    public DeckPrefs(Application application, int i) {
        // getClass() here and below only forces a NullPointerException when the value is null.
        application.getClass();
        // Only 2 selects the first file; every other value, including 0 or 1, falls through to the
        // guest deck file. Mode 0 is MODE_PRIVATE.
        switch (i) {
            case 2:
                SharedPreferences sharedPreferences = application.getApplicationContext().getSharedPreferences("galnorex_oauth_app", 0);
                sharedPreferences.getClass();
                this.prefs = sharedPreferences;
                return;
            default:
                SharedPreferences sharedPreferences2 = application.getApplicationContext().getSharedPreferences("galnorex_guest_deck", 0);
                sharedPreferences2.getClass();
                this.prefs = sharedPreferences2;
                return;
        }
    }

    public void clearCheckout() {
        SharedPreferences sharedPreferences = this.prefs;
        sharedPreferences.getClass();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.getClass();
        // All four checkout keys go together, so getCheckout returns null after this.
        editor.remove("checkout_invoice_id");
        editor.remove("checkout_plan_code");
        editor.remove("checkout_started_at");
        editor.remove("checkout_baseline_paid_until");
        editor.apply();
    }

    /** {@link #clearCheckout()} under the name SuspendTask's sign-out steps call it by. */
    public void clear() {
        clearCheckout();
    }

    public LibraryState loadState() {
        Object parsed;
        SharedPreferences sharedPreferences = this.prefs;
        // A missing key and text that is not a JSON object both end in the empty, not-seeded state
        // returned at the bottom.
        String stateText = sharedPreferences.getString("state", null);
        if (stateText != null) {
            try {
                parsed = new JSONObject(stateText);
            } catch (Throwable th) {
                parsed = new Failure(th);
            }
            // A parse failure is wrapped as a failed Result and then turned into null, so corrupt
            // stored text is ignored instead of thrown.
            if (parsed instanceof Failure) {
                parsed = null;
            }
            JSONObject stateJson = (JSONObject) parsed;
            if (stateJson != null) {
                JSONArray phrasesJson = stateJson.optJSONArray("phrases");
                if (phrasesJson == null) {
                    phrasesJson = new JSONArray();
                }
                List builder = CollectionsKt.createListBuilder();
                int length = phrasesJson.length();
                for (int i = 0; i < length; i++) {
                    JSONObject phraseJson = phrasesJson.optJSONObject(i);
                    if (phraseJson != null) {
                        // optLong gives 0 for a missing or non-numeric id, so such entries are
                        // dropped along with negative ids.
                        long phraseId = phraseJson.optLong("phrase_id");
                        if (phraseId > 0) {
                            // Without added_at an entry falls back to its array index, e.g. the
                            // third entry gets 2; negative values are clamped to 0.
                            long addedAt = phraseJson.optLong("added_at", i);
                            if (addedAt < 0) {
                                addedAt = 0;
                            }
                            boolean seeded = phraseJson.optBoolean("seeded", false);
                            String textRu = phraseJson.optString("text_ru");
                            textRu.getClass();
                            String textEn = phraseJson.optString("text_en");
                            textEn.getClass();
                            builder.add(new LibraryPhrase(phraseId, textRu, textEn, phraseJson.optBoolean("has_audio", false), JsonParsers.optTrimmedString(phraseJson, "audio_url"), addedAt, seeded));
                        }
                    }
                }
                List phrases = CollectionsKt.build(builder);
                // Keep only the first phrase for each id, at most 200 of them.
                HashSet seenIds = new HashSet();
                ArrayList arrayList = new ArrayList();
                ListIterator iterator = (ListIterator) phrases.listIterator(0);
                while (true) {
                    if (iterator.hasNext()) {
                        Object next = iterator.next();
                        if (seenIds.add(((LibraryPhrase) next).id)) {
                            arrayList.add(next);
                        }
                    } else {
                        // The cap counts only distinct ids: 250 entries with distinct ids come
                        // back as the first 200, while repeated ids never use up a slot.
                        return new LibraryState(CollectionsKt.take(arrayList, 200), stateJson.optBoolean("seed_completed", false));
                    }
                }
            }
        }
        return new LibraryState(EmptyList.INSTANCE, false);
    }

    public void setLogin(String login) {
        SharedPreferences sharedPreferences = this.prefs;
        sharedPreferences.getClass();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.getClass();
        if (login == null) {
            editor.remove("login");
        } else {
            editor.putString("login", login);
        }
        // commit writes synchronously, unlike the other setters, so the login is on disk when this
        // returns.
        editor.commit();
    }

    // Preference key of the active deck for a login: SHA-256 of the trimmed, lower-cased login.
    public static String activeDeckKey(String login) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
            // Trimming and lower-casing with Locale.ROOT make " Bob " and "bob" share one key
            // whatever the device locale.
            byte[] bytes = StringsKt.trim(login).toString().toLowerCase(Locale.ROOT).getBytes(Charsets.UTF_8);
            bytes.getClass();
            byte[] digest = messageDigest.digest(bytes);
            digest.getClass();
            // Each digest byte is turned to text by DispatchLambda(10) and joined with no
            // separator; limit -1 turns off truncation, so the ellipsis argument never appears.
            return "active_deck:".concat(CollectionsKt.joinToString(ArraysKt.asList(digest), "", "", "", -1, "...", new DispatchLambda(10)));
        } catch (Throwable th) {
            // A checked NoSuchAlgorithmException is rethrown as is rather than declared.
            throw sneakyThrow(th);
        }
    }

    public PendingCheckout getCheckout() {
        SharedPreferences sharedPreferences = this.prefs;
        long j = sharedPreferences.getLong("checkout_invoice_id", 0L);
        String string = sharedPreferences.getString("checkout_plan_code", null);
        if (string == null) {
            string = "";
        }
        long j2 = sharedPreferences.getLong("checkout_started_at", 0L);
        // A checkout counts only when all three required keys hold usable values, e.g. an invoice
        // id with a blank plan code returns null.
        if (j <= 0 || StringsKt.isBlank(string) || j2 <= 0) {
            return null;
        }
        long j3 = sharedPreferences.getLong("checkout_baseline_paid_until", 0L);
        // The baseline is optional: a missing value reads as 0, and negatives are clamped to 0.
        if (j3 < 0) {
            j3 = 0;
        }
        return new PendingCheckout(j, j2, j3, string);
    }

    public Long getActiveDeck(String login) {
        if (!StringsKt.isBlank(login)) {
            long storedId = this.prefs.getLong(activeDeckKey(login), 0L);
            Long deckId = Long.valueOf(storedId);
            // 0 doubles as the missing value, so a stored non-positive id reads as no active deck.
            if (storedId > 0) {
                return deckId;
            }
        }
        return null;
    }

    public WalkSettings getWalkSettings() {
        SharedPreferences sharedPreferences = this.prefs;
        // Autoplay defaults to on and keep-screen-on to off until either is set.
        return new WalkSettings(sharedPreferences.getBoolean("autoplay", true), sharedPreferences.getBoolean("keep_screen_on", false));
    }

    public void saveState(LibraryState state) {
        try {
            // The keys match those loadState reads back; version is written too, but loadState
            // does not read it.
            JSONObject stateJson = new JSONObject().put("version", 1).put("seed_completed", state.imported);
            JSONArray phrasesJson = new JSONArray();
            for (LibraryPhrase phrase : (List<LibraryPhrase>) state.phrases) {
                phrasesJson.put(new JSONObject().put("phrase_id", phrase.id).put("text_ru", phrase.textRu).put("text_en", phrase.textEn).put("has_audio", phrase.hasAudio).put("audio_url", phrase.audioUrl).put("added_at", phrase.addedAt).put("seeded", phrase.learning));
            }
            JSONObject stateJson2 = stateJson.put("phrases", phrasesJson);
            SharedPreferences sharedPreferences = this.prefs;
            sharedPreferences.getClass();
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.getClass();
            editor.putString("state", stateJson2.toString());
            editor.apply();
        } catch (Throwable th) {
            // JSONException is checked; it is rethrown unchanged.
            throw sneakyThrow(th);
        }
    }

    public void setActiveDeck(String login, Long deckId) {
        // A blank login has no key, so nothing is written.
        if (StringsKt.isBlank(login)) {

            return;
        }
        SharedPreferences sharedPreferences = this.prefs;
        sharedPreferences.getClass();
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.getClass();
        // A null or non-positive id clears the entry, in line with getActiveDeck treating
        // non-positive values as absent.
        if (deckId != null && deckId.longValue() > 0) {
            editor.putLong(activeDeckKey(login), deckId.longValue());
        } else {
            editor.remove(activeDeckKey(login));
        }
        editor.apply();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable th) throws T {
        // The cast to T is erased at runtime, so the original throwable, checked or not,
        // propagates unchanged; the RuntimeException return type only lets callers write throw
        // sneakyThrow(th).
        throw (T) th;
    }

    public DeckPrefs(ContextWrapper context) {
        context.getClass();
        // This constructor binds to the playback file, separate from the two files picked by the
        // int constructor.
        SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("galnorex_playback", 0);
        sharedPreferences.getClass();
        this.prefs = sharedPreferences;
    }
}
