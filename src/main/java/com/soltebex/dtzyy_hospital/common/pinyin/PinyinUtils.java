/*
 * Converts text to pinyin from PinyinHelper's parsed entries. toPinyin joins the full pinyin of
 * converted entries and keeps the source text of all other entries. toPinyinInitials keeps only
 * the first character of each entry. Both lowercase the result and return an empty string when
 * parse yields null or no entries.
 */
package com.soltebex.dtzyy_hospital.common.pinyin;

import android.annotation.SuppressLint;

import java.util.ArrayList;

public class PinyinUtils {

    @SuppressLint("DefaultLocale")
    public static String toPinyin(String chinese) {
        ArrayList<PinyinHelper.PinyinEntry> arrayList = PinyinHelper.getInstance().parse(chinese);
        StringBuilder pinyinName = new StringBuilder();
        if (arrayList != null && arrayList.size() > 0) {
            for (PinyinHelper.PinyinEntry entry : arrayList) {
                // 拼音条目取转换结果，其余取原文
                if (PinyinHelper.PINYIN == entry.type) {
                    pinyinName.append(entry.target);
                } else {
                    pinyinName.append(entry.source);
                }
            }
        }
        // Lowercases with the default locale; the lint warning about this is suppressed on the
        // method.
        return pinyinName.toString().toLowerCase();
    }

    @SuppressLint("DefaultLocale")
    public static String toPinyinInitials(String chinese) {
        ArrayList<PinyinHelper.PinyinEntry> arrayList = PinyinHelper.getInstance().parse(chinese);
        StringBuilder pinyinName = new StringBuilder();
        if (arrayList != null && arrayList.size() > 0) {
            for (PinyinHelper.PinyinEntry entry : arrayList) {
                if (PinyinHelper.PINYIN == entry.type) {
                    // Null or empty entries are skipped so charAt(0) cannot throw. For example,
                    // converted entries "zhang" and "san" yield "zs".
                    if (entry.target != null && !"".equals(entry.target)) {
                        pinyinName.append(entry.target.charAt(0));
                    }
                } else {
                    if (entry.source != null && !"".equals(entry.source)) {
                        pinyinName.append(entry.source.charAt(0));
                    }
                }
            }
        }
        return pinyinName.toString().toLowerCase();
    }
}
