/*
 * Sorts album entries in place by descending creation time.
 */
package com.belnoren.camera.base.album;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ImageUtil {
    // Newest first
    public static void sort(List<ImageModern> list) {
        Collections.sort(list, new Comparator<ImageModern>() {
            @Override
            public int compare(ImageModern a, ImageModern b) {
                // Long.compare avoids the overflow a subtraction cast to int could hit, and the
                // sort keeps equal times in their list order.
                return Long.compare(b.getCreateTime(), a.getCreateTime());
            }
        });
    }
}
