package com.jalnoren.utils;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

public class CountryUtil {
    /**
     * EU and EEA member states, the United Kingdom and the United States.
     */
    private static final Set<String> COUNTRIES = new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT",
            "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO",
            "GB", "US"));

    /**
     * Decided by the country of the default locale.
     */
    public static boolean isEuropeOrUS() {
        // Upper-cased with Locale.ROOT so locale rules such as Turkish casing can't alter letters;
        // an empty country matches nothing.
        return COUNTRIES.contains(Locale.getDefault().getCountry().toUpperCase(Locale.ROOT));
    }
}
