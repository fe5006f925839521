/*
 * Shows one debug command page as a column of group views, chosen by the index that newInstance
 * stores in the fragment's arguments.
 */
package com.jalnoren.plugin.debugsystem.ui.fragment;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.jalnoren.debug.CommandGroup;
import com.jalnoren.debug.CommandPage;
import com.jalnoren.plugin.debugsystem.R;
import com.jalnoren.plugin.debugsystem.base.BaseFragment;
import com.jalnoren.plugin.debugsystem.manage.CommandManager;
import com.jalnoren.plugin.debugsystem.manage.LayManager;

public class CommandFragment extends BaseFragment {

    private static final String COMMAND_KEY = "COMMAND_KEY";

    public static CommandFragment newInstance(int commandIndex) {

        Bundle args = new Bundle();

        // The index is read back in initData.
        args.putInt(COMMAND_KEY, commandIndex);
        CommandFragment fragment = new CommandFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private LinearLayout mLayout;
    private CommandPage commandPage;


    @Override
    public int getLayoutResID() {
        return R.layout.fragment_command;
    }

    @Override
    public void initData() {
        try {
            // -1 marks a missing index; any failure, such as an index outside the page list, is
            // printed and leaves commandPage null.
            int index = getArguments().getInt(COMMAND_KEY, -1);
            if (index != -1) {
                commandPage = CommandManager.getInstance().getCommandPages().get(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initView() {
        mLayout = mView.findViewById(R.id.layout);
        // With no page or no groups the layout stays empty.
        if (commandPage != null&&commandPage.getGroups()!=null) {
            for (CommandGroup group : commandPage.getGroups()) {
                // Each group is refreshed before its view is built from it.
                group.refresh();
                mLayout.addView(LayManager.newCommandGroupView(getContext(), group));
            }
        }
    }
}
