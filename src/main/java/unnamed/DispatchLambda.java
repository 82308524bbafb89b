package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;

import java.util.Arrays;

import androidx.compose.foundation.gestures.BringIntoViewSpec;
import androidx.compose.foundation.gestures.BringIntoViewSpec_androidKt;
import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.CompositionLocalAccessorScope;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.input.pointer.PointerEvent;
import androidx.compose.ui.internal.InlineClassHelperKt;
import androidx.compose.ui.layout.RulerScope;
import androidx.compose.ui.layout.VerticalRuler;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.node.NodeCoordinator;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.core.viewtree.ViewTree;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * One callback class whose behaviour is chosen by classId, 0 to 28, plus a default case.
 * Changing the meaning of an id changes every call site that built it with that id.
 */
public final class DispatchLambda implements Function1 {
    public final int classId;

    /**
     * The two rulers id 18 provides (the width and the origin). The app's copy provides a newer
     * library's rulers that ui 1.8.2 does not have; nothing in 1.8.2 reads them, so id 18 provides
     * these two of its own.
     */
    private static final VerticalRuler WIDTH_LINE = new VerticalRuler();
    private static final VerticalRuler ORIGIN_LINE = new VerticalRuler();

    public DispatchLambda(int classId) {
        this.classId = classId;
    }

