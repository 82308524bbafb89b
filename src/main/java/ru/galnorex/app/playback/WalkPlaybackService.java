package ru.galnorex.app.playback;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.Display;
import android.view.WindowManager;

import androidx.media3.session.MediaSessionService;

import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.ApiFailure;
import unnamed.ArtworkLoader;
import unnamed.ArtworkStage;
import unnamed.ArtworkWrapper;
import unnamed.Asserts;
import unnamed.AudioSettings;
import unnamed.AutoplayStep;
import unnamed.CachedArtworkLoader;
import unnamed.ClipSettings;
import unnamed.ClipSettingsBuilder;
import unnamed.ContextMath;
import unnamed.ControllerHandle;
import unnamed.DeckInfo;
import unnamed.DeckPrefs;
import unnamed.DeckScreen;
import unnamed.DispatcherRegistry;
import unnamed.DrmSettings;
import unnamed.DrmSettingsBuilder;
import unnamed.EmptyLists;
import unnamed.FixedList;
import unnamed.GestureType;
import unnamed.GrowableList;
import unnamed.Launcher;
import unnamed.LateInit;
import unnamed.ListUtils;
import unnamed.LiveSettings;
import unnamed.LiveSettingsBuilder;
import unnamed.LocalMediaConfig;
import unnamed.LockManager;
import unnamed.MetadataBuilder;
import unnamed.PlayerApi;
import unnamed.PlayerBuilder;
import unnamed.PlayerSession;
import unnamed.PlayerStateListener;
import unnamed.PlaylistEntry;
import unnamed.Ranges;
import unnamed.RequestInfo;
import unnamed.ResultStore;
import unnamed.ResultSyncTask;
import unnamed.RootJob;
import unnamed.ScopeContexts;
import unnamed.ServiceTask;
import unnamed.SessionBuilder;
import unnamed.SessionCallback;
import unnamed.SessionDefaults;
import unnamed.SizeHolder;
import unnamed.TaskDispatcher;
import unnamed.TaskScope;
import unnamed.TextChecks;
import unnamed.TrackMetadata;
import unnamed.Tracing;
import unnamed.WalkCommand;
import unnamed.WalkCommandMappings;
import unnamed.WalkPhrase;
import unnamed.WalkPlayer;
import unnamed.WalkSessionPlayer;
import unnamed.WalkStateStore;

