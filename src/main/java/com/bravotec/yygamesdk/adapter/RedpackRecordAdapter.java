/*
 * Shows red-packet records as rows of title, amount and time, reusing the row views the list hands
 * back. The amount gets a "+" prefix and a 元 suffix. setData only swaps the list, and isDataEmpty
 * lets the host choose to show an empty hint instead of rows.
 */
package com.bravotec.yygamesdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravotec.yygamesdk.bean.result.ResultRedpackRecord;
import com.bravotec.yygamesdk.utils.ResourceUtil;

import java.util.List;

/**
 * 红包记录列表Adapter
 */
public class RedpackRecordAdapter extends BaseAdapter {

    private Context context;
    private List<ResultRedpackRecord> data;

    public RedpackRecordAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ResultRedpackRecord> data) {
        this.data = data;
    }

    /**
     * True for both a null list and an empty one, matching getCount returning 0 in both cases.
     */
    public boolean isDataEmpty() {
        return data == null || data.isEmpty();
    }

    @Override
    public int getCount() {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, "yy_item_redpack_record"), parent, false);
        }
        // Each field is set on every bind so a recycled view shows only the current record.
        ResultRedpackRecord record = data.get(position);
        ((TextView) convertView.findViewById(ResourceUtil.getId(context, "title_tv"))).setText(record.getTitle());
        ((TextView) convertView.findViewById(ResourceUtil.getId(context, "money_tv"))).setText("+" + record.getMoney() + " 元");
        ((TextView) convertView.findViewById(ResourceUtil.getId(context, "time_tv"))).setText(record.getTime());
        return convertView;
    }
}
