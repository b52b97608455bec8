package com.veldavio.android.presentation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.graphics.ColorUtils;

import com.veldavio.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashSet;
import java.util.Set;

/** The placeholder art: bitmaps where the code decodes them, states told apart, text on it readable. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArtTest {

    private final Resources res = RuntimeEnvironment.getApplication().getResources();

    private int centre(int id) {
        Bitmap bitmap = BitmapFactory.decodeResource(res, id);
        assertNotNull(res.getResourceEntryName(id), bitmap);
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    /** Notifications decode the launcher icon for their large icon. */
    @Test
    public void launcherIconDecodes() {
        assertEquals(255, Color.alpha(centre(R.mipmap.ic_launcher)));
    }

    @Test
    public void statesDifferInColour() {
        int[][] states = {
                {R.drawable.bookmark_selected, R.drawable.bookmark_unselected},
                {R.drawable.ic_bookmark_big_act, R.drawable.ic_bookmark_big},
                {R.drawable.ic_bookmark_compact, R.drawable.ic_bookmark_outline_compact},
                {R.drawable.ic_subscription_gray, R.drawable.ic_subscription_orange_50,
                        R.drawable.ic_subscription_orange_75, R.drawable.ic_subscription_orange_100},
                {R.drawable.ic_eye, R.drawable.ic_eye_off},
                {R.drawable.ic_comment_like, R.drawable.ic_comment_dislike},
                {R.drawable.ic_expand_category_list, R.drawable.ic_collapse_category_list}};
        for (int[] set : states) {
            Set<Integer> colours = new HashSet<>();
            for (int id : set) colours.add(centre(id));
            assertEquals(res.getResourceEntryName(set[0]), set.length, colours.size());
        }
    }

    /** The subscription buttons' texts on their backgrounds, enabled and disabled. */
    @Test
    public void subscriptionTextsReadable() {
        int[] active = {R.style.ActiveSubscriptionButtonDuration, R.style.ActiveSubscriptionButtonPrice,
                R.style.ActiveSubscriptionSaving};
        int[] disabled = {R.style.DisabledSubscriptionButtonDuration, R.style.DisabledSubscriptionButtonPrice,
                R.style.DisabledSubscriptionSaving};
        int[] levels = {R.drawable.ic_subscription_orange_50, R.drawable.ic_subscription_orange_75,
                R.drawable.ic_subscription_orange_100};
        for (int level : levels) {
            for (int style : active) assertReadable(style, level);
        }
        for (int style : disabled) assertReadable(style, R.drawable.ic_subscription_gray);
    }

    private void assertReadable(int style, int background) {
        TypedArray a = RuntimeEnvironment.getApplication().obtainStyledAttributes(style,
                new int[] {android.R.attr.textColor});
        int text = a.getColor(0, 0);
        a.recycle();
        double contrast = ColorUtils.calculateContrast(text, centre(background));
        assertTrue(res.getResourceEntryName(style) + " on " + res.getResourceEntryName(background) + ": "
                + contrast, contrast >= 3.5);
    }
}
