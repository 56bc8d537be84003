/*
 * Generic RecyclerView adapter. Every row is inflated from one layout id, and onBindViewHolder
 * hands the row's holder and item to the subclass's convert. The nested ViewHolder caches views by
 * id, so convert can look them up on each bind without searching the row again.
 */
package com.pritania.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over a list with one item layout; subclasses fill a row in convert.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<CommonAdapter.ViewHolder> {

    protected Context mContext;
    protected List<T> mDataList;
    protected int mLayoutId;

    public CommonAdapter(Context context, List<T> dataList, int layoutId) {
        mContext = context;
        mDataList = dataList;
        mLayoutId = layoutId;
    }

    public abstract void convert(ViewHolder holder, T item);

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        convert(holder, mDataList.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never called.
        return mDataList == null ? 0 : mDataList.size();
    }

    /**
     * Row holder that remembers the views it has looked up.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final SparseArray<View> views = new SparseArray<>();

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public View getView(int id) {
            View view = views.get(id);
            // A lookup that finds nothing stores null, so a missing id is searched again on every
            // call rather than cached.
            if (view == null) {
                view = itemView.findViewById(id);
                views.put(id, view);
            }
            return view;
        }

        /**
         * Current position of this row in the adapter.
         */
        public int getItemPosition() {
            // Can be RecyclerView.NO_POSITION (-1) while the row is being removed or the data has
            // just changed, so check it before indexing the list.
            return getAdapterPosition();
        }
    }
}
