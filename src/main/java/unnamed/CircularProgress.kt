package unnamed

import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.Dp

/** Indeterminate material3 CircularProgressIndicator for DeckCreationScreenKt. */
object CircularProgress {
    /** The caller passes the material3 1.4 form with gapSize; 1.3.2's indeterminate circular indicator has no gapSize. */
    @OptIn(ExperimentalMaterial3Api::class) @JvmStatic @JvmName("indicator") @Composable
    fun indicator(modifier: Modifier = Modifier, color: Color = ProgressIndicatorDefaults.circularColor, strokeWidth: Dp = ProgressIndicatorDefaults.CircularStrokeWidth, trackColor: Color = ProgressIndicatorDefaults.circularIndeterminateTrackColor, strokeCap: StrokeCap = ProgressIndicatorDefaults.CircularIndeterminateStrokeCap, gapSize: Dp = ProgressIndicatorDefaults.CircularIndicatorTrackGapSize) =
        CircularProgressIndicator(modifier, color, strokeWidth, trackColor, strokeCap)
}
