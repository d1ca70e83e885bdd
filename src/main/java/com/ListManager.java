/*
 * Turns drawer entries into compact items and keeps a list and a selection adapter in step with
 * the account header's active profile. wrapItem chooses the compact form by entry type. refresh
 * clears itemSource and puts the wrapped active profile at index 0. removeIfDone stops the timer
 * and selects the entry by its id through removeById. itemSource, itemList and timer are public
 * fields set from outside. itemSource must be set before refresh is called, and itemList before
 * removeById.
 */
package com;

/**
 * Wraps drawer entries into compact items and keeps the selection in sync.
 */
public class ListManager {
    public boolean wrapSecondaryItems = false;

    /**
     * The instanceof checks run in a fixed order, so an entry that matches more than one type
     * takes the first branch. Secondary items are wrapped only when wrapSecondaryItems is set.
     * Profile settings are enabled according to autoSuspend. Any other entry returns null.
     */
    public DrawerEntry wrapItem(DrawerEntry entry) {

        if (entry instanceof SecondaryItem) {
            SecondaryItem secondary = (SecondaryItem) entry;

            if (wrapSecondaryItems) {
                CompactItem wrapped = new CompactItem(secondary);
                wrapped.setHighlighted(highlightItems);
                wrapped.setAnimated(false);
                return wrapped;
            }
            return null;
        } else if (entry instanceof DrawerItemImpl) {
            DrawerItemImpl item = (DrawerItemImpl) entry;
            CompactItem wrapped = new CompactItem(item);
            wrapped.setHighlighted(highlightItems);
            wrapped.setAnimated(false);
            return wrapped;
        } else if (entry instanceof ProfileSetting) {
            BaseDrawerEntry wrapped = new CompactProfileItem((ProfileSetting) entry);
            wrapped.setEnabled(autoSuspend);
            return wrapped;
        }
        return null;
    }

    public boolean highlightItems;
    public boolean autoSuspend;

    /**
     * A selectable entry stops a running timer, is selected by its id and gives false. A
     * non-selectable entry is left alone and gives true.
     */
    public boolean removeIfDone(DrawerEntry entry) {
        if (entry.isSelectable()) {
            if (timer != null) {
                if (timer.isRunning()) {
                    timer.stop();
                }
            }
            removeById(entry.getId());
            return false;
        } else return true;
    }

    public ListManager(){
        wrapSecondaryItems = false;
        highlightItems = false;
        autoSuspend = true;
    }

    public void refresh() {
        if (timer != null) {
            if (timer.isRunning()) {
                timer.stop();
            }
        }
        // The list is rebuilt on each call, so the profile is not inserted twice.
        itemSource.clear();
        if (sourceProvider != null) {
            IProfile item = sourceProvider.getActiveProfile();
            if (item instanceof DrawerEntry) {
                DrawerEntry wrapped = wrapItem((DrawerEntry) item);
                // The wrapped active profile is inserted at the top of the list; an entry that
                // wraps to null is left out.
                if (wrapped != null) itemSource.add(0, wrapped);
            }
        }


    }


    public SelectableAdapter<DrawerEntry> itemList;

    /**
     * An id of -1 only clears the selection, since no entry id is expected to match it. If several
     * entries match the id, the last one that was not yet selected ends up selected.
     */
    public void removeById(long id) {
        if (id == -1) itemList.deselectAll();
        int count = itemList.getItemCount();
        for (int i = 0; i < count; i++) {
            DrawerEntry entry = itemList.getItem(i);
            if (entry.getId() == id) {
                if (!entry.isSelected()) {
                    itemList.deselectAll();
                    itemList.select(i);
                }
            }

        }
    }

    public TimerControl timer;



    public ItemAdapter<DrawerEntry> itemSource;
    public AccountHeader sourceProvider;

    public ListManager setSource(AccountHeader sourceProvider) {
        this.sourceProvider = sourceProvider;
        return this;
    }

    /**
     * Ignores the drawer and returns this, so calls can still be chained.
     */
    public ListManager setConfig(Drawer drawer) {
        return this;
    }
}
