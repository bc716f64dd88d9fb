/*
 * Forwards RecyclerView's create, bind and count calls to abstract methods that a subclass
 * supplies. On each bind it also wires the row's item view to the one listener set on the adapter.
 * The listener may be set or replaced at any time, because it is read only when a click happens.
 */
package com.common.library.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * RecyclerView adapter whose rows report clicks on their whole item view to one listener.
 */
public abstract class VBaseRecylerAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    protected abstract VH onCreateDataViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindDataViewHolder(VH holder, int position);

    protected abstract int getItemCountNum();

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateDataViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        // A fresh listener is set on every bind and replaces the previous one, so a recycled view
        // never keeps a listener from an earlier row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // The position is read at click time, not captured at bind, so a row that has
                    // moved since binding reports where it is now. During an adapter update it can
                    // be NO_POSITION (-1).
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
        onBindDataViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return getItemCountNum();
    }
}
