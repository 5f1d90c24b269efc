package com.zalrelio.core.util;

/**
 * Sound codes and spelling likeness, used to file words in the index and to rank suggestions.
 */
public class Phonetics {

    /** Sound group of each letter a to z: 0 vowels, h, w and y; 1 to 6 the consonant groups. */
    static final String groups = "01230120022455012623010202";

    private static int group(char c) {
        c = Character.toLowerCase(c);
        if((c >= 'a') && (c <= 'z')) {
            return groups.charAt(c - 'a') - '0';
        }
        return 0;
    }

    /**
     * Soundex code: the first letter's group as a letter from A to G, then the groups of the next
     * three consonant sounds as digits, padded with '0'. Letters of one group in a row, or split
     * only by h or w, count once; characters that are not letters are passed over. "teh" and
     * "the" both give "D000".
     */
    public static String soundex(String word) {
        StringBuffer code = new StringBuffer();
        int prev = 0;
        for(int i = 0; (i < word.length()) && (code.length() < 4); i++) {
            char c = word.charAt(i);
            if(!Character.isLetter(c)) {
                continue;
            }
            int g = group(c);
            if(code.length() == 0) {
                code.append((char)('A' + g));
            } else if((c == 'h') || (c == 'w') || (c == 'H') || (c == 'W')) {
                continue;
            } else if((g != 0) && (g != prev)) {
                code.append((char)('0' + g));
            }
            prev = g;
        }
        if(code.length() == 0) {
            code.append('A');
        }
        while(code.length() < 4) {
            code.append('0');
        }
        return code.toString();
    }

    /**
     * Likeness of two spellings from 0.0 to 1.0, case ignored: 1 - distance / longer length, where
     * the distance counts inserted, deleted and changed letters and swaps of two neighbours as one
     * edit each. "teh" against "the" gives 0.67.
     */
    public static double eqscore(String a, String b) {
        a = a.toLowerCase();
        b = b.toLowerCase();
        int longer = Math.max(a.length(), b.length());
        if(longer == 0) {
            return 1.0D;
        }
        int[][] d = new int[a.length()+1][b.length()+1];
        for(int i = 0; i <= a.length(); i++) {
            d[i][0] = i;
        }
        for(int j = 0; j <= b.length(); j++) {
            d[0][j] = j;
        }
        for(int i = 1; i <= a.length(); i++) {
            for(int j = 1; j <= b.length(); j++) {
                int cost = (a.charAt(i-1) == b.charAt(j-1)) ? 0 : 1;
                d[i][j] = Math.min(Math.min(d[i-1][j] + 1, d[i][j-1] + 1), d[i-1][j-1] + cost);
                if((i > 1) && (j > 1) && (a.charAt(i-1) == b.charAt(j-2)) && (a.charAt(i-2) == b.charAt(j-1))) {
                    d[i][j] = Math.min(d[i][j], d[i-2][j-2] + 1);
                }
            }
        }
        return 1.0D - (double)d[a.length()][b.length()] / longer;
    }
}
