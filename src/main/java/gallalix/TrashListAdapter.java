/*
 * Feeds the grouped junk list to an ExpandableListView: group rows show title and total size, item
 * rows show title, size and a tick box bound to the item's checked flag. A tick writes straight
 * into the JunkItem and then calls the selection listener, so sizes and getSelectedItems read the
 * new state at once. The group list is held, not copied, so groups changed elsewhere appear once
 * the list redraws.
 */
package gallalix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The junk list: a row per group with its size, and per item a row with a tick box. A click on an
 * item row goes to the child click listener.
 */
public class TrashListAdapter extends BaseExpandableListAdapter {
    private final LayoutInflater inflater;
    /**
     * The same list the caller passed in; getGroups returns it as well.
     */
    private final List<TrashGroup> groups;
    private final TrashListListener listener;
    private final ExpandableListView.OnChildClickListener childClickListener;
    /**
     * Handed to the child click listener as the parent view, because each item row handles its own
     * click.
     */
    private final ExpandableListView listView;

    public TrashListAdapter(Context context, List<TrashGroup> groups, TrashListListener listener,
            ExpandableListView.OnChildClickListener childClickListener, ExpandableListView listView) {
        this.inflater = LayoutInflater.from(context);
        this.groups = groups;
        this.listener = listener;
        this.childClickListener = childClickListener;
        this.listView = listView;
    }

    public List<TrashGroup> getGroups() {
        return groups;
    }

    /** The ticked items of all groups. */
    public List<JunkItem> getSelectedItems() {
        List<JunkItem> items = new ArrayList<JunkItem>();
        for (TrashGroup group : groups) {
            for (TrashListItem item : group.getChildren()) {
                // Only item rows carry a JunkItem; rows of any other kind are skipped.
                if (item instanceof TrashChildItem && ((TrashChildItem) item).junkItem.checked) {
                    items.add(((TrashChildItem) item).junkItem);
                }
            }
        }
        return items;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return groups.get(groupPosition).getChildren().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getChildren().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Ids are only positions, so an id does not follow its row when the list changes.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        // Reuses a recycled row when the list offers one; every field is set again below, so
        // nothing from the row's last use remains.
        View view = convertView != null ? convertView
                : inflater.inflate(R.layout.trash_group_item, parent, false);
        TrashGroup group = groups.get(groupPosition);
        ((TextView) view.findViewById(R.id.trash_group_title)).setText(group.titleRes);
        ((TextView) view.findViewById(R.id.trash_group_size))
                .setText(SizeFormatter.format(group.getTotalSize()));
        // The arrow turns half a turn while the group is open.
        view.findViewById(R.id.expand_image).setRotation(isExpanded ? 180f : 0f);
        return view;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : inflater.inflate(R.layout.trash_child_item, parent, false);
        // Every child of a group must be a TrashChildItem here, or the cast throws.
        final TrashChildItem item = (TrashChildItem) getChild(groupPosition, childPosition);
        ((TextView) view.findViewById(R.id.trash_child_title)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.trash_child_size))
                .setText(SizeFormatter.format(item.getTotalSize()));
        CheckBox check = (CheckBox) view.findViewById(R.id.trash_child_check);
        // setChecked does not fire click listeners, so binding the box never reports a change.
        check.setChecked(item.junkItem.checked);
        // A fresh listener on every bind ties a reused box to the current item; the box has
        // already toggled when onClick runs, so isChecked is the new state.
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.junkItem.checked = ((CheckBox) v).isChecked();
                listener.onSelectionChanged();
            }
        });
        // The row consumes its own click, so it forwards it to the outer child click listener with
        // the positions and id the list would pass.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                childClickListener.onChildClick(listView, v, groupPosition, childPosition,
                        getChildId(groupPosition, childPosition));
            }
        });
        return view;
    }
}
