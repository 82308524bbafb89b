package unnamed

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.Dp

/**
 * ImageVector.Builder's constructor, SolidColor's constructor and Builder.addPath for the Java callers (their JVM
 * forms are synthetic or mangled), in the forms material-icons' materialIcon / materialPath use.
 */
object ImageVectorBuilder {
    /**
     * autoMirror is passed by name, so the constructor parameters between viewportHeight and it
     * keep their defaults. Dp arguments reach Java as plain floats.
     */
    @JvmStatic @JvmName("builder")
    fun builder(name: String, defaultWidth: Dp, defaultHeight: Dp, viewportWidth: Float, viewportHeight: Float, autoMirror: Boolean): ImageVector.Builder =
        ImageVector.Builder(name, defaultWidth, defaultHeight, viewportWidth, viewportHeight, autoMirror = autoMirror)

    /**
     * Color is a value class, so Java passes it as its packed long.
     */
    @JvmStatic @JvmName("solidColor")
    fun solidColor(color: Color): SolidColor = SolidColor(color)

    /** materialPath's fill: DefaultFillType, no name, the brush at alpha 1, no stroke (width 1, Butt, Bevel, miter 1). */
    @JvmStatic
    fun addPath(builder: ImageVector.Builder, pathData: List<PathNode>, fill: Brush): ImageVector.Builder =
        builder.addPath(pathData, DefaultFillType, "", fill, 1f, null, 1f, 1f, StrokeCap.Butt, StrokeJoin.Bevel, 1f)
}
