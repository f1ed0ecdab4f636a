package com.cyvalio.fortunespin.background;

import java.util.ArrayList;

/**
 * List of background / foreground resources that carries its own selected index
 * as a plain field and is backed by the standard ArrayList collection.
 */
public final class BackgroundList extends ArrayList<BackgroundItem> {
    /**
     * Public and set directly; BackgroundManager resets values past the end to 0 after loading.
     */
    public int selectedIndex;

    public BackgroundList(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public final int size() {
        return entryCount();
    }

    /* Object-based List methods forward to typed variants; other element types are never contained. */
    public final boolean contains(Object element) {
        return element instanceof BackgroundItem && containsEntry((BackgroundItem) element);
    }

    public boolean containsEntry(BackgroundItem element) {
        return super.contains(element);
    }

    public final int indexOf(Object element) {
        return element instanceof BackgroundItem ? indexOfEntry((BackgroundItem) element) : -1;
    }

    /**
     * Reads super.size() directly; size() forwards here, so overriding entryCount changes what
     * size() reports.
     */
    public int entryCount() {
        return super.size();
    }

    public int indexOfEntry(BackgroundItem element) {
        return super.indexOf(element);
    }

    public final int lastIndexOf(Object element) {
        return element instanceof BackgroundItem ? lastIndexOfEntry((BackgroundItem) element) : -1;
    }

    public int lastIndexOfEntry(BackgroundItem element) {
        return super.lastIndexOf(element);
    }

    /**
     * ArrayList.remove(Object) removes only the first equal element.
     */
    public boolean removeEntry(BackgroundItem element) {
        return super.remove(element);
    }

    public final boolean remove(Object element) {
        return element instanceof BackgroundItem && removeEntry((BackgroundItem) element);
    }
}
