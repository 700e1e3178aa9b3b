/* Part of the IR code library stand-in: the countries the library has remotes for. */
package com.kookong.app.data;

import java.util.List;

public class CountryList {
    public List<Country> countryList;

    public static class Country {
        public String countryCode;
        public String countryName;
    }
}
