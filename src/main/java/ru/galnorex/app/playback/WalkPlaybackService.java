/*
 * Runs a guided walk as a foreground media session: it plays one audio clip per phrase, tracks
 * pass and fail outcomes and mirrors progress into WalkStateStore for the screen. Intents reaching
 * onStartCommand load a walk from JSON or change playback. The handlers share the phrase list, the
 * index and the counters. skipToNext, markFailed and advanceOrFinish move through the list and
 * reach finishWalk at its end. loadCurrentPhrase swaps the single media item and publishState
 * rebuilds the screen state. When the walk is authenticated, each phrase's first outcome is added
 * to an offline queue per owner and a background sync task is launched.
 */
package ru.galnorex.app.playback;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaItem.ClippingConfiguration;
import androidx.media3.common.MediaItem.LiveConfiguration;
import androidx.media3.common.MediaItem.RequestMetadata;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.session.MediaSession;
import androidx.media3.session.MediaSession.Builder;
import androidx.media3.session.MediaSession.ControllerInfo;
import androidx.media3.session.MediaSessionService;

import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;
import java.util.UUID;

import kotlin.Result.Failure;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.coroutines.CoroutineContext.DefaultImpls;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.internal.MainDispatcherLoader;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.AutoplayStep;
import unnamed.Builders;
import unnamed.WalkProgress;
import unnamed.DeckPrefs;
import unnamed.GestureType;
import unnamed.PlayerStateListener;
import unnamed.ResultStore;
import unnamed.ResultSyncTask;
import unnamed.ServiceTask;
import unnamed.Errors;
import unnamed.WalkCommand;
import unnamed.WalkCommandMappings;
import unnamed.WalkPhrase;
import unnamed.WalkSessionPlayer;
import unnamed.WalkStateStore;

public final class WalkPlaybackService extends MediaSessionService {
    public static final String ACTION_START_WALK = "ru.galnorex.app.action.START_WALK";
    public static final String ACTION_TOGGLE_PLAYBACK = "ru.galnorex.app.action.TOGGLE_PLAYBACK";
    public static final String ACTION_NEXT = "ru.galnorex.app.action.NEXT";
    public static final String ACTION_REPEAT_ENGLISH = "ru.galnorex.app.action.REPEAT_ENGLISH";
    public static final String ACTION_FINISH = "ru.galnorex.app.action.FINISH";
    public static final String ACTION_SET_AUTOPLAY = "ru.galnorex.app.action.SET_AUTOPLAY";
    /** Жест с экрана плеера ({@code gesture=<GestureType name>}, см. {@link GestureType}).
     * Свайп вверх = следующая, любой другой жест = повтор. */
    public static final String ACTION_GESTURE = "ru.galnorex.app.action.GESTURE";

    private static final String EXTRA_WALK_PACK = "walk_pack";
    private static final String EXTRA_AUTOPLAY = "autoplay";
    private static final String EXTRA_GESTURE = "gesture";

    /**
     * Built on a SupervisorJob with the main dispatcher, so a failing sync child does not cancel
     * its siblings. It is cancelled in onDestroy.
     */
    public final CoroutineScope scope;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ExoPlayer exoPlayer;
    public WalkSessionPlayer sessionPlayer;
    public MediaSession mediaSession;
    public DeckPrefs appPreferences;
    public ApiClient apiClient;
    /** Офлайн-очередь результатов попыток. */
    public ResultStore resultQueue;

    /** Фразы текущей прогулки; пустой список, пока прогулка не запущена. */
    public List phrases;
    /**
     * Index into phrases of the phrase being played. Readers clamp it to the last index before
     * using it.
     */
    public int currentIndex;
    public String deckTitle;
    /**
     * Counts phrases whose first outcome was a pass. failCount counts first-outcome fails.
     * totalFailCount counts every repeat request, including ones after the outcome was already
     * recorded.
     */
    public int passCount;
    public int failCount;
    public int skipCount;
    /**
     * Repeats on the current phrase after its outcome was recorded. It is reset to 0 on each
     * advance and sent as replay_count.
     */
    public int replayCount;
    /**
     * elapsedRealtime at which the current phrase started. It feeds the 600 ms gesture guard and
     * the duration_ms of a recorded attempt.
     */
    public long phraseStartMillis;
    /**
     * True once the current phrase has a pass or fail recorded, so each phrase yields at most one
     * queued attempt. It is cleared on every advance.
     */
    public boolean attemptReported;
    // Начало сессии, для подсчёта её длительности.
    public long sessionStartMillis;
    public int totalFailCount;
    /**
     * Set only by finishWalk. Once set, the skip, repeat and toggle handlers and publishState do
     * nothing, so the final summary is not overwritten.
     */
    public boolean finished;
    /**
     * Partitions the offline result queue. It is taken from the walk pack's owner_key and defaults
     * to an empty string when absent.
     */
    public String ownerKey;
    /**
     * Gates both attempt recording and the sync launched at walk start.
     */
    public boolean authenticated;
    /**
     * Starts true, is overwritten from saved settings in onCreate and is changed at runtime by
     * ACTION_SET_AUTOPLAY.
     */
    public boolean autoplay;

