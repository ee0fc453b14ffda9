package com.belnoren.camera.base.gallery;

import java.util.ArrayList;
import java.util.List;

/**
 * One bucket of the media store; imageIdList and orientationList run in parallel.
 */
public class Album {
    public int ID;
    public String name;
    public int imageIdForThumb;
    public List<Integer> imageIdList = new ArrayList<Integer>();
    public List<Integer> orientationList = new ArrayList<Integer>();
    public List<GridViewItem> gridItems;
}
