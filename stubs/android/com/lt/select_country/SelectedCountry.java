// Stand-in for the picked country of the com.lt.select_country picker: its dialling code.
package com.lt.select_country;

public class SelectedCountry {

    private final String code;

    public SelectedCountry(String code) {
        this.code = code;
    }

    /** The dialling code without "+", e.g. "86". */
    public String getCode() {
        return code;
    }
}
