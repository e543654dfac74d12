/*
 * Stand-in for the country-code picker (com.rilixtech:ccp), which no registry here serves: a small
 * field in which the user sets the country calling code, 91 to start with.
 */
package com.rilixtech.widget.countrycodepicker;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

public class CountryCodePicker extends EditText {

    public CountryCodePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setText("91");
    }

    public String getSelectedCountryCodeWithPlus() {
        return "+" + getText().toString();
    }
}