    @Override // kotlin.Function1
    public final Object invoke(Object obj) {
        int classId = this.classId;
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
                    // An empty semantics block.
                    SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) obj;
                    Modifier defaultModifier = Modifier.Companion;
                    return unit;
                }
            case 2:
                {
                    // An always-true predicate ({ true }); its argument is not read.
                    Object element = obj;
                    return Boolean.TRUE;
                }
            case 3:
                // A snapshot observer's executor ({ it() }): runs the command it is given.
                return ((Function0) obj).invoke();
            case 4:
                return (NodeCoordinator) obj;
            case 5:
                {
                    // LocalResources' computed default (ui 1.9+): the configuration is read so
                    // that a configuration change recomputes it, then the context's resources.
                    CompositionLocalAccessorScope locals = (CompositionLocalAccessorScope) obj;
                    ProvidableCompositionLocal configurationKey = Locals.configuration;
                    locals.getClass();
                    // The configuration local is read and then discarded. The read is kept in
                    // front of the context read.
                    Locals.read(locals, configurationKey);
                    return ((Context) Locals.read(locals, Locals.context)).getResources();
                }
            case 6:
                return ((Function0) obj).invoke();
            case 7:
                {
                    SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) obj;
                    receiver.set(SemanticKeys.INVISIBLE_TO_USER, unit);
                    return unit;
                }
            case 8:
                {
                    SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) obj;
                    receiver.set(SemanticKeys.HIDE_FROM_ACCESSIBILITY, unit);
                    return unit;
                }
            case 9:
                {
                    // ComposedModifierKt.materializeImpl's { it !is ComposedModifier }: true for
                    // every element that is not a composed modifier. ComposedModifier (and its
                    // keyed subclasses) is package-private in compose-ui, so the element's class
                    // chain is matched by name.
                    boolean composed = false;
                    for (Class type = ((Modifier.Element) obj).getClass(); type != null; type = type.getSuperclass()) {
                        if (type.getName().equals("androidx.compose.ui.ComposedModifier")) {
                            composed = true;
                            break;
                        }
                    }
                    return !composed;
                }
            case 10:
                // Masking with 0xff turns negative bytes into 0..255, so each byte always gives
                // exactly two lowercase hex digits. For example, (byte) -1 gives "ff".
                return String.format("%02x",
                        Arrays.copyOf(new Object[]{Integer.valueOf(((Byte) obj).byteValue() & 0xff)}, 1));
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
                // { it.copy(...) } lambdas on a 16-field data class that neither the app's files nor
                // the build's libraries hold; nothing creates these ids.
                throw new IllegalStateException("DispatchLambda id " + classId + ": lambda of a class absent from the build");
            case 16:
                // A library lambda ({ owner -> dispose(owner) }) whose receiver type no library of
                // the build has; no instance of this id can exist here.
                throw new IllegalStateException("DispatchLambda id 16: library lambda absent from the build's libraries");
            case 17:
                // A library lambda ({ it.detach() }) whose receiver type no library of the build
                // has; no instance of this id can exist here.
                throw new IllegalStateException("DispatchLambda id 17: library lambda absent from the build's libraries");
            case 18:
                {
                    RulerScope scope = (RulerScope) obj;
                    // The high 32 bits of the packed size hold the width. The low 32 bits are
                    // dropped.
                    scope.provides(WIDTH_LINE, (float) (MeasureCalls.size(scope.getCoordinates()) >> 32));
                    scope.provides(DispatchLambda.ORIGIN_LINE, 0.0F);
                    return unit;
                }
            case 19:
                {
                    // A do-nothing block; its argument is not read.
                    Object entity = obj;
                    return unit;
                }
            case 20:
                ((Disposable) obj).dispose();
                return unit;
            case 21:
                {
                    // A do-nothing block; its argument is not read.
                    Object focusable = obj;
                    return unit;
                }
            case 22:
                {
                    // LocalBringIntoViewSpec's computed default.
                    CompositionLocalAccessorScope locals = (CompositionLocalAccessorScope) obj;
                    CompositionLocal contextKey = Locals.context;
                    locals.getClass();
                    Object spec;
                    // Devices with the leanback feature are treated as TV. All other devices are
                    // treated as phone.
                    if (!((Context) Locals.read(locals, contextKey)).getPackageManager().hasSystemFeature("android.software.leanback")) {
                        spec = BringIntoViewSpec.Companion.getDefaultBringIntoViewSpec$foundation_release();
                    } else {
                        spec = BringIntoViewSpec_androidKt.getPivotBringIntoViewSpec();
                    }
                    return spec;
                }
            case 23:
                SemanticsSetters.setRole((SemanticsPropertyReceiver) obj, 0);
                return unit;
            case 24:
                // A focus lambda of a newer ui (it clears a focus node's flag, invalidates the
                // node and returns false) with no counterpart in ui 1.8.2; no instance of this id
                // can exist here.
                throw new IllegalStateException("DispatchLambda id 24: library lambda absent from the build's libraries");
            case 25:
                SemanticsSetters.setRole((SemanticsPropertyReceiver) obj, 0);
                return unit;
            case 26:
                SemanticsSetters.setRole((SemanticsPropertyReceiver) obj, 1);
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
                // A negated type test ({ it !is X }) of a library newer than the build's, on types
                // no library of the build has; no instance of this id can exist here.
                throw new IllegalStateException("DispatchLambda id 28: library lambda absent from the build's libraries");
            default:
                {
                    // LocalViewModelStoreOwner's computed default (lifecycle-viewmodel-compose):
                    // the view tree's ViewModelStoreOwner of the composition's view.
                    CompositionLocalAccessorScope locals = (CompositionLocalAccessorScope) obj;
                    ProvidableCompositionLocal viewKey = Locals.view;
                    locals.getClass();
                    // The walk goes up from the holder's view and returns the first tag found
                    // under that resource id. It returns null once a parent is not a View.
                    View view = (View) Locals.read(locals, viewKey);
                    // Walk up the view hierarchy until a view carries the tag
                    while (view != null) {
                        Object tag = view.getTag(2131034231);
                        if (tag != null) {
                            result = tag;
                            break;
                        }
                        ViewParent parent = ViewTree.getParentOrViewTreeDisjointParent(view);
                        if (parent instanceof View) {
                            view = (View) parent;
                            continue;
                        }
                        view = null;
                    }
                    return result;
                }
        }
    }
}
