/*
 * Draws indeterminate material3 progress indicators from argument lists that Java callers fill in
 * full. circular forwards every argument except gapSize, while linear forwards all of them. Both
 * read their defaults from ProgressIndicatorDefaults, so they must be called during composition.
 */
package unnamed

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.Dp

/** Indeterminate material3 progress indicators for ScreenContent and DeckCreationScreenKt, in the argument forms they pass. */
object ProgressIndicatorKt {
    /** The callers pass the material3 1.4 form with gapSize; 1.3.2's indeterminate circular indicator has no gapSize. */
    @OptIn(ExperimentalMaterial3Api::class) @JvmStatic @JvmName("circular") @Composable
    fun circular(modifier: Modifier = Modifier, color: Color = ProgressIndicatorDefaults.circularColor, strokeWidth: Dp = ProgressIndicatorDefaults.CircularStrokeWidth, trackColor: Color = ProgressIndicatorDefaults.circularIndeterminateTrackColor, strokeCap: StrokeCap = ProgressIndicatorDefaults.CircularIndeterminateStrokeCap, gapSize: Dp = ProgressIndicatorDefaults.CircularIndicatorTrackGapSize) =
        CircularProgressIndicator(modifier, color, strokeWidth, trackColor, strokeCap)

    /**
     * Here gapSize does reach LinearProgressIndicator and sets the space between indicator and
     * track. Its default is the library's LinearIndicatorTrackGapSize, so leaving it out gives the
     * same result as the plain call.
     */
    @OptIn(ExperimentalMaterial3Api::class) @JvmStatic @JvmName("linear") @Composable
    fun linear(modifier: Modifier = Modifier, color: Color = ProgressIndicatorDefaults.linearColor, trackColor: Color = ProgressIndicatorDefaults.linearTrackColor, strokeCap: StrokeCap = ProgressIndicatorDefaults.LinearStrokeCap, gapSize: Dp = ProgressIndicatorDefaults.LinearIndicatorTrackGapSize) =
        LinearProgressIndicator(modifier, color, trackColor, strokeCap, gapSize)
}
