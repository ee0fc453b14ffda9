package com.belnoren.camera.base;

public class Configgg {
    // Intent extra that carries the path of the file to preview
    public static final String URI_BURFER = "uri_burfer";
    // Name of the album folder on external storage
    public static final String PATH_FOLDER = "CameraCollage";
}
