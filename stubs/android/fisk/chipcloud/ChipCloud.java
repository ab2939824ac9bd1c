// Stand-in for ChipCloud: adds one chip (a TextView on a rounded background) per label to the
// given layout, in the configured colours. Only the "none" select mode is here: chips are shown,
// not selected, so they take the unchecked colours.
package fisk.chipcloud;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.InsetDrawable;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

public class ChipCloud {
    private final Context context;
    private final ViewGroup layout;
    private final ChipCloudConfig config;

    /**
     * ChipCloud's SelectMode also has multi, single and mandatory.
     */
    public enum SelectMode {
        none
    }

    public ChipCloud(Context context, ViewGroup layout, ChipCloudConfig config) {
        this.context = context;
        this.layout = layout;
        this.config = config;
    }

    public <T> void addChips(T[] labels) {
        for (T label : labels) {
            addChip(label);
        }
    }

    /**
     * A plain TextView with no click handling; ChipCloud's chips toggle to the checked colours
     * when tapped.
     */
    public <T> void addChip(T label) {
        int inset = config.useInsetPadding ? dp(4) : 0;
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(config.uncheckedChipColor);
        shape.setCornerRadius(dp(16));
        Drawable background = inset > 0 ? new InsetDrawable(shape, inset) : shape;

        TextView chip = new TextView(context);
        chip.setText(String.valueOf(label));
        chip.setTextColor(config.uncheckedTextColor);
        chip.setBackground(background);
        chip.setPadding(dp(12) + inset, dp(6) + inset, dp(12) + inset, dp(6) + inset);
        layout.addView(chip);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics());
    }
}