/**
 * Media session service that plays one walk, a list of phrases each played as one audio item, and
 * publishes progress to WalkStateStore. All walk state is per instance and is reset by
 * ACTION_START_WALK.
 */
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

    public final TaskScope scope;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public WalkPlayer exoPlayer;
    public WalkSessionPlayer sessionPlayer;
    public PlayerSession mediaSession;
    public DeckPrefs appPreferences;
    public ApiClient notificationProvider;
    /** Офлайн-очередь результатов попыток. */
    public ResultStore resultQueue;

    /** Фразы текущей прогулки; пустой список, пока прогулка не запущена. */
    public List phrases;
    public int currentIndex;
    public String deckTitle;
    public int passCount;
    public int failCount;
    public int skipCount;
    public int replayCount;
    public long phraseStartMillis;
    public boolean attemptReported;
    // Начало сессии, для подсчёта её длительности.
    public long sessionStartMillis;
    public int totalFailCount;
    public boolean finished;
    public String ownerKey;
    public boolean authenticated;
    public boolean autoplay;

    public WalkPlaybackService() {
        RootJob job = new RootJob(null);
        TaskDispatcher dispatcher = DispatcherRegistry.primary;
        this.scope = DeckScreen.newScope(ContextMath.plus(job, ScopeContexts.dispatcher));
        this.phrases = EmptyLists.INSTANCE;
        this.deckTitle = "";
        this.ownerKey = "";
        this.autoplay = true;
    }

    /**
     * Posted on the main handler when a walk starts and removed in finishWalk and onDestroy, so at
     * most one copy is queued.
     */
    public final ServiceTask tickTask = new ServiceTask(3, this);
    public final PlayerStateListener playerListener = new PlayerStateListener(this);

    /** Сообщает экрану, что фоновый проигрыватель остановился. */
    public static void reportPlaybackStopped() {
        // Marks the walk inactive so the screen does not keep showing a walk that no service is
        // playing.
        WalkStateStore.mutableState.updateState(null, new DeckInfo(
                false, null, null, null, false,
                0, 0, false, false, false, false,
                0, 0, 0, 0,
                0L, "Фоновый проигрыватель остановился. Запустите прогулку снова.",
                131071
        ));
    }

    @Override
    public final PlayerSession onGetSession(ControllerHandle controllerInfo) {
        PlayerSession t = this.mediaSession;
        if (t != null) {
            return t;
        }
        // The session is created in onCreate, so reaching this line means a controller connected
        // before onCreate ran.
        LateInit.notInitialized("mediaSession");
        throw null;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // A state still marked active at creation belongs to an earlier service instance that died
        // without finishing, so the screen is told to restart the walk.
        if (((DeckInfo) WalkStateStore.state.flow.getValue()).active) {
            reportPlaybackStopped();
        }

        this.notificationProvider = new ApiClient(this);
        this.resultQueue = new ResultStore(this);
        DeckPrefs w = new DeckPrefs(this);
        this.appPreferences = w;
        // The saved autoplay setting wins over the constructor default of true.
        this.autoplay = w.readSettings().autoplay;

        PlayerBuilder builder = new PlayerBuilder(this);
        // A builder may build only once. The flag is set right after the check so a second build
        // fails here.
        Asserts.checkState(!builder.built);
        builder.built = true;
        WalkPlayer r = new WalkPlayer(builder);
        r.setAudioAttributes(AudioSettings.DEFAULT, true);
        r.verifyThread();
        // Включаем удержание блокировок плеера.
        LockManager wakeLock = r.wakeLock;
        if (!wakeLock.enabled) {
            wakeLock.enabled = true;
            wakeLock.updateWakeLock(true, wakeLock.stayAwake);
        }
        LockManager wifiLock = r.wifiLock;
        if (!wifiLock.enabled) {
            wifiLock.enabled = true;
            wifiLock.updateWifiLock(true, wifiLock.stayAwake);
        }
        r.addListener(this.playerListener);
        this.exoPlayer = r;
        this.sessionPlayer = new WalkSessionPlayer(this, r);

        SessionBuilder cf = new SessionBuilder(this, this.sessionPlayer);
        Asserts.checkState(!cf.built);
        cf.built = true;
        int intValue = (Integer) SessionDefaults.artworkSize.get();
        int sdk = Build.VERSION.SDK_INT;
        Context context = cf.context;
        // Below SDK 27 the artwork size is raised to at least 320 dp (unit 1 is dip). At density
        // 3.0 that is 960 px.
        if (sdk < 27) {
            intValue = Math.max(intValue,
                    (int) TypedValue.applyDimension(1, 320.0F, context.getResources().getDisplayMetrics()));
        }
        if (cf.imageLoader == null) {
            ArtworkStage stage = new ArtworkStage(context);
            // The cache stage accepts sizes up to just under twice the target. A 320 px target
            // gives a limit of 639.
            stage.sizeLimit = intValue * 2 - 1;
            cf.imageLoader = new CachedArtworkLoader(stage);
        }
        ArtworkLoader baseLoader = cf.imageLoader;
        // Wraps whichever loader is current, the cached default or one supplied earlier, so sizing
        // always applies on top of it.
        ArtworkStage sizedLoader = (ArtworkStage) (cf.imageLoader = new ArtworkStage(intValue, 6, baseLoader));
        // Only SDK 29 gets the extra limit based on display size.
        if (sdk == 29) {
            // Размеры экрана вычисляются один раз и кэшируются.
            AtomicReference displaySizes = SessionBuilder.displaySizes;
            SizeHolder sizes = (SizeHolder) displaySizes.get();
            // Computed once per process and shared through the static reference. Later sessions
            // reuse the same limits even after a rotation.
            if (sizes == null) {
                Display defaultDisplay = context.getSystemService(WindowManager.class).getDefaultDisplay();
                Point size = new Point();
                defaultDisplay.getSize(size);
                Point realSize = new Point();
                defaultDisplay.getRealSize(realSize);
                int y = realSize.y;
                int x = realSize.x;
                // Swaps the axes to get the other orientation, keeping the same system-bar insets.
                // For size 1080x2280 and real size 1080x2400: rotated = (2400, 960).
                int rotatedX = y - (x - size.x);
                int rotatedY = x - (y - size.y);
                Point rotated = new Point(rotatedX, rotatedY);
                // Each limit is one sixth of the longer side. In the example this gives max(180,
                // 380) = 380 and max(400, 160) = 400.
                int[] limits = {Math.max(size.x / 6, size.y / 6), Math.max(rotated.x / 6, rotated.y / 6)};
                sizes = new SizeHolder(2, limits);
                displaySizes.set(sizes);
            }
            cf.imageLoader = new ResultStore(27, sizedLoader, sizes);
        }
        ArtworkLoader limitedLoader = cf.imageLoader;
        cf.imageLoader = new ArtworkWrapper(3, limitedLoader);
        ArtworkLoader artworkLoader = cf.imageLoader;
        boolean playIfSuppressed = cf.playIfSuppressed;
        boolean periodicUpdates = cf.periodicPositionUpdates;
        Context sessionContext = cf.context;
        String id = cf.id;
        PlayerApi player = cf.player;
        FixedList customLayout = cf.customLayout;
        FixedList mediaButtons = cf.mediaButtons;
        FixedList commandButtons = cf.commandButtons;
        SessionCallback callback = cf.callback;
        Bundle sessionExtras = cf.sessionExtras;
        Bundle tokenExtras = cf.tokenExtras;
        PlayerSession session = new PlayerSession(sessionContext, id, player, customLayout, mediaButtons,
                commandButtons, callback, sessionExtras, tokenExtras, artworkLoader, playIfSuppressed,
                periodicUpdates);
        this.mediaSession = session;
        addSession(session);
    }

    @Override
    public final void onDestroy() {
        // Drops every pending tick and post first, so no callback touches the player after it is
        // released below.
        mainHandler.removeCallbacksAndMessages(null);
        // After a normal finish the final summary is already published and must not be overwritten
        // with the stopped message.
        if (!this.finished && ((DeckInfo) WalkStateStore.state.flow.getValue()).active) {
            reportPlaybackStopped();
        }
        PlayerSession t = this.mediaSession;
        if (t != null) {
            try {
                synchronized (PlayerSession.LOCK) {
                    // Unregisters the session id under the shared lock before release, so the same
                    // id can be registered again.
                    PlayerSession.ACTIVE_SESSIONS.remove(t.impl.id);
                }
                t.impl.release();
            } catch (Exception e) {
                // Ошибки при освобождении сессии игнорируются.
            }
            // The listener is removed before release so it never sees the player's final state
            // changes.
            this.exoPlayer.removeListener(this.playerListener);
            this.exoPlayer.release();
            DeckScreen.cancelScope(this.scope, null);
            super.onDestroy();
            return;
        }
        LateInit.notInitialized("mediaSession");
        throw null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        try {
            WalkCommand command = null;
            // The service can be restarted with a null intent. Then no action runs and only the
            // superclass handles the call.
            String action = intent != null ? intent.getAction() : null;
            if (action != null) {
                switch (action) {
                    case ACTION_START_WALK:
                        String walkPack = intent.getStringExtra(EXTRA_WALK_PACK);
                        if (walkPack == null) {
                            break;
                        }
                        Object parsed;
                        try {
                            parsed = new JSONObject(walkPack);
                        } catch (Throwable e) {
                            parsed = new ApiFailure(e);
                        }
                        // A malformed walk pack is treated like a missing one: the current walk,
                        // if any, continues unchanged.
                        JSONObject object = (JSONObject) (parsed instanceof ApiFailure ? null : parsed);
                        if (object == null) {
                            break; // пакет не разобрался — не начинаем
                        }
                        JSONArray array = object.optJSONArray("phrases");
                        if (array == null) {
                            break;
                        }

                        GrowableList collected = ListUtils.newBuilder();
                        int index = 0;
                        int length = array.length();
                        // Items that are not objects, have a phrase_id of 0 or less, or have a
                        // blank unit_url are skipped silently.
                        while (index < length) {
                            JSONObject item = array.optJSONObject(index);
                            if (item == null) {
                                index++;
                                continue;
                            }
                            long phraseId = item.optLong("phrase_id");
                            String unitUrl = item.optString("unit_url");
                            if (phraseId <= 0L || TextChecks.isBlank(unitUrl)) {
                                index++;
                                continue;
                            }
                            collected.add(new WalkPhrase(
                                    phraseId,
                                    Objects.requireNonNull(item.optString("text_ru")),
                                    Objects.requireNonNull(item.optString("text_en")),
                                    Objects.requireNonNull(new URL(new URL("https://walk-app.example/"), unitUrl).toString()),
                                    Math.max(item.optLong("answer_ms"), 0L)
                            ));
                            index++;
                        }
                        GrowableList loaded = ListUtils.build(collected);
                        // A pack with no usable phrases leaves the previous walk, if any, in
                        // place.
                        if (loaded.isEmpty()) break;

                        this.phrases = loaded;
                        String optString = object.optString("deck_title", "Прогулка");
                        this.deckTitle = optString;
                        this.authenticated = object.optBoolean("authenticated", false);
                        String optString1 = object.optString("owner_key");
                        this.ownerKey = optString1;
                        this.currentIndex = 0;
                        this.attemptReported = false;
                        this.replayCount = 0;
                        this.passCount = 0;
                        this.failCount = 0;
                        this.skipCount = 0;
                        this.totalFailCount = 0;
                        // Phrase and session timers start at the same instant. elapsedRealtime
                        // keeps counting through deep sleep and ignores wall-clock changes.
                        this.phraseStartMillis = this.sessionStartMillis = SystemClock.elapsedRealtime();
                        this.finished = false;
                        loadCurrentPhrase();
                        // Removing before posting keeps a single tick loop when a walk is started
                        // again over a running one.
                        this.mainHandler.removeCallbacks(this.tickTask);
                        this.mainHandler.post(this.tickTask);
                        publishState(null);

                        // Pending results are synced only for signed-in walks. recordAttempt skips
                        // queuing when not signed in.
                        if (this.authenticated) {
                            ResultSyncTask sync = new ResultSyncTask(this, null, 1);
                            Launcher.launch(this.scope, null, sync, 3);
                        }
                        break;
                    case ACTION_TOGGLE_PLAYBACK:
                        if (this.phrases.isEmpty() || this.finished) {
                            break;
                        }
                        // State 4 is the ended state. Play alone would do nothing there, so the
                        // phrase is rewound to its start first.
                        if (this.exoPlayer.getPlaybackState() == 4) {
                            WalkPlayer player = this.exoPlayer;
                            player.seekTo(player.getCurrentItemIndex(), 0L, false);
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
                        // A missing extra counts as turning autoplay on.
                        boolean booleanExtra = intent.getBooleanExtra(EXTRA_AUTOPLAY, true);
                        this.autoplay = booleanExtra;
                        SharedPreferences prefs = this.appPreferences.prefs;
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean("autoplay", booleanExtra);
                        editor.apply();
                        // Turning autoplay on while a phrase sits ended moves on at once, instead
                        // of waiting for a new end event.
                        if (this.autoplay && !this.finished && !this.phrases.isEmpty() &&
                                this.exoPlayer.getPlaybackState() == 4) {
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
                                parsedGesture = new ApiFailure(e);
                            }
                            gesture = (GestureType) (parsedGesture instanceof ApiFailure ? null : parsedGesture);
                        } else {
                            gesture = null;
                        }
                        boolean autoplayOn = this.autoplay;
                        long sincePhraseStart = SystemClock.elapsedRealtime() - this.phraseStartMillis;
                        // Gestures count only with autoplay off, a known gesture name, and at
                        // least 600 ms since the phrase started. This ignores taps that land just
                        // as a phrase changes.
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
                            // Swipe maps to skip with source "swipe". Every other gesture replays
                            // the English answer, logged as "button". Both calls pass false
                            // because the 600 ms check above already ran.
                            int commandOrdinal = WalkCommandMappings.$SwitchMap$unnamed$WalkCommand[command.ordinal()];
                            if (commandOrdinal != -1) {
                                if (commandOrdinal != 1) {
                                    if (commandOrdinal == 2) {
                                        markFailed("button", false);
                                        break;
                                    } else {
                                        Tracing.unreachable();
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
            // 1 is START_STICKY: after being killed the service is recreated and gets a null
            // intent.
            return 1; // If we get killed, after returning from here, restart it.
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /** Фраза доиграла: ждём, переходим к следующей или завершаем прогулку. */
    public final void advanceOrFinish() {
        boolean autoplayOn = this.autoplay;
        // hasNext is true only while a later phrase exists, so the last phrase leads to Finish.
        boolean hasNext = this.currentIndex < ListUtils.maxIndex(this.phrases);
        int ordinal = (!autoplayOn ? AutoplayStep.Wait : hasNext ? AutoplayStep.Advance : AutoplayStep.Finish).ordinal();
        // These branches assume Wait, Advance and Finish have ordinals 0, 1 and 2. With Wait, only
        // the state is refreshed and the player stays ended.
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal == 2) {
                    finishWalk();
                    return;
                }
                Tracing.unreachable();
                return;
            }
            // The index is capped at the last phrase, so it never runs past the list even if
            // called again.
            this.currentIndex = Ranges.atMost(this.currentIndex + 1, ListUtils.lastIndex(this.phrases));
            // A new phrase starts with no reported attempt, no replays and a fresh timer.
            // publishState runs before the load, so the screen shows the new text at once.
            this.attemptReported = false;
            this.replayCount = 0;
            this.phraseStartMillis = SystemClock.elapsedRealtime();
            publishState(null);
            loadCurrentPhrase();
            return;
        }
        publishState(null);
    }

    public final void loadCurrentPhrase() {
        List phrases = this.phrases;
        // Capping the index keeps the lookup in range. Callers make sure phrases is not empty.
        WalkPhrase phrase = (WalkPhrase) phrases.get(Ranges.atMost(this.currentIndex, ListUtils.lastIndex(phrases)));
        Uri artworkUri = Uri.parse("android.resource://" + getPackageName() + "/2130968584");
        ClipSettingsBuilder clipping = new ClipSettingsBuilder();
        DrmSettingsBuilder drm = new DrmSettingsBuilder();
        List streamKeys = Collections.EMPTY_LIST;
        FixedList subtitles = FixedList.EMPTY;
        LiveSettingsBuilder live = new LiveSettingsBuilder();
        RequestInfo request = RequestInfo.EMPTY;
        String mediaId = String.valueOf(phrase.id);
        Uri audioUri = Uri.parse(phrase.unitUrl);

        // Метаданные для уведомления: текст фразы, номер в колоде и имя колоды.
        MetadataBuilder metadata = new MetadataBuilder();
        metadata.title = phrase.textRu;
        // One-based position, for example "3 из 10", followed by the control hints shown in the
        // notification.
        metadata.artist = (this.currentIndex + 1) + " из " + this.phrases.size() +
                " · ◀ повторить · ▶ далее";
        metadata.albumTitle = "Walkly · " + this.deckTitle;
        metadata.artworkUri = artworkUri;
        TrackMetadata trackMetadata = new TrackMetadata(metadata);
        // A license URI requires a DRM scheme. Both are unset here, so the check passes and no DRM
        // settings are attached.
        Asserts.checkState((Uri) drm.licenseUri == null || (UUID) drm.scheme != null);
        LocalMediaConfig source = audioUri != null
                ? new LocalMediaConfig(audioUri, null, (UUID) drm.scheme != null ? new DrmSettings(drm) : null, null,
                streamKeys, null, subtitles, -9223372036854775807L) : null;
        PlaylistEntry mediaItem = new PlaylistEntry(mediaId, new ClipSettings(clipping), source,
                new LiveSettings(live), trackMetadata, request);

        this.exoPlayer.setMediaItem(mediaItem);
        this.exoPlayer.prepare();
        // Each phrase starts playing as soon as it is loaded, whatever the previous play or pause
        // state was.
        this.exoPlayer.setPlayWhenReady(true);
        publishState(null);
    }

    public final void publishState(String error) {
        // No state is published before a walk starts or after it finishes, so finishWalk's summary
        // stays final.
        if (this.phrases.isEmpty()) {
            return;
        }
        if (this.finished) {
            return;
        }

        int index = Ranges.atMost(this.currentIndex, ListUtils.lastIndex(this.phrases));
        WalkPhrase phrase = (WalkPhrase) this.phrases.get(index);
        DeckInfo state = new DeckInfo(
                true,
                this.deckTitle,
                phrase.textRu,
                phrase.textEn,
                this.exoPlayer.getCurrentPosition() >= phrase.answerMs,
                index + 1,
                this.phrases.size(),
                this.exoPlayer.isPlaying(),
                this.exoPlayer.getPlayWhenReady(),
                this.exoPlayer.getPlaybackState() == 4,
                this.autoplay,
                this.passCount,
                this.failCount,
                this.skipCount,
                this.totalFailCount,
                SystemClock.elapsedRealtime() - this.sessionStartMillis,
                error,
                2
        );
        WalkStateStore.mutableState.updateState(null, state);
    }

    public final void skipToNext(String source, boolean enforceSafety) {
        if (enforceSafety) {
            long l = SystemClock.elapsedRealtime() - this.phraseStartMillis;
            // The 600 ms guard applies only to sources other than "button" when enforceSafety is
            // true. Button presses always go through.
            if (!source.equals("button") && l < 600L) {
                return;
            }
        }
        if (this.phrases.isEmpty()) {
            return;
        }
        if (this.finished) {
            return;
        }

        // The first action on a phrase decides its result. A skip after a replay does not add a
        // pass.
        if (!this.attemptReported) {
            this.attemptReported = true;
            this.passCount++;
            recordAttempt("pass", source);
        }
        if (this.currentIndex < ListUtils.maxIndex(this.phrases)) {
            this.currentIndex = Ranges.atMost(this.currentIndex + 1, ListUtils.lastIndex(this.phrases));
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
        // Finishing is idempotent, and a walk that never started cannot finish.
        if (this.finished) {
            return;
        }
        if (this.phrases.isEmpty()) {
            return;
        }

        // Set before stopping the player, so listener callbacks fired by stop() see a finished
        // walk and publish nothing.
        this.finished = true;

        this.mainHandler.removeCallbacks(this.tickTask);
        long elapsed = SystemClock.elapsedRealtime() - this.sessionStartMillis;
        this.exoPlayer.setPlayWhenReady(false);
        this.exoPlayer.stop();

        WalkStateStore.mutableState.updateState(null, new DeckInfo(
                false,
                this.deckTitle,
                null, null, false,
                Ranges.atMost(this.currentIndex + 1, this.phrases.size()),
                this.phrases.size(),
                false, false, false, false,
                this.passCount,
                this.failCount,
                this.skipCount,
                this.totalFailCount,
                elapsed,
                null,
                134968
        ));
        // Stops the service. onDestroy then skips the stopped message because finished is true.
        stopSelf();
    }

    public final void markFailed(String source, boolean enforceSafety) {
        if (enforceSafety) {
            long l = SystemClock.elapsedRealtime() - this.phraseStartMillis;
            if (!source.equals("button") && l < 600L) {
                return;
            }
        }
        if (this.phrases.isEmpty()) {
            return;
        }
        if (this.finished) {
            return;
        }

        // Every repeat counts toward totalFailCount. Only the first action on a phrase adds to
        // failCount, and later repeats add to replayCount.
        this.totalFailCount++;
        if (!this.attemptReported) {
            this.attemptReported = true;
            this.failCount++;
            recordAttempt("fail", source);
        } else {
            this.replayCount++;
        }
        WalkPhrase phrase = (WalkPhrase) this.phrases.get(Ranges.atMost(this.currentIndex, ListUtils.lastIndex(this.phrases)));
        // Replays only the English part by seeking to answerMs within the current item.
        this.exoPlayer.seekTo(this.exoPlayer.getCurrentItemIndex(), phrase.answerMs, false);
        this.exoPlayer.setPlayWhenReady(true);
        publishState(null);
    }

    /** Пишет попытку в офлайн-очередь ([resultQueue]) и запускает фоновую задачу. */
    public final void recordAttempt(String outcome, String reason) {
        try {
            // Attempts are kept only for signed-in walks and are not queued otherwise.
            if (!this.authenticated) {
                return;
            }
            if (this.phrases.isEmpty()) {
                return;
            }

            WalkPhrase phrase = (WalkPhrase) this.phrases.get(Ranges.atMost(this.currentIndex, ListUtils.lastIndex(this.phrases)));
            ResultStore queue = this.resultQueue;
            String ownerKey = this.ownerKey;
            JSONObject json = new JSONObject()
                    .put("attempt_id", UUID.randomUUID().toString())
                    .put("phrase_id", "p" + phrase.id)
                    .put("stage_id", "walk_audio")
                    .put("outcome", outcome)
                    .put("reason", reason)
                    .put("duration_ms", Math.max(SystemClock.elapsedRealtime() - this.phraseStartMillis, 0L))
                    .put("replay_count", Math.max(this.replayCount, 0))
                    .put("client_version", "android-0.8.0")
                    .put("tz_offset_min", Ranges.clamp(
                            TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000, -840, 840)
                    );
            // Read, append and write happen under the queue lock, so two attempts recorded at once
            // do not overwrite each other's list.
            synchronized (queue) {
                JSONArray pending = queue.pendingFor(ownerKey);
                pending.put(json);
                SharedPreferences prefs = (SharedPreferences) queue.prefs;
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(ResultStore.keyFor(ownerKey), pending.toString());
                editor.apply();
            }
            // Each recorded attempt starts a sync. Entries stay in the queue if the sync cannot
            // run.
            Launcher.launch(this.scope, null, new ResultSyncTask(this, null, 0), 3);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Пробрасывает проверяемое исключение, не объявляя его в сигнатуре.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked Throwable escape without a throws clause. The method
        // never returns normally.
        throw (T) thrown;
    }

    public static final int UNSET_CODE = 0;
}
