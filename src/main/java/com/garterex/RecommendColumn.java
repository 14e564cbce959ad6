/*
 * A compound view that inflates a grid of recommended columns together with loading and error
 * views. loadColumn stores the column id and calls fetchColumns, which shows the loading view,
 * hides the error view and runs a RecommendColumnLoadTask on a new thread. A tap on the error
 * image retries the same load, and a RecommendColumnItemClickListener handles taps on grid items.
 */
package com.garterex;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garterex.adapter.RecommendColumnAdapter;
import com.garterex.adapter.ColumnItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecommendColumn extends LinearLayout implements View.OnClickListener{
    RecommendColumnAdapter adapter;
    Context context;
    View errorLayout;
    View loadingLayout;
    private ImageView errorImage;
    private View rootView;
    ArrayList columns;
    GridView listView;
    String columnId = "";

    public RecommendColumn(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadingLayout = null;
        errorImage = null;
        // The list has to exist before initView, because the adapter is built on it.
        columns = new ArrayList<ColumnItem>();
        initView(context);
    }

    public RecommendColumn(Context context) {
        super(context);
        loadingLayout = null;
        errorImage = null;
        columns = new ArrayList<ColumnItem>();
        initView(context);
    }

    /**
     * Field initializers run before the constructor body, so the handler exists before initView
     * and any load.
     */
    Handler handler = new RecommendColumnHandler(this);

    private void bindViews() {
        loadingLayout = rootView.findViewById(R.id.load_comments_root);
        listView = (GridView) rootView.findViewById(R.id.demand_list);
        errorLayout = rootView.findViewById(R.id.error_lay);
        errorImage = (ImageView) rootView.findViewById(R.id.errorImage);
        errorImage.setOnClickListener(this);
    }

    public ColumnItem parseColumn(JSONArray array,int index) throws JSONException {
        JSONObject jsonObject = (JSONObject) array.opt(index);
        ColumnItem columnItem = new ColumnItem();
        columnItem.setColumn(jsonObject.getString("column"));
        // The numeric id is stored as text; for example, 12 becomes "12".
        columnItem.setId(jsonObject.getInt("id")+"");
        columnItem.setImage(jsonObject.getString("image"));
        return columnItem;
    }

    public void initView(Context context) {
        this.context = context;
        // Inflated without a parent and then added as this view's only child, at the end of
        // initView.
        rootView = LayoutInflater.from(this.context).inflate(R.layout.demand_tuijian, null);
        bindViews();
        View progressView = rootView.findViewById(R.id.load_progress);
        // The progress view in the inflated layout stays hidden from the start.
        progressView.setVisibility(View.GONE);
        ((TextView) rootView.findViewById(R.id.emptylist_tip)).setTextColor(this.context.getResources().getColor(R.color.white));
        adapter = new RecommendColumnAdapter(this.context, columns);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new RecommendColumnItemClickListener(this));
        addView(rootView);
    }

    public void loadColumn(String sid){
        columnId = sid;
        fetchColumns();
    }

    public boolean hasColumns(){
        return columns != null && columns.size() > 0;
    }

    /**
     * The load runs off the UI thread. Each call, including each retry from the error image,
     * starts a new thread.
     */
    public void fetchColumns() {
        loadingLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        RecommendColumnLoadTask columnLoadTask = new RecommendColumnLoadTask(this);
        new Thread(columnLoadTask).start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.errorImage:
            fetchColumns();
            break;
        }
    }
}
