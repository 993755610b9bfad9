/*
 * Untitled dialog that lists strings through StringListAdapter. Tapping an entry passes its
 * position to the listener and then dismisses the dialog.
 */
package com.soltebex.dtzyy_hospital.visit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import com.soltebex.dtzyy_hospital.visit.adapter.StringListAdapter;

import java.util.List;

/**
 * 列表选择框：点击一项后关闭，并把该项的位置交给监听器（choose 为位置的字符串）。
 */
public class ChooseListDialog extends Dialog {

    private ItemChooseListener listener;

    public ChooseListDialog(Context context, List<String> items) {
        super(context);
        // The no-title feature has to be requested before setContentView, because Android rejects
        // window feature requests once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ListView listView = new ListView(context);
        listView.setAdapter(new StringListAdapter(context, items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // setDialogOnClick has to be called before the user can tap, because the listener
                // is used here without a null check.
                listener.onChoose(position, String.valueOf(position));
                dismiss();
            }
        });
        setContentView(listView);
    }

    public void setDialogOnClick(ItemChooseListener listener) {
        this.listener = listener;
    }

    public interface ItemChooseListener {
        void onChoose(int position, String choose);
    }
}
