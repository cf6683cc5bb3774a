/*
 * Receives JPush broadcasts and acts on the intent action. When a notification arrives, it parses
 * the JSON extra into ResponseJpushVO. If the app is in the foreground, it asks AppContext to
 * refresh the home screen's message count and to show a dialog. When the user taps a notification,
 * it picks screens to open in two separate checks. The first check uses the jsonName field and
 * opens either the logistics screen or the message list. The second check uses the formname field
 * and opens chat, IOU or apply-result screens, so one tap can start two activities. Only the
 * notification-received and notification-opened actions act on the payload.
 */
package com.business.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.business.application.AppContext;
import com.business.ui.activity.ApplyResultActivity;
import com.business.ui.activity.ChatActivity;
import com.business.ui.activity.IOUAddDetailActivity;
import com.business.ui.activity.IOUPayDetailActivity;
import com.business.ui.activity.LoginActivity;
import com.business.ui.activity.LogisticsActivity;
import com.business.ui.activity.MessageActivity;
import com.business.ui.activity.MyIOUActivity;
import com.business.util.JsonUtils;
import com.business.util.StringUtil;
import com.business.util.SystemUtils;
import com.business.vo.ResponseJpushVO;

public class JpushReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";
	/**
	 * Hands back the binder of an already running service without starting it, exactly as
	 * BroadcastReceiver does.
	 */
	public IBinder peekService(Context myContext, Intent service) {
		return super.peekService(myContext, service);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Every branch reads from this bundle, and each launched screen gets a copy of it through
		// putExtras.
		Bundle bundle = intent.getExtras();

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {// 获取注册ID
			bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
				.getAction())) {// 自定义消息

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
				.getAction())) {
			// EXTRA_EXTRA carries the custom JSON attached to the notification; a null or empty
			// value skips all handling below.
			String jpushContent = bundle.getString(JPushInterface.EXTRA_EXTRA);
			// The application object is cast to AppContext, which holds the home activity
			// reference and the dialog helper.
			AppContext appContext = (AppContext) context.getApplicationContext();
			if(!StringUtil.isEmpty(jpushContent)){
				ResponseJpushVO vo = JsonUtils.fromJson(jpushContent, ResponseJpushVO.class);
				//APP 在前端，在Home界面
				if(SystemUtils.isAppForground(appContext.getApplicationContext())){
					//每次推送更新消息数目，刷新消息列表
					//当是home界面时，刷新消息数目
					if(appContext.getHomeActivity()!=null){
						// Runs only while AppContext still holds a home activity, so the count is
						// not refreshed on other screens.
						appContext.getHomeActivity().refeshMessage(true);
					}
					//弹出Dialog对话框
					if(vo!=null&&vo.getAps()!=null){
						// The dialog receives the whole JPush bundle plus the bill guid taken from
						// the aps block.
						appContext.showDialogWindow(bundle,vo.getAps().getGuid_bills());
					}
				}
				if(vo!=null&&"json_bills".equals(vo.getJsonName())){
				}
			}

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) {//点击通知栏启动应用之后，走此Receiver接收
			// Same EXTRA_EXTRA payload as in the received branch, now routed to screens.
			String json = bundle.getString(JPushInterface.EXTRA_EXTRA);
			android.util.Log.i("TAG", String.valueOf(json));
			if (!StringUtil.isEmpty(json)) {
				ResponseJpushVO vo = JsonUtils.fromJson(json,ResponseJpushVO.class);
				// A payload that reads as no object (e.g. "null") opens the message list.
				if (vo == null) {
					vo = new ResponseJpushVO();
				}
				// A bill guid opens logistics only if it is exactly 32 characters; for example, a
				// 31-character or empty guid falls through to the message list.
				if("json_bills".equals(vo.getJsonName())){
					String guid=vo.getAps().getGuid_bills();
					if(!StringUtil.isEmpty(guid)&&guid.length()==32){
						Intent i = new Intent(context, LogisticsActivity.class);
						i.putExtra("billId",guid);
						// Copying the JPush bundle lets the target screen read the raw
						// notification extras as well as billId.
						i.putExtras(bundle);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				        // NEW_TASK is required because a receiver context is not an activity. This
				        // call replaces the previous flags, so NEW_TASK and CLEAR_TOP both end up
				        // set.
				        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(i);
					}else{
						Intent i = new Intent(context, MessageActivity.class);
						i.putExtras(bundle);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(i);
					}
				}else{
					// Any other jsonName, including null on a freshly created VO, opens the
					// message list.
					Intent i = new Intent(context, MessageActivity.class);
					i.putExtras(bundle);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(i);
				}
				// This check is independent of the jsonName result, so a matching formname starts
				// a second activity on top of the one just opened.
				if("kefuzhongxin".equals(vo.getFormname())){
					Intent i = new Intent(context,ChatActivity.class);
					// guid_lst is passed unchanged as the id the target screen loads.
					i.putExtra("id", vo.getGuid_lst());
					i.putExtras(bundle);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(i);
				}
				else if("wodeqiantiao".equals(vo.getFormname())){
					Intent i = new Intent(context,IOUAddDetailActivity.class);
					i.putExtra("id", vo.getGuid_lst());
					i.putExtras(bundle);
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(i);
				}
				else if("qiantiaoyihuankuan".equals(vo.getFormname())){
					// guid_lst is split on commas. For example, "a,b" yields two parts and opens
					// the IOU list with flag 1, while "a" yields one part and opens the pay detail
					// with "a" as the id.
					String[] str = vo.getGuid_lst().split(",");
					if(str!=null&&str.length>1){
						//多次还款，跳转到欠条
						Intent i = new Intent(context,MyIOUActivity.class);
						i.putExtra("flag", 1);
						i.putExtras(bundle);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(i);
					}else{
						Intent i = new Intent(context,IOUPayDetailActivity.class);
						i.putExtra("id", vo.getGuid_lst());
						i.putExtras(bundle);
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
						context.startActivity(i);
					}
				}else if("shenqingdijia".equals(vo.getFormname())){
					// When the process is alive, startActivities puts LoginActivity below
					// ApplyResultActivity, so pressing back from the result lands on login.
					if(SystemUtils.isAppAlive(context, "com.example.wholesalebusiness")){
						android.util.Log.i("TAG", "the app process is alive");
						Intent mainIntent = new Intent(context, LoginActivity.class);
						mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

						Intent detailIntent = new Intent(context, ApplyResultActivity.class);
						// Only the detail intent carries guid_apply; the login intent has no
						// extras.
						detailIntent.putExtra("guid_apply", vo.getGuid_lst());
						Intent[] intents = { mainIntent, detailIntent };
						context.startActivities(intents);

					}else{
						android.util.Log.i("TAG", "the app process is dead");
						// When the process is dead, only the launcher activity is started, with
						// RESET_TASK_IF_NEEDED to bring the task to its root state.
						Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage("com.example.wholesalebusiness");
						launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
						Bundle bd = new Bundle();
						bd.putString("name", "电饭锅");
						bd.putString("price", "58元");
						bd.putString("detail", "这是一个好锅, 这是app进程不存在，先启动应用再启动Activity的");
						context.startActivity(launchIntent);
					}
				}
			}
		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent
				.getAction())) {
		} else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent
				.getAction())) {
		}
	}

	private void processCustomMessage(Context context, Bundle bundle) {

	}
	
}
