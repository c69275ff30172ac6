/*
 * Checks that Utils.numberFormat groups thousands with dots, keeps short or already dotted input,
 * gives an empty string for null or empty input, and leaves a twelve-digit input ungrouped.
 */
package com.dalvera.vidal;

import com.dalvera.vidal.util.Utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class UtilsTest {

    @Test
    public void numberFormatGroupsThousandsWithDots() {
        assertEquals("150.000", Utils.numberFormat("150000"));
        assertEquals("900", Utils.numberFormat("900"));
        assertEquals("1.500", Utils.numberFormat("1.500"));
        assertEquals("", Utils.numberFormat(null));
        assertEquals("", Utils.numberFormat(""));
        assertEquals("123456789012", Utils.numberFormat("123456789012"));
    }
}
