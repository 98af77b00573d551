/*
 * Uses the app's own ContentResolver, as another app would, to reach the points provider's
 * goodiapoints URI. Writes hand over the value in GoodiaPointsCrypto's format with the app name
 * "GoPulley", and reads return a single row whose value is plain text. Together the tests show
 * that the first read gives the seeded 0 and that each update returns 1 and stores the decoded
 * count clamped to the range 0 to 9999. They also show that another path on the same authority is
 * refused.
 */
package com.ralvevia.GoodiaPoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Another app reads and writes the points through its ContentResolver. */
@RunWith(RobolectricTestRunner.class)
public class GoodiaPointsProviderTest {
    private static final Uri POINTS = Uri.parse("content://jp.co.goodia.GoPulley.GoodiaPoints.provider/goodiapoints");
    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /** The handing-over app's side of GoodiaPointsCrypto's scheme. */
    private static ContentValues encoded(String points) {
        // Mirrors decode in reverse: each byte is XORed with the key byte at i modulo the key
        // length, then the result is Base64-encoded. For example, "500" has three bytes, and these
        // are XORed with the first three key bytes.
        byte[] data = points.getBytes(StandardCharsets.UTF_8);
        byte[] key = "GoPulley".getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < data.length; i++) {
            data[i] ^= key[i % key.length];
        }
        ContentValues values = new ContentValues();
        values.put("value", Base64.encodeToString(data, Base64.DEFAULT));
        return values;
    }

    private String points(Uri uri) {
        // try-with-resources closes the cursor even when an assertion fails, and exactly one row
        // must come back.
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals("goodiapoints", cursor.getString(cursor.getColumnIndexOrThrow("key")));
            return cursor.getString(cursor.getColumnIndexOrThrow("value"));
        }
    }

    @Test
    public void anotherAppReadsAndUpdatesThePoints() {
        assertEquals("0", points(POINTS));
        assertEquals(1, resolver.update(POINTS, encoded("500"), null, null));
        assertEquals("500", points(POINTS));
    }

    @Test
    public void updatesAreClampedToTheRange() {
        // 12000 is stored as 9999 and -5 as 0, and each update still reports one row changed.
        assertEquals(1, resolver.update(POINTS, encoded("12000"), null, null));
        assertEquals("9999", points(POINTS));
        assertEquals(1, resolver.update(POINTS, encoded("-5"), null, null));
        assertEquals("0", points(POINTS));
    }

    @Test
    public void unknownUriIsRefused() {
        Uri other = Uri.parse("content://jp.co.goodia.GoPulley.GoodiaPoints.provider/other");
        // An unknown path gives a null cursor and zero updated rows, and the stored points stay at
        // the seeded 0.
        assertNull(resolver.query(other, null, null, null, null));
        assertEquals(0, resolver.update(other, encoded("500"), null, null));
        assertEquals("0", points(POINTS));
    }
}
