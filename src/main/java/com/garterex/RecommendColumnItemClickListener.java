/*
 * Opens ColumnDetailActivity for the tapped column, passing its id and passing its column name
 * under both the title and name extras.
 */
package com.garterex;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garterex.adapter.ColumnItem;

/** Opens the tapped column's detail. */
class RecommendColumnItemClickListener implements AdapterView.OnItemClickListener {
    private final RecommendColumn column;

    RecommendColumnItemClickListener(RecommendColumn column) {
        this.column = column;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the columns list directly, so the list must show those columns in
        // order, with no rows ahead of them.
        ColumnItem item = (ColumnItem) column.columns.get(position);
        column.context.startActivity(new Intent(column.context, ColumnDetailActivity.class).putExtra("id", item.getId())
                .putExtra("title", item.getColumn()).putExtra("name", item.getColumn()));
    }
}