    public WalkPlaybackService() {
        CompletableJob job = SupervisorKt.SupervisorJob(null);
        this.scope = CoroutineScopeKt.CoroutineScope(DefaultImpls.plus(job, MainDispatcherLoader.dispatcher));
        this.phrases = EmptyList.INSTANCE;
        this.deckTitle = "";
        this.ownerKey = "";
        this.autoplay = true;
    }

    /**
     * Posted on mainHandler when a walk starts. It is removed when the walk finishes and, with
     * every other callback, in onDestroy.
     */
    public final ServiceTask tickTask = new ServiceTask(3, this);
    public final PlayerStateListener playerListener = new PlayerStateListener(this);

    /** Сообщает экрану, что фоновый проигрыватель остановился. */
    public static void reportPlaybackStopped() {
        WalkStateStore.mutableState.updateState(null, new WalkProgress(
                false, false, null, null, null, false,
                0, 0, false, false, false, false,
                0, 0, 0, 0,
                0L, "Фоновый проигрыватель остановился. Запустите прогулку снова."
        ));
    }

    @Override
    public final MediaSession onGetSession(ControllerInfo controllerInfo) {
        // The session exists only after onCreate. A controller asking earlier gets an
        // uninitialized-property exception instead of null.
        MediaSession session = this.mediaSession;
        if (session != null) {
            return session;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mediaSession");
        throw null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // An active state at creation means an earlier instance died mid-walk, since this new
        // instance has no phrases loaded. The screen is told to restart.
        if (((WalkProgress) WalkStateStore.state.getValue()).active) {
            reportPlaybackStopped();
        }

        this.apiClient = new ApiClient(this);
        this.resultQueue = new ResultStore(this);
        DeckPrefs prefs = new DeckPrefs(this);
        this.appPreferences = prefs;
        // The saved autoplay setting replaces the constructor default of true.
        this.autoplay = prefs.getWalkSettings().autoplay;

        ExoPlayer.Builder builder = new ExoPlayer.Builder(this);
        ExoPlayer player = builder.build();
        player.setAudioAttributes(AudioAttributes.DEFAULT, true);
        // Включаем удержание блокировок плеера.
        // WAKE_MODE_NETWORK holds both the wake lock and the Wi-Fi lock.
        player.setWakeMode(C.WAKE_MODE_NETWORK);
        player.addListener(this.playerListener);
        this.exoPlayer = player;
        // The session is given the WalkSessionPlayer that wraps the ExoPlayer, rather than the
        // ExoPlayer itself.
        this.sessionPlayer = new WalkSessionPlayer(this, player);

        Builder sessionBuilder = new Builder(this, this.sessionPlayer);
        // The session is built with the builder's defaults: no custom layout, the default callback
        // and a cached bitmap loader for the notification artwork.
        MediaSession session = sessionBuilder.build();
        this.mediaSession = session;
        addSession(session);
    }

    @Override
    public final void onDestroy() {
        // Pending callbacks are dropped first so that tickTask cannot run against a player that is
        // about to be released.
        mainHandler.removeCallbacksAndMessages(null);
        if (!this.finished && ((WalkProgress) WalkStateStore.state.getValue()).active) {
            reportPlaybackStopped();
        }
        MediaSession session = this.mediaSession;
        if (session != null) {
            try {
                session.release();
            } catch (Exception e) {
                // Ошибки при освобождении сессии игнорируются.
            }
            // The listener is detached before release so that no state callbacks reach this
            // service after teardown.
            this.exoPlayer.removeListener(this.playerListener);
            this.exoPlayer.release();
            CoroutineScopeKt.cancel(this.scope, null);
            super.onDestroy();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mediaSession");
        throw null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        try {
            WalkCommand command = null;
            String action = intent != null ? intent.getAction() : null;
            if (action != null) {
                switch (action) {
                    case ACTION_START_WALK:
                        String walkPack = intent.getStringExtra(EXTRA_WALK_PACK);
                        // A missing extra, unparsable JSON or a missing phrases array each leave
                        // any current walk untouched.
                        if (walkPack == null) {
                            break;
                        }
                        Object parsed;
                        try {
                            parsed = new JSONObject(walkPack);
                        } catch (Throwable e) {
                            parsed = new Failure(e);
                        }
                        JSONObject object = (JSONObject) (parsed instanceof Failure ? null : parsed);
                        if (object == null) {
                            break; // пакет не разобрался — не начинаем
                        }
                        JSONArray array = object.optJSONArray("phrases");
                        if (array == null) {
                            break;
                        }

                        List collected = CollectionsKt.createListBuilder();
                        int index = 0;
                        int length = array.length();
                        while (index < length) {
                            JSONObject item = array.optJSONObject(index);
                            if (item == null) {
                                index++;
                                continue;
                            }
                            long phraseId = item.optLong("phrase_id");
                            String unitUrl = item.optString("unit_url");
                            // Items are skipped when phrase_id is missing or not positive (optLong
                            // gives 0 when the key is absent) or unit_url is blank. A negative
                            // answer_ms becomes 0.
                            if (phraseId <= 0L || StringsKt.isBlank(unitUrl)) {
                                index++;
                                continue;
                            }
                            collected.add(new WalkPhrase(
                                    phraseId,
                                    Objects.requireNonNull(item.optString("text_ru")),
                                    Objects.requireNonNull(item.optString("text_en")),
                                    Objects.requireNonNull(new URL(new URL(System.getProperty("galnorex.walk.base", "https://walk-app.example/")), unitUrl).toString()),
                                    Math.max(item.optLong("answer_ms"), 0L)
                            ));
                            index++;
                        }
                        List loaded = CollectionsKt.build(collected);
                        // If no item survived, the running walk is kept as it is rather than
                        // replaced with an empty one.
                        if (loaded.isEmpty()) break;

                        this.phrases = loaded;
                        String title = object.optString("deck_title", "Прогулка");
                        this.deckTitle = title;
                        this.authenticated = object.optBoolean("authenticated", false);
                        String owner = object.optString("owner_key");
                        this.ownerKey = owner;
                        this.currentIndex = 0;
                        this.attemptReported = false;
                        this.replayCount = 0;
                        this.passCount = 0;
                        this.failCount = 0;
                        this.skipCount = 0;
                        this.totalFailCount = 0;
                        // Both clocks take the same instant, so the first phrase's duration and
                        // the session's elapsed time start together.
                        this.phraseStartMillis = this.sessionStartMillis = SystemClock.elapsedRealtime();
                        this.finished = false;
                        loadCurrentPhrase();
                        // Removing before posting keeps a single tickTask pending even when a walk
                        // is restarted mid-walk.
                        this.mainHandler.removeCallbacks(this.tickTask);
                        this.mainHandler.post(this.tickTask);
                        publishState(null);

                        if (this.authenticated) {
                            // Attempts queued earlier for this owner get a sync attempt as soon as
                            // an authenticated walk begins.
                            ResultSyncTask sync = new ResultSyncTask(this, null, 1);
                            Builders.launch(this.scope, null, sync, 3);
                        }
                        break;
                    case ACTION_TOGGLE_PLAYBACK:
                        if (this.phrases.isEmpty() || this.finished) {
                            break;
                        }
                        // A finished clip has to be rewound to 0 before replay, because toggling
                        // playWhenReady alone would not restart it.
                        if (this.exoPlayer.getPlaybackState() == Player.STATE_ENDED) {
                            ExoPlayer player = this.exoPlayer;
                            player.seekTo(player.getCurrentMediaItemIndex(), 0L);
                            this.exoPlayer.setPlayWhenReady(true);
                        } else if (this.exoPlayer.getPlayWhenReady()) {
                            this.exoPlayer.setPlayWhenReady(false);
                        } else {
                            this.exoPlayer.setPlayWhenReady(true);
                        }
                        publishState(null);
                        break;
                    case ACTION_NEXT:
                        skipToNext("button", true);
                        break;
                    case ACTION_REPEAT_ENGLISH:
                        markFailed("button", true);
                        break;
                    case ACTION_SET_AUTOPLAY:
                        boolean autoplayEnabled = intent.getBooleanExtra(EXTRA_AUTOPLAY, true);
                        this.autoplay = autoplayEnabled;
                        SharedPreferences prefs = this.appPreferences.prefs;
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean("autoplay", autoplayEnabled);
                        editor.apply();
                        // Turning autoplay on while the clip has already ended advances
                        // immediately, because the end event has already passed and nothing else
                        // would move the walk on.
                        if (this.autoplay && !this.finished && !this.phrases.isEmpty() &&
                                this.exoPlayer.getPlaybackState() == Player.STATE_ENDED) {
                            advanceOrFinish();
                            break;
                        } else {
                            publishState(null);
                            break;
                        }
                    case ACTION_GESTURE:
                        String gestureName = intent.getStringExtra(EXTRA_GESTURE);
                        GestureType gesture;
                        if (gestureName != null) {
                            Object parsedGesture;
                            try {
                                parsedGesture = GestureType.valueOf(gestureName);
                            } catch (Throwable e) {
                                parsedGesture = new Failure(e);
                            }
                            gesture = (GestureType) (parsedGesture instanceof Failure ? null : parsedGesture);
                        } else {
                            gesture = null;
                        }
                        boolean autoplayOn = this.autoplay;
                        long sincePhraseStart = SystemClock.elapsedRealtime() - this.phraseStartMillis;
                        // Gestures are honoured only with autoplay off, with a gesture name that
                        // parses, and once at least 600 ms have passed since the phrase started.
                        // SwipeUp maps to Next and every other gesture to RepeatEnglish.
                        if (!autoplayOn && gesture != null && sincePhraseStart >= 600L) {
                            if (gesture == GestureType.SwipeUp) {
                                command = WalkCommand.Next;
                            } else {
                                command = WalkCommand.RepeatEnglish;
                            }
                        }

                        if (command == null) {
                            break;
                        } else {
                            // The mapped value picks the handler: 1 skips with source swipe, 2
                            // repeats, and -1 does nothing. Gestures call the handlers with the
                            // time guard off, since it was already checked above.
                            int commandOrdinal = WalkCommandMappings.$SwitchMap$unnamed$WalkCommand[command.ordinal()];
                            if (commandOrdinal != -1) {
                                if (commandOrdinal != 1) {
                                    if (commandOrdinal == 2) {
                                        markFailed("button", false);
                                        break;
                                    } else {
                                        Errors.noWhenBranch();
                                        return 0;
                                    }
                                } else {
                                    skipToNext("swipe", false);
                                    break;
                                }
                            }
                        }
                        break;
                    case ACTION_FINISH:
                        finishWalk();
                        break;
                }
            }
            super.onStartCommand(intent, flags, startId);
            return START_STICKY; // If we get killed, after returning from here, restart it.
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /** Фраза доиграла: ждём, переходим к следующей или завершаем прогулку. */
    public final void advanceOrFinish() {
        // The ordinal picks the step. Ordinal 0 only republishes, ordinal 1 moves to the next
        // phrase and ordinal 2 finishes. Example: autoplay on, 5 phrases, index 4, so the last
        // index is 4 and hasNext is false, which gives Finish.
        boolean autoplayOn = this.autoplay;
        boolean hasNext = this.currentIndex < CollectionsKt.getLastIndex(this.phrases);
        int ordinal = (!autoplayOn ? AutoplayStep.Wait : hasNext ? AutoplayStep.Advance : AutoplayStep.Finish).ordinal();
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal == 2) {
                    finishWalk();
                    return;
                }
                Errors.noWhenBranch();
                return;
            }
            // State is published before the new clip loads. loadCurrentPhrase then publishes again
            // once the player holds the new item.
            this.currentIndex = RangesKt.coerceAtMost(this.currentIndex + 1, CollectionsKt.getLastIndex(this.phrases));
            this.attemptReported = false;
            this.replayCount = 0;
            this.phraseStartMillis = SystemClock.elapsedRealtime();
            publishState(null);
            loadCurrentPhrase();
            return;
        }
        publishState(null);
    }

    /**
     * Replaces the player's single item with the current phrase's audio and starts it at once. The
     * index is clamped, so an index past the end replays the last phrase.
     */
    public final void loadCurrentPhrase() {
        List phrases = this.phrases;
        WalkPhrase phrase = (WalkPhrase) phrases.get(RangesKt.coerceAtMost(this.currentIndex, CollectionsKt.getLastIndex(phrases)));
        Uri artworkUri = Uri.parse("android.resource://" + getPackageName() + "/2130968584");
        ClippingConfiguration clipping = ClippingConfiguration.UNSET;
        List streamKeys = Collections.EMPTY_LIST;
        List subtitles = Collections.EMPTY_LIST;
        LiveConfiguration live = LiveConfiguration.UNSET;
        RequestMetadata request = RequestMetadata.EMPTY;
        String mediaId = String.valueOf(phrase.phraseId);
        Uri audioUri = Uri.parse(phrase.unitUrl);

        // Метаданные для уведомления: текст фразы, номер в колоде и имя колоды.
        MediaMetadata.Builder metadata = new MediaMetadata.Builder();
        metadata.setTitle(phrase.textRu);
        // The position is 1-based. Example: index 2 in a 10-phrase walk shows "3 из 10".
        metadata.setArtist((this.currentIndex + 1) + " из " + this.phrases.size() +
                " · ◀ повторить · ▶ далее");
        metadata.setAlbumTitle("Walkly · " + this.deckTitle);
        metadata.setArtworkUri(artworkUri);
        MediaMetadata trackMetadata = metadata.build();
        // A license URI requires a DRM scheme. Both are unset here, so the check passes and no DRM
        // settings are attached.
        // Clipping, stream keys, subtitles, live settings and request metadata are the unset values
        // above: the item is the phrase audio alone.
        MediaItem mediaItem = new MediaItem.Builder().setMediaId(mediaId).setClippingConfiguration(clipping)
                .setUri(audioUri).setStreamKeys(streamKeys).setSubtitleConfigurations(subtitles)
                .setLiveConfiguration(live).setMediaMetadata(trackMetadata).setRequestMetadata(request).build();

        this.exoPlayer.setMediaItem(mediaItem);
        // prepare must follow setMediaItem for the new source to load. setPlayWhenReady(true) then
        // starts it as soon as it is ready.
        this.exoPlayer.prepare();
        this.exoPlayer.setPlayWhenReady(true);
        publishState(null);
    }

    /**
     * The error argument is passed into the published state. All shown callers pass null.
     */
    public final void publishState(String error) {
        if (this.phrases.isEmpty()) {
            return;
        }
        if (this.finished) {
            return;
        }

        int index = RangesKt.coerceAtMost(this.currentIndex, CollectionsKt.getLastIndex(this.phrases));
        WalkPhrase phrase = (WalkPhrase) this.phrases.get(index);
        WalkProgress state = new WalkProgress(
                true,
                false,
                this.deckTitle,
                phrase.textRu,
                phrase.textEn,
                this.exoPlayer.getCurrentPosition() >= phrase.cues.answerMs,
                index + 1,
                this.phrases.size(),
                this.exoPlayer.isPlaying(),
                this.exoPlayer.getPlayWhenReady(),
                this.exoPlayer.getPlaybackState() == Player.STATE_ENDED,
                this.autoplay,
                this.passCount,
                this.failCount,
                this.skipCount,
                this.totalFailCount,
                SystemClock.elapsedRealtime() - this.sessionStartMillis,
                error
        );
        WalkStateStore.mutableState.updateState(null, state);
    }

    /**
     * Records a pass if the phrase has no outcome yet, then moves to the next phrase or finishes
     * after the last. With enforceSafety on, the 600 ms guard applies only to sources other than
     * "button".
     */
    public final void skipToNext(String source, boolean enforceSafety) {
        if (enforceSafety) {
            long sincePhraseStart = SystemClock.elapsedRealtime() - this.phraseStartMillis;
            if (!source.equals("button") && sincePhraseStart < 600L) {
                return;
            }
        }
        if (this.phrases.isEmpty()) {
            return;
        }
        if (this.finished) {
            return;
        }

        // A phrase already marked failed is not also counted as a pass when it is skipped.
        if (!this.attemptReported) {
            this.attemptReported = true;
            this.passCount++;
            recordAttempt("pass", source);
        }
        if (this.currentIndex < CollectionsKt.getLastIndex(this.phrases)) {
            this.currentIndex = RangesKt.coerceAtMost(this.currentIndex + 1, CollectionsKt.getLastIndex(this.phrases));
            this.attemptReported = false;
            this.replayCount = 0;
            this.phraseStartMillis = SystemClock.elapsedRealtime();
            publishState(null);
            loadCurrentPhrase();
        } else {
            finishWalk();
        }
    }

    /** Завершает прогулку: публикует итоговое состояние и останавливает сервис. */
    public final void finishWalk() {
        // Guarded so that a repeated finish or a finish without a loaded walk does not overwrite
        // the summary or stop the service twice.
        if (this.finished) {
            return;
        }
        if (this.phrases.isEmpty()) {
            return;
        }

        // Set before the player is stopped so that listener callbacks fired by stop() hit the
        // finished guards in publishState and the handlers.
        this.finished = true;

        this.mainHandler.removeCallbacks(this.tickTask);
        long elapsed = SystemClock.elapsedRealtime() - this.sessionStartMillis;
        this.exoPlayer.setPlayWhenReady(false);
        this.exoPlayer.stop();

        // The summary: no longer active, finished, with the final counts.
        WalkStateStore.mutableState.updateState(null, new WalkProgress(
                false,
                true,
                this.deckTitle,
                null, null, false,
                RangesKt.coerceAtMost(this.currentIndex + 1, this.phrases.size()),
                this.phrases.size(),
                false, false, false, false,
                this.passCount,
                this.failCount,
                this.skipCount,
                this.totalFailCount,
                elapsed,
                null
        ));
        // The phrase list is left in place, so a new ACTION_START_WALK is needed before another
        // walk can begin.
        stopSelf();
    }

    /**
     * Handles a repeat request. The first one on a phrase records a fail, later ones count as
     * replays, and every one adds to totalFailCount. Playback then restarts at the phrase's answer
     * offset.
     */
    public final void markFailed(String source, boolean enforceSafety) {
        if (enforceSafety) {
            long sincePhraseStart = SystemClock.elapsedRealtime() - this.phraseStartMillis;
            if (!source.equals("button") && sincePhraseStart < 600L) {
                return;
            }
        }
        if (this.phrases.isEmpty()) {
            return;
        }
        if (this.finished) {
            return;
        }

        this.totalFailCount++;
        if (!this.attemptReported) {
            this.attemptReported = true;
            this.failCount++;
            recordAttempt("fail", source);
        } else {
            this.replayCount++;
        }
        WalkPhrase phrase = (WalkPhrase) this.phrases.get(RangesKt.coerceAtMost(this.currentIndex, CollectionsKt.getLastIndex(this.phrases)));
        // Seeks within the current item to the answer offset. Example: an offset of 1500 ms
        // replays from 1.5 s, and an offset of 0 replays the whole clip.
        this.exoPlayer.seekTo(this.exoPlayer.getCurrentMediaItemIndex(), phrase.cues.answerMs);
        this.exoPlayer.setPlayWhenReady(true);
        publishState(null);
    }

    /** Пишет попытку в офлайн-очередь ([resultQueue]) и запускает фоновую задачу. */
    public final void recordAttempt(String outcome, String reason) {
        try {
            // Without authentication nothing is queued and no sync is launched. The counters have
            // already been updated by the caller.
            if (!this.authenticated) {
                return;
            }
            if (this.phrases.isEmpty()) {
                return;
            }

            WalkPhrase phrase = (WalkPhrase) this.phrases.get(RangesKt.coerceAtMost(this.currentIndex, CollectionsKt.getLastIndex(this.phrases)));
            ResultStore queue = this.resultQueue;
            String ownerKey = this.ownerKey;
            JSONObject json = new JSONObject()
                    .put("attempt_id", UUID.randomUUID().toString())
                    .put("phrase_id", "p" + phrase.phraseId)
                    .put("stage_id", "walk_audio")
                    .put("outcome", outcome)
                    .put("reason", reason)
                    .put("duration_ms", Math.max(SystemClock.elapsedRealtime() - this.phraseStartMillis, 0L))
                    .put("replay_count", Math.max(this.replayCount, 0))
                    .put("client_version", "android-0.8.0")
                    .put("tz_offset_min", RangesKt.coerceIn(
                            TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000, -840, 840)
                    );
            // Locking the queue keeps this read, append and write from interleaving with other
            // code that locks the same queue, so a concurrent append is not lost.
            synchronized (queue) {
                JSONArray pending = queue.pendingFor(ownerKey);
                pending.put(json);
                SharedPreferences prefs = (SharedPreferences) queue.prefs;
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(ResultStore.keyFor(ownerKey), pending.toString());
                // apply writes to disk asynchronously. The in-memory preferences already hold the
                // new array when the sync task below starts.
                editor.apply();
            }
            Builders.launch(this.scope, null, new ResultSyncTask(this, null, 0), 3);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Пробрасывает проверяемое исключение, не объявляя его в сигнатуре.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final int UNSET_CODE = 0;
}
