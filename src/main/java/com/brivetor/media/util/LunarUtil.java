/*
 * Converts a Gregorian date to a lunar date. It counts the days since lunar new year 1900 and
 * subtracts whole year lengths and then month lengths, both read from the packed LUNAR_INFO table.
 * The constructor does all of the work and fixes year, month, day and the leap flag. cyclical()
 * and toString() only format those fields. LUNAR_INFO has 200 entries indexed by y - 1900, so
 * inputs must fall between 1900-01-31 and the end of lunar year 2099.
 */
package com.brivetor.media.util;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 农历
 */
public class LunarUtil {
    private static final String[] GAN = {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
    private static final String[] ZHI = {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};
    private static final String[] MONTH = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DAY_TEN = {"初", "十", "廿", "三"};
    private static final String[] DAY_ONE = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
    /**
     * 1900-2099年农历数据：0-3位闰月（0为无闰月），4-15位正月至腊月的大小（1为30天），16位闰月大小
     */
    private static final int[] LUNAR_INFO = {
            0x04bd8, 0x04ae0, 0x0a570, 0x054d5, 0x0d260, 0x0d950, 0x16554, 0x056a0, 0x09ad0, 0x055d2,
            0x04ae0, 0x0a5b6, 0x0a4d0, 0x0d250, 0x1d255, 0x0b540, 0x0d6a0, 0x0ada2, 0x095b0, 0x14977,
            0x04970, 0x0a4b0, 0x0b4b5, 0x06a50, 0x06d40, 0x1ab54, 0x02b60, 0x09570, 0x052f2, 0x04970,
            0x06566, 0x0d4a0, 0x0ea50, 0x06e95, 0x05ad0, 0x02b60, 0x186e3, 0x092e0, 0x1c8d7, 0x0c950,
            0x0d4a0, 0x1d8a6, 0x0b550, 0x056a0, 0x1a5b4, 0x025d0, 0x092d0, 0x0d2b2, 0x0a950, 0x0b557,
            0x06ca0, 0x0b550, 0x15355, 0x04da0, 0x0a5d0, 0x14573, 0x052d0, 0x0a9a8, 0x0e950, 0x06aa0,
            0x0aea6, 0x0ab50, 0x04b60, 0x0aae4, 0x0a570, 0x05260, 0x0f263, 0x0d950, 0x05b57, 0x056a0,
            0x096d0, 0x04dd5, 0x04ad0, 0x0a4d0, 0x0d4d4, 0x0d250, 0x0d558, 0x0b540, 0x0b5a0, 0x195a6,
            0x095b0, 0x049b0, 0x0a974, 0x0a4b0, 0x0b27a, 0x06a50, 0x06d40, 0x0af46, 0x0ab60, 0x09570,
            0x04af5, 0x04970, 0x064b0, 0x074a3, 0x0ea50, 0x06b58, 0x05ac0, 0x0ab60, 0x096d5, 0x092e0,
            0x0c960, 0x0d954, 0x0d4a0, 0x0da50, 0x07552, 0x056a0, 0x0abb7, 0x025d0, 0x092d0, 0x0cab5,
            0x0a950, 0x0b4a0, 0x0baa4, 0x0ad50, 0x055d9, 0x04ba0, 0x0a5b0, 0x15176, 0x052b0, 0x0a930,
            0x07954, 0x06aa0, 0x0ad50, 0x05b52, 0x04b60, 0x0a6e6, 0x0a4e0, 0x0d260, 0x0ea65, 0x0d530,
            0x05aa0, 0x076a3, 0x096d0, 0x04afb, 0x04ad0, 0x0a4d0, 0x1d0b6, 0x0d250, 0x0d520, 0x0dd45,
            0x0b5a0, 0x056d0, 0x055b2, 0x049b0, 0x0a577, 0x0a4b0, 0x0aa50, 0x1b255, 0x06d20, 0x0ada0,
            0x14b63, 0x09370, 0x049f8, 0x04970, 0x064b0, 0x168a6, 0x0ea50, 0x06aa0, 0x1a6c4, 0x0aae0,
            0x092e0, 0x0d2e3, 0x0c960, 0x0d557, 0x0d4a0, 0x0da50, 0x05d55, 0x056a0, 0x0a6d0, 0x055d4,
            0x052d0, 0x0a9b8, 0x0a950, 0x0b4a0, 0x0b6a6, 0x0ad50, 0x055a0, 0x0aba4, 0x0a5b0, 0x052b0,
            0x0b273, 0x06930, 0x07337, 0x06aa0, 0x0ad50, 0x14b55, 0x04b60, 0x0a570, 0x054e4, 0x0d160,
            0x0e968, 0x0d520, 0x0daa0, 0x16aa6, 0x056d0, 0x04ae0, 0x0a9d4, 0x0a2d0, 0x0d150, 0x0f252
    };

    /**
     * year is the lunar year. month is a 0-based index into MONTH, day is 1-based, and leap marks
     * the leap month that follows the month at index month.
     */
    private final int year;
    private final int month;
    private final int day;
    private final boolean leap;

    public LunarUtil(Calendar calendar) {
        // Only the input's year, month and day are used. After clear(), the UTC instant is exactly
        // midnight, a whole multiple of 86400000 ms, so the division yields whole days since
        // 1970-01-01 with no local zone offset.
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        //距农历1900年正月初一（公历1900-01-31）的天数
        int offset = (int) (utc.getTimeInMillis() / 86400000L + 25537);
        int y = 1900;
        // Subtracts whole lunar years. After the loop, offset is the 0-based day within year y.
        while (offset >= yearDays(y)) {
            offset -= yearDays(y);
            y++;
        }
        // leapMonth is 0 when the year has none, and m never equals 0, so isLeap then stays false.
        int leapMonth = LUNAR_INFO[y - 1900] & 0xf;
        int m = 1;
        boolean isLeap = false;
        // Leap handling: when leapMonth is 4, the slices run 1, 2, 3, 4, leap 4, 5, and so on,
        // because m stays put for the leap slice. Since offset is less than yearDays(y), the walk
        // ends by month 12.
        while (offset >= (isLeap ? leapDays(y) : monthDays(y, m))) {
            offset -= isLeap ? leapDays(y) : monthDays(y, m);
            if (!isLeap && m == leapMonth) {
                isLeap = true;
            } else {
                isLeap = false;
                m++;
            }
        }
        year = y;
        // m is 1-based, so m = 1 becomes index 0, which is "正" in MONTH.
        month = m - 1;
        day = offset + 1;
        leap = isLeap;
    }

    private static int monthDays(int y, int m) {
        // 0x10000 >> m tests bit 16 - m: m = 1 tests 0x8000 and m = 12 tests 0x10. A set bit means
        // 30 days, otherwise 29.
        return (LUNAR_INFO[y - 1900] & (0x10000 >> m)) != 0 ? 30 : 29;
    }

    private static int leapDays(int y) {
        // Returns 0 without a leap month, so yearDays adds nothing for it. Bit 16 sizes the leap
        // month only when one exists.
        if ((LUNAR_INFO[y - 1900] & 0xf) == 0) {
            return 0;
        }
        return (LUNAR_INFO[y - 1900] & 0x10000) != 0 ? 30 : 29;
    }

    private static int yearDays(int y) {
        int days = leapDays(y);
        for (int m = 1; m <= 12; m++) {
            days += monthDays(y, m);
        }
        return days;
    }

    /**
     * 干支纪年，如 丙午
     */
    public String cyclical() {
        // For year 1900: (1896 % 10) = 6 gives "庚" and (1896 % 12) = 0 gives "子", so the result is
        // 庚子. Years from 1900 on keep both indexes non-negative.
        return GAN[(year - 4) % 10] + ZHI[(year - 4) % 12];
    }

    /**
     * 农历月日，如 十月廿一
     */
    @Override
    public String toString() {
        String dayText;
        // The generic formula would give "十十" for 10 and "廿十" for 20, so those days, and 30, are
        // spelled out directly.
        if (day == 10) {
            dayText = "初十";
        } else if (day == 20) {
            dayText = "二十";
        } else if (day == 30) {
            dayText = "三十";
        } else {
            // For example, day 21 gives DAY_TEN[2] + DAY_ONE[0] = 廿一, and day 5 gives 初五.
            dayText = DAY_TEN[day / 10] + DAY_ONE[(day - 1) % 10];
        }
        return (leap ? "闰" : "") + MONTH[month] + "月" + dayText;
    }
}
