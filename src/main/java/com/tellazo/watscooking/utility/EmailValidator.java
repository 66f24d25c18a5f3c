/*
 * Returns true only when the whole string matches Android's built-in email address pattern; null
 * gives false without matching.
 */
package com.tellazo.watscooking.utility;

import android.util.Patterns;

public class EmailValidator {

	 
	  public static final boolean isValidEmail(String email) {
	    boolean isValid = false;
	 
	      if (email != null) {
	      isValid = Patterns.EMAIL_ADDRESS.matcher(email).matches();
	      }
		return isValid;
	  }
}
