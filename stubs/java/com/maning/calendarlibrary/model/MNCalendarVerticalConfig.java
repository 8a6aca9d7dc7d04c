// A small replacement for MNCalendar's MNCalendarVerticalConfig, written for this app: how
// MNCalendarVertical looks (colours as "#RRGGBB" strings) and how many months it lists.
package com.maning.calendarlibrary.model;

import android.graphics.Color;

/**
 * Keeps every setting in one config object that the Builder fills in place and build() returns as
 * is; each colour setter turns its string into an int with Color.parseColor at once, so a
 * malformed colour string throws IllegalArgumentException at that setter call.
 */
public class MNCalendarVerticalConfig {

    private boolean showWeek = true;
    private String titleFormat = "yyyy-MM";
    private int colorTitle = Color.BLACK;
    private int colorSolar = Color.BLACK;
    private int colorBeforeToday = Color.GRAY;
    private int colorRangeBg = 0xFFD0E8FF;
    private int colorRangeText = Color.BLACK;
    private int colorStartAndEndBg = 0xFF3F7FBF;
    private int countMonth = 6;

    public boolean isShowWeek() {
        return showWeek;
    }

    public String getTitleFormat() {
        return titleFormat;
    }

    public int getColorTitle() {
        return colorTitle;
    }

    public int getColorSolar() {
        return colorSolar;
    }

    public int getColorBeforeToday() {
        return colorBeforeToday;
    }

    public int getColorRangeBg() {
        return colorRangeBg;
    }

    public int getColorRangeText() {
        return colorRangeText;
    }

    public int getColorStartAndEndBg() {
        return colorStartAndEndBg;
    }

    public int getCountMonth() {
        return countMonth;
    }

    public static class Builder {
        private final MNCalendarVerticalConfig config = new MNCalendarVerticalConfig();

        public Builder setMnCalendar_showWeek(boolean showWeek) {
            config.showWeek = showWeek;
            return this;
        }

        /** Lunar dates are not drawn by this replacement; only false is asked for. */
        public Builder setMnCalendar_showLunar(boolean showLunar) {
            return this;
        }

        /** SimpleDateFormat pattern of each month's title. */
        public Builder setMnCalendar_titleFormat(String titleFormat) {
            config.titleFormat = titleFormat;
            return this;
        }

        public Builder setMnCalendar_colorTitle(String color) {
            config.colorTitle = Color.parseColor(color);
            return this;
        }

        public Builder setMnCalendar_colorSolar(String color) {
            config.colorSolar = Color.parseColor(color);
            return this;
        }

        public Builder setMnCalendar_colorBeforeToday(String color) {
            config.colorBeforeToday = Color.parseColor(color);
            return this;
        }

        public Builder setMnCalendar_colorRangeBg(String color) {
            config.colorRangeBg = Color.parseColor(color);
            return this;
        }

        public Builder setMnCalendar_colorRangeText(String color) {
            config.colorRangeText = Color.parseColor(color);
            return this;
        }

        public Builder setMnCalendar_colorStartAndEndBg(String color) {
            config.colorStartAndEndBg = Color.parseColor(color);
            return this;
        }

        public Builder setMnCalendar_countMonth(int countMonth) {
            config.countMonth = countMonth;
            return this;
        }

        public MNCalendarVerticalConfig build() {
            return config;
        }
    }
}
