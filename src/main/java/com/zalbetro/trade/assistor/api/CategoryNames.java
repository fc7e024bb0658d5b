package com.zalbetro.trade.assistor.api;

/**
 * Group headings of the game list: hot games, then the initials.
 */
public class CategoryNames {
    public static String[] names = { "HOT", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
}
