package unnamed;

import android.content.Context;

import java.util.List;

/**
 * Composable body with two shapes selected by the variant field: variant 0 routes the whole app by
 * playback mode, variant 1 renders only the deck list from a captured state and callbacks.
 */
public final class ScreenRouter implements eo0 {
  /**
   * Variant 0 keeps the view model, the observed shell state, the Android context, the navigator
   * and three launcher holders; the last three are read by remembered callbacks, never directly
   * here.
   */
  public ScreenRouter(MainViewModel viewModel, no1 shellState, Context context, Navigator navigator, no1 notificationLauncher, no1 mediaLauncher, no1 photoPicker) {
    this.variant = 0;
    this.viewModel = viewModel;
    this.shellState = shellState;
    this.context = context;
    this.navigator = navigator;
    this.notificationLauncher = notificationLauncher;
    this.mediaLauncher = mediaLauncher;
    this.photoPicker = photoPicker;
  }

  // Variant 1 reuses the same fields to hold the deck list state and its callbacks.
  public ScreenRouter(UiState state, qn0 openSubscriptionFromGate, on0 closePendingGate, on0 showProfilePrivacy, qn0 showDeckSettings, qn0 showDeckPhrases, qn0 showDeckScreen, int flags) {
    // The fields are typed Object so both constructors can share them; i() casts them back per
    // variant, so the field each argument lands in must match the cast order there exactly.
    this.variant = 1;
    this.viewModel = state;
    this.shellState = openSubscriptionFromGate;
    this.notificationLauncher = closePendingGate;
    this.mediaLauncher = showProfilePrivacy;
    this.photoPicker = showDeckSettings;
    this.context = showDeckPhrases;
    this.navigator = showDeckScreen;
  }

