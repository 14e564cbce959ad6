/*
 * Shows one column's item list with year, month and summary filters and a sort popup. onCreate
 * builds the views first and then reads id, title and name from the launching Intent. If the id is
 * non-empty, it starts a ColumnLoadTask on baseUrl plus that id; otherwise it shows a toast and
 * finishes. onNewIntent repeats this for a re-delivered Intent, dismissing the popup first. The
 * listener and handler objects all receive this activity, so they share its year and month text,
 * selectedIndex, items and lastQuery. parseColumnItem converts one JSON array entry into a
 * NewsItem.
 */
package com.garterex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.garterex.adapter.ColumnAdapter;
import com.garterex.adapter.NewsItem;
import com.garterex.sortlist.ColumnSortPopup;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ColumnDetailActivity extends Activity {

	/**
	 * The column id is appended directly to the end of this string, with no encoding.
	 */
	private String baseUrl = "http://cloudapi.example/index.php?controller=m&action=columndetail&pid=4&id=";

	/**
	 * The three %s slots are filled in the order id, year, month.
	 */
	String urlTemplate = "http://cloudapi.example/index.php?controller=m&action=columndetail&pid=4&id=%s&y=%s&m=%s";

	private String columnName = "";

	private String columnTitle;

	ListView columnList;

	GridView timeGrid;

	ColumnAdapter itemAdapter;

	private DateAdapter listAdapter;

	TextView currentYearView;
	TextView previousYearView;
	TextView summaryView;

	String[] months;

	TextView headerView;

	int year;
	String yearText;
	String monthText;

	View contentView;

	PopupWindow popupWindow;

	String columnId;
	
	/**
	 * -1 means no month cell has been chosen in the time grid yet.
	 */
	int selectedIndex = -1;

	/**
	 * Raw list shared with the listener classes; nothing enforces its element type.
	 */
	ArrayList items = new ArrayList();
	String lastQuery;

	private void initViews() {
		ImageView avatarView = (ImageView) findViewById(R.id.column_avatar);
		avatarView.setOnClickListener(new AvatarClickListener(this));

		timeGrid = (GridView) findViewById(R.id.time_select);
		timeGrid.setOnItemClickListener(new TimeItemClickListener(this));
		columnList = (ListView) findViewById(R.id.column_list);
		columnList.setDivider(getResources().getDrawable(R.drawable.split_white));
		columnList.setOnItemClickListener(new ColumnItemClickListener(this));
		
		
		// Calendar.MONTH is zero-based, so adding 1 gives month text from 1 to 12.
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		yearText = String.valueOf(year);
		monthText = String.valueOf(calendar.get(Calendar.MONTH) + 1);
		
		currentYearView = (TextView) findViewById(R.id.year13);
		currentYearView.setText(year + "");
		// The current year starts out highlighted as the selected year.
		currentYearView.setTextColor(getResources().getColor(R.color.month_selected_textcolor));
		currentYearView.setOnClickListener(new CurrentYearClickListener(this));

		previousYearView = (TextView) findViewById(R.id.year12);
		// The second year button always shows the year before the current one.
		previousYearView.setText((year - 1) + "");
		previousYearView.setOnClickListener(new PreviousYearClickListener(this));

		summaryView = (TextView) findViewById(R.id.summery);
		summaryView.setOnClickListener(new SummaryClickListener(this));

		ColumnSortPopup columnSortPopup = new ColumnSortPopup(this);
		popupWindow = new PopupWindow(this);
		popupWindow.setContentView(columnSortPopup.getContentView());
		popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		// A non-null background lets a touch outside the popup dismiss it, together with
		// setOutsideTouchable below.
		popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources()));
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.controller_anim_style);

		TextView showColumnView = (TextView) findViewById(R.id.show_column);
		showColumnView.setOnClickListener(new ShowColumnClickListener(this, showColumnView));
	}
	
	public NewsItem parseColumnItem(JSONArray items,int index) throws JSONException
	{
		// An index outside the array makes opt return null, so the first getString below then
		// throws NullPointerException instead of JSONException.
		JSONObject item = (JSONObject) items.opt(index);
		// getString throws JSONException when a key is missing, so one absent field aborts the
		// whole item.
		String id = item.getString("id");
		String path1 = item.getString("path1");
		String path2 = item.getString("path2");
		String date = item.getString("date");
		String title = item.getString("title");
		String areaId = item.getString("area_id");
		String picture = item.getString("image");

		NewsItem columnItem = new NewsItem();
		columnItem.setId(id);
		columnItem.setPath1(path1);
		columnItem.setPath2(path2);
		columnItem.setDate(date);
		columnItem.setTitle(title);
		columnItem.areaId = areaId;
		columnItem.setImage(picture);
		// The type is fixed to "video" whatever the JSON contains.
		columnItem.setType("video");
		return columnItem;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.column_detail);

		initViews();

		columnId = getIntent().getStringExtra("id");
		columnTitle = getIntent().getStringExtra("title");
		columnName = getIntent().getStringExtra("name");
		// When the id is empty, the views have already been built, but the activity finishes
		// without loading.
		if (!TextUtils.isEmpty(columnId)) {
			new ColumnLoadTask(this).execute(baseUrl + columnId);
		} else {
			Toast.makeText(this, R.string.playfail, Toast.LENGTH_SHORT).show();
			finish();
		}
		// The month names and the DateAdapter are set only after the load task has been started.
		this.months = getResources().getStringArray(R.array.months);
		listAdapter = new DateAdapter(this);
		timeGrid.setAdapter(listAdapter);
		
		TextView columnNameView = (TextView) findViewById(R.id.column_name);
		columnNameView.setText(columnName);
		com.baidu.mobstat.StatService.onPageStart(this, "点播——" + this.columnName);
		
	}

	@Override
	protected void onDestroy() {
		com.baidu.mobstat.StatService.onPageStart(this, "点播——" + this.columnName);
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Closes a sort popup still open from the earlier Intent before the content changes.
		if (popupWindow != null)
			popupWindow.dismiss();
		// Only the id and name are re-read here; columnTitle keeps its value from onCreate.
		columnId = intent.getStringExtra("id");
		if (!TextUtils.isEmpty(columnId)) {
			new ColumnLoadTask(this).execute(baseUrl + columnId);
			TextView columnNameView = (TextView) findViewById(R.id.column_name);
			columnName = intent.getStringExtra("name");
			columnNameView.setText(columnName);
		} else {
			Toast.makeText(this, R.string.playfail, Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	Handler handler = new ColumnHandler(this);

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
