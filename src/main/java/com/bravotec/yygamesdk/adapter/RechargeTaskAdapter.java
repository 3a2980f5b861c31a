/*
 * Reuses GradeTaskAdapter's row binding and claim button unchanged for the cumulative recharge
 * task list.
 */
package com.bravotec.yygamesdk.adapter;

import android.content.Context;

/**
 * 累充红包任务列表Adapter
 */
public class RechargeTaskAdapter extends GradeTaskAdapter {

    public RechargeTaskAdapter(Context context) {
        super(context);
    }
}
