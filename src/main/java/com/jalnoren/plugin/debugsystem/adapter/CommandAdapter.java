package com.jalnoren.plugin.debugsystem.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalnoren.base.BaseViewHolder;
import com.jalnoren.debug.command.BaseCommand;
import com.jalnoren.debug.command.ButtonCommand;
import com.jalnoren.debug.command.EtAndBtnCommand;
import com.jalnoren.debug.command.PairCommand;
import com.jalnoren.debug.command.SwitchCommand;
import com.jalnoren.debug.command.TextCommand;
import com.jalnoren.debug.command.TitleCommand;
import com.jalnoren.plugin.debugsystem.R;

import java.util.List;

/**
 * 组件适配器：每种命令用自己的行布局绘制；标题、文本和空行共用文本行
 */
public class CommandAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    private static final int TYPE_TEXT = 0;
    private static final int TYPE_BUTTON = 1;
    private static final int TYPE_SWITCH = 2;
    private static final int TYPE_PAIR = 3;
    private static final int TYPE_ET_BTN = 4;

    private final Context context;
    private final List<BaseCommand> commands;

    public CommandAdapter(Context context, List<BaseCommand> commands) {
        this.context = context;
        this.commands = commands;
    }

    @Override
    public int getItemViewType(int position) {
        BaseCommand command = commands.get(position);
        if (command instanceof ButtonCommand) {
            return TYPE_BUTTON;
        } else if (command instanceof SwitchCommand) {
            return TYPE_SWITCH;
        } else if (command instanceof PairCommand) {
            return TYPE_PAIR;
        } else if (command instanceof EtAndBtnCommand) {
            return TYPE_ET_BTN;
        }
        return TYPE_TEXT;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;
        switch (viewType) {
            case TYPE_BUTTON:
                layout = R.layout.item_command_button;
                break;
            case TYPE_SWITCH:
                layout = R.layout.item_command_switch;
                break;
            case TYPE_PAIR:
                layout = R.layout.item_command_pair;
                break;
            case TYPE_ET_BTN:
                layout = R.layout.item_command_et_btn;
                break;
            default:
                layout = R.layout.item_command_text;
                break;
        }
        return new BaseViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        BaseCommand command = commands.get(position);
        if (command instanceof ButtonCommand) {
            bindButton(holder, (ButtonCommand) command);
        } else if (command instanceof SwitchCommand) {
            bindSwitch(holder, (SwitchCommand) command);
        } else if (command instanceof PairCommand) {
            PairCommand pair = (PairCommand) command;
            holder.setTvText(R.id.tv_key, pair.getKey());
            holder.setTvText(R.id.tv_value, pair.getCallback() != null ? pair.getCallback().getValue() : pair.getValue());
        } else if (command instanceof EtAndBtnCommand) {
            bindEtAndBtn(holder, (EtAndBtnCommand) command);
        } else {
            TextView tvText = holder.getView(R.id.tv_text);
            if (command instanceof TitleCommand) {
                tvText.setText(((TitleCommand) command).getTitle());
                tvText.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                tvText.setText(command instanceof TextCommand ? ((TextCommand) command).getText() : "");
                tvText.setTypeface(Typeface.DEFAULT);
            }
        }
    }

    private void bindButton(BaseViewHolder holder, final ButtonCommand command) {
        holder.setTvText(R.id.btn_command, command.getName());
        holder.setTvText(R.id.tv_describe, command.getDescribe());
        holder.getView(R.id.btn_command).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (command.getOnClickListener() != null) {
                    command.getOnClickListener().onClick(view);
                }
                // A finishing button closes the console page it was pressed on.
                if (command.isFinish() && context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
    }

    private void bindSwitch(BaseViewHolder holder, final SwitchCommand command) {
        Switch sw = holder.getView(R.id.sw_command);
        holder.setTvText(R.id.tv_describe, command.getDescribe());
        sw.setText(command.getName());
        // The listener is set after the state, so drawing the row does not report a change.
        sw.setOnCheckedChangeListener(null);
        sw.setChecked(command.getCallback().getValue());
        sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                command.getCallback().changeSwitch(isChecked);
            }
        });
    }

    private void bindEtAndBtn(BaseViewHolder holder, final EtAndBtnCommand command) {
        LinearLayout layEt = holder.getView(R.id.lay_et);
        LinearLayout layBtn = holder.getView(R.id.lay_btn);
        layEt.removeAllViews();
        layBtn.removeAllViews();
        final List<Pair<String, String>> editTexts = command.getEditTextList();
        final EditText[] fields = new EditText[editTexts == null ? 0 : editTexts.size()];
        for (int i = 0; i < fields.length; i++) {
            // Each pair is the field's hint and its starting text.
            fields[i] = new EditText(context);
            fields[i].setHint(editTexts.get(i).first);
            fields[i].setText(editTexts.get(i).second);
            layEt.addView(fields[i]);
        }
        List<String> buttons = command.getButtonList();
        for (int i = 0; buttons != null && i < buttons.size(); i++) {
            final int buttonPosition = i;
            Button button = new Button(context);
            button.setText(buttons.get(i));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String[] texts = new String[fields.length];
                    for (int j = 0; j < fields.length; j++) {
                        texts[j] = fields[j].getText().toString();
                    }
                    command.click(buttonPosition, texts);
                }
            });
            layBtn.addView(button);
        }
    }

    @Override
    public int getItemCount() {
        return commands.size();
    }
}
