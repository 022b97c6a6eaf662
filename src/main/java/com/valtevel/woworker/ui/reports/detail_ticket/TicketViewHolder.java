/*
 * Caches the views of one comment row from a view-binding object so that list binding code can
 * fill them without repeated lookups.
 */
package com.valtevel.woworker.ui.reports.detail_ticket;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.valtevel.woworker.customviews.TextViewCF;

import databinding.CommentLayoutBinding;

class TicketViewHolder extends RecyclerView.ViewHolder
{
    TextViewCF messageText;
    TextViewCF statusText;
    LinearLayout container;

    LinearLayout contentLayout;
    TextViewCF nameText;
    ImageView avatarImage;
    ImageView attachmentImage;
    ImageView iconImage;
    TextViewCF dateText;
    RelativeLayout attachmentLayout;

    /**
     * The container comes from the root binding, and every other field comes from the nested
     * content binding. The fields are package-private so code in this package can set them
     * directly.
     */
    public TicketViewHolder(CommentLayoutBinding binding)
    {
        super(binding.getRoot());

        container = binding.container;

        contentLayout = binding.content.contentLayout;
        nameText = binding.content.nameText;
        dateText = binding.content.dateText;
        avatarImage = binding.content.avatarImage;
        attachmentImage = binding.content.attachmentImage;
        attachmentLayout = binding.content.attachmentLayout;
        messageText = binding.content.messageText;
        statusText = binding.content.statusText;
        iconImage = binding.content.iconImage;
    }
}
