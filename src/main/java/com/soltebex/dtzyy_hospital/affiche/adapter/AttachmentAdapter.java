/*
 * Shows each attachment as its title with an icon above it, and the icon depends on whether the
 * attachment has already been downloaded. The data list holds every attachment of the article,
 * while a second list holds the cached download records. Items are matched to records by href.
 */
package com.soltebex.dtzyy_hospital.affiche.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.soltebex.dtzyy_hospital.R;
import com.soltebex.dtzyy_hospital.affiche.model.FileType;
import com.soltebex.dtzyy_hospital.model.NewsAttach;

import java.util.List;

public class AttachmentAdapter extends BaseQuickAdapter<NewsAttach, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, NewsAttach item) {
        convertAttach(helper, item);
    }

    /**
     * Downloaded records; when this is null or empty, every item shows the not-downloaded icon.
     */
    private List<NewsAttach> attachments;

    public AttachmentAdapter(List<NewsAttach> data, List<NewsAttach> attachments) {
        super(R.layout.list_item_attachment, data);
        this.attachments = attachments;
    }

    protected void convertAttach(BaseViewHolder holder, NewsAttach attach) {
        holder.setText(R.id.tv_file_name, attach.getTitle());
        boolean isExist = false;
        if (attachments != null && attachments.size() > 0) {
            for (int i = 0; i < attachments.size(); i++) {
                // A match copies the record's file type onto the item, which selects the Word,
                // Excel or PowerPoint icon; any other type gets the generic downloaded icon.
                if (attachments.get(i).getHref().equals(attach.getHref())) {
                    isExist = true;
                    attach.setFileType(attachments.get(i).getFileType());
                    break;
                }
            }
        }
        TextView fileNameView = holder.getView(R.id.tv_file_name);
        if (isExist) {
            if (attach.getFileType() == FileType.WORD) {
                fileNameView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.file_word, 0, 0);
            } else if (attach.getFileType() == FileType.XLS) {
                fileNameView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.file_xls, 0, 0);
            } else if (attach.getFileType() == FileType.PPT) {
                fileNameView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.file_ppt, 0, 0);
            } else {
                fileNameView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.file_load, 0, 0);
            }
        } else {
            fileNameView.setCompoundDrawablesWithIntrinsicBounds(0, R.mipmap.file_unload, 0, 0);
        }

    }

    /**
     * Replaces only the record list; the caller must notify the adapter for rows to redraw.
     */
    public void setAttachments(List<NewsAttach> attachments) {
        this.attachments = attachments;
    }
}
