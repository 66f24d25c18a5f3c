/*
 * Shows the cafeowner layout full screen without a title bar, with no further logic.
 */
package com.tellazo.watscooking;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public class CafeOwner extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.cafeowner);
    }
}
