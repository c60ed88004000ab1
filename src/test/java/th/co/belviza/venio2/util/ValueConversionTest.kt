/*
 * Plain JUnit tests for the util conversion extensions. They cover server flags turned into
 * booleans, blank text shown as "-", and amounts formatted with a pattern or abbreviated.
 */
package th.co.belviza.venio2.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Locale

class ValueConversionTest {

    @Test
    fun serverFlagsBecomeBooleans() {
        // "1" and "true" in any letter case give true; "0", "False", null and blank text all give
        // false.
        assertTrue("1".convertToBoolean())
        assertTrue("TRUE".convertToBoolean())
        assertFalse("0".convertToBoolean())
        assertFalse("False".convertToBoolean())
        assertFalse(null.convertToBoolean())
        assertFalse(" ".convertToBoolean())
    }

    @Test
    fun blankTextShowsADash() {
        // Null or whitespace-only text becomes "-", and any other text is returned as is.
        assertEquals("-", null.isBlankToDefault())
        assertEquals("-", "  ".isBlankToDefault())
        assertEquals("Acme", "Acme".isBlankToDefault())
    }

    @Test
    fun amountsAreFormattedAndAbbreviated() {
        // Fixing the default locale to US keeps "," as the grouping separator and "." as the
        // decimal point; this also changes the default for the rest of the JVM run.
        Locale.setDefault(Locale.US)
        assertEquals("1,234.50", 1234.5.toStringDecimal("#,##0.00"))
        assertNull(null.toStringDecimal("#,##0.00"))
        // Below a thousand the value keeps one decimal and no suffix. 250400 becomes 250K with the
        // fraction dropped, and 2500000 becomes 2.5M. Null gives "0", while null with a pattern
        // gives null.
        assertEquals("999.0", 999.0.toStringDecimalAbb())
        assertEquals("250K", 250400.0.toStringDecimalAbb())
        assertEquals("2.5M", 2500000.0.toStringDecimalAbb())
        assertEquals("0", null.toStringDecimalAbb())
    }
}
