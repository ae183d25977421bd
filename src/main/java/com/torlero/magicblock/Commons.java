/*
 * Static helpers that set a view's typeface from a font file in the app assets: one font for
 * buttons and two others for text views.
 */
package com.torlero.magicblock;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.Button;
import android.widget.TextView;

public class Commons {
    public static String font1 = "monsterregular.TTF";

    public static void setIconFont(Context con, Button btn) {
        // Each call loads the typeface from assets again.
        btn.setTypeface(Typeface.createFromAsset(con.getAssets(), font1));
    }

    public static void setIconFont(Context con, TextView textView) {
        textView.setTypeface(Typeface.createFromAsset(con.getAssets(), "latoreg.ttf"));
    }


    public static void setIconFontBoard(Context con, TextView textView) {
        textView.setTypeface(Typeface.createFromAsset(con.getAssets(), "latoblack.ttf"));
    }
}
