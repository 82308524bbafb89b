package unnamed;

import android.view.KeyEvent;

import androidx.compose.ui.node.DelegatableNode;

/**
 * Node that sees key events before and after they reach their targets.
 * Copy of ui's KeyInputModifierNode, whose two methods have the mangled names
 * onPreKeyEvent-ZmokQxo / onKeyEvent-ZmokQxo that Java cannot declare; it extends DelegatableNode
 * as that interface does.
 */
public interface KeyEventHandler extends DelegatableNode {
    boolean onPreKeyEvent(KeyEvent keyEvent);

    boolean onKeyEvent(KeyEvent keyEvent);
}
