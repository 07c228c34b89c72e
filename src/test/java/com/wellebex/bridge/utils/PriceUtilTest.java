/*
 * Plain JUnit checks of PriceUtil: a positive price joins amount and currency with the price
 * separator, and a negative one yields the caller's default.
 */
package com.wellebex.bridge.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.wellebex.core.util.Handler_String;

import org.junit.Test;

public class PriceUtilTest {

    /** PaySuccessActivity splits the result and shows the currency before the amount. */
    @Test
    public void priceSplitsIntoAmountAndCurrency() {
        // 12.5 becomes 12.50, and splitting on SEPARATOR_PRICE puts the amount first and the
        // currency sign second.
        String price = PriceUtil.formatPriceStringFromCalculatedData(12.5, "--");
        assertArrayEquals(new String[]{"12.50", "¥"}, Handler_String.split(price, Handler_String.SEPARATOR_PRICE));
    }

    @Test
    public void negativePriceGivesTheDefault() {
        assertEquals("--", PriceUtil.formatPriceStringFromCalculatedData(-1, "--"));
    }
}
