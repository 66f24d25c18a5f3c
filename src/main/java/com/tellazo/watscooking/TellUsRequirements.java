/*
 * Reuses BecomeaSeller's whole screen and changes only the enquiry nature it sends.
 */
package com.tellazo.watscooking;

import android.os.Bundle;

/**
 * Tell us your requirements: BecomeaSeller's form, sent as enquiry nature 1 ("Looking for Home Cooked
 * Food") instead of 2.
 */
public class TellUsRequirements extends BecomeaSeller {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned after super.onCreate, so it replaces whatever value the parent's onCreate left.
        position3 = 1;
    }
}
