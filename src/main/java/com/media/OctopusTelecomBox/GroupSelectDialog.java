/*
 * Shows ChannelCategory groups in a list and records the chosen group. onCreate inflates the
 * groups layout and attaches an empty GroupSpinnerAdapter along with the click and key listeners.
 * It then calls populateGroups, which fills the adapter from groups and highlights the row
 * matching selectedIndex. setGroups swaps in a new list and index and repopulates. The static
 * accessors give other classes the ListView and let them set selectedGroup and groupType, which
 * callers read back through the getters.
 */
package com.media.OctopusTelecomBox;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ListView;

import com.media.OctopusTelecomBox.adapter.GroupSpinnerAdapter;
import com.media.OctopusTelecomBox.service.ChannelCategory;

import java.util.ArrayList;

public class GroupSelectDialog extends AlertDialog {
    
    /**
     * Built once in the static block by XOR-decoding a literal with a key that cycles every five
     * chars. onCreate passes it to getSystemService and casts the result to LayoutInflater.
     */
    private static final String serviceName;
    
    private ChannelCategory selectedGroup;
    /**
     * Set to false by both constructors, by onCreate and by every populateGroups call; nothing in
     * this class sets it to true.
     */
    boolean groupSelected;
    private ListView listView;
    private Context context;
    private ArrayList<ChannelCategory> groups;
    /**
     * Holds a group id, not a row position. populateGroups matches it against getId(), with -1 or
     * 5668 selecting row 0 and 5669 selecting row 1.
     */
    private int selectedIndex;
    private GroupType groupType;
    private ChannelsActivity channelsActivity;

    static {
        serviceName = decodeChars(toCharArray(";\037TH,#!DI?;\037YB+"));
    }
    
    /**
     * This constructor starts with an empty group list and a null ChannelsActivity, so setGroups
     * has to supply groups before the list shows any rows.
     */
    public GroupSelectDialog(Context context, int themeResId) {
        
        super(context, themeResId);

        groupSelected = false;
        listView = null;
        this.context = context;
        groups = new ArrayList<>();
        selectedIndex = -1;
        groupType = GroupType.eGroups;
        channelsActivity = null;
    }

    /**
     * The caller's list is stored without copying, so later changes to it appear the next time
     * populateGroups runs.
     */
    public GroupSelectDialog(Context context, ChannelsActivity channelsActivity, ArrayList<ChannelCategory> groups, int selectedIndex) {

        super(context);

        listView = null;
        groupSelected = false;
        this.context = context;
        this.groups = groups;
        this.selectedIndex = selectedIndex;
        this.groupType = GroupType.eGroups;
        this.channelsActivity = channelsActivity;
    }
    
    static ListView getListView(GroupSelectDialog instance) {
        
        return instance.listView;
    }
    
    static ChannelCategory setSelectedGroup(GroupSelectDialog instance, ChannelCategory category) {
        
        instance.selectedGroup = category;
        return category;
    }
    
    static GroupType setGroupType(GroupSelectDialog instance, GroupType type) {
        
        instance.groupType = type;
        return type;
    }
    
    /**
     * Refills the adapter from groups and resets groupType to eGroups and groupSelected to false
     * before choosing which row to highlight.
     */
    private void populateGroups() {
        
        int flag;
        GroupSpinnerAdapter adapter;
        ChannelCategory group;
        
        flag = ChannelsActivity.flowFlag;
        groupType = GroupType.eGroups;
        groupSelected = false;
        adapter = (GroupSpinnerAdapter) listView.getAdapter();
        
        if (adapter != null) {
            
            adapter.setGroups(groups);
            adapter.setShowColors(true);
            adapter.notifyDataSetChanged();
            
            // With selectedIndex -1 or 5668 the first row is selected, and when
            // ChannelsActivity.flowFlag is 0 the method stops there. 5669 does the same with the
            // second row.
            if (this.selectedIndex == -1 || this.selectedIndex == 5668) {
                listView.setSelection(0);
                if (flag == 0) return;
            }

            if (this.selectedIndex == 5669) {
                listView.setSelection(1);
                if (flag == 0) return;
            }

            // While flowFlag is 0 the loop walks the rows looking for the group whose getId()
            // equals selectedIndex. For example, selectedIndex 12 sitting at row 3 checks and
            // selects row 3 and starts a GroupSelectFocusPoster, then returns.
            int count = 0;

            do {

                if (count >= adapter.getCount()) return;

                group = adapter.getItem(count);

                if (group != null && group.getId() == this.selectedIndex) {

                    listView.setItemChecked(count, true);
                    listView.setSelection(count);
                    // new Handler() binds to the calling thread's Looper, so this code must run on
                    // a thread that has one, such as the UI thread running onCreate.
                    Handler handler = new Handler();
                    GroupSelectFocusPoster focusPoster = new GroupSelectFocusPoster(this, handler);
                    new Thread(focusPoster).start();

                    if (flag == 0) return;
                }

                count++;

            } while (flag == 0);
        }
    }
    
    /**
     * XORs each char in place with a key chosen by its position mod 5 and returns the interned
     * string. The array passed in is modified.
     */
    private static String decodeChars(char[] data) {
        int i;
        String str;
        byte xorKey;
        i = 0;
        while (data.length > i) {
            switch (i % 5) {
                case 0:
                    xorKey = 0x57;
                    break;
                case 1:
                    xorKey = 0x7e;
                    break;
                case 2:
                    xorKey = 0x2d;
                    break;
                case 3:
                    xorKey = 0x27;
                    break;
                default:
                    xorKey = 0x59;
                    break;
            }
            data[i] = (char) (xorKey ^ data[i]);
            i += 1;
        }
        str = new String(data).intern();
        return str;
    }
    
    /**
     * Only a one-char input is changed here, by XOR with 0x59 before decodeChars applies its own
     * key. Index 0 is read, so the input must not be empty.
     */
    private static char[] toCharArray(String s) {
        char[] dataI = s.toCharArray();
        if (dataI.length < 2) {
            dataI[0] = (char) (dataI[0] ^ 0x59);
        }
        return dataI;
    }

    /**
     * Call only after onCreate, because populateGroups reads listView and that field is null until
     * onCreate assigns it.
     */
    public void setGroups(ArrayList<ChannelCategory> groupsArrayList, int selectedIndex) {

        this.groups = groupsArrayList;
        this.selectedIndex = selectedIndex;
        populateGroups();
    }

    public boolean isGroupSelected() {

        return groupSelected;
    }

    public ChannelCategory getSelectedGroup() {

        return selectedGroup;
    }

    public GroupType getGroupType() {

        return groupType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        
        // The inflater comes from getContext(), while the adapter below is built with the context
        // passed to the constructor.
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(serviceName);
        View view = inflater.inflate(R.layout.groups, null);
        
        // These settings come before super.onCreate because requestWindowFeature must be called
        // before the dialog's content is installed, which AlertDialog does in onCreate.
        setView(view);
        groupSelected = false;
        setCancelable(true);
        setTitle(R.string.select_group);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // listView is non-null only from here on, which is why populateGroups runs at the end of
        // this method.
        this.listView = (ListView) view.findViewById(R.id.list_groups);

        // The adapter starts with an empty list; populateGroups fills it from groups.
        GroupSpinnerAdapter adapter = new GroupSpinnerAdapter(
            this.context, new ArrayList<>()
        );

        adapter.setShowColors(true);
        this.listView.setAdapter(adapter);
        this.listView.setOnItemClickListener(new GroupItemClickListener(this));
        this.listView.setOnKeyListener(new RemoteKeyListener(this));
        populateGroups();
    }
}
