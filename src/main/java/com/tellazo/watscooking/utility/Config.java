package com.tellazo.watscooking.utility;

/**
 * Configuration constants
 */
public class Config {
    /**
     *  File upload url
     */
    public static final String FILE_UPLOAD_URL="http://www.uploads.example/app/mycafe-setup-json?";

    /**
     * Directory name for images
     */
    public static final String IMAGE_DIRECTORY_NAME = "Android File Upload";


}
