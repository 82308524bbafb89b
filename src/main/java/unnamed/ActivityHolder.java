/*
 * Holds one mutable activity result launcher reference, with no type argument.
 */
package unnamed;

import androidx.activity.result.ActivityResultLauncher;

public final class ActivityHolder {
    public ActivityResultLauncher activity;
}
