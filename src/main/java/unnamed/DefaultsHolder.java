package unnamed;

import androidx.compose.runtime.saveable.Saver;
import androidx.compose.runtime.saveable.SaverKt;

public abstract class DefaultsHolder {
    /**
     * Exposes the runtime's AutoSaver (autoSaver()) through a fixed constant.
     */
    public static final Saver AUTO_SAVER = SaverKt.autoSaver();
}
