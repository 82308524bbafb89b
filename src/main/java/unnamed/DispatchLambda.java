package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;

import java.util.Arrays;

import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.input.pointer.PointerEvent;
import androidx.compose.ui.internal.InlineClassHelperKt;
import androidx.compose.ui.layout.RulerScope;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.node.NodeCoordinator;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.core.viewtree.ViewTree;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One callback class whose behaviour is chosen by $r8$classId, 0 to 28, plus a default case.
 * Changing the meaning of an id changes every call site that built it with that id.
 */
public final class DispatchLambda implements Function1 {
    public final int $r8$classId;

    public DispatchLambda(int classId) {
        this.$r8$classId = classId;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int classId = this.$r8$classId;
        LayoutNode layoutNode = null;
        Object result = null;
        boolean fallback = false;
        Unit unit = Unit.INSTANCE;
        switch (classId) {
            case 0:
                {
                    PointerEvent event = (PointerEvent) obj;
                    // Returns false only for a non-null event whose type is 2. A null event
                    // returns true.
                    return !(event != null && PointerEventData.type(event) == 2 ? true : fallback);
                }
            case 1:
                {
                    SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) obj;
                    Modifier defaultModifier = ModifierConstants.DEFAULT_MODIFIER;
                    return unit;
                }
            case 2:
                {
                    ElementInfo element = (ElementInfo) obj;
                    Class viewClass = OwnerReflection.VIEW_CLASS;
                    return Boolean.TRUE;
                }
            case 3:
                return SemanticsKt.unwrap((Function) obj);
            case 4:
                return (NodeCoordinator) obj;
            case 5:
                {
                    CompositionLocalMap locals = (CompositionLocalMap) obj;
                    ProvidableCompositionLocal configurationKey = AndroidCompositionLocals_androidKt.getLocalConfiguration();
                    locals.getClass();
                    // The configuration local is read and then discarded. The read is kept in
                    // front of the context read.
                    locals.get(configurationKey);
                    return ((Context) locals.get(AndroidCompositionLocals_androidKt.getLocalContext())).getResources();
                }
            case 6:
                return SemanticsKt.unwrap((Function) obj);
            case 7:
                {
                    SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) obj;
                    SemanticsPropertiesKt.invisibleToUser(receiver);
                    return unit;
                }
            case 8:
                {
                    SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) obj;
                    SemanticsPropertiesKt.hideFromAccessibility(receiver);
                    return unit;
                }
            case 9:
                // Returns true for every element that is not a FocusNode.
                return !((NodeElement) obj instanceof FocusNode);
            case 10:
                // Masking with 0xff turns negative bytes into 0..255, so each byte always gives
                // exactly two lowercase hex digits. For example, (byte) -1 gives "ff".
                return String.format("%02x",
                        Arrays.copyOf(new Object[]{Integer.valueOf(((Byte) obj).byteValue() & 0xff)}, 1));
            case 11:
                {
                    TextStyleState state = (TextStyleState) obj;
                    state.getClass();
                    // Cases 11, 12 and 15 are identical. Case 13 uses a different mask, 58367,
                    // with both trailing flags false. Case 14 sets the other flag. The mask picks
                    // which defaults apply.
                    return TextStyleState.copy$default(state, null, null, 0, 0, false, false, false, false, null, null, null, true, false, null,
                            null, null, 59391);
                }
            case 12:
                {
                    TextStyleState state = (TextStyleState) obj;
                    state.getClass();
                    return TextStyleState.copy$default(state, null, null, 0, 0, false, false, false, false, null, null, null, true, false, null,
                            null, null, 59391);
                }
            case 13:
                {
                    TextStyleState state = (TextStyleState) obj;
                    state.getClass();
                    return TextStyleState.copy$default(state, null, null, 0, 0, false, false, false, false, null, null, null, false, false, null,
                            null, null, 58367);
                }
            case 14:
                {
                    TextStyleState state = (TextStyleState) obj;
                    state.getClass();
                    return TextStyleState.copy$default(state, null, null, 0, 0, false, false, false, false, null, null, null, false, true, null,
                            null, null, 59391);
                }
            case 15:
                {
                    TextStyleState state = (TextStyleState) obj;
                    state.getClass();
                    return TextStyleState.copy$default(state, null, null, 0, 0, false, false, false, false, null, null, null, true, false, null,
                            null, null, 59391);
                }
            case 16:
                {
                    UiOwner owner = (UiOwner) obj;
                    owner.getClass();
                    ComposeKt.dispose(owner);
                    return unit;
                }
            case 17:
                ((UiOwner) obj).detach();
                return unit;
            case 18:
                {
                    RulerScope scope = (RulerScope) obj;
                    // The high 32 bits of the packed size hold the width. The low 32 bits are
                    // dropped.
                    scope.provideInt(LayoutModifiers.WIDTH_LINE, (int) (scope.getCoordinates().size() >> 32));
                    scope.provideFloat(LayoutModifiers.ORIGIN_LINE, 0.0F);
                    return unit;
                }
            case 19:
                {
                    SemanticsEntity entity = (SemanticsEntity) obj;
                    int value = StaticConfig.VALUE;
                    return unit;
                }
            case 20:
                ((Disposable) obj).dispose();
                return unit;
            case 21:
                {
                    Focusable focusable = (Focusable) obj;
                    return unit;
                }
            case 22:
                {
                    CompositionLocalMap locals = (CompositionLocalMap) obj;
                    CompositionLocal contextKey = AndroidCompositionLocals_androidKt.getLocalContext();
                    locals.getClass();
                    Object deviceType;
                    // Devices with the leanback feature are treated as TV. All other devices are
                    // treated as phone.
                    if (!((Context) locals.get(contextKey)).getPackageManager().hasSystemFeature("android.software.leanback")) {
                        DeviceType.COMPANION.getClass();
                        deviceType = PhoneDevice.INSTANCE;
                    } else {
                        deviceType = TvDevice.INSTANCE;
                    }
                    return deviceType;
                }
            case 23:
                SemanticsSetters.setMode((SemanticsPropertyReceiver) obj, 0);
                return unit;
            case 24:
                {
                    FocusOwnerToken ownerToken = (FocusOwnerToken) obj;
                    ownerToken.getClass();
                    FocusEntity entity = (FocusEntity) ownerToken;
                    // The focus entity is marked inactive and invalidated before false is
                    // returned.
                    entity.active = false;
                    FocusInvalidation.invalidate(entity);
                    return Boolean.FALSE;
                }
            case 25:
                SemanticsSetters.setMode((SemanticsPropertyReceiver) obj, 0);
                return unit;
            case 26:
                SemanticsSetters.setMode((SemanticsPropertyReceiver) obj, 1);
                return unit;
            case 27:
                {
                    ComposeUiNode node = (ComposeUiNode) obj;
                    if (node instanceof LayoutNode) {
                        layoutNode = (LayoutNode) node;
                        result = layoutNode;
                    }
                    // Applying to a deactivated layout node is reported as a failure. Nodes of any
                    // other type are ignored.
                    if (result != null && layoutNode.isDeactivated()) {
                        InlineClassHelperKt.throwIllegalStateException("Apply is called on deactivated node " + node);
                    }
                    return unit;
                }
            case 28:
                return !((SemanticsEntityBase) obj instanceof SemanticsLink);
            default:
                {
                    CompositionLocalMap locals = (CompositionLocalMap) obj;
                    ProvidableCompositionLocal viewKey = ViewKeys.VIEW;
                    locals.getClass();
                    // The walk goes up from the holder's view and returns the first tag found
                    // under that resource id. It returns null once a parent is not a View.
                    View dispatcherView = ((ViewHolder) locals.get(viewKey)).view;
                    // Walk up the view hierarchy until a view carries the tag
                    while (dispatcherView != null) {
                        Object tag = dispatcherView.getTag(2131034231);
                        if (tag != null) {
                            result = tag;
                            break;
                        }
                        ViewParent parent = ViewTree.getParentOrViewTreeDisjointParent(dispatcherView);
                        if (parent instanceof View) {
                            dispatcherView = (View) parent;
                            continue;
                        }
                        dispatcherView = null;
                    }
                    return result;
                }
        }
    }
}
