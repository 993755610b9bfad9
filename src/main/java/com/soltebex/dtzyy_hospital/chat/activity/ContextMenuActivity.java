/*
 * Shows a long-press menu for one chat message. The layout is chosen from the message type and its
 * boolean attributes. The chosen action goes back to the caller as a result code: 1 for copy, 2
 * for delete, 3 for forward. Any touch the menu's views do not consume closes it and leaves the
 * default cancelled result.
 */
package com.soltebex.dtzyy_hospital.chat.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatuidemo.ui.BaseActivity;
import com.soltebex.dtzyy_hospital.R;

public class ContextMenuActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The intent must carry an EMMessage under "message"; its type is switched on with no null
		// check.
		EMMessage message = getIntent().getParcelableExtra("message");
		boolean ischatroom = getIntent().getBooleanExtra("ischatroom", false);
		switch (message.getType()){
		case IMAGE:
			setContentView(R.layout.em_context_menu_for_image);
			break;
		case VOICE:
			setContentView(R.layout.em_context_menu_for_voice);
			break;
		case FILE:
			setContentView(R.layout.em_context_menu_for_location);
			break;
		case TXT:
			// Call and money text messages get the location layout; big-expression text gets the
			// image layout.
			if (message.getBooleanAttribute("is_video_call", false)
					|| message.getBooleanAttribute("is_voice_call", false) || message.getBooleanAttribute("is_money_msg", false)) {  // 视频、语音聊天或者直接向环信发红包、零钱
				setContentView(R.layout.em_context_menu_for_location);
			} else if(message.getBooleanAttribute("em_is_big_expression", false)){   // 大表情
				setContentView(R.layout.em_context_menu_for_image);
			}else{
				setContentView(R.layout.em_context_menu_for_text);
			}
			break;
		case VIDEO:
			setContentView(R.layout.em_context_menu_for_video);
			break;
		case LOCATION:
			setContentView(R.layout.em_context_menu_for_location);
			break;
		// Other types set no layout; the null check below also covers layouts with no forward
		// item.
		default:
			break;
		}
		// 不显示转发
		if(ischatroom || message.getBooleanAttribute("is_money_msg", false)){  // 聊天室或钱包消息不支持转发
			View forward = findViewById(R.id.forward);
			if(forward != null){
				forward.setVisibility(View.GONE);
			}
		}
		
		
	}
	

	/**
	 * The caller reads result codes 1, 2 and 3 as copy, delete and forward, so these values must
	 * not change on one side only.
	 */
	public void copy(View view) {
		setResult(1);
		finish();
	}

	public void delete(View view) {
		setResult(2);
		finish();
	}

	public void forward(View view) {
		setResult(3);
		finish();
	}

	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Any touch that reaches the activity is consumed and closes the menu.
		finish();
		return true;
	}

}
