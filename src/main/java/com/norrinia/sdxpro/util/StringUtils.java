/*
 * Formats numbers to zero, one or two decimals using shared DecimalFormat instances, and lazily
 * loads one bundled font.
 */
package com.norrinia.sdxpro.util;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import com.norrinia.sdxpro.ExampleApplication;

import java.text.DecimalFormat;

public class StringUtils {
    private static DecimalFormat sIntegerFormat    = new DecimalFormat("##0");
    /**
     * "##0.0" always shows at least one integer digit and exactly one decimal, rounding half-even:
     * 12.34 gives "12.3" and 0.5 gives "0.5".
     */
    private static DecimalFormat sOneDecimalFormat = new DecimalFormat("##0.0");
    private static DecimalFormat sTwoDecimalFormat = new DecimalFormat("##0.00");
    private static Typeface      typeface          = null;

    public static  String format(Object s) {
        return sIntegerFormat.format(s);
    }

    public static  String format0(Object s) {
        return sOneDecimalFormat.format(s);
    }

    public static  String format00(Object s) {
        return sTwoDecimalFormat.format(s);
    }

    public static Typeface get_pf_Text_Typeface() {
        // The font is loaded once and cached. If the asset manager is null it stays null, and
        // loading is tried again on the next call.
        if (typeface == null) {
            AssetManager mgr = ExampleApplication.getApplication().getAssets();//得到AssetManager
            if (mgr != null) {
                typeface = Typeface.createFromAsset(mgr, "fonts/pfdintextcomppro-medium.ttf");//根据路径得到Typeface
            }
        }
        return typeface;
    }

}
