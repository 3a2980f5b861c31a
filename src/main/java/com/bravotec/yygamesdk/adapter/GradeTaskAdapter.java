/*
 * Binds a list of ResultTaskDetail rows into recycled item views, showing each task's condition,
 * its reward and a claim button styled by its receive state. The host passes rows with setData and
 * a listener with setOnItemClickListener. A tap on an enabled button reports the row position,
 * which the host maps back to a row with getItem. Only rows in state 2 get an enabled button, so
 * only they can reach the listener.
 */
package com.bravotec.yygamesdk.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravotec.yygamesdk.bean.result.ResultTaskDetail;
import com.bravotec.yygamesdk.utils.ResourceUtil;

import java.util.List;

/**
 * 等级红包任务列表Adapter
 */
public class GradeTaskAdapter extends BaseAdapter {

    private Context context;
    private List<ResultTaskDetail> data;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public GradeTaskAdapter(Context context) {
        this.context = context;
    }

    /**
     * Only swaps the reference; the list keeps showing its old rows until the host calls
     * notifyDataSetChanged.
     */
    public void setData(List<ResultTaskDetail> data) {
        this.data = data;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown before setData.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "yy_item_redpack_task"), parent, false);
        }
        ResultTaskDetail task = data.get(position);
        ((TextView) convertView.findViewById(ResourceUtil.getId(context, "condition_tv"))).setText(task.getCondition());
        ((TextView) convertView.findViewById(ResourceUtil.getId(context, "money_tv"))).setText("+" + task.getMoney() + " 元");
        TextView receiveTv = (TextView) convertView.findViewById(ResourceUtil.getId(context, "receive_tv"));
        // 只有可领取(2)的按钮能点
        int state = task.getReceiveState();
        // Every bind sets the background, text, colour and enabled state in all cases, so a
        // recycled row never keeps a previous row's look. Example: state 3 gives a #FFF3E6
        // background and the text 已领取 in #FFA146 on a disabled button; state 1 or any other value
        // falls through to the grey 未达成 style.
        if (state == 2) {
            receiveTv.setBackgroundResource(ResourceUtil.getDrawableId(context, "yy_shape_orange_corner_dp2_bg"));
        } else {
            receiveTv.setBackgroundColor(Color.parseColor(state == 3 ? "#FFF3E6" : "#E6E6E6"));
        }
        receiveTv.setText(state == 2 ? "领取" : state == 3 ? "已领取" : "未达成");
        receiveTv.setTextColor(Color.parseColor(state == 2 ? "#FFFFFF" : state == 3 ? "#FFA146" : "#9B9B9B"));
        receiveTv.setEnabled(state == 2);
        // A new listener is set on every bind so the captured position matches the row this
        // recycled view now shows.
        receiveTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
        return convertView;
    }
}
