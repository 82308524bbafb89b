package unnamed;

import android.graphics.Shader;

import androidx.compose.ui.graphics.Paint;

/**
 * Copy of ui-graphics' SolidColor. Its superclass Brush is sealed (private constructor) and its
 * applyTo is applyTo-Pq9zytI, a name Java cannot declare, so this copy does not extend Brush.
 */
public final class SolidBrush {
    public final long color;

    public SolidBrush(long color) {
        this.color = color;
    }

    /**
     * Alpha is folded into the colour and paint alpha is reset to 1, so alpha is applied once,
     * through the colour.
     */
    public final void applyToPaint(float alpha, long size, Paint paint) {
        paint.setAlpha(1f);
        long color = this.color;
        // Scales the colour's own alpha: 0.5 with alpha 0.4 gives 0.2.
        if(alpha != 1f) {
            color = Colors.copyWithAlpha(Colors.alpha(color)*alpha, color);
        }
        Colors.setColor(paint, color);
        // Clears a shader left on the paint so the plain colour is drawn; the call is skipped when
        // none is set.
        if(((Shader)paint.getShader()) != null) {
            paint.setShader(null);
        }
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof SolidBrush)) {
            return false;
        }
        if(!Colors.equal(this.color, ((SolidBrush)other).color)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.color);
    }

    @Override
    public final String toString() {
        return Strings.concat("SolidColor(value=", Colors.describe(this.color), ")");
    }
}
