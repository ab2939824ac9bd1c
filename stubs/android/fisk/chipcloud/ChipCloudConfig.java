// Stand-in for ChipCloud's ChipCloudConfig: how ChipCloud draws its chips (select mode, checked
// and unchecked chip and text colours, inset padding).
package fisk.chipcloud;

import android.graphics.Color;

public class ChipCloudConfig {
    public ChipCloud.SelectMode selectMode = ChipCloud.SelectMode.none;
    /**
     * Stored but never drawn, as no chip here is ever checked; ChipCloud uses the checked colours
     * for selected chips.
     */
    int checkedChipColor = Color.DKGRAY;
    int checkedTextColor = Color.WHITE;
    int uncheckedChipColor = Color.LTGRAY;
    int uncheckedTextColor = Color.BLACK;
    public boolean useInsetPadding;

    public ChipCloudConfig selectMode(ChipCloud.SelectMode selectMode) {
        this.selectMode = selectMode;
        return this;
    }

    public ChipCloudConfig checkedChipColor(int color) {
        checkedChipColor = color;
        return this;
    }

    public ChipCloudConfig checkedTextColor(int color) {
        checkedTextColor = color;
        return this;
    }

    public ChipCloudConfig uncheckedChipColor(int color) {
        uncheckedChipColor = color;
        return this;
    }

    public ChipCloudConfig uncheckedTextColor(int color) {
        uncheckedTextColor = color;
        return this;
    }

    public ChipCloudConfig useInsetPadding(boolean useInsetPadding) {
        this.useInsetPadding = useInsetPadding;
        return this;
    }
}
