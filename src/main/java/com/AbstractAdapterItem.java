/*
 * Base for drawer list entries that can be shown in a RecyclerView or as a standalone view. Its
 * state lives in public flag fields (enabled, hidden, selectable, draggable, expanded), and the
 * setters return the item so calls can be chained. Subclasses supply newViewHolder and the layout
 * from getLayoutRes. createViewHolder and createView inflate that layout and wrap it, and
 * bindViewHolder tags the row view with the item. Identity comes only from itemId.
 */
package com;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

public abstract class AbstractAdapterItem implements DrawerEntry, ExpandableEntry {

    public Object payload;
    public boolean enabled = true;
    public boolean hidden = false;
    public boolean selectable = true;
    public boolean draggable = true;
    /**
     * -1 is the unassigned default. Because equals and hashCode read only itemId, two unassigned
     * items of the same class compare equal.
     */
    public long itemId = -1;
    /**
     * Only stored here and returned by getListener; notifyClick uses clickListener instead.
     */
    public Drawer.IDrawerItemClickListener listener = null;
    public DrawerEntry parent;
    public EntryClickListener clickListener = null;
    public boolean expanded = false;
    public List<DrawerEntry> subItems;

    public boolean isDraggable() {
        return draggable;
    }

    public Object setSelectable(boolean selectable) {
        this.selectable = selectable;
        return this;
    }

    public Object setDraggable(boolean draggable) {
        this.draggable = draggable;
        return this;
    }

    @Override
    public boolean isSelectable() {
        return selectable;
    }

    @Override
    public Object setHidden(boolean hidden) {
        this.hidden = hidden;
        return this;
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public boolean isHidden() {
        return hidden;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, so items of two different subclasses are never equal even
        // with the same itemId.
        if (o == null || getClass() != o.getClass()) return false;

        AbstractAdapterItem that = (AbstractAdapterItem) o;

        return itemId == that.itemId;
    }

    @Override
    public List<DrawerEntry> getSubItems() {
        return subItems;
    }

    @Override
    public int hashCode() {
        // Built from itemId alone, so items that are equal always hash equally.
        return Long.valueOf(itemId).hashCode();
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public boolean isSwipeable() {
        return true;
    }

    @Override
    public long getItemId() {
        return itemId;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false: the parent only supplies layout params, and the RecyclerView
        // attaches the view itself.
        return newViewHolder(inflater.inflate(getLayoutRes(), parent, false));
    }

    @Override
    public void bindViewHolder(RecyclerView.ViewHolder holder, List list) {
        // The tag lets code holding only the row View get the item back through getTag(); an
        // override that skips this call loses that link.
        holder.itemView.setTag(this);
    }

    @Override
    public void unbindViewHolder(RecyclerView.ViewHolder holder) {

    }

    @Override
    public Object setItemId(long id) {
        this.itemId = id;
        return this;
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(context);
        RecyclerView.ViewHolder holder = newViewHolder(inflater.inflate(getLayoutRes(), parent, false));
        // The standalone path binds once with an empty payload list, so the tag is set before the
        // view is returned.
        bindViewHolder(holder, Collections.emptyList());
        return holder.itemView;
    }

    @Override
    public Object setExpanded(boolean expanded) {
        this.expanded = expanded;
        return this;
    }

    public abstract RecyclerView.ViewHolder newViewHolder(View view);

    @Override
    public boolean onFailedToRecycle(RecyclerView.ViewHolder holder) {
        return false;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {

    }

    @Override
    public void onViewAttached(RecyclerView.ViewHolder holder) {

    }

    public Drawer.IDrawerItemClickListener getListener() {
        return listener;
    }

    @Override
    public DrawerEntry getParent() {
        return parent;
    }

    public void notifyClick(DrawerEntry entry, View v) {
        // Does nothing when no click listener has been set.
        if (clickListener != null) {
            clickListener.onEntryClick(entry, v);
        }
    }

    public Object setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }
}
