/*
 * Lists the lessons of one course, whose SkyRoomCourse is passed in the "data" extra. onCreate
 * fills the @courseID placeholder of a paged URL (size 10) and starts a GetDatas task for the
 * first page. Without a course it shows a toast and closes. parseLesson turns each JSON row into
 * an AreaAd. The Handler shows toasts for messages 12 and 405, and setLoading switches the loading
 * layout on or off. Tapping the empty tip reloads from page 1.
 */
package com.garterex;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.garterex.adapter.SkyRoomAdapter;
import com.garterex.model.AreaAd;
import com.garterex.bean.SkyRoomCourse;
import com.garterex.ui.base.CustomListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 空中课堂课程列表界面
 * */
public class SkyRoomSingleClassActivity extends Activity implements Handler.Callback, View.OnClickListener {
	CustomListView listView;
	SkyRoomAdapter adapter;
	private SkyRoomCourse course = null;
	int page = 1;
	String url = null;
	ArrayList items = new ArrayList();
	ProgressBar progressBar = null;
	TextView emptyTip = null;
	private TextView titleView = null;
	private View loadLayout = null;
	Handler handler = null;
	private final String requestKey = "requestURL";

	private void initViews() {
		loadLayout = findViewById(R.id.load_lay);
		titleView = (TextView) findViewById(R.id.skyroom_title);
		progressBar = (ProgressBar) findViewById(R.id.load_progress);
		emptyTip = (TextView) findViewById(R.id.emptylist_tip);
		emptyTip.setOnClickListener(this);
		((ImageView) findViewById(R.id.back)).setOnClickListener(new SkyRoomBackClickListener(this));
		listView = (CustomListView) findViewById(R.id.single_skyroom_alllist);
		listView.setOnItemClickListener(new LessonItemClickListener(this));
	}

	/**
	 * true shows the spinner and loading text; false hides the layout, the spinner and the tip
	 * together.
	 */
	final void setLoading(boolean loading) {
		if (loading) {
			progressBar.setVisibility(View.VISIBLE);
			emptyTip.setText(getResources().getString(R.string.loading));
			emptyTip.setVisibility(View.VISIBLE);
			loadLayout.setVisibility(View.VISIBLE);
		} else {
			loadLayout.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
			emptyTip.setVisibility(View.GONE);
		}
	}

	/**
	 * The id is read with getInt, so a value that is not numeric throws JSONException before it is
	 * turned into a string; any missing key also throws.
	 */
	public AreaAd parseLesson(JSONArray jsonArray, int index) throws JSONException {
		JSONObject rowObj = (JSONObject) jsonArray.opt(index);
		AreaAd lesson = new AreaAd();
		lesson.setComment(rowObj.getString("comment"));
		lesson.setId(rowObj.getInt("id")+"");
		lesson.setImage(rowObj.getString("image"));
		lesson.areaId = rowObj.getString("area_id");
		lesson.setIntro(rowObj.getString("intro"));
		lesson.setDate(rowObj.getString("date")+"");
		lesson.setPath1(rowObj.getString("path1"));
		lesson.setPath2(rowObj.getString("path2"));
		lesson.setTitle(rowObj.getString("title"));
		lesson.setUrl(rowObj.getString("url"));
		return lesson;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 12:
			Toast.makeText(this,
					getResources().getString(R.string.load_finish_nodata),
					Toast.LENGTH_SHORT).show();
			break;
		case 405:
			Toast.makeText(getBaseContext(), R.string.no_data,
					Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
		// Returning true marks every message as handled, so the Handler does not pass it on to its
		// own handleMessage.
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.emptylist_tip:
			// Tapping the tip clears any listed lessons before requesting the first page again.
			if (adapter != null) {
				adapter.clear();
			}
			// Always requests page 1 by appending 1, without resetting the page field.
			new GetDatas(this, true).execute(url + 1);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.single_skyroom_class);
		initViews();
		handler = new Handler(this);
		course = (SkyRoomCourse) getIntent().getSerializableExtra("data");
		if (course != null) {
			url = "http://www.lessons.example/index.php?module=lessons&namespace=default&controller=m&action=course&id=@courseID&size=10&page=";
			String courseID = course.getId();
			// With course id "42", url ends in "&id=42&size=10&page=", and the page number is
			// appended at request time.
			url = url.replace("@courseID", courseID);
			titleView.setText(course.getTitle());
			
			new GetDatas(this, true).execute(url + page);
		} else {
			Toast.makeText(this, R.string.playfail, Toast.LENGTH_SHORT).show();
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

}
