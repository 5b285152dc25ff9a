package com.brivetor.media.util;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;

/**
 * 农历
 */
public class LunarUtil {
    private static final String[] GAN = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    private static final String[] ZHI = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    private static final String[] MONTH = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DAY_TEN = {"初", "十", "廿", "三"};
    private static final String[] DAY_ONE = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    private final int year;
    private final int month;
    private final int day;
    private final boolean leap;

    public LunarUtil(Calendar calendar) {
        ChineseCalendar chinese = new ChineseCalendar(calendar.getTime());
        year = chinese.get(ChineseCalendar.YEAR);
        month = chinese.get(ChineseCalendar.MONTH);
        day = chinese.get(ChineseCalendar.DAY_OF_MONTH);
        leap = chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
    }

    /**
     * 干支纪年，如 丙午
     */
    public String cyclical() {
        return GAN[(year - 1) % 10] + ZHI[(year - 1) % 12];
    }

    /**
     * 农历月日，如 十月廿一
     */
    @Override
    public String toString() {
        String dayText;
        if (day == 10) {
            dayText = "初十";
        } else if (day == 20) {
            dayText = "二十";
        } else if (day == 30) {
            dayText = "三十";
        } else {
            dayText = DAY_TEN[day / 10] + DAY_ONE[(day - 1) % 10];
        }
        return (leap ? "闰" : "") + MONTH[month] + "月" + dayText;
    }
}
