package com.example.sweetcam.collage.model;

import java.util.List;

/**
 * A collage template: its preview image and its photo slots. The flag marks the template chosen in a
 * list.
 */
public class TemplateItem {
    private final String preview;
    /**
     * Stored as given, not copied, so setting a PhotoItem's imagePath changes this template too.
     */
    private final List<PhotoItem> photoItemList;
    /**
     * Public, and also reached through isSelected/setSelected; both touch the same field.
     */
    public boolean selected;

    public TemplateItem(String preview, List<PhotoItem> photoItemList) {
        this.preview = preview;
        this.photoItemList = photoItemList;
    }

    public String getPreview() {
        return preview;
    }

    public List<PhotoItem> getPhotoItemList() {
        return photoItemList;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
