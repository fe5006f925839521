/*
 * Static helpers the log panels share: mapping a log priority to a letter, filling a horizontal
 * tag list, highlighting a keyword in red, testing fields for a keyword, joining tag arrays, and
 * showing a stack trace. initTagRv and showStackTrace look for an adapter kept in the
 * RecyclerView's tag and, when found, swap its data instead of building a new one.
 */
package com.jalnoren.plugin.debugsystem.manage;

import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.base.BaseAdapter;
import com.jalnoren.base.BaseViewHolder;
import com.jalnoren.plugin.debugsystem.R;
import com.jalnoren.plugin.debugsystem.adapter.StackTraceAdapter;

import java.util.Arrays;
import java.util.List;

public class TagManager {
    /**
     * Maps the android.util.Log priority constants to one letter, e.g. Log.WARN gives "w"; any
     * value not listed, such as 0, falls back to "v".
     */
    public static String getLogType(int level) {
        switch (level) {
            case Log.VERBOSE:
                return "v";
            case Log.DEBUG:
                return "d";
            case Log.INFO:
                return "i";
            case Log.WARN:
                return "w";
            case Log.ERROR:
                return "e";
            case Log.ASSERT:
                return "a";
        }
        return "v";
    }

    /**
     * On a view's first call the adapter is created, stored in its tag and given the listener;
     * later calls, such as for a recycled row, only swap the list and ignore the listener passed.
     */
    public static void initTagRv(RecyclerView rvTag,
                                 BaseAdapter.OnRecyclerViewItemDataClickListener listener, String... content) {
        BaseAdapter<String> adapter = null;
        List<String> list = Arrays.asList(content);
        if (rvTag.getTag() != null && rvTag.getTag() instanceof BaseAdapter) {
            adapter = (BaseAdapter) rvTag.getTag();
        }
        if (adapter == null) {
            adapter = new BaseAdapter<String>(R.layout.item_tag, list) {
                @Override
                protected void convert(BaseViewHolder holder, String tag) {
                    TextView tvTag = holder.getView(R.id.tv_tag);
                    initKeyword(tvTag, tag, mKeyWord);
                }
            };
            rvTag.setLayoutManager(new LinearLayoutManager(rvTag.getContext(), LinearLayoutManager.HORIZONTAL, false));
            rvTag.setAdapter(adapter);
            rvTag.setTag(adapter);
            adapter.setItemDataClickListner(listener);
        } else {
            adapter.setData(list);
        }
    }

    public static void initKeyword(TextView tvTag, String content,
                                   String keyword) {
        // With no content or no keyword there is nothing to highlight, so the plain text is shown.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(keyword)) {
            tvTag.setText(content);
            return;
        }
        // Both the match test and the index ignore case.
        if (content.toLowerCase().contains(keyword.toLowerCase())) {
            int findIndex = content.toLowerCase().indexOf(keyword.toLowerCase());
            if (findIndex == -1) {
                tvTag.setText(content);
                return;
            }
            // Only the first match is colored. Example: content "NetError", keyword "err" gives
            // findIndex 3 and endIndex 6, so "Net" + red "Err" + "or"; each piece is HTML-escaped
            // so markup inside a log shows as text.
            int endIndex = findIndex + keyword.length();
            String startStr = content.substring(0, findIndex);
            String keywordStr = content.substring(findIndex, endIndex);
            String lastStr = content.substring(endIndex);
            tvTag.setText(Html.fromHtml(TextUtils.htmlEncode(startStr) + "<font color=#FF0000>"
                    + TextUtils.htmlEncode(keywordStr) + "</font>" + TextUtils.htmlEncode(lastStr)));
        } else {
            tvTag.setText(content);
        }
    }

    public static String mKeyWord;

    /**
     * The first argument is the keyword and the rest are fields to search. An empty keyword
     * matches everything; otherwise the result is true if any non-empty field contains it,
     * ignoring case. An empty or null array throws inside, is caught, and gives false.
     */
    public static boolean isContains(String... content) {
        try {
            String key = content[0];
            if (TextUtils.isEmpty(key)) {
                return true;
            }
            for (int i = 1; i < content.length; i++) {
                String str = content[i];
                if (TextUtils.isEmpty(str)) {
                    continue;
                }
                if (str.toLowerCase().contains(key.toLowerCase())) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String[] mergeTag(String[] tag, String... content) {
        if (tag == null) {
            tag = new String[0];
        }
        if (content == null) {
            content = new String[0];
        }
        // Content goes first and tags after it. Example: tag {"x"}, content {"t", "12:00"} gives
        // the copy {"t", "12:00", null}, then index 2 is filled, giving {"t", "12:00", "x"}.
        String[] newTag = Arrays.copyOf(content, content.length + tag.length);
        System.arraycopy(tag, 0, newTag, content.length, tag.length);
        return newTag;
    }


    /**
     * Does nothing for a null or empty trace; otherwise shows the frames in rvContent, reusing a
     * StackTraceAdapter held in its tag if present, then opens the drawer at the end edge.
     */
    public static void showStackTrace(DrawerLayout drawerLayout, RecyclerView rvContent, StackTraceElement[] stackTrace) {
        if (stackTrace == null || stackTrace.length == 0) {
            return;
        }
        StackTraceAdapter stackTraceAdapter = null;
        List<StackTraceElement> list = Arrays.asList(stackTrace);
        if (rvContent.getTag() != null && rvContent.getTag() instanceof StackTraceAdapter) {
            stackTraceAdapter = (StackTraceAdapter) rvContent.getTag();
        }
        if (stackTraceAdapter == null) {
            stackTraceAdapter = new StackTraceAdapter(rvContent.getContext(), list);
            rvContent.setLayoutManager(new LinearLayoutManager(rvContent.getContext()));
            rvContent.setAdapter(stackTraceAdapter);
        } else {
            stackTraceAdapter.setList(list);
        }
        drawerLayout.openDrawer(Gravity.END);
    }

    /**
     * Returns null, not an empty array, for null or empty input.
     */
    public static String[] transformStackTrace(StackTraceElement[] elements) {
        String[] stackTrace = null;
        if (elements != null && elements.length != 0) {
            stackTrace = new String[elements.length];
            for (int i = 0; i < elements.length; i++) {
                StackTraceElement element = elements[i];
                stackTrace[i] = element.toString();
            }
        }
        return stackTrace;
    }
}
