/*
 * Inflates the two kinds of card views used by the debug screens. One shows a CommandGroup's
 * commands in a RecyclerView, and the other shows a titled block of text built from key-value
 * pairs. Both inflate without a parent, so the caller must attach the returned view.
 */
package com.jalnoren.plugin.debugsystem.manage;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jalnoren.debug.CommandGroup;
import com.jalnoren.plugin.debugsystem.R;
import com.jalnoren.plugin.debugsystem.adapter.CommandAdapter;

import java.util.List;

public class LayManager {

    public static View newCommandGroupView(Context context, CommandGroup commandGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_command_group, null, false);
        // A width of 0 keeps the layout's own width. Otherwise the inner container's params are
        // changed in place to the group's pixel width before the view is attached.
        if (commandGroup.getWidth() != 0) {
            LinearLayout lay = view.findViewById(R.id.lay);
            ViewGroup.LayoutParams layoutParams = lay.getLayoutParams();
            layoutParams.width = commandGroup.getWidth();
        }
        ((TextView) view.findViewById(R.id.tv_title)).setText(commandGroup.getTitle());
        if (commandGroup.getCommands() != null) {
            RecyclerView recyclerView = view.findViewById(R.id.rv_command);
            // A one-column vertical staggered grid lays the commands out as a plain vertical list.
            recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager
                    .VERTICAL));
            recyclerView.setAdapter(new CommandAdapter(context, commandGroup.getCommands()));
        }
        return view;
    }

    public static View newInformationView(Context context, String title, List<Pair<String, String>> informationList) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_information, null, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        // Each pair becomes one line: "first:second", or just "first" when second is null or
        // empty. For example, (版本, 5) gives "版本:5". A null or empty list leaves tv_content as
        // inflated.
        if (informationList != null && informationList.size() != 0) {
            StringBuffer stringBuffer = new StringBuffer();
            for (Pair<String, String> pair : informationList) {
                if (TextUtils.isEmpty(pair.second)) {
                    stringBuffer.append(pair.first + "\n");
                } else {
                    stringBuffer.append(pair.first + ":" + pair.second + "\n");
                }
            }
            ((TextView) view.findViewById(R.id.tv_content)).setText(stringBuffer.toString());
        }
        return view;
    }
}
