/*
 * Hosts the Compose user interface and turns incoming sign-in return links into events for the
 * shared view model. The launch intent and each onNewIntent go through handleIntent, which accepts
 * only two return addresses, parses the query and builds one of four callback results. That result
 * is run as a coroutine in the view model's scope, but only while no earlier one is still active.
 * The view model is also asked to check the session on every resume.
 */
package ru.galnorex.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.net.URI;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import androidx.activity.ComponentActivity;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.platform.ComposeView;
import androidx.core.view.WindowCompat;
import androidx.lifecycle.ViewModelKt;
import androidx.lifecycle.ViewModelLazy;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.lifecycle.ViewTreeViewModelStoreOwner;
import androidx.savedstate.ViewTreeSavedStateRegistryOwner;
import kotlin.Result.Failure;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlinx.coroutines.Job;

import unnamed.AuthLinks;
import unnamed.CallbackCode;
import unnamed.CallbackError;
import unnamed.CallbackFailed;
import unnamed.CallbackIgnored;
import unnamed.ContentLayout;
import unnamed.CoroutineBody;
import unnamed.Builders;
import unnamed.MainContent;
import unnamed.MainViewModel;
import unnamed.ViewModelProducer;

public final class MainActivity extends ComponentActivity {
    public static final int DEFAULT_MODE = 0;

    /**
     * Resolved on the first getValue call and kept in this activity's view model store, so it
     * survives configuration changes.
     */
    public final ViewModelLazy viewModel;

    public MainActivity() {
        ViewModelProducer factoryProducer = new ViewModelProducer(0, this);
        // After the class, the arguments follow the library's order: store producer, factory
        // producer, then extras producer.
        viewModel = new ViewModelLazy(Reflection.getOrCreateKotlinClass(MainViewModel.class), new ViewModelProducer(1, this), factoryProducer, new ViewModelProducer(2, this));
    }

