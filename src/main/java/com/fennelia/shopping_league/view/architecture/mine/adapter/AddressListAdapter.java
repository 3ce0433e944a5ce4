/*
 * Shows a list of AddressData as RecyclerView rows with the name, phone and detail text, and sends
 * taps on the edit icon, the delete icon and the whole row to three separately supplied
 * OnInnerViewClickListener callbacks. Each bind installs new listener objects that capture the
 * row's position at that moment. Each listener checks its callback for null and passes the view, a
 * null data object and that position. The adapter keeps the list reference it was given, so the
 * caller changes that list and notifies the adapter itself.
 */
package com.fennelia.shopping_league.view.architecture.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fennelia.shopping_league.R;
import com.fennelia.shopping_league.common.bean.AddressData;
import com.fennelia.shopping_league.common.connector.OnInnerViewClickListener;

import java.util.List;

public class AddressListAdapter extends RecyclerView.Adapter<AddressListAdapter.ViewHolder> {

    private Context mContext;
    /**
     * May be null; getItemCount then reports no rows instead of failing.
     */
    private List<AddressData> list;
    private OnInnerViewClickListener mEditListener;     //编辑按钮的监听
    private OnInnerViewClickListener mDeleteListener;   //删除按钮的监听
    private OnInnerViewClickListener mItemClickListener;//item的监听

    public AddressListAdapter(Context mContext, List<AddressData> list, OnInnerViewClickListener mEditListener, OnInnerViewClickListener mDeleteListener, OnInnerViewClickListener mItemClickListener) {
        this.mContext = mContext;
        this.list = list;
        this.mEditListener = mEditListener;
        this.mDeleteListener = mDeleteListener;
        this.mItemClickListener = mItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false leaves attaching the row to the RecyclerView, while
        // still using the parent's layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_address_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Rows are looked up by index, so row n always shows the list's nth element at bind time.
        AddressData data = list.get(position);
        holder.mName.setText(data.getName());
        holder.mMobile.setText(data.getPhone());
        holder.mAddress.setText(data.getDetail());
        // The position is fixed when the row is bound, so callbacks receive the index the row had
        // at its last bind.
        holder.mEdit.setOnClickListener(new EditClickListener(position));
        holder.mDelete.setOnClickListener(new DeleteClickListener(position));
        holder.mRootView.setOnClickListener(new ItemClickListener(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving 0 rows.
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        RelativeLayout mRootView;
        TextView mName,mMobile,mAddress;
        ImageView mEdit,mDelete;

        public ViewHolder(View view) {
            super(view);
            // These fields rely on the item layout using these view types for these ids.
            mRootView = view.findViewById(R.id.activity_address_item_rootView);
            mName = view.findViewById(R.id.activity_address_item_name);
            mMobile = view.findViewById(R.id.activity_address_item_mobile);
            mAddress = view.findViewById(R.id.activity_address_item_address);
            mEdit = view.findViewById(R.id.activity_address_item_edit);
            mDelete = view.findViewById(R.id.activity_address_item_delete);
        }
    }

    /**
     * Only forwards the edit tap, so the receiver decides what editing does.
     */
    class EditClickListener implements View.OnClickListener{

        private int position;

        public EditClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (mEditListener != null){
                // No data object is passed, so the receiver must look the address up by position
                // in its own list.
                mEditListener.onInnerClick(view,null,position);
            }
        }
    }

    class DeleteClickListener implements View.OnClickListener{

        private int position;

        public DeleteClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (mDeleteListener != null){
                // Same contract as the edit callback: null data, with the position as the only
                // key.
                mDeleteListener.onInnerClick(view,null,position);
            }
        }
    }

    class ItemClickListener implements View.OnClickListener{

        private int position;

        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            if (mItemClickListener != null) {
                // The whole-row tap uses the same contract, so all three callbacks identify the
                // address only by index.
                mItemClickListener.onInnerClick(view, null, position);
            }
        }
    }
}
