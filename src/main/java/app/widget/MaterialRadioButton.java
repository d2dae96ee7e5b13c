/*
 * A radio button that applies a Material theme overlay and can tint itself from theme colors. The
 * constructor reads an explicit button tint and the useMaterialThemeColors flag from styled
 * attributes. When the flag is set and no tint exists, attaching to a window builds a four-state
 * tint from colorControlActivated, colorOnSurface and colorSurface, and that tint is cached after
 * the first build.
 */
package app.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

import com.ralsanix.profit.R;

public class MaterialRadioButton extends AppCompatRadioButton {
    /**
     * Rows line up with colors[0..3] by index, and a negative attribute means that state must be
     * absent, so the rows cover enabled or disabled crossed with checked or unchecked.
     */
    public static final int[][] STATE_LIST = {new int[]{android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{android.R.attr.state_enabled, -android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, android.R.attr.state_checked}, new int[]{-android.R.attr.state_enabled, -android.R.attr.state_checked}};
    public ColorStateList materialThemeTintList;
    public boolean useMaterialThemeColors;

    public MaterialRadioButton(Context context, AttributeSet attributeSet) {
        // The context is wrapped inside the super call because no statement may come before it, so
        // the overlay is in place when the superclass reads its attributes.
        super(MaterialThemeOverlay.wrap(context, attributeSet, R.attr.radioButtonStyle, com.ralsanix.profit.R.style.Widget_MaterialComponents_CompoundButton_RadioButton), attributeSet, R.attr.radioButtonStyle);
        Context context2 = getContext();
        TypedArray attributes = ThemeEnforcement.obtainStyledAttributes(context2, attributeSet, R.styleable.MaterialRadioButton, R.attr.radioButtonStyle, com.ralsanix.profit.R.style.Widget_MaterialComponents_CompoundButton_RadioButton);
        if (attributes.hasValue(0)) {
            setButtonTintList(MaterialResources.getColorStateList(context2, attributes, 0));
        }
        this.useMaterialThemeColors = attributes.getBoolean(1, false);
        attributes.recycle();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A tint already set in XML or code takes precedence, because theme colors are applied
        // only while the tint is still null.
        if (this.useMaterialThemeColors && getButtonTintList() == null) {
            setUseMaterialThemeColors(true);
        }
    }

    public void setUseMaterialThemeColors(boolean enabled) {
        this.useMaterialThemeColors = enabled;
        // Passing false clears the tint to null rather than restoring any tint read from XML.
        setButtonTintList(enabled ? getMaterialThemeColorsTintList() : null);
    }

    private ColorStateList getMaterialThemeColorsTintList() {
        if (this.materialThemeTintList == null) {
            int[][] states = STATE_LIST;
            int[] colors = new int[states.length];
            int colorControlActivated = MaterialColors.getColor(this, R.attr.colorControlActivated);
            int colorOnSurface = MaterialColors.getColor(this, com.ralsanix.profit.R.attr.colorOnSurface);
            int colorSurface = MaterialColors.getColor(this, com.ralsanix.profit.R.attr.colorSurface);
            // Each color is composited over the surface color: the activated color at full opacity
            // when enabled and checked, onSurface at 54% when enabled and unchecked, and onSurface
            // at 38% for both disabled states.
            colors[0] = MaterialColors.layer(colorSurface, colorControlActivated, 1.0f);
            colors[1] = MaterialColors.layer(colorSurface, colorOnSurface, 0.54f);
            colors[2] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
            colors[3] = MaterialColors.layer(colorSurface, colorOnSurface, 0.38f);
            this.materialThemeTintList = new ColorStateList(states, colors);
        }
        return this.materialThemeTintList;
    }
}
