/*
 * Places this install in or out of a test group by comparing a stored number with a weight, read
 * as a percentage from 0 to 100; isEnable returns the result of the last init.
 */
package ybad;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

public class ABTestManager {
    public static boolean enable = false;

    /**
     * The number 0..99 is drawn once per install and kept, so the group stays the same.
     */
    public static void init(Context context, int weight) {
        SharedPreferences preferences = context.getSharedPreferences("ab_test", Context.MODE_PRIVATE);
        int number = preferences.getInt("ab_number", -1);
        if (number < 0) {
            number = new Random().nextInt(100);
            preferences.edit().putInt("ab_number", number).apply();
        }
        // Weight 30 gives true for number 29 and false for 30; weight 0 is always false and weight
        // 100 always true.
        enable = number < weight;
    }

    public static boolean isEnable() {
        return enable;
    }
}
