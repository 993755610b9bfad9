/*
 * Converts text into a list of entries using pinyin4j with a lowercase, toneless format that
 * writes ü as v, built once in the shared instance. parse walks the text one char at a time,
 * buffering non-Chinese chars and flushing the buffer as one LATIN entry before each Chinese char
 * and at the end.
 */
package com.soltebex.dtzyy_hospital.common.pinyin;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.ArrayList;

/**
 * Splits text into entries: each Chinese character becomes a pinyin entry (type 2) whose target is
 * its first reading; other characters are kept, a run at a time, as their source.
 */
public class PinyinHelper {

    public static final int LATIN = 1;
    public static final int PINYIN = 2;

    /**
     * One shared instance, so the output format is configured only once.
     */
    private static final PinyinHelper INSTANCE = new PinyinHelper();
    private final HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();

    private PinyinHelper() {
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    public static PinyinHelper getInstance() {
        return INSTANCE;
    }

    public ArrayList<PinyinEntry> parse(String text) {
        ArrayList<PinyinEntry> entries = new ArrayList<>();
        // A null text gives an empty list rather than an error.
        if (text == null) {
            return entries;
        }
        StringBuilder run = new StringBuilder();
        for (char c : text.toCharArray()) {
            String[] readings = null;
            try {
                // pinyin4j returns null for a char with no reading, such as a letter or digit;
                // such chars go into the run.
                readings = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (BadHanyuPinyinOutputFormatCombination e) {
                // A format error leaves readings null, so the char is kept as plain text.
                e.printStackTrace();
            }
            if (readings == null || readings.length == 0) {
                run.append(c);
                continue;
            }
            if (run.length() > 0) {
                entries.add(new PinyinEntry(LATIN, run.toString(), run.toString()));
                run.setLength(0);
            }
            // "ab中c" gives LATIN "ab", then PINYIN "中" with target "zhong", then LATIN "c".
            entries.add(new PinyinEntry(PINYIN, String.valueOf(c), readings[0]));
        }
        if (run.length() > 0) {
            entries.add(new PinyinEntry(LATIN, run.toString(), run.toString()));
        }
        return entries;
    }

    public static class PinyinEntry {
        public int type;
        public String source;
        public String target;
        /**
         * The constructor sets it equal to target; for LATIN entries source, target and pinyin are
         * all the same run.
         */
        public String pinyin;

        PinyinEntry(int type, String source, String target) {
            this.type = type;
            this.source = source;
            this.target = target;
            this.pinyin = target;
        }
    }
}