    /**
     * Parse and decode failures are caught and mapped to null, so a malformed link is ignored or
     * loses one pair instead of throwing.
     */
    public final void handleIntent(Intent intent) {
        // 0x100000: the intent was replayed from recents, so its link is stale
        if (intent != null && (intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0) {
            String dataString = intent.getDataString();
            if (dataString != null) {
                MainViewModel mainViewModel = (MainViewModel) viewModel.getValue();
                List providers = AuthLinks.PROVIDERS;
                Object externalIntent;
                if (!StringsKt.isBlank(dataString)) {
                    Object parsed;
                    try {
                        // URI throws on illegal characters such as an unescaped space; the failure
                        // is wrapped and then mapped to null.
                        parsed = new URI(dataString);
                    } catch (Throwable error) {
                        parsed = new Failure(error);
                    }
                    URI uri = (URI) (parsed instanceof Failure ? null : parsed);
                    if (uri != null) {
                        String scheme = uri.getScheme();
                        if (scheme != null) {
                            Locale locale = Locale.ROOT;
                            String lowerScheme = scheme.toLowerCase(locale);
                            String host = uri.getHost();
                            String lowerHost;
                            if (host != null) {
                                lowerHost = host.toLowerCase(locale);
                            } else {
                                lowerHost = null;
                            }
                            int isWebReturn = lowerScheme.equals("https") && Intrinsics.areEqual(lowerHost, "auth-app.example")
                                    && Intrinsics.areEqual(uri.getRawPath(), "/auth/app-return") ? 1 : 0;
                            int isDevReturn;
                            if (lowerScheme.equals("app-dev") && Intrinsics.areEqual(lowerHost, "auth-return")) {
                                String rawPath = uri.getRawPath();
                                if (rawPath == null || rawPath.length() == 0 || Intrinsics.areEqual(uri.getRawPath(), "/")) {
                                    isDevReturn = 1;
                                } else {
                                    isDevReturn = 0;
                                }
                            } else {
                                isDevReturn = 0;
                            }
                            // Any other address leaves the result null, and nothing is launched.
                            if (isWebReturn != 0 || isDevReturn != 0) {
                                LinkedHashMap<String, String> params = new LinkedHashMap<>();
                                // The raw query keeps percent escapes, so an '&' or '=' written as
                                // %26 or %3D stays inside its key or value until decoding.
                                String rawQuery = uri.getRawQuery();
                                if (rawQuery != null) {
                                    String separator = String.valueOf((new char[]{'&'})[0]);
                                    // Splits on every '&'; doubled or trailing separators give
                                    // empty parts that are skipped below. Example: a=1&&b=2&
                                    // yields a=1, empty, b=2, empty.
                                    int end = StringsKt.indexOf(rawQuery, separator, 0, false);
                                    List<String> parts;
                                    if (end != -1) {
                                        ArrayList<String> partList = new ArrayList<>(10);
                                        parts = partList;
                                        int start = 0;
                                        do {
                                            partList.add(rawQuery.subSequence(start, end).toString());
                                            start = separator.length() + end;
                                            end = rawQuery.indexOf(separator, start);
                                        } while (end != -1);
                                        partList.add(rawQuery.subSequence(start, rawQuery.length()).toString());
                                    } else {
                                        parts = CollectionsKt.listOf(rawQuery.toString());
                                    }
                                    for (String part : parts) {
                                        if (part.length() == 0) {
                                            continue;
                                        }
                                        int equalsIndex = StringsKt.indexOf(part, '=', 0, false);
                                        // The key is the text before the first '=' and the value
                                        // everything after it, so later '=' signs stay in the
                                        // value. Example: k=a=b gives key k, value a=b; flag gives
                                        // key flag with an empty value.
                                        String rawKey = equalsIndex == -1 ? part : part.substring(0, equalsIndex);
                                        String rawValue = StringsKt.contains(part, '=', false) ? StringsKt.substringAfter(part, '=', part) : "";
                                        Object decodedKey;
                                        try {
                                            // URLDecoder turns '+' into a space and throws on a
                                            // malformed escape such as %zz; that pair is dropped
                                            // and parsing continues.
                                            decodedKey = URLDecoder.decode(rawKey, Charsets.UTF_8.name());
                                        } catch (Throwable error) {
                                            decodedKey = new Failure(error);
                                        }
                                        if (decodedKey instanceof Failure) {
                                            decodedKey = null;
                                        }
                                        String key = (String) decodedKey;
                                        if (key == null) {
                                            continue;
                                        }
                                        Object decodedValue;
                                        try {
                                            decodedValue = URLDecoder.decode(rawValue, Charsets.UTF_8.name());
                                        } catch (Throwable error) {
                                            decodedValue = new Failure(error);
                                        }
                                        if (decodedValue instanceof Failure) {
                                            decodedValue = null;
                                        }
                                        String paramValue = (String) decodedValue;
                                        if (paramValue == null) {
                                            continue;
                                        }
                                        // The first occurrence of a key wins: handoff=a&handoff=b
                                        // keeps a.
                                        params.putIfAbsent(key, paramValue);
                                    }
                                }
                                // An error outranks a handoff, and a blank error counts as absent.
                                // Example: oauth_error=%20&handoff=abc decodes the error to a
                                // space, discards it and goes on to check the handoff.
                                String oauthError = params.get("oauth_error");
                                if (oauthError == null || StringsKt.isBlank(oauthError)) {
                                    oauthError = null;
                                }
                                if (oauthError != null) {
                                    String provider = params.get("provider");
                                    // The provider is kept only if listed in AuthLinks.PROVIDERS;
                                    // an unknown or missing one becomes null while the error is
                                    // still reported.
                                    String knownProvider = provider == null || !AuthLinks.PROVIDERS.contains(provider) ? null : provider;
                                    externalIntent = new CallbackError(oauthError, knownProvider);
                                } else {
                                    String handoff = params.get("handoff");
                                    if (handoff != null) {
                                        // A handoff failing HANDOFF_PATTERN gives CallbackFailed;
                                        // an accepted link with neither error nor handoff gives
                                        // CallbackIgnored, which is still sent to the view model.
                                        if (((Pattern) AuthLinks.HANDOFF_PATTERN.getValue()).matcher(handoff).matches()) {
                                            externalIntent = new CallbackCode(handoff);
                                        } else {
                                            externalIntent = CallbackFailed.INSTANCE;
                                        }
                                    } else {
                                        externalIntent = CallbackIgnored.INSTANCE;
                                    }
                                }
                            } else {
                                externalIntent = null;
                            }
                        } else {
                            externalIntent = null;
                        }
                    } else {
                        externalIntent = null;
                    }
                } else {
                    externalIntent = null;
                }
                if (externalIntent != null) {
                    Job job = mainViewModel.externalIntentJob;
                    // While the previous job is active a new result is dropped, not queued, and
                    // the stored job is replaced only once it is inactive.
                    if (job == null || !job.isActive()) {
                        mainViewModel.externalIntentJob = Builders.launch(ViewModelKt.getViewModelScope(mainViewModel), null, new CoroutineBody(mainViewModel, externalIntent, null, 6), 3);
                    }
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the content draw behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        MainContent content = new MainContent(this, 0);
        Function2 composable = new ComposableLambdaImpl(466577150, true, content);
        // Reuses a ComposeView already first in the content frame by replacing its content, rather
        // than adding a second view.
        View childAt = ((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        ComposeView existingView;
        if (childAt instanceof ComposeView) {
            existingView = (ComposeView) childAt;
        } else {
            existingView = null;
        }
        if (existingView != null) {
            existingView.setParentCompositionContext(null);
            existingView.setContent(composable);
        } else {
            ComposeView hostView = new ComposeView(this);
            hostView.setParentCompositionContext(null);
            hostView.setContent(composable);
            View decorView = getWindow().getDecorView();
            // Register this activity as the view-tree owners where none are set yet
            if (ViewTreeLifecycleOwner.get(decorView) == null) {
                decorView.setTag(2131034227, this);
            }
            if (ViewTreeViewModelStoreOwner.get(decorView) == null) {
                decorView.setTag(2131034231, this);
            }
            if (ViewTreeSavedStateRegistryOwner.get(decorView) == null) {
                decorView.setTag(2131034230, this);
            }
            // Attached only after the owners are set, so the view finds them when it starts
            // composing.
            setContentView(hostView, ContentLayout.DEFAULT_PARAMS);
        }
        // On recreation the saved state is non-null and the launch link was already handled, so
        // skipping it keeps the same link from firing twice.
        if (savedInstanceState == null) {
            handleIntent(getIntent());
        }
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored first so later getIntent calls return the newest link rather than the launch
        // intent.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Runs on every return to the foreground, not only at first start.
        MainViewModel.checkSession((MainViewModel) viewModel.getValue());
    }
}