  /**
   * Called through i() with the composer as p1 and the changed bitmask as p2; returns the unit
   * value when the branch renders, or null only in the unreachable default branch.
   */
  private Object renderScreen(Object p1, Object p2) {
    MainViewModel viewModel = (MainViewModel) this.viewModel;
    no1 shellState = (no1) this.shellState;
    Context context = (Context) this.context;
    Navigator navigator = (Navigator) this.navigator;
    no1 notificationLauncher = (no1) this.notificationLauncher;
    no1 mediaLauncher = (no1) this.mediaLauncher;
    no1 photoPicker = (no1) this.photoPicker;
    // Both arguments arrive untyped through the two-argument interface, so the casts here assume
    // the caller always passes a composer and a boxed Integer.
    yo0 $composer = (yo0) p1;
    int $changed = (Integer) p2;
    // The low two bits of $changed carry the parameter-change state; a value of 2 in them means
    // nothing changed, which lets the composer skip this whole body and fall through to R().
    if ($composer.O($changed & 1, ($changed & 3) != 2)) {
      // Sentinel the composer returns for a slot that has never been written; comparing against it
      // is how the first composition is told apart from a later recomposition.
      gx1 empty = my.a;
      // Each callback is remembered and only recreated when its captured inputs change.
      switch (((UiState) shellState.getValue()).playbackMode.ordinal()) {
        // Each case opens its own group with W() using a fixed key, so switching between modes
        // replaces the group instead of reusing slots laid out for another screen.
        case 0:
          $composer.W(1695881934);
          AppScreens.SplashScreen(0, $composer);
          $composer.r();
          break;
        case 1: {
          $composer.W(1695934243);
          UiState uiState = AppScreens.currentState(shellState);
          // f() is used for the shell state and h() for the plain objects; the combined flag
          // rebuilds the handler whenever any of the four captured inputs differs from the last
          // composition.
          boolean changed = $composer.f(shellState) | $composer.h(viewModel) | $composer.h(context) | $composer.h(navigator);
          // Slots are read positionally: every L() must be matched by the same sequence of L() and
          // g0() calls on every recomposition of this branch, or later callbacks would read the
          // wrong slot.
          Object remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new NotificationPermissionHandler(viewModel, context, navigator, shellState, notificationLauncher);
            $composer.g0(remembered);
          }
          qn0 requestNotifications = (qn0) remembered;
          changed = $composer.h(viewModel);
          remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new SessionActionHandler(11, viewModel);
            $composer.g0(remembered);
          }
          qn0 selectOption = (qn0) remembered;
          changed = $composer.h(viewModel);
          remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new LambdaFactory2(15, viewModel);
            $composer.g0(remembered);
          }
          on0 onConfirm = (on0) remembered;
          changed = $composer.h(viewModel);
          remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new LambdaFactory2(16, viewModel);
            $composer.g0(remembered);
          }
          on0 onSkip = (on0) remembered;
          changed = $composer.h(viewModel);
          remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new CallbackFactory(viewModel, 1);
            $composer.g0(remembered);
          }
          on0 onBack = (on0) remembered;
          changed = $composer.h(viewModel);
          remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new LambdaFactory2(17, viewModel);
            $composer.g0(remembered);
          }
          on0 onOpenTerms = (on0) remembered;
          changed = $composer.h(viewModel);
          remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new LambdaFactory2(18, viewModel);
            $composer.g0(remembered);
          }
          on0 onOpenPrivacy = (on0) remembered;
          changed = $composer.h(viewModel);
          remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new LambdaFactory2(19, viewModel);
            $composer.g0(remembered);
          }
          on0 onOpenSupport = (on0) remembered;
          changed = $composer.h(context);
          remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new ContextCallbackFactory(context, 1);
            $composer.g0(remembered);
          }
          // The final callback passes the ContextCallbackFactory stored just above, read straight
          // from remembered rather than through a named local.
          AppScreens.ReviewSheet(uiState, requestNotifications, selectOption, onConfirm, onSkip, onBack, onOpenTerms, onOpenPrivacy, onOpenSupport, (qn0) remembered, $composer, 0);
          $composer.r();
          break;
        }
        case 2: {
          // Deck list branch; it hands the same six callbacks that the variant 1 constructor
          // stores, so both paths can render DeckListContent the same way.
          $composer.W(1695956839);
          UiState uiState = AppScreens.currentState(shellState);
          boolean changed = $composer.h(viewModel);
          Object remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new SessionActionHandler(12, viewModel);
            $composer.g0(remembered);
          }
          qn0 openSubscriptionFromGate = (qn0) remembered;
          changed = $composer.h(viewModel);
          remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new CallbackFactory(viewModel, 2);
            $composer.g0(remembered);
          }
          on0 closePendingGate = (on0) remembered;
          changed = $composer.h(viewModel);
          remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new CallbackFactory(viewModel, 3);
            $composer.g0(remembered);
          }
          on0 showProfilePrivacy = (on0) remembered;
          changed = $composer.h(viewModel);
          remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new SessionActionHandler(13, viewModel);
            $composer.g0(remembered);
          }
          qn0 showDeckSettings = (qn0) remembered;
          changed = $composer.h(viewModel);
          remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new SessionActionHandler(14, viewModel);
            $composer.g0(remembered);
          }
          qn0 showDeckPhrases = (qn0) remembered;
          changed = $composer.h(viewModel);
          remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new SessionActionHandler(15, viewModel);
            $composer.g0(remembered);
          }
          // Argument order differs from the local declaration order: closePendingGate and
          // showProfilePrivacy come before openSubscriptionFromGate, matching the variant 1 call
          // in i().
          AppScreens.DeckListContent(0, uiState, closePendingGate, showProfilePrivacy, openSubscriptionFromGate, showDeckSettings, showDeckPhrases, (qn0) remembered, $composer);
          $composer.r();
          break;
        }
        case 3: {
          $composer.W(1695973323);
          UiState uiState = AppScreens.currentState(shellState);
          boolean changed = $composer.h(viewModel);
          Object remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new LambdaFactory2(21, viewModel);
            $composer.g0(remembered);
          }
          on0 startSelectedOffer = (on0) remembered;
          changed = $composer.h(viewModel);
          remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new CallbackFactory(viewModel, 4);
            $composer.g0(remembered);
          }
          on0 closePaywallAfterAccess = (on0) remembered;
          changed = $composer.h(viewModel);
          remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new LambdaFactory2(22, viewModel);
            $composer.g0(remembered);
          }
          on0 startYookassaUpgrade = (on0) remembered;
          changed = $composer.h(viewModel);
          remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new LambdaFactory2(23, viewModel);
            $composer.g0(remembered);
          }
          on0 startYooMoneyPayment = (on0) remembered;
          changed = $composer.h(viewModel);
          remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new LambdaFactory2(24, viewModel);
            $composer.g0(remembered);
          }
          on0 startGoogleCheckout = (on0) remembered;
          changed = $composer.h(viewModel);
          remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new LambdaFactory2(25, viewModel);
            $composer.g0(remembered);
          }
          on0 restorePurchase = (on0) remembered;
          changed = $composer.h(viewModel);
          remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new SessionActionHandler(17, viewModel);
            $composer.g0(remembered);
          }
          qn0 selectPlan = (qn0) remembered;
          changed = $composer.h(viewModel);
          remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new SessionActionHandler(18, viewModel);
            $composer.g0(remembered);
          }
          qn0 selectProvider = (qn0) remembered;
          // Unlike the others, this slot has no key check, so the callback is built once on first
          // composition and kept even if mediaLauncher later changes.
          remembered = $composer.L();
          if (remembered == empty) {
            remembered = new ArgCallbackFactory(mediaLauncher, 10);
            $composer.g0(remembered);
          }
          on0 dismissExpectedRestore = (on0) remembered;
          changed = $composer.h(viewModel);
          remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new LambdaFactory2(26, viewModel);
            $composer.g0(remembered);
          }
          on0 startDeviceCartWebUpgrade = (on0) remembered;
          changed = $composer.h(context);
          remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new ContextCallbackFactory(context, 2);
            $composer.g0(remembered);
          }
          qn0 openNativeGooglePlay = (qn0) remembered;
          changed = $composer.h(viewModel);
          remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new LambdaFactory2(27, viewModel);
            $composer.g0(remembered);
          }
          on0 dismissGoogleOfferChange = (on0) remembered;
          changed = $composer.h(context);
          remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new ContextCallbackFactory(context, 3);
            $composer.g0(remembered);
          }
          qn0 openGoogleSubscriptionManagement = (qn0) remembered;
          changed = $composer.h(viewModel) | $composer.h(context);
          remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new ContextCallbackFactory2(viewModel, context, 0);
            $composer.g0(remembered);
          }
          // The trailing constant is the changed bitmask passed to PaywallContent; changing the
          // parameter list requires recomputing it.
          AppScreens.PaywallContent(uiState, startSelectedOffer, closePaywallAfterAccess, startYookassaUpgrade, startYooMoneyPayment, startGoogleCheckout, restorePurchase, selectPlan, selectProvider, dismissExpectedRestore, startDeviceCartWebUpgrade, openNativeGooglePlay, dismissGoogleOfferChange, openGoogleSubscriptionManagement, (qn0) remembered, $composer, 805306368);
          $composer.r();
          break;
        }
        case 4: {
          $composer.W(1696011386);
          // Each field is read through getValue() separately, so every read registers the state as
          // observed and a change to any of them recomposes this branch.
          AuthMethod authMethod = ((UiState) shellState.getValue()).authMethod;
          String authErrorMessage = ((UiState) shellState.getValue()).authErrorMessage;
          AuthStep loginStep = ((UiState) shellState.getValue()).loginStep;
          String deckTitle = ((UiState) shellState.getValue()).deckTitle;
          String pendingLoginEmail = ((UiState) shellState.getValue()).pendingLoginEmail;
          boolean loginBusy = ((UiState) shellState.getValue()).loginBusy;
          boolean changed = $composer.h(viewModel);
          Object remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new LambdaFactory2(0, viewModel, MainViewModel.class, "closeSecondaryScreen", "closeSecondaryScreen()V", 0, 0, 29);
            $composer.g0(remembered);
          }
          on0 closeSecondaryScreen = (on0) remembered;
          changed = $composer.h(viewModel);
          remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new LoginCallbackFactory(2, viewModel, MainViewModel.class, "loginWithPassword", "loginWithPassword(Ljava/lang/String;Ljava/lang/String;)V", 0, 0, 2);
            $composer.g0(remembered);
          }
          eo0 loginWithPassword = (eo0) remembered;
          changed = $composer.h(viewModel);
          remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new SessionActionHandler(1, viewModel, MainViewModel.class, "showRegistration", "showRegistration(Ljava/lang/String;)V", 0, 0, 19);
            $composer.g0(remembered);
          }
          qn0 showRegistration = (qn0) remembered;
          changed = $composer.h(viewModel);
          remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new RegisterCallbackFactory(3, viewModel, MainViewModel.class, "registerAccount", "registerAccount(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", 0, 0, 0);
            $composer.g0(remembered);
          }
          fo0 registerAccount = (fo0) remembered;
          changed = $composer.h(viewModel);
          remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new NoArgCallbackFactory(0, viewModel, MainViewModel.class, "resendVerificationEmail", "resendVerificationEmail()V", 0, 0, 0);
            $composer.g0(remembered);
          }
          on0 resendVerificationEmail = (on0) remembered;
          changed = $composer.h(viewModel);
          remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new SessionActionHandler(1, viewModel, MainViewModel.class, "showPasswordLogin", "showPasswordLogin(Ljava/lang/String;)V", 0, 0, 20);
            $composer.g0(remembered);
          }
          qn0 showPasswordLogin = (qn0) remembered;
          changed = $composer.h(viewModel);
          remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new SessionActionHandler(1, viewModel, MainViewModel.class, "showCodeLogin", "showCodeLogin(Ljava/lang/String;)V", 0, 0, 21);
            $composer.g0(remembered);
          }
          qn0 showCodeLogin = (qn0) remembered;
          changed = $composer.h(viewModel);
          remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new SessionActionHandler(1, viewModel, MainViewModel.class, "requestLoginCode", "requestLoginCode(Ljava/lang/String;)V", 0, 0, 22);
            $composer.g0(remembered);
          }
          qn0 requestLoginCode = (qn0) remembered;
          changed = $composer.h(viewModel);
          remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new SessionActionHandler(1, viewModel, MainViewModel.class, "verifyLoginCode", "verifyLoginCode(Ljava/lang/String;)V", 0, 0, 23);
            $composer.g0(remembered);
          }
          qn0 verifyLoginCode = (qn0) remembered;
          changed = $composer.h(viewModel);
          remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new NoArgCallbackFactory(0, viewModel, MainViewModel.class, "resendLoginCode", "resendLoginCode()V", 0, 0, 2);
            $composer.g0(remembered);
          }
          on0 resendLoginCode = (on0) remembered;
          changed = $composer.h(viewModel);
          remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new NoArgCallbackFactory(0, viewModel, MainViewModel.class, "changeLoginEmail", "changeLoginEmail()V", 0, 0, 3);
            $composer.g0(remembered);
          }
          on0 changeLoginEmail = (on0) remembered;
          // An active subscription replaces the linked providers with tf0.i, so the provider list
          // shown depends on subscription status first.
          List linkedAccountProviders = ((UiState) shellState.getValue()).subscription.active ? tf0.i : ((UiState) shellState.getValue()).linkedAccount.providers;
          String linkedAccountErrorMessage = ((UiState) shellState.getValue()).linkedAccount.errorMessage;
          String linkedAccountProvider = ((UiState) shellState.getValue()).linkedAccount.provider;
          // Stays null unless a provider, a link mode and a link email are all present; AuthScreen
          // then receives no headline.
          String authHeadline = null;
          if (linkedAccountProvider != null) {
            String linkMode = ((UiState) shellState.getValue()).linkedAccount.mode;
            String linkEmail = AppScreens.currentState(shellState).linkedAccount.email;
            if (linkMode != null && linkEmail != null) {
              // Mode "link" yields the message naming the provider, where "vk" maps to one label
              // and any other provider value to the other; every other mode yields the
              // create-account message.
              authHeadline = linkMode.equals("link")
                  ? "\u0410\u043a\u043a\u0430\u0443\u043d\u0442 \u0441 \u044d\u0442\u043e\u0439 \u043f\u043e\u0447\u0442\u043e\u0439 \u0443\u0436\u0435 \u0435\u0441\u0442\u044c. \u041c\u044b \u043e\u0442\u043f\u0440\u0430\u0432\u0438\u043b\u0438 \u043a\u043e\u0434 \u043d\u0430 "
                      + linkEmail
                      + " \u2014 \u0432\u0432\u0435\u0434\u0438\u0442\u0435 \u0435\u0433\u043e, \u0447\u0442\u043e\u0431\u044b \u0432\u043e\u0439\u0442\u0438 \u0438 \u043f\u0440\u0438\u0432\u044f\u0437\u0430\u0442\u044c "
                      + (linkedAccountProvider.equals("vk") ? "VK ID" : "\u042f\u043d\u0434\u0435\u043a\u0441 ID")
                  : ij0.i("\u041c\u044b \u043e\u0442\u043f\u0440\u0430\u0432\u0438\u043b\u0438 \u043a\u043e\u0434 \u043d\u0430 ",
                      linkEmail,
                      " \u2014 \u0432\u0432\u0435\u0434\u0438\u0442\u0435 \u0435\u0433\u043e, \u0447\u0442\u043e\u0431\u044b \u0441\u043e\u0437\u0434\u0430\u0442\u044c \u0430\u043a\u043a\u0430\u0443\u043d\u0442");
            }
          }
          changed = $composer.h(viewModel) | $composer.h(context);
          remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new ContextCallbackFactory2(viewModel, context, 1);
            $composer.g0(remembered);
          }
          qn0 linkNativeAccount = (qn0) remembered;
          changed = $composer.h(viewModel);
          remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new SessionActionHandler(24, viewModel);
            $composer.g0(remembered);
          }
          qn0 linkWebAccount = (qn0) remembered;
          changed = $composer.h(viewModel);
          remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new SessionActionHandler(25, viewModel);
            $composer.g0(remembered);
          }
          // The argument after changeLoginEmail is passed as a literal null.
          AppScreens.AuthScreen(authMethod, authErrorMessage, loginStep, deckTitle, pendingLoginEmail, loginBusy, closeSecondaryScreen, loginWithPassword, showRegistration, registerAccount, resendVerificationEmail, showPasswordLogin, showCodeLogin, requestLoginCode, verifyLoginCode, resendLoginCode, changeLoginEmail, null, linkedAccountProviders, linkedAccountErrorMessage, authHeadline, linkNativeAccount, linkWebAccount, (qn0) remembered, $composer, 0);
          $composer.r();
          break;
        }
        case 5: {
          $composer.W(1696069475);
          PrepareInfo preparing = ((UiState) shellState.getValue()).preparing;
          int savedCount = ((UiState) shellState.getValue()).savedCount;
          int rejectedCount = ((UiState) shellState.getValue()).rejectedCount;
          int ignoredCount = ((UiState) shellState.getValue()).ignoredCount;
          String deckTitle = ((UiState) shellState.getValue()).deckTitle;
          // The shell state is a captured input too, so the prepare callback is rebuilt when the
          // state holder itself changes, not only the view model.
          boolean changed = $composer.f(shellState) | $composer.h(viewModel);
          Object remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new PrepareCallbackFactory(viewModel, shellState, 2);
            $composer.g0(remembered);
          }
          on0 openMachineContinuous = (on0) remembered;
          changed = $composer.h(viewModel);
          remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new NoArgCallbackFactory(0, viewModel, MainViewModel.class, "cancelPreparing", "cancelPreparing()V", 0, 0, 4);
            $composer.g0(remembered);
          }
          AppScreens.SessionResultCard(preparing, savedCount, rejectedCount, ignoredCount, deckTitle, openMachineContinuous, (on0) remembered, $composer, 0);
          // Closes the group with p(false) instead of r(), unlike cases 0 to 3.
          $composer.p(false);
          break;
        }
        case 6: {
          $composer.W(1696084106);
          DeckInfo deck = ((UiState) shellState.getValue()).deck;
          String prompt = ((UiState) shellState.getValue()).prompt;
          PlaybackMode localPlaybackMode = ((UiState) shellState.getValue()).playbackMode;
          WalkSettings localWalkSettings = ((UiState) shellState.getValue()).walkSettings;
          // True only while the current mode is Walk and the walk runtime reports ready; any other
          // mode yields false even if runtimeReady is set.
          boolean walkModeRuntimeReady = localPlaybackMode == PlaybackMode.Walk && localWalkSettings.runtimeReady;
          boolean changed = $composer.h(viewModel);
          Object remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new GestureServiceLambda(1, viewModel, MainViewModel.class, "walkGesture", "walkGesture(Lru/galnorex/app/playback/WalkGesture;)Landroid/content/ComponentName;", 8, 0);
            $composer.g0(remembered);
          }
          qn0 walkGesture = (qn0) remembered;
          changed = $composer.h(viewModel);
          remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new ComponentNameFactory(0, viewModel, MainViewModel.class, "repeatEnglish", "repeatEnglish()Landroid/content/ComponentName;", 8, 0);
            $composer.g0(remembered);
          }
          on0 localRepeatEnglish = (on0) remembered;
          changed = $composer.h(viewModel);
          remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new ComponentNameFactory(0, viewModel, MainViewModel.class, "next", "next()Landroid/content/ComponentName;", 8, 1);
            $composer.g0(remembered);
          }
          on0 localNextCard = (on0) remembered;
          changed = $composer.h(viewModel);
          remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new ComponentNameFactory(0, viewModel, MainViewModel.class, "toggleWalkPlayback", "toggleWalkPlayback()Landroid/content/ComponentName;", 8, 2);
            $composer.g0(remembered);
          }
          on0 localToggleWalkPause = (on0) remembered;
          // Built once with no key check, so a later change to photoPicker does not reach this
          // callback.
          remembered = $composer.L();
          if (remembered == empty) {
            remembered = new ArgCallbackFactory(photoPicker, 9);
            $composer.g0(remembered);
          }
          AppScreens.CardContent(deck, prompt, walkModeRuntimeReady, walkGesture, localRepeatEnglish, localNextCard, localToggleWalkPause, (on0) remembered, $composer, 12582912);
          $composer.p(false);
          break;
        }
        case 7: {
          $composer.W(1696100880);
          DeckInfo localSummaryDeck = ((UiState) shellState.getValue()).deck;
          int summaryLearned = ((UiState) shellState.getValue()).learnedCount;
          // Counts as pro only for an active subscription that is not a trial; an active trial
          // gives false.
          boolean summaryIsProForSession = ((UiState) shellState.getValue()).subscription.active && !((UiState) shellState.getValue()).subscription.trial;
          boolean changed = $composer.h(viewModel);
          Object remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new NoArgCallbackFactory(0, viewModel, MainViewModel.class, "repeatWalk", "repeatWalk()V", 0, 0, 6);
            $composer.g0(remembered);
          }
          on0 repeatWalk = (on0) remembered;
          changed = $composer.h(viewModel);
          remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new NoArgCallbackFactory(0, viewModel, MainViewModel.class, "backToDecks", "backToDecks()V", 0, 0, 7);
            $composer.g0(remembered);
          }
          AppScreens.SessionSummary(localSummaryDeck, summaryLearned, summaryIsProForSession, repeatWalk, (on0) remembered, $composer, 0);
          $composer.p(false);
          break;
        }
        case 8: {
          $composer.W(1695884385);
          UiState localDeckDetailState = (UiState) shellState.getValue();
          boolean changed = $composer.h(viewModel);
          Object remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new CallbackFactory(viewModel, 0);
            $composer.g0(remembered);
          }
          on0 localBack = (on0) remembered;
          changed = $composer.h(viewModel);
          remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new SessionActionHandler(1, viewModel, MainViewModel.class, "removeDeckPhrase", "removeDeckPhrase(J)V", 0, 0, 10);
            $composer.g0(remembered);
          }
          qn0 localRemovePhrase = (qn0) remembered;
          changed = $composer.h(viewModel);
          remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new LambdaFactory2(0, viewModel, MainViewModel.class, "showRenameDeck", "showRenameDeck()V", 0, 0, 20);
            $composer.g0(remembered);
          }
          on0 localShowRenameDeck = (on0) remembered;
          changed = $composer.h(viewModel);
          remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new SessionActionHandler(1, viewModel, MainViewModel.class, "updateRenameText", "updateRenameText(Ljava/lang/String;)V", 0, 0, 16);
            $composer.g0(remembered);
          }
          qn0 localUpdateRenameText = (qn0) remembered;
          changed = $composer.h(viewModel);
          remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new LambdaFactory2(0, viewModel, MainViewModel.class, "confirmRenameDeck", "confirmRenameDeck()V", 0, 0, 28);
            $composer.g0(remembered);
          }
          on0 localConfirmRenameDeck = (on0) remembered;
          changed = $composer.h(viewModel);
          remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new NoArgCallbackFactory(0, viewModel, MainViewModel.class, "dismissRenameDeck", "dismissRenameDeck()V", 0, 0, 1);
            $composer.g0(remembered);
          }
          on0 localDismissRenameDeck = (on0) remembered;
          changed = $composer.h(viewModel);
          remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new NoArgCallbackFactory(0, viewModel, MainViewModel.class, "showDeleteDeckConfirm", "showDeleteDeckConfirm()V", 0, 0, 5);
            $composer.g0(remembered);
          }
          on0 localShowDeleteDeckConfirm = (on0) remembered;
          changed = $composer.h(viewModel);
          remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new NoArgCallbackFactory(0, viewModel, MainViewModel.class, "confirmDeleteDeck", "confirmDeleteDeck()V", 0, 0, 8);
            $composer.g0(remembered);
          }
          on0 localConfirmDeleteDeck = (on0) remembered;
          changed = $composer.h(viewModel);
          remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new NoArgCallbackFactory(0, viewModel, MainViewModel.class, "dismissDeleteDeckConfirm", "dismissDeleteDeckConfirm()V", 0, 0, 9);
            $composer.g0(remembered);
          }
          DeckScreen.DeckDetailContent(localDeckDetailState, localBack, localRemovePhrase, localShowRenameDeck, localUpdateRenameText, localConfirmRenameDeck, localDismissRenameDeck, localShowDeleteDeckConfirm, localConfirmDeleteDeck, (on0) remembered, $composer, 0);
          $composer.p(false);
          break;
        }
        case 9: {
          $composer.W(1695907336);
          UiState uiState = (UiState) shellState.getValue();
          boolean changed = $composer.h(viewModel);
          Object remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new LambdaFactory2(0, viewModel, MainViewModel.class, "askLeaveAiWizard", "askLeaveAiWizard()V", 0, 0, 9);
            $composer.g0(remembered);
          }
          on0 askLeaveAiWizard = (on0) remembered;
          changed = $composer.h(viewModel);
          remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new SessionActionHandler(1, viewModel, MainViewModel.class, "updateAiQuery", "updateAiQuery(Ljava/lang/String;)V", 0, 0, 4);
            $composer.g0(remembered);
          }
          qn0 updateAiQuery = (qn0) remembered;
          changed = $composer.h(viewModel);
          remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new SessionActionHandler(1, viewModel, MainViewModel.class, "updateAiLevel", "updateAiLevel(Ljava/lang/String;)V", 0, 0, 5);
            $composer.g0(remembered);
          }
          qn0 updateAiLevel = (qn0) remembered;
          changed = $composer.h(viewModel);
          remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new LambdaFactory2(0, viewModel, MainViewModel.class, "submitAiPlan", "submitAiPlan()V", 0, 0, 10);
            $composer.g0(remembered);
          }
          on0 submitAiPlan = (on0) remembered;
          changed = $composer.h(viewModel);
          remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new SessionActionHandler(1, viewModel, MainViewModel.class, "toggleAiGroup", "toggleAiGroup(I)V", 0, 0, 6);
            $composer.g0(remembered);
          }
          qn0 toggleAiGroup = (qn0) remembered;
          changed = $composer.h(viewModel);
          remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new SessionActionHandler(1, viewModel, MainViewModel.class, "toggleAiPhrase", "toggleAiPhrase(J)V", 0, 0, 7);
            $composer.g0(remembered);
          }
          qn0 toggleAiPhrase = (qn0) remembered;
          changed = $composer.h(viewModel);
          remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new SessionActionHandler(1, viewModel, MainViewModel.class, "toggleAiPhrasePreview", "toggleAiPhrasePreview(Lru/galnorex/app/data/AiPlanPhrase;)V", 0, 0, 8);
            $composer.g0(remembered);
          }
          qn0 toggleAiPhrasePreview = (qn0) remembered;
          changed = $composer.h(viewModel);
          remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new SessionActionHandler(1, viewModel, MainViewModel.class, "updateAiTitle", "updateAiTitle(Ljava/lang/String;)V", 0, 0, 9);
            $composer.g0(remembered);
          }
          qn0 updateAiTitle = (qn0) remembered;
          changed = $composer.h(viewModel);
          remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new LambdaFactory2(0, viewModel, MainViewModel.class, "createAiDeck", "createAiDeck()V", 0, 0, 11);
            $composer.g0(remembered);
          }
          on0 createAiDeck = (on0) remembered;
          changed = $composer.h(viewModel);
          remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new LambdaFactory2(0, viewModel, MainViewModel.class, "showSubscription", "showSubscription()V", 0, 0, 12);
            $composer.g0(remembered);
          }
          on0 showSubscription = (on0) remembered;
          changed = $composer.h(viewModel);
          remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new LambdaFactory2(0, viewModel, MainViewModel.class, "closeAiWizard", "closeAiWizard()V", 0, 0, 13);
            $composer.g0(remembered);
          }
          on0 closeAiWizard = (on0) remembered;
          changed = $composer.h(viewModel);
          remembered = $composer.L();
          if (changed || remembered == empty) {
            remembered = new LambdaFactory2(0, viewModel, MainViewModel.class, "dismissLeaveAiWizard", "dismissLeaveAiWizard()V", 0, 0, 14);
            $composer.g0(remembered);
          }
          AiWizardScreen.DeckGenerationScreen(uiState, askLeaveAiWizard, updateAiQuery, updateAiLevel, submitAiPlan, toggleAiGroup, toggleAiPhrase, toggleAiPhrasePreview, updateAiTitle, createAiDeck, showSubscription, closeAiWizard, (on0) remembered, $composer, 0);
          $composer.p(false);
          break;
        }
        // Any ordinal past 9 closes its group and calls fv2.b(), then returns null instead of the
        // unit value.
        default:
          $composer.W(1695887273);
          $composer.p(false);
          fv2.b();
          return null;
      }
    } else {
      // Skip path: the composer keeps the previous output when nothing relevant changed.
      $composer.R();
    }
    return kz2.a;
  }

  @Override
  public final Object i(Object p1, Object p2) {
    // Variant 0 runs the full router; every other variant value takes the deck-list path.
    switch (variant) {
      case 0:
        return renderScreen(p1, p2);
      default: {
        // Casts mirror the variant 1 constructor: viewModel holds the state and shellState, the
        // launcher fields, context and navigator hold callbacks.
        UiState state = (UiState) this.viewModel;
        qn0 openSubscriptionFromGate = (qn0) this.shellState;
        on0 closePendingGate = (on0) this.notificationLauncher;
        on0 showProfilePrivacy = (on0) this.mediaLauncher;
        qn0 showDeckSettings = (qn0) this.photoPicker;
        qn0 showDeckPhrases = (qn0) this.context;
        qn0 showDeckScreen = (qn0) this.navigator;
        yo0 $composer = (yo0) p1;
        // The first argument is computed with zb1.t(1) here, whereas the router branch passes 0 in
        // that position.
        AppScreens.DeckListContent(zb1.t(1), state, closePendingGate, showProfilePrivacy, openSubscriptionFromGate, showDeckSettings, showDeckPhrases, showDeckScreen, $composer);
        return kz2.a;
      }
    }
  }

  /**
   * 0 for the router built by the first constructor, 1 for the deck-list renderer built by the
   * second.
   */
  public final int variant;

  public final Object viewModel;

  public final Object shellState;

  public final Object context;

  public final Object navigator;

  public final Object notificationLauncher;

  public final Object mediaLauncher;

  public final Object photoPicker;
}
