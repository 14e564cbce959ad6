/*
 * Lists the sign-in platforms and turns each platform result into a toast or a user-info request.
 * ShareSDK is started in onCreate before the list and its adapter are set up, and it is stopped in
 * onDestroy. The three PlatformActionListener callbacks do no UI work themselves. Each packs a
 * result code into arg1 (1 complete, 2 error, 3 cancel), the action into arg2 and the platform
 * into obj, then passes the message to UIHandler with this activity as the callback. handleMessage
 * then either builds a signed request from the platform's stored user id and name, or shows a
 * toast.
 */
package com.garterex;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.utils.UIHandler;

import com.garterex.util.DialogUtil;

import java.util.HashMap;

public class AuthPage extends Activity implements Handler.Callback, View.OnClickListener, PlatformActionListener {
    
    private PlatformAdapter adapter;
    
    Handler handler = new PlatformHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.page_auth);

		// Paired with stopSDK in onDestroy, so the SDK stays active for exactly this activity's
		// lifetime.
		ShareSDK.initSDK(this);
		ListView lvPlats = (ListView) findViewById(R.id.lvPlats);
		// An empty ColorDrawable as the selector removes the visible press highlight on rows.
		lvPlats.setSelector(new ColorDrawable());
		adapter = new PlatformAdapter(this);
		lvPlats.setAdapter(adapter);
		// The adapter is also the item click listener, so row taps go to it rather than to
		// onClick.
		lvPlats.setOnItemClickListener(adapter);
		
		super.onCreate(savedInstanceState);
	}

	protected void onDestroy() {
		ShareSDK.stopSDK(this);
		super.onDestroy();
	}
	
	public void onClick(View v) {}

	public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
	    // 这里向UIHandler发送一个消息，在UIHandler中处理操作结果
	    Message msg = new Message();
	    // Code 1 selects the success branch in handleMessage, and arg2 carries the Platform action
	    // constant that getActionName turns into text.
	    msg.arg1 = 1;
	    msg.arg2 = action;
	    msg.obj = platform;
	    UIHandler.sendMessage(msg, this);
	}

	public void onCancel(Platform palform, int action) {
	    // 这里向UIHandler发送一个消息，在UIHandler中处理操作结果
	    Message msg = new Message();
	    // Code 3 selects the cancel toast.
	    msg.arg1 = 3;
	    msg.arg2 = action;
	    msg.obj = palform;
	    UIHandler.sendMessage(msg, this);
	}

	public void onError(Platform palform, int action, Throwable t) {
		// The trace is only logged; the user sees just the platform name and the action.
		t.printStackTrace();
	    // 这里向UIHandler发送一个消息，在UIHandler中处理操作结果
	    Message msg = new Message();
	    // Code 2 selects the error toast.
	    msg.arg1 = 2;
	    msg.arg2 = action;
	    msg.obj = palform;
	    UIHandler.sendMessage(msg, this);
	}
	
	 // 在操作结果的处理中，通过UIHandler.sendMessage(msg, calback);
	    // 发过来的消息，最后都会在这里处理
    public boolean handleMessage(Message msg) {
        // obj is always the Platform handed to the callback that built the message.
        Platform platform = (Platform) msg.obj;
        String action = getActionName(msg.arg2);
        switch (msg.arg1) {
            case 1: {
            	// 成功
            	if(platform != null){
            		String key = platform.getName();
            		String uid = platform.getDb().getUserId();			//账号
        			String nickname = platform.getDb().getUserName();	//昵称
            		// The signature input is the fixed salt, then the uid, then the platform name;
            		// reordering them changes the signature.
            		String token =DialogUtil.getSignature("YOUR_SIGNATURE_SALT"+uid+key);
            		// Every variable value is URI-encoded, so a nickname containing & or spaces
            		// cannot break the query; figureurl and gender are sent as empty values.
            		String url ="http://cloudweb.example/connect/clouduserapi.php?signature="+Uri.encode(token)+"&type="+Uri.encode(key)+"&module=quzhou&openid="+Uri.encode(uid)+"&nickname="+Uri.encode(nickname)+"&figureurl="+""+"&gender="+"";
            		// The nickname is given to the task separately, alongside the URL that already
            		// contains it.
            		new UserInfoTask(this,nickname).execute(url);
            	}
            } break;
            case 2: {
                // 失败
            	Toast.makeText(this, platform.getName() + " caught error at " + action, Toast.LENGTH_SHORT).show();
            } break;
            case 3: {
            	// 取消
            	Toast.makeText(this, platform.getName() + " canceled at " + action, Toast.LENGTH_SHORT).show();
            } break;
        }

        // Returns false for every code, including ones that match no case.
        return false;
    }
    
    /**
     * Turns a Platform action constant into its name for toast text; any other value yields
     * "UNKNOWN".
     */
    public static String getActionName(int action) {
        switch (action) {
        case Platform.ACTION_AUTHORIZING: {
            return "ACTION_AUTHORIZING";
        }
        case Platform.ACTION_GETTING_FRIEND_LIST: {
            return "ACTION_GETTING_FRIEND_LIST";
        }
        case Platform.ACTION_FOLLOWING_USER: {
            return "ACTION_FOLLOWING_USER";
        }
        case Platform.ACTION_SENDING_DIRECT_MESSAGE: {
            return "ACTION_SENDING_DIRECT_MESSAGE";
        }
        case Platform.ACTION_TIMELINE: {
            return "ACTION_TIMELINE";
        }
        case Platform.ACTION_USER_INFOR: {
            return "ACTION_USER_INFOR";
        }
        case Platform.ACTION_SHARE: {
            return "ACTION_SHARE";
        }
        }
        return "UNKNOWN";
    }
}
