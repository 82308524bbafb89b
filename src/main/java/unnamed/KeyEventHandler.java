package unnamed;

import android.view.KeyEvent;

/**
 * Node that sees key events before and after they reach their targets.
 */
public interface KeyEventHandler extends TreeNode {
    boolean onPreKeyEvent(KeyEvent keyEvent);

    boolean onKeyEvent(KeyEvent keyEvent);
}
