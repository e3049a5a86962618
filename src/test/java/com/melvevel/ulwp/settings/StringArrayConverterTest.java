/*
 * Checks that StringArrayConverter.toString and parse round-trip arrays whose items hold empty
 * strings, commas, percent signs, spaces, non-ASCII text and '&;'.
 */
package com.melvevel.ulwp.settings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.melvevel.ulwp.AppTestBase;

import org.junit.Test;

import java.util.Collections;

public class StringArrayConverterTest extends AppTestBase {

    @Test
    public void anyValuesRoundTripAndNoneGivesAnEmptyArray() {
        assertArrayEquals(new String[0], StringArrayConverter.parse(StringArrayConverter.toString(Collections.<String>emptyList())));

        String[] odd = {"", "a,b", "%2C", " ", "ü&;", ""};
        assertArrayEquals(odd, StringArrayConverter.parse(StringArrayConverter.toString(odd)));
        // A single empty string must come back as one element, not as the empty array that the
        // empty list gives.
        assertEquals(1, StringArrayConverter.parse(StringArrayConverter.toString(new String[]{""})).length);
    }
}
