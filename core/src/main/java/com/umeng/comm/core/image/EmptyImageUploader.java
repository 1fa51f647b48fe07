/*
 * Implements ImageUploader as a no-op: it ignores the paths and returns a new empty list.
 */
package com.umeng.comm.core.image;

import com.umeng.comm.core.beans.ImageItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 空的ImageUploader
 */
public class EmptyImageUploader implements ImageUploader {

    @Override
    public List<ImageItem> upload(List<String> paths) {
        return new ArrayList<ImageItem>(0);
    }
}
