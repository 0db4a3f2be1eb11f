package com.quarador.android.workflow.historytable;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of one history row (history_listview_item_layout), kept as the row's tag.
 */
class ViewHolder {
    /**
     * Filled once when a row is inflated, so binding a reused row skips findViewById.
     */
    TextView stepName;
    TextView operatorName;
    TextView operationTime;
    TextView tableState;
    LinearLayout tableLayout;
}
