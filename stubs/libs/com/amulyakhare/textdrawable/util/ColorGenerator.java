// Stands in for TextDrawable (com.amulyakhare:com.amulyakhare.textdrawable), which no reachable
// registry serves: only what the app calls.
package com.amulyakhare.textdrawable.util;

import java.util.Random;

/**
 * Picks colours at random from a fixed palette.
 */
public class ColorGenerator {

    /**
     * Shades 300 of the Material Design palette.
     */
    public static final ColorGenerator MATERIAL = new ColorGenerator(new int[]{
            0xffe57373, 0xfff06292, 0xffba68c8, 0xff9575cd, 0xff7986cb, 0xff64b5f6,
            0xff4fc3f7, 0xff4dd0e1, 0xff4db6ac, 0xff81c784, 0xffaed581, 0xffdce775,
            0xfffff176, 0xffffd54f, 0xffffb74d, 0xffff8a65, 0xffa1887f, 0xff90a4ae
    });

    private final int[] mColors;
    private final Random mRandom = new Random();

    private ColorGenerator(int[] colors) {
        mColors = colors;
    }

    public int getRandomColor() {
        return mColors[mRandom.nextInt(mColors.length)];
    }
}
