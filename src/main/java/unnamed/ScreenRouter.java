/*
 * Provides a composable body in two forms, chosen by which constructor built the object. In the
 * router form, invoke() reads the current UiState from shellState and switches on the screen
 * ordinal. Each case opens a replace group, builds or reuses remembered callbacks bound to the
 * view model or context, and hands them with state fields to one screen composable. In the finder
 * form, invoke() calls FinderContent directly with a state and callbacks captured at construction.
 * Both forms share the same seven Object fields, so each form depends on the casts in invoke() and
 * renderScreen() matching its constructor's assignments.
 */
package unnamed;

import android.content.Context;

import java.util.List;

import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Composable body with two shapes selected by the variant field: variant 0 routes the whole app by
 * screen mode, variant 1 renders only the phrase finder from a captured state and callbacks.
 */
public final class ScreenRouter implements Function2 {
  /**
   * Variant 0 keeps the view model, the observed shell state, the Android context, the permissionLauncher
   * and three state holders; the last three are read by remembered callbacks, never directly
   * here.
   */
  public ScreenRouter(MainViewModel viewModel, State shellState, Context context, ManagedActivityResultLauncher permissionLauncher, MutableState pendingDeck, State dismissRestoreAction, State hideWalkAction) {
    // invoke() checks this value first: exactly 0 sends the call to renderScreen(), and any other
    // value takes the finder path, which casts the fields differently.
    this.variant = 0;
    this.viewModel = viewModel;
    this.shellState = shellState;
    this.context = context;
    // The launcher is used only in the notification branch, where it is captured by the handler
    // and also checked with changedInstance(), so a new launcher instance rebuilds that handler.
    this.permissionLauncher = permissionLauncher;
    // pendingDeck reaches only NotificationPermissionHandler. It is captured there but is not one
    // of the keys that handler's remember checks.
    this.pendingDeck = pendingDeck;
    this.dismissRestoreAction = dismissRestoreAction;
    this.hideWalkAction = hideWalkAction;
  }

  // Variant 1 reuses the same fields to hold the phrase finder state and its callbacks.
  public ScreenRouter(UiState state, Function1 openSubscriptionFromGate, Function0 closePendingGate, Function0 showProfilePrivacy, Function1 showDeckSettings, Function1 showDeckPhrases, Function1 showDeckScreen, int flags) {
    // The fields are typed Object so both constructors can share them; invoke() casts them back per
    // variant, so the field each argument lands in must match the cast order there exactly.
    this.variant = 1;
    // In this form the field named viewModel holds a UiState. invoke() casts it back to UiState,
    // and renderScreen() is never called for this form.
    this.viewModel = state;
    this.shellState = openSubscriptionFromGate;
    this.pendingDeck = closePendingGate;
    this.dismissRestoreAction = showProfilePrivacy;
    this.hideWalkAction = showDeckSettings;
    // showDeckPhrases and showDeckScreen are both Function1 and land in context and
    // permissionLauncher. If they were swapped, the casts would still succeed and the two
    // callbacks would silently trade places in FinderContent.
    this.context = showDeckPhrases;
    this.permissionLauncher = showDeckScreen;
  }

