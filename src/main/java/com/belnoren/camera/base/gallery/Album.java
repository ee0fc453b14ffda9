package com.belnoren.camera.base.gallery;

import java.util.ArrayList;
import java.util.List;

/**
 * One bucket of the media store: its images in parallel with their orientations, and the grid
 * items shown when it is opened.
 */
public class Album {
    public int ID;
    public String name;
    public int imageIdForThumb;
    public List<Integer> imageIdList = new ArrayList<Integer>();
    public List<Integer> orientationList = new ArrayList<Integer>();
    public List<GridViewItem> gridItems;
}
