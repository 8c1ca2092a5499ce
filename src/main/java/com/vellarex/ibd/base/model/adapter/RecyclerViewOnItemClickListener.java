/*
 * Both methods receive the touched item view and its adapter position.
 */
package com.vellarex.ibd.base.model.adapter;

import android.view.View;

/** 描述：列表条目的点击与长按。 */
public interface RecyclerViewOnItemClickListener {

    void onItemClick(View view, int position);

    void onItemLongClick(View view, int position);
}