  /**
   * Called through invoke() with the composer as composerArg and the changed bitmask as changedArg; returns the unit
   * value when the branch renders, and throws only in the unreachable default branch.
   */
  private Object renderScreen(Object composerArg, Object changedArg) {
    // These casts are valid only for objects from the first constructor. invoke() reaches this
    // method only when variant is 0, so the Object fields hold the router's types here.
    MainViewModel viewModel = (MainViewModel) this.viewModel;
    State shellState = (State) this.shellState;
    Context context = (Context) this.context;
    ManagedActivityResultLauncher permissionLauncher = (ManagedActivityResultLauncher) this.permissionLauncher;
    MutableState pendingDeck = (MutableState) this.pendingDeck;
    State dismissRestoreAction = (State) this.dismissRestoreAction;
    State hideWalkAction = (State) this.hideWalkAction;
    // changedArg is unboxed from Integer. A null value would throw NullPointerException before any
    // composition work, and invoke() passes it through unchanged.
    Composer $composer = (Composer) composerArg;
    int $changed = (Integer) changedArg;
    // The low two bits of $changed carry the parameter-change state; a value of 2 in them means
    // nothing changed, which lets the composer skip this whole body and fall through to skipToGroupEnd().
    if ($composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
      // rememberedValue() results are compared against this marker by reference (==). A slot that
      // still returns it has never been filled in this group, which forces the callback to be
      // created even when no key changed.
      Object empty = Markers.EMPTY;
      // Each callback is remembered and only recreated when its captured inputs change.
      switch (((UiState) shellState.getValue()).screen.ordinal()) {
        // Each case opens its own group with startReplaceGroup() using a fixed key, so switching between modes
        // replaces the group instead of reusing slots laid out for another screen.
        case 0:
          // Each case has its own constant key, and the default branch has one too, so no two
          // branches share a group identity. Reusing a key across cases would let the composer
          // match slots from a different screen's layout.
          $composer.startReplaceGroup(1695881934);
          AppScreens.SplashScreen($composer, 0);
          $composer.endReplaceGroup();
          break;
        case 1: {
          $composer.startReplaceGroup(1695934243);
          // The helper reads the current state once for the whole deck list. Later branches such
          // as 4 to 7 instead call shellState.getValue() once per field they need.
          UiState uiState = AppScreens.currentState(shellState);
          // changed() is used for the shell state and changedInstance() for the plain objects; the combined flag
          // rebuilds the handler whenever any of the four captured inputs differs from the last
          // composition.
          boolean changed = $composer.changed(shellState) | $composer.changedInstance(viewModel) | $composer.changedInstance(context) | $composer.changedInstance(permissionLauncher);
          // Slots are read positionally: every rememberedValue() must be matched by the same sequence of rememberedValue() and
          // updateRememberedValue() calls on every recomposition of this branch, or later callbacks would read the
          // wrong slot.
          Object remembered = $composer.rememberedValue();
          // Example: on first composition changed is false but the slot returns the empty marker,
          // so the handler is built and stored. On a later pass with the same four inputs, changed
          // is false and the slot holds the handler, so it is reused unchanged.
          if (changed || remembered == empty) {
            // The handler captures five values but is keyed on four; pendingDeck is captured
            // without being compared.
            remembered = new NotificationPermissionHandler(viewModel, context, permissionLauncher, shellState, pendingDeck);
            $composer.updateRememberedValue(remembered);
          }
          Function1 requestNotifications = (Function1) remembered;
          changed = $composer.changedInstance(viewModel);
          remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            // This and the next six callbacks depend only on viewModel. Each still performs its
            // own changedInstance() and rememberedValue() pair, because every remember occupies
            // its own slots in order.
            remembered = new SessionActionHandler(11, viewModel);
            $composer.updateRememberedValue(remembered);
          }
          Function1 selectOption = (Function1) remembered;
          changed = $composer.changedInstance(viewModel);
          remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            remembered = new AdaptedCallbackFactory(15, viewModel);
            $composer.updateRememberedValue(remembered);
          }
          Function0 onConfirm = (Function0) remembered;
          changed = $composer.changedInstance(viewModel);
          remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            remembered = new AdaptedCallbackFactory(16, viewModel);
            $composer.updateRememberedValue(remembered);
          }
          Function0 onSkip = (Function0) remembered;
          changed = $composer.changedInstance(viewModel);
          remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            // CallbackFactory takes the view model first and the selector second, the reverse of
            // AdaptedCallbackFactory's argument order here. Keep that in mind when adding or
            // moving entries.
            remembered = new CallbackFactory(viewModel, 1);
            $composer.updateRememberedValue(remembered);
          }
          Function0 onBack = (Function0) remembered;
          changed = $composer.changedInstance(viewModel);
          remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            remembered = new AdaptedCallbackFactory(17, viewModel);
            $composer.updateRememberedValue(remembered);
          }
          Function0 onOpenTerms = (Function0) remembered;
          changed = $composer.changedInstance(viewModel);
          remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            remembered = new AdaptedCallbackFactory(18, viewModel);
            $composer.updateRememberedValue(remembered);
          }
          Function0 onOpenPrivacy = (Function0) remembered;
          changed = $composer.changedInstance(viewModel);
          remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            remembered = new AdaptedCallbackFactory(19, viewModel);
            $composer.updateRememberedValue(remembered);
          }
          Function0 onOpenSupport = (Function0) remembered;
          // Only the last callback depends on context instead of viewModel. It is cast inline in
          // the DeckListContent call rather than stored in a local.
          changed = $composer.changedInstance(context);
          remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            remembered = new ContextCallbackFactory(context, 1);
            $composer.updateRememberedValue(remembered);
          }
          // Both trailing ints are 0, so no change information about the ten arguments is passed
          // down to DeckListContent.
          AppScreens.DeckListContent(uiState, requestNotifications, selectOption, onConfirm, onSkip, onBack, onOpenTerms, onOpenPrivacy, onOpenSupport, (Function1) remembered, $composer, 0, 0);
          $composer.endReplaceGroup();
          break;
        }
        case 2: {
          // Phrase finder branch; it hands the same six callbacks that the variant 1 constructor
          // stores, so both paths can render FinderContent the same way.
          $composer.startReplaceGroup(1695956839);
          // This branch builds six callbacks in sequence, all keyed only on viewModel, and passes
          // the whole current state to FinderContent.
          UiState uiState = AppScreens.currentState(shellState);
          boolean changed = $composer.changedInstance(viewModel);
          Object remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            // The selector numbers differ across the four SessionActionHandler instances in this
            // branch (12 to 15), so each remembered object is a separate callback rather than a
            // shared one.
            remembered = new SessionActionHandler(12, viewModel);
            $composer.updateRememberedValue(remembered);
          }
          Function1 openSubscriptionFromGate = (Function1) remembered;
          changed = $composer.changedInstance(viewModel);
          remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            remembered = new CallbackFactory(viewModel, 2);
            $composer.updateRememberedValue(remembered);
          }
          Function0 closePendingGate = (Function0) remembered;
          changed = $composer.changedInstance(viewModel);
          remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            remembered = new CallbackFactory(viewModel, 3);
            $composer.updateRememberedValue(remembered);
          }
          Function0 showProfilePrivacy = (Function0) remembered;
          changed = $composer.changedInstance(viewModel);
          remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            remembered = new SessionActionHandler(13, viewModel);
            $composer.updateRememberedValue(remembered);
          }
          Function1 showDeckSettings = (Function1) remembered;
          changed = $composer.changedInstance(viewModel);
          remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            remembered = new SessionActionHandler(14, viewModel);
            $composer.updateRememberedValue(remembered);
          }
          Function1 showDeckPhrases = (Function1) remembered;
          changed = $composer.changedInstance(viewModel);
          remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            // This last handler is not given a local name. It fills the eighth argument of
            // FinderContent, the position the finder form fills with the showDeckScreen it stores.
            remembered = new SessionActionHandler(15, viewModel);
            $composer.updateRememberedValue(remembered);
          }
          // Argument order differs from the local declaration order: closePendingGate and
          // showProfilePrivacy come before openSubscriptionFromGate, matching the variant 1 call
          // in invoke().
          FinderScreens.FinderContent(0, uiState, closePendingGate, showProfilePrivacy, openSubscriptionFromGate, showDeckSettings, showDeckPhrases, (Function1) remembered, $composer);
          $composer.endReplaceGroup();
          break;
        }
        case 3: {
          // The account branch creates the largest set of callbacks. Its remember calls must keep
          // the same count and order on every pass so each rememberedValue() lines up with its own
          // slot.
          $composer.startReplaceGroup(1695973323);
          UiState uiState = AppScreens.currentState(shellState);
          boolean changed = $composer.changedInstance(viewModel);
          Object remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            // Like the other AdaptedCallbackFactory entries in this branch, it is keyed on
            // viewModel alone and recreated only when a different view model instance arrives.
            remembered = new AdaptedCallbackFactory(21, viewModel);
            $composer.updateRememberedValue(remembered);
          }
          Function0 startSelectedOffer = (Function0) remembered;
          changed = $composer.changedInstance(viewModel);
          remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            remembered = new CallbackFactory(viewModel, 4);
            $composer.updateRememberedValue(remembered);
          }
          Function0 closePaywallAfterAccess = (Function0) remembered;
          changed = $composer.changedInstance(viewModel);
          remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            remembered = new AdaptedCallbackFactory(22, viewModel);
            $composer.updateRememberedValue(remembered);
          }
          Function0 startYookassaUpgrade = (Function0) remembered;
          changed = $composer.changedInstance(viewModel);
          remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            remembered = new AdaptedCallbackFactory(23, viewModel);
            $composer.updateRememberedValue(remembered);
          }
          Function0 startYooMoneyPayment = (Function0) remembered;
          changed = $composer.changedInstance(viewModel);
          remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            remembered = new AdaptedCallbackFactory(24, viewModel);
            $composer.updateRememberedValue(remembered);
          }
          Function0 startGoogleCheckout = (Function0) remembered;
          changed = $composer.changedInstance(viewModel);
          remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            remembered = new AdaptedCallbackFactory(25, viewModel);
            $composer.updateRememberedValue(remembered);
          }
          Function0 restorePurchase = (Function0) remembered;
          changed = $composer.changedInstance(viewModel);
          remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            // The two SessionActionHandler callbacks here take one argument, which is why they are
            // cast to Function1 while the surrounding entries are Function0.
            remembered = new SessionActionHandler(17, viewModel);
            $composer.updateRememberedValue(remembered);
          }
          Function1 selectPlan = (Function1) remembered;
          changed = $composer.changedInstance(viewModel);
          remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            remembered = new SessionActionHandler(18, viewModel);
            $composer.updateRememberedValue(remembered);
          }
          Function1 selectProvider = (Function1) remembered;
          // Unlike the others, this slot has no key check, so the callback is built once on first
          // composition and kept even if dismissRestoreAction later changes.
          remembered = $composer.rememberedValue();
          if (remembered == empty) {
            remembered = new ArgCallbackFactory(dismissRestoreAction, 10);
            $composer.updateRememberedValue(remembered);
          }
          Function0 dismissExpectedRestore = (Function0) remembered;
          changed = $composer.changedInstance(viewModel);
          remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            remembered = new AdaptedCallbackFactory(26, viewModel);
            $composer.updateRememberedValue(remembered);
          }
          Function0 startDeviceCartWebUpgrade = (Function0) remembered;
          changed = $composer.changedInstance(context);
          remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            // The context-based factories in this branch use selectors 2 and 3, and the deck list
            // branch uses 1. Each is rebuilt only when a new Context instance is passed in.
            remembered = new ContextCallbackFactory(context, 2);
            $composer.updateRememberedValue(remembered);
          }
          Function1 openNativeGooglePlay = (Function1) remembered;
          changed = $composer.changedInstance(viewModel);
          remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            remembered = new AdaptedCallbackFactory(27, viewModel);
            $composer.updateRememberedValue(remembered);
          }
          Function0 dismissGoogleOfferChange = (Function0) remembered;
          changed = $composer.changedInstance(context);
          remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            remembered = new ContextCallbackFactory(context, 3);
            $composer.updateRememberedValue(remembered);
          }
          Function1 openGoogleSubscriptionManagement = (Function1) remembered;
          // The | operator, not ||, makes sure both changedInstance() calls run on every pass. A
          // short-circuit would skip the second call and leave its comparison slot out of step
          // with later remembers.
          changed = $composer.changedInstance(viewModel) | $composer.changedInstance(context);
          remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            // Selector 0 here and selector 1 in the auth branch produce two different callbacks
            // from the same factory type, each keyed on both viewModel and context.
            remembered = new ViewModelContextCallbackFactory(viewModel, context, 0);
            $composer.updateRememberedValue(remembered);
          }
          Function1 openPaymentPage = (Function1) remembered;
          // The plan choice that starts a checkout, closing the plan picker, and the feedback form's
          // send and close.
          changed = $composer.changedInstance(viewModel);
          remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            remembered = new SessionActionHandler(3, viewModel);
            $composer.updateRememberedValue(remembered);
          }
          Function1 choosePlan = (Function1) remembered;
          changed = $composer.changedInstance(viewModel);
          remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            remembered = new AdaptedCallbackFactory(5, viewModel);
            $composer.updateRememberedValue(remembered);
          }
          Function0 closePlans = (Function0) remembered;
          changed = $composer.changedInstance(viewModel);
          remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            // The lambda casts each argument to String. A non-String value would throw
            // ClassCastException, while null passes the cast and reaches sendFeedback as null.
            remembered = (Function3) (kind, text, replyEmail) -> {
              viewModel.sendFeedback((String) kind, (String) text, (String) replyEmail);
              return Unit.INSTANCE;
            };
            $composer.updateRememberedValue(remembered);
          }
          Function3 sendFeedback = (Function3) remembered;
          changed = $composer.changedInstance(viewModel);
          remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            // Stored without a local name and passed as the last callback to AccountScreen, the
            // same pattern as the other branches' final callback.
            remembered = (Function0) () -> {
              viewModel.closeFeedback();
              return Unit.INSTANCE;
            };
            $composer.updateRememberedValue(remembered);
          }
          // The trailing constants are the changed bitmasks passed to AccountScreen; changing the
          // parameter list requires recomputing them.
          // The second one covers its parameters after the tenth.
          AppScreens.AccountScreen(uiState, startSelectedOffer, closePaywallAfterAccess, startYookassaUpgrade, startYooMoneyPayment, startGoogleCheckout, restorePurchase, selectPlan, selectProvider, dismissExpectedRestore, startDeviceCartWebUpgrade, openNativeGooglePlay, dismissGoogleOfferChange, openGoogleSubscriptionManagement, openPaymentPage, choosePlan, closePlans, sendFeedback, (Function0) remembered, $composer, 805306368, 0);
          $composer.endReplaceGroup();
          break;
        }
        case 4: {
          $composer.startReplaceGroup(1696011386);
          // AuthScreen takes individual fields instead of the whole UiState, so this branch copies
          // six of them out of the current state before building callbacks.
          LoginMode authMethod = ((UiState) shellState.getValue()).loginMode;
          String authErrorMessage = ((UiState) shellState.getValue()).errorText;
          AuthStep loginStep = ((UiState) shellState.getValue()).authStep;
          String authInfo = ((UiState) shellState.getValue()).authInfo;
          String pendingLoginEmail = ((UiState) shellState.getValue()).loginEmail;
          boolean loginBusy = ((UiState) shellState.getValue()).authBusy;
          boolean changed = $composer.changedInstance(viewModel);
          Object remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            // The class, method name and JVM descriptor arguments identify the MainViewModel
            // method this callback refers to. If that method is renamed or its parameters change,
            // these strings must be updated to match.
            remembered = new AdaptedCallbackFactory(0, viewModel, MainViewModel.class, "closeSecondaryScreen", "closeSecondaryScreen()V", 0, 0, 29);
            $composer.updateRememberedValue(remembered);
          }
          Function0 closeSecondaryScreen = (Function0) remembered;
          changed = $composer.changedInstance(viewModel);
          remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            // The descriptor lists two String parameters, which matches the cast to Function2
            // below. A descriptor with three String parameters is cast to Function3 a few entries
            // later.
            remembered = new LoginCallbackFactory(2, viewModel, MainViewModel.class, "loginWithPassword", "loginWithPassword(Ljava/lang/String;Ljava/lang/String;)V", 0, 0, 2);
            $composer.updateRememberedValue(remembered);
          }
          Function2 loginWithPassword = (Function2) remembered;
          changed = $composer.changedInstance(viewModel);
          remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            remembered = new SessionActionHandler(1, viewModel, MainViewModel.class, "showRegistration", "showRegistration(Ljava/lang/String;)V", 0, 0, 19);
            $composer.updateRememberedValue(remembered);
          }
          Function1 showRegistration = (Function1) remembered;
          changed = $composer.changedInstance(viewModel);
          remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            // The three String parameters in the descriptor line up with the Function3 cast that
            // follows.
            remembered = new RegisterCallbackFactory(3, viewModel, MainViewModel.class, "registerAccount", "registerAccount(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", 0, 0, 0);
            $composer.updateRememberedValue(remembered);
          }
          Function3 registerAccount = (Function3) remembered;
          changed = $composer.changedInstance(viewModel);
          remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            remembered = new NoArgCallbackFactory(0, viewModel, MainViewModel.class, "resendVerificationEmail", "resendVerificationEmail()V", 0, 0, 0);
            $composer.updateRememberedValue(remembered);
          }
          Function0 resendVerificationEmail = (Function0) remembered;
          changed = $composer.changedInstance(viewModel);
          remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            remembered = new SessionActionHandler(1, viewModel, MainViewModel.class, "showPasswordLogin", "showPasswordLogin(Ljava/lang/String;)V", 0, 0, 20);
            $composer.updateRememberedValue(remembered);
          }
          Function1 showPasswordLogin = (Function1) remembered;
          changed = $composer.changedInstance(viewModel);
          remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            remembered = new SessionActionHandler(1, viewModel, MainViewModel.class, "showCodeLogin", "showCodeLogin(Ljava/lang/String;)V", 0, 0, 21);
            $composer.updateRememberedValue(remembered);
          }
          Function1 showCodeLogin = (Function1) remembered;
          changed = $composer.changedInstance(viewModel);
          remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            remembered = new SessionActionHandler(1, viewModel, MainViewModel.class, "requestLoginCode", "requestLoginCode(Ljava/lang/String;)V", 0, 0, 22);
            $composer.updateRememberedValue(remembered);
          }
          Function1 requestLoginCode = (Function1) remembered;
          changed = $composer.changedInstance(viewModel);
          remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            remembered = new SessionActionHandler(1, viewModel, MainViewModel.class, "verifyLoginCode", "verifyLoginCode(Ljava/lang/String;)V", 0, 0, 23);
            $composer.updateRememberedValue(remembered);
          }
          Function1 verifyLoginCode = (Function1) remembered;
          changed = $composer.changedInstance(viewModel);
          remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            remembered = new NoArgCallbackFactory(0, viewModel, MainViewModel.class, "resendLoginCode", "resendLoginCode()V", 0, 0, 2);
            $composer.updateRememberedValue(remembered);
          }
          Function0 resendLoginCode = (Function0) remembered;
          changed = $composer.changedInstance(viewModel);
          remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            remembered = new NoArgCallbackFactory(0, viewModel, MainViewModel.class, "changeLoginEmail", "changeLoginEmail()V", 0, 0, 3);
            $composer.updateRememberedValue(remembered);
          }
          Function0 changeLoginEmail = (Function0) remembered;
          // An active subscription replaces the linked providers with EmptyList.INSTANCE, so the provider list
          // shown depends on subscription status first.
          List linkedAccountProviders = ((UiState) shellState.getValue()).viewer.canUseWalk ? EmptyList.INSTANCE : ((UiState) shellState.getValue()).auth.providers;
          // Both provider strings may be null. They are passed to AuthScreen unchanged, while the
          // provider value also decides whether a headline is built at all.
          String linkedAccountRetryProvider = ((UiState) shellState.getValue()).auth.retryProvider;
          String linkedAccountProvider = ((UiState) shellState.getValue()).auth.provider;
          // Stays null unless the provider, the link kind and the masked email are all non-null,
          // so AuthScreen receives null in any of those missing cases.
          String authHeadline = null;
          if (linkedAccountProvider != null) {
            String linkMode = ((UiState) shellState.getValue()).auth.kind;
            // The masked email is read through the currentState helper, while the kind on the
            // previous line comes from shellState.getValue().
            String linkEmail = AppScreens.currentState(shellState).auth.emailMasked;
            if (linkMode != null && linkEmail != null) {
              // Example: with kind "link" and provider "vk", the first template gets the first
              // provider label. With kind "link" and any other provider, it gets the second label.
              // With any other non-null kind, the second template is used and no provider label
              // appears.
              authHeadline = linkMode.equals("link")
                  ? "\u0410\u043a\u043a\u0430\u0443\u043d\u0442 \u0441 \u044d\u0442\u043e\u0439 \u043f\u043e\u0447\u0442\u043e\u0439 \u0443\u0436\u0435 \u0435\u0441\u0442\u044c. \u041c\u044b \u043e\u0442\u043f\u0440\u0430\u0432\u0438\u043b\u0438 \u043a\u043e\u0434 \u043d\u0430 "
                      + linkEmail
                      + " \u2014 \u0432\u0432\u0435\u0434\u0438\u0442\u0435 \u0435\u0433\u043e, \u0447\u0442\u043e\u0431\u044b \u0432\u043e\u0439\u0442\u0438 \u0438 \u043f\u0440\u0438\u0432\u044f\u0437\u0430\u0442\u044c "
                      + (linkedAccountProvider.equals("vk") ? "VK ID" : "\u042f\u043d\u0434\u0435\u043a\u0441 ID")
                  : Strings.concat("\u041c\u044b \u043e\u0442\u043f\u0440\u0430\u0432\u0438\u043b\u0438 \u043a\u043e\u0434 \u043d\u0430 ",
                      linkEmail,
                      " \u2014 \u0432\u0432\u0435\u0434\u0438\u0442\u0435 \u0435\u0433\u043e, \u0447\u0442\u043e\u0431\u044b \u0441\u043e\u0437\u0434\u0430\u0442\u044c \u0430\u043a\u043a\u0430\u0443\u043d\u0442");
            }
          }
          changed = $composer.changedInstance(viewModel) | $composer.changedInstance(context);
          remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            // Keyed on viewModel and context together, like the payment page callback, so changing
            // either one rebuilds it.
            remembered = new ViewModelContextCallbackFactory(viewModel, context, 1);
            $composer.updateRememberedValue(remembered);
          }
          Function1 linkNativeAccount = (Function1) remembered;
          changed = $composer.changedInstance(viewModel);
          remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            remembered = new SessionActionHandler(24, viewModel);
            $composer.updateRememberedValue(remembered);
          }
          // The two SessionActionHandler selectors, 24 and 25, are used only in this branch. The
          // one with 25 fills the last callback argument of AuthScreen without a local name.
          Function1 linkWebAccount = (Function1) remembered;
          changed = $composer.changedInstance(viewModel);
          remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            remembered = new SessionActionHandler(25, viewModel);
            $composer.updateRememberedValue(remembered);
          }
          // The argument after changeLoginEmail is passed as a literal null.
          // The Compose plugin gives the 24 parameters three changed-bitmask ints, one per ten parameters.
          AppScreens.AuthScreen(authMethod, authErrorMessage, loginStep, authInfo, pendingLoginEmail, loginBusy, closeSecondaryScreen, loginWithPassword, showRegistration, registerAccount, resendVerificationEmail, showPasswordLogin, showCodeLogin, requestLoginCode, verifyLoginCode, resendLoginCode, changeLoginEmail, null, linkedAccountProviders, linkedAccountRetryProvider, authHeadline, linkNativeAccount, linkWebAccount, (Function1) remembered, $composer, 0, 0, 0);
          $composer.endReplaceGroup();
          break;
        }
        case 5: {
          $composer.startReplaceGroup(1696069475);
          // The deck, counters and error are passed to the preparation screen as separate values.
          // prepareDone, prepareTotal and prepareFailed are plain ints read once per composition.
          Deck preparing = ((UiState) shellState.getValue()).selectedDeck;
          int prepareDone = ((UiState) shellState.getValue()).prepareDone;
          int prepareTotal = ((UiState) shellState.getValue()).prepareTotal;
          int prepareFailed = ((UiState) shellState.getValue()).prepareFailed;
          String prepareError = ((UiState) shellState.getValue()).prepareError;
          // changed() on shellState and changedInstance() on viewModel both run every time because
          // of |, so the retry callback is rebuilt when either the state holder or the view model
          // differs.
          boolean changed = $composer.changed(shellState) | $composer.changedInstance(viewModel);
          Object remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            // The retry callback captures shellState itself, which is why shellState is part of
            // this remember's key while the cancel callback below is keyed on viewModel only.
            remembered = new PrepareCallbackFactory(viewModel, shellState, 2);
            $composer.updateRememberedValue(remembered);
          }
          Function0 retryPrepare = (Function0) remembered;
          changed = $composer.changedInstance(viewModel);
          remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            remembered = new NoArgCallbackFactory(0, viewModel, MainViewModel.class, "cancelPreparing", "cancelPreparing()V", 0, 0, 4);
            $composer.updateRememberedValue(remembered);
          }
          // The single trailing 0 supplies no precomputed change bits for any of the seven
          // arguments.
          AppScreens.WalkPreparationScreen(preparing, prepareDone, prepareTotal, prepareFailed, prepareError, retryPrepare, (Function0) remembered, $composer, 0);
          // Closes the group with endReplaceGroup(), as cases 0 to 3 do.
          $composer.endReplaceGroup();
          break;
        }
        case 6: {
          $composer.startReplaceGroup(1696084106);
          WalkProgress walk = ((UiState) shellState.getValue()).walk;
          String notice = ((UiState) shellState.getValue()).notice;
          // The screen is read again inside its own branch. keepScreenOn is then computed from it
          // rather than from the ordinal the switch used.
          Screen screen = ((UiState) shellState.getValue()).screen;
          WalkSettings walkSettings = ((UiState) shellState.getValue()).walkSettings;
          // True only while the current mode is Walk and the keep-screen-on setting is on; any other
          // mode yields false even if keepScreenOn is set.
          boolean keepScreenOn = screen == Screen.Walk && walkSettings.keepScreenOn;
          boolean changed = $composer.changedInstance(viewModel);
          Object remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            // The descriptors for this and the next three callbacks declare a ComponentName
            // return. The callbacks still pass through Function1 and Function0 casts, so the
            // return value reaches WalkScreen only as an Object.
            remembered = new GestureServiceLambda(1, viewModel, MainViewModel.class, "walkGesture", "walkGesture(Lru/galnorex/app/playback/WalkGesture;)Landroid/content/ComponentName;", 8, 0);
            $composer.updateRememberedValue(remembered);
          }
          Function1 walkGesture = (Function1) remembered;
          changed = $composer.changedInstance(viewModel);
          remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            remembered = new ComponentNameFactory(0, viewModel, MainViewModel.class, "repeatEnglish", "repeatEnglish()Landroid/content/ComponentName;", 8, 0);
            $composer.updateRememberedValue(remembered);
          }
          Function0 repeatEnglish = (Function0) remembered;
          changed = $composer.changedInstance(viewModel);
          remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            remembered = new ComponentNameFactory(0, viewModel, MainViewModel.class, "next", "next()Landroid/content/ComponentName;", 8, 1);
            $composer.updateRememberedValue(remembered);
          }
          Function0 next = (Function0) remembered;
          changed = $composer.changedInstance(viewModel);
          remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            remembered = new ComponentNameFactory(0, viewModel, MainViewModel.class, "toggleWalkPlayback", "toggleWalkPlayback()Landroid/content/ComponentName;", 8, 2);
            $composer.updateRememberedValue(remembered);
          }
          Function0 toggleWalkPlayback = (Function0) remembered;
          // Built once with no key check, so a later change to hideWalkAction does not reach this
          // callback.
          remembered = $composer.rememberedValue();
          if (remembered == empty) {
            remembered = new ArgCallbackFactory(hideWalkAction, 9);
            $composer.updateRememberedValue(remembered);
          }
          AppScreens.WalkScreen(walk, notice, keepScreenOn, walkGesture, repeatEnglish, next, toggleWalkPlayback, (Function0) remembered, $composer, 12582912);
          $composer.endReplaceGroup();
          break;
        }
        case 7: {
          $composer.startReplaceGroup(1696100880);
          WalkProgress walk = ((UiState) shellState.getValue()).walk;
          int learnedCount = ((UiState) shellState.getValue()).learnedCount;
          // True only when walk access is allowed and no trial expiry is set. For example,
          // canUseWalk true with a non-null trialExpiresAt gives false, and canUseWalk false gives
          // false whatever the expiry.
          boolean summaryIsProForSession = ((UiState) shellState.getValue()).viewer.canUseWalk && ((UiState) shellState.getValue()).viewer.trialExpiresAt == null;

          boolean changed = $composer.changedInstance(viewModel);
          Object remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            remembered = new NoArgCallbackFactory(0, viewModel, MainViewModel.class, "repeatWalk", "repeatWalk()V", 0, 0, 6);
            $composer.updateRememberedValue(remembered);
          }
          Function0 repeatWalk = (Function0) remembered;
          changed = $composer.changedInstance(viewModel);
          remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            remembered = new NoArgCallbackFactory(0, viewModel, MainViewModel.class, "backToDecks", "backToDecks()V", 0, 0, 7);
            $composer.updateRememberedValue(remembered);
          }
          AppScreens.SessionSummary(walk, learnedCount, summaryIsProForSession, repeatWalk, (Function0) remembered, $composer, 0);
          $composer.endReplaceGroup();
          break;
        }
        case 8: {
          $composer.startReplaceGroup(1695884385);
          // This branch reads getValue() directly instead of the currentState helper and passes
          // the whole UiState to DeckDetailContent.
          UiState uiState = (UiState) shellState.getValue();
          boolean changed = $composer.changedInstance(viewModel);
          Object remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            // Selector 0 of CallbackFactory; the deck list branch uses selector 1, the finder
            // branch uses 2 and 3, and the account branch uses 4.
            remembered = new CallbackFactory(viewModel, 0);
            $composer.updateRememberedValue(remembered);
          }
          Function0 closeDeck = (Function0) remembered;
          changed = $composer.changedInstance(viewModel);
          remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            remembered = new SessionActionHandler(1, viewModel, MainViewModel.class, "removeDeckPhrase", "removeDeckPhrase(J)V", 0, 0, 10);
            $composer.updateRememberedValue(remembered);
          }
          Function1 removeDeckPhrase = (Function1) remembered;
          changed = $composer.changedInstance(viewModel);
          remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            remembered = new AdaptedCallbackFactory(0, viewModel, MainViewModel.class, "showRenameDeck", "showRenameDeck()V", 0, 0, 20);
            $composer.updateRememberedValue(remembered);
          }
          Function0 showRenameDeck = (Function0) remembered;
          changed = $composer.changedInstance(viewModel);
          remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            remembered = new SessionActionHandler(1, viewModel, MainViewModel.class, "updateRenameText", "updateRenameText(Ljava/lang/String;)V", 0, 0, 16);
            $composer.updateRememberedValue(remembered);
          }
          Function1 updateRenameText = (Function1) remembered;
          changed = $composer.changedInstance(viewModel);
          remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            remembered = new AdaptedCallbackFactory(0, viewModel, MainViewModel.class, "confirmRenameDeck", "confirmRenameDeck()V", 0, 0, 28);
            $composer.updateRememberedValue(remembered);
          }
          Function0 confirmRenameDeck = (Function0) remembered;
          changed = $composer.changedInstance(viewModel);
          remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            remembered = new NoArgCallbackFactory(0, viewModel, MainViewModel.class, "dismissRenameDeck", "dismissRenameDeck()V", 0, 0, 1);
            $composer.updateRememberedValue(remembered);
          }
          Function0 dismissRenameDeck = (Function0) remembered;
          changed = $composer.changedInstance(viewModel);
          remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            remembered = new NoArgCallbackFactory(0, viewModel, MainViewModel.class, "showDeleteDeckConfirm", "showDeleteDeckConfirm()V", 0, 0, 5);
            $composer.updateRememberedValue(remembered);
          }
          Function0 showDeleteDeckConfirm = (Function0) remembered;
          changed = $composer.changedInstance(viewModel);
          remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            remembered = new NoArgCallbackFactory(0, viewModel, MainViewModel.class, "confirmDeleteDeck", "confirmDeleteDeck()V", 0, 0, 8);
            $composer.updateRememberedValue(remembered);
          }
          Function0 confirmDeleteDeck = (Function0) remembered;
          changed = $composer.changedInstance(viewModel);
          remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            remembered = new NoArgCallbackFactory(0, viewModel, MainViewModel.class, "dismissDeleteDeckConfirm", "dismissDeleteDeckConfirm()V", 0, 0, 9);
            $composer.updateRememberedValue(remembered);
          }
          // The ninth callback, dismissDeleteDeckConfirm, is passed inline from the slot. The
          // trailing 0 is the only changed int for these eleven arguments.
          DeckScreen.DeckDetailContent(uiState, closeDeck, removeDeckPhrase, showRenameDeck, updateRenameText, confirmRenameDeck, dismissRenameDeck, showDeleteDeckConfirm, confirmDeleteDeck, (Function0) remembered, $composer, 0);
          $composer.endReplaceGroup();
          break;
        }
        case 9: {
          $composer.startReplaceGroup(1695907336);
          // The AI wizard branch builds twelve callbacks, each keyed only on viewModel. The
          // descriptors show one-argument String, int, long and object setters, which are cast to
          // Function1.
          UiState uiState = (UiState) shellState.getValue();
          boolean changed = $composer.changedInstance(viewModel);
          Object remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            remembered = new AdaptedCallbackFactory(0, viewModel, MainViewModel.class, "askLeaveAiWizard", "askLeaveAiWizard()V", 0, 0, 9);
            $composer.updateRememberedValue(remembered);
          }
          Function0 askLeaveAiWizard = (Function0) remembered;
          changed = $composer.changedInstance(viewModel);
          remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            remembered = new SessionActionHandler(1, viewModel, MainViewModel.class, "updateAiQuery", "updateAiQuery(Ljava/lang/String;)V", 0, 0, 4);
            $composer.updateRememberedValue(remembered);
          }
          Function1 updateAiQuery = (Function1) remembered;
          changed = $composer.changedInstance(viewModel);
          remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            remembered = new SessionActionHandler(1, viewModel, MainViewModel.class, "updateAiLevel", "updateAiLevel(Ljava/lang/String;)V", 0, 0, 5);
            $composer.updateRememberedValue(remembered);
          }
          Function1 updateAiLevel = (Function1) remembered;
          changed = $composer.changedInstance(viewModel);
          remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            remembered = new AdaptedCallbackFactory(0, viewModel, MainViewModel.class, "submitAiPlan", "submitAiPlan()V", 0, 0, 10);
            $composer.updateRememberedValue(remembered);
          }
          Function0 submitAiPlan = (Function0) remembered;
          changed = $composer.changedInstance(viewModel);
          remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            remembered = new SessionActionHandler(1, viewModel, MainViewModel.class, "toggleAiGroup", "toggleAiGroup(I)V", 0, 0, 6);
            $composer.updateRememberedValue(remembered);
          }
          Function1 toggleAiGroup = (Function1) remembered;
          changed = $composer.changedInstance(viewModel);
          remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            remembered = new SessionActionHandler(1, viewModel, MainViewModel.class, "toggleAiPhrase", "toggleAiPhrase(J)V", 0, 0, 7);
            $composer.updateRememberedValue(remembered);
          }
          Function1 toggleAiPhrase = (Function1) remembered;
          changed = $composer.changedInstance(viewModel);
          remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            remembered = new SessionActionHandler(1, viewModel, MainViewModel.class, "toggleAiPhrasePreview", "toggleAiPhrasePreview(Lru/galnorex/app/data/AiPlanPhrase;)V", 0, 0, 8);
            $composer.updateRememberedValue(remembered);
          }
          Function1 toggleAiPhrasePreview = (Function1) remembered;
          changed = $composer.changedInstance(viewModel);
          remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            remembered = new SessionActionHandler(1, viewModel, MainViewModel.class, "updateAiTitle", "updateAiTitle(Ljava/lang/String;)V", 0, 0, 9);
            $composer.updateRememberedValue(remembered);
          }
          Function1 updateAiTitle = (Function1) remembered;
          changed = $composer.changedInstance(viewModel);
          remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            remembered = new AdaptedCallbackFactory(0, viewModel, MainViewModel.class, "createAiDeck", "createAiDeck()V", 0, 0, 11);
            $composer.updateRememberedValue(remembered);
          }
          Function0 createAiDeck = (Function0) remembered;
          changed = $composer.changedInstance(viewModel);
          remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            remembered = new AdaptedCallbackFactory(0, viewModel, MainViewModel.class, "showSubscription", "showSubscription()V", 0, 0, 12);
            $composer.updateRememberedValue(remembered);
          }
          Function0 showSubscription = (Function0) remembered;
          changed = $composer.changedInstance(viewModel);
          remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            remembered = new AdaptedCallbackFactory(0, viewModel, MainViewModel.class, "closeAiWizard", "closeAiWizard()V", 0, 0, 13);
            $composer.updateRememberedValue(remembered);
          }
          Function0 closeAiWizard = (Function0) remembered;
          changed = $composer.changedInstance(viewModel);
          remembered = $composer.rememberedValue();
          if (changed || remembered == empty) {
            remembered = new AdaptedCallbackFactory(0, viewModel, MainViewModel.class, "dismissLeaveAiWizard", "dismissLeaveAiWizard()V", 0, 0, 14);
            $composer.updateRememberedValue(remembered);
          }
          // Two trailing zeros follow the composer, because this call has thirteen screen
          // arguments and so spans two changed ints.
          AiWizardScreen.DeckGenerationScreen(uiState, askLeaveAiWizard, updateAiQuery, updateAiLevel, submitAiPlan, toggleAiGroup, toggleAiPhrase, toggleAiPhrasePreview, updateAiTitle, createAiDeck, showSubscription, closeAiWizard, (Function0) remembered, $composer, 0, 0);
          $composer.endReplaceGroup();
          break;
        }
        // Any ordinal past 9 closes its group and calls Errors.noWhenBranch(), which throws rather than returning the
        // unit value.
        default:
          // The empty group keeps start and end calls balanced for this path before control leaves
          // the switch.
          $composer.startReplaceGroup(1695887273);
          $composer.endReplaceGroup();
          Errors.noWhenBranch();
          return null;
      }
    } else {
      // When skipped, the composer keeps the previously composed screen and every remembered
      // callback, and no state field is read on this pass.
      $composer.skipToGroupEnd();
    }
    // Every rendered branch ends here after its group is closed, so the composable returns the
    // unit value.
    return Unit.INSTANCE;
  }

  /**
   * This is the Function2 entry point the composer calls with its composer and changed-flags
   * arguments. It picks the form from variant on each call.
   */
  @Override
  public final Object invoke(Object composerArg, Object changedArg) {
    // Variant 0 runs the full router; every other variant value takes the phrase-finder path.

    switch (variant) {
      case 0:
        // The router form passes both raw arguments through, and renderScreen() does its own
        // casting and unboxing.
        return renderScreen(composerArg, changedArg);
      default: {
        // Casts mirror the variant 1 constructor: viewModel holds the state and shellState, the
        // state fields, context and permissionLauncher hold callbacks.
        UiState state = (UiState) this.viewModel;
        Function1 openSubscriptionFromGate = (Function1) this.shellState;
        Function0 closePendingGate = (Function0) this.pendingDeck;
        Function0 showProfilePrivacy = (Function0) this.dismissRestoreAction;
        Function1 showDeckSettings = (Function1) this.hideWalkAction;
        Function1 showDeckPhrases = (Function1) this.context;
        Function1 showDeckScreen = (Function1) this.permissionLauncher;
        // changedArg is not read on this path. FinderContent receives the fixed flags from
        // updateChangedFlags(1) whatever the caller passed.
        Composer $composer = (Composer) composerArg;
        // The first argument is computed with RecomposeScopeImplKt.updateChangedFlags(1) here, whereas the router branch passes 0 in
        // that position.
        FinderScreens.FinderContent(RecomposeScopeImplKt.updateChangedFlags(1), state, closePendingGate, showProfilePrivacy, openSubscriptionFromGate, showDeckSettings, showDeckPhrases, showDeckScreen, $composer);
        // Returns the unit value directly. Unlike the router path, this path has no skip check and
        // always calls FinderContent.
        return Unit.INSTANCE;
      }
    }
  }

  /**
   * 0 for the router built by the first constructor, 1 for the phrase-finder renderer built by the
   * second.
   */
  public final int variant;

  /**
   * Holds the MainViewModel in the router form and the UiState in the finder form, so its meaning
   * depends on variant.
   */
  public final Object viewModel;

  /**
   * Holds the observed State in the router form and the openSubscriptionFromGate Function1 in the
   * finder form.
   */
  public final Object shellState;

  /**
   * Holds the Android Context in the router form and the showDeckPhrases Function1 in the finder
   * form.
   */
  public final Object context;

  /**
   * Holds the permission launcher in the router form and the showDeckScreen Function1 in the
   * finder form.
   */
  public final Object permissionLauncher;

  /**
   * Holds the MutableState captured by the notification handler in the router form and the
   * closePendingGate Function0 in the finder form.
   */
  public final Object pendingDeck;

  /**
   * Holds the State captured once by the restore-dismiss callback in the router form and the
   * showProfilePrivacy Function0 in the finder form.
   */
  public final Object dismissRestoreAction;

  /**
   * Holds the State captured once by the walk-hide callback in the router form and the
   * showDeckSettings Function1 in the finder form.
   */
  public final Object hideWalkAction;
}
