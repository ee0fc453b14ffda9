package com.belnoren.camera.base;

public class Config {
    // Intent extra that carries the path of the file to preview
    public static final String EXTRA_FILE_PATH = "file_path";
    // Name of the album folder on external storage
    public static final String PATH_FOLDER = "CameraCollage";
}
