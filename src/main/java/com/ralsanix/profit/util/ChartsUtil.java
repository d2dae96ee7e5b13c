/*
 * Turns a checked chip into a start timestamp in epoch seconds, dims chips, and saves or reads a
 * default chip per category through SettingsStore. An instance also holds one ValueFormatter per
 * ChartMeasure for getChipForType to return. These fields are public and stay null until a caller
 * assigns them.
 */
package com.ralsanix.profit.util;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import com.github.mikephil.charting.formatter.ValueFormatter;

import app.ui.SettingsStore;

import java.util.ArrayList;

import app.builders.CategoryMapper;

public class ChartsUtil {

    public ValueFormatter weightChart;
    public ValueFormatter sizeChart;
    public ValueFormatter percentageChart;
    public ValueFormatter dateChart;
    public ValueFormatter noneChart;
    public ValueFormatter caloriesChart;
    public ValueFormatter timeChart;

    public enum ChartMeasure {Weight, Size, Date, Percentage,Calories, Time, None};

    /**
     * Compares the checked id with the first four entries of chipIDs in order. Example: the first
     * chip subtracts 60*60*24*31 = 2,678,400 s (31 days), the second 16,070,400 s (186 days) and
     * the third 31,536,000 s (365 days). The fourth returns 0, and no match returns 1.
     */
    public static int getDateFromChip(ChipGroup selectedDate, ArrayList<Integer> chipIDs) {
        // Get Timestamp
        int timestampNow = (int) (System.currentTimeMillis() / 1000L);

        // Subtract the period matching the selected chip
        int chipID = selectedDate.getCheckedChipId();

        if (chipID == chipIDs.get(0)) {
            timestampNow -= (60 * 60 * 24 * 31);
        } else if (chipID == chipIDs.get(1)) {
            timestampNow -= (60 * 60 * 24 * 31 * 6);
        } else if (chipID == chipIDs.get(2)) {
            timestampNow -= (60 * 60 * 24 * 365);
        } else if (chipID == chipIDs.get(3)) {
            timestampNow = 0;
        } else {
            timestampNow = 1;
        }
        return timestampNow;
    }


    /**
     * Only enabled chips change, to 75% opacity; disabled ones keep their alpha.
     */
    public static void dimChip(Chip chip) {
        if (chip.isEnabled()) {
            chip.setAlpha((float) 0.75);
        }
    }

    /**
     * CategoryMapper.ordinal(chipType) picks the key, and any result other than 0, 1 or 2 returns
     * without saving. getDefaultChip reads the stored value back as an index into
     * CategoryMapper.chipsValues().
     */
    public static void setDefaultChip(int chipType, int newDefaultChip) {
        String stringKey;
        Integer chipValue;
        switch (CategoryMapper.ordinal(chipType)) {
            case 0 -> {
                stringKey = "default_chip_body";
                chipValue = CategoryMapper.ordinal(newDefaultChip);
            }
            case 1 -> {
                stringKey = "default_chip_exo";
                chipValue = CategoryMapper.ordinal(newDefaultChip);
            }
            case 2 -> {
                stringKey = "default_chip_workout";
                chipValue = CategoryMapper.ordinal(newDefaultChip);
            }
            default -> {
                return;
            }
        }
        SettingsStore.putInteger(stringKey, chipValue);
    }
    /**
     * Missing settings read as index 0, and unknown categories return 1.
     */
    public static int getDefaultChip(int chipType) {
        int chip;
        switch (CategoryMapper.ordinal(chipType)) {
            case 0 -> chip = CategoryMapper.chipsValues()[SettingsStore.getInteger("default_chip_body", 0)];
            case 1 -> chip = CategoryMapper.chipsValues()[SettingsStore.getInteger("default_chip_exo", 0)];
            case 2 -> chip = CategoryMapper.chipsValues()[SettingsStore.getInteger("default_chip_workout", 0)];
            default -> chip = 1;
        }
        return chip;
    }

    /**
     * Every enum constant has its own case. A null measure makes the switch throw
     * NullPointerException.
     */
    public ValueFormatter getChipForType(ChartMeasure measure){
        switch (measure) {
            case Weight :
                return weightChart;
            case Size :
                return sizeChart;
            case Date :
                return dateChart;
            case Percentage :
                return percentageChart;
            case Time :
                return timeChart;
            case Calories :
                return caloriesChart;
            case None :
                return noneChart;
            default:
                return noneChart;
        }
    }
}
