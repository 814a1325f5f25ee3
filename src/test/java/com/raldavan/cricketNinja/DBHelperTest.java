/*
 * Checks that a missing key reads as null, that a second insert under the same key replaces the
 * first, and that a fresh helper on the same application reads the stored value back.
 */
package com.raldavan.cricketNinja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.raldavan.cricketNinja.DbHelper.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    @Test
    public void storedValueIsReplacedAndSurvivesANewHelper() {
        DBHelper first = new DBHelper(RuntimeEnvironment.getApplication());
        assertNull(first.getFieldValueUser("theme"));
        first.insertFielduser("theme", "Dark");
        first.insertFielduser("theme", "Light");
        assertEquals("Light", new DBHelper(RuntimeEnvironment.getApplication()).getFieldValueUser("theme"));
    }
}
