/*
 * Writes a post built by DataLayer.post into a Parcel and reads it back through CREATOR, checking
 * its id, its title and an empty content list.
 */
package com.veldavio.android.data.entity;

import static com.veldavio.android.data.DataLayer.post;
import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PostTest {

    @Test
    public void postWithoutContentOrReactionsPassesThroughAParcel() {
        Parcel parcel = Parcel.obtain();
        post(1, 1).writeToParcel(parcel, 0);
        // Rewinds the parcel so reading starts at the first written byte.
        parcel.setDataPosition(0);

        Post copy = Post.CREATOR.createFromParcel(parcel);

        assertEquals(1, copy.getId());
        assertEquals("Post 1", copy.getTitle());
        assertEquals(0, copy.getContent().size());
        parcel.recycle();
    }
}
