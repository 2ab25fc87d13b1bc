/*
 * Shows totalpage numbered buttons in a RecyclerView. Binding a button captures its 1-based page
 * number together with the search text. A click hands both back to the owning
 * Subtitlesearch_Fragment through getResult, which asks the fragment for that page of the same
 * query.
 */
package com.zallanex.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.zallanex.R;
import com.zallanex.fragment.Subtitlesearch_Fragment;

/**
 * The page strip under the subtitle search results: one button per page, which loads that page of
 * the same search.
 */
public class Loadmoreadapter extends RecyclerView.Adapter<Loadmoreadapter.PageHolder> {
    private final Context context;
    private final int totalpage;
    private final Subtitlesearch_Fragment fragment;
    private final String textsearch;

    public Loadmoreadapter(Context context, int totalpage, Subtitlesearch_Fragment fragment, String textsearch) {
        this.context = context;
        this.totalpage = totalpage;
        this.fragment = fragment;
        this.textsearch = textsearch;
    }

    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Button button = new Button(context);
        button.setBackgroundResource(R.drawable.button_sair_conta_selecter);
        // The buttons are built in code with no layout, and setFocusable lets the D-pad reach each
        // page.
        button.setFocusable(true);
        return new PageHolder(button);
    }

    @Override
    public void onBindViewHolder(PageHolder holder, int position) {
        // Positions start at 0 and pages start at 1, so with totalpage 3 the buttons read 1, 2 and
        // 3. The string page is the value getResult receives.
        final String page = String.valueOf(position + 1);
        holder.button.setText(page);
        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.getResult(textsearch, page);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A totalpage of zero shows no buttons at all.
        return totalpage;
    }

    static class PageHolder extends RecyclerView.ViewHolder {
        final Button button;

        PageHolder(Button button) {
            super(button);
            this.button = button;
        }
    }
}
