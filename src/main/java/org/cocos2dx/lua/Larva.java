/*
 * Cocos2d-x Lua host Activity that bridges script calls to the SGSDK payment, ad, marketing and
 * exit flows, and sets up Umeng analytics. onCreate stores the instance in the static _activity,
 * which every static entry point dereferences, so none of them may run before onCreate. SDK work
 * is posted with runOnUiThread, while every call back into Lua is posted with runOnGLThread. Lua
 * callbacks arrive as integer function handles; each is called once and then released. The fields
 * luaCallback_ and adcallBack hold the pending handle, with -1 meaning none.
 */
package org.cocos2dx.lua;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.smilegames.sdk.open.SGADCallback;
import com.smilegames.sdk.open.SGADInfo;
import com.smilegames.sdk.open.SGCallback;
import com.smilegames.sdk.open.SGExitCallback;
import com.smilegames.sdk.open.SGSDK;
import com.umeng.analytics.game.UMGameAgent;

import java.security.MessageDigest;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class Larva extends Cocos2dxActivity {
	/**
	 * Pending exit-callback handle, written by GameExitCallback's constructor and reset to -1
	 * after each exit answer; -1 means there is no Lua function to notify.
	 */
	private int luaCallback_ = -1;
	/**
	 * Pending ad-callback handle, set by showAd and consumed by ADCallback for results 1 and 2.
	 */
	private int adcallBack = -1;
	private static Larva _activity;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		UMGameAgent.setDebugMode(false);
		UMGameAgent.init(this);

		_activity = this;
		// 初始化SDK
		SGSDK.init(this, new PayCallback());
		SGSDK.init(this, new ADCallback());
		System.out.print("channel id:" + SGSDK.getSGChannelId());

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		SGSDK.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		SGSDK.onActivityResult(requestCode, resultCode, data);
	}

	public class PayCallback implements SGCallback{

		@Override
		public void sgCallback(int ret, String msg, String orderid, String itemid) {

			Log.i("paycode",ret+"--"+msg+"--"+orderid+"--"+itemid);
			// Only ret 1 counts as success; every other value reaches Lua as "onCharge_fail_"
			// followed by msg.
			if(ret == 1){
				platformJavaCallLuaFuncForCharge("succes", msg);
			}else {
				platformJavaCallLuaFuncForCharge("fail", msg);
			}
		}
	}

	private class ADCallback implements SGADCallback {

		@Override
		public void sgADCallback(int ret, String msg, String err) {

			System.out.println("### sgADCallback--");
			System.out.println("### result" + ret + "--errosMsg-->" + err);
			 // Copied into a final local because the field is reset to -1 below, before the
			 // GL-thread runnable runs; reading the field there would see -1. Results other than 1
			 // and 2 leave the field untouched.
			 final int adcallBack = _activity.adcallBack;
			 if(ret == 1){
				 Toast.makeText(_activity, "广告调用成功", Toast.LENGTH_LONG).show();
				 System.out.println("### 广告回调-->>"+adcallBack);
				 _activity.runOnGLThread(new Runnable() {
					 @Override
					 public void run() {
						 Cocos2dxLuaJavaBridge.callLuaFunctionWithString(adcallBack, "1");
						 System.out.println("### 广告调用成功");
						 Cocos2dxLuaJavaBridge.releaseLuaFunction(adcallBack);
					 }
				 });
				 _activity.adcallBack = -1;
			 }  else if (ret == 2) {
				 Toast.makeText(_activity, "广告调用失败", Toast.LENGTH_LONG).show();
				 System.out.println("### 广告回调-->>"+adcallBack);
				 _activity.runOnGLThread(new Runnable() {
					 @Override
					 public void run() {
						 Cocos2dxLuaJavaBridge.callLuaFunctionWithString(adcallBack, "2");
						 System.out.println("### 广告调用失败");
						 Cocos2dxLuaJavaBridge.releaseLuaFunction(adcallBack);
					 }
				 });
				 _activity.adcallBack = -1;
		     }
		}
	}

	public static void showAd(final int adType, int callBack) {
		System.out.println("###showAd--");

		// Kept on the activity rather than passed to the SDK, since the result arrives later in
		// ADCallback, which reads it from here.
		_activity.adcallBack = callBack;
		_activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					// android UI操作
					// 显示广告，第二个参数为广告位类型
					SGSDK.showAD(new SGADInfo(), 2);
					Toast.makeText(_activity, "点击广告即可获得奖励", Toast.LENGTH_LONG).show();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});

	}

	public static void getVersion() {
		System.out.println("###版本号请求--getVersion");
		try {
			PackageInfo info = _activity.getPackageManager().getPackageInfo(
					_activity.getPackageName(), 0);
			int version = info.versionCode;
			System.out.println("getVersion:" + version);
			// The version code is sent as text through the global Lua function setAppVersion; if
			// the package lookup fails, nothing is sent to Lua.
			Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setAppVersion", String.valueOf(version));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	public static void getAppSecret() {
		System.out.println("checkAppSecret:" + getSign());
		// getSign runs once for the log and again for the Lua call; it yields null when the
		// package lookup fails.
		Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("checkAppSecret", getSign());
	}

	public static void initChannel() {
		System.out.println("initChannel:" + SGSDK.getSGChannelId());
		Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString("setChannel", SGSDK.getSGChannelId());
	}

	public static void getMarkData(final String data, final int callBack) {
		System.out.println("###getMarkData--"+data);
		_activity.runOnUiThread(new Runnable() {
			String retStr = data;
			int ret = 0;

			@Override
			public void run() {
				try {
					// android UI操作

					ret = SGSDK.getMarketingPage(data);
					// A negative SDK result leaves retStr equal to data; otherwise the result is
					// appended, so data "A1" with result 3 sends "A1,3".
					if (ret >= 0) {
						retStr = data + "," + ret;
					}
					// The Lua function is called and released on the GL thread; if
					// getMarketingPage throws, this post is skipped and no Lua call happens.
					_activity.runOnGLThread(new Runnable() {
						@Override
						public void run() {
							System.out.println(data + ": " + retStr + "call-->" + callBack);
							Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callBack, retStr);
							Cocos2dxLuaJavaBridge.releaseLuaFunction(callBack);
						}
					});

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		});
	}

	/*游戏SDK退出*/
	public static void exitGame(final int callBack){
		System.out.println("onExit Start..");
		_activity.onExit(callBack);

	}

	/**
	 * 营销配置请求，按JSON中的itemId查询营销页
	 * 
	 * @param code
	 * @return
	 */
	public static int getMarketingPage(String code) {

		System.out.println("###营销配置请求--getMarketingPage" + code);

		String itemId = "";
		JSONObject json;
		try {
			json = new JSONObject(code);
			// org.json's get throws JSONException for a missing key, so a missing itemId or
			// malformed input lands in the catch and returns 0; {"itemId":"A1"} queries "A1".
			if (json.get("itemId") != null) {
				itemId = json.getString("itemId");
			}

			return SGSDK.getMarketingPage(itemId);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return 0;
	}

	public static final String getMessageDigest(byte[] buffer) {
		System.out.println("###通知请求--getMessageDigest");
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f' };
		String s = null;
		try {
			MessageDigest mdTemp = MessageDigest.getInstance("MD5");
			mdTemp.update(buffer);
			byte[] md = mdTemp.digest();
			int j = md.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = md[i];
				// The byte is sign-extended before the shift and the mask keeps the high nibble:
				// 0xAB becomes 0xFFFFFFAB, shifts to 0x0FFFFFFA and masks to 0xA, giving 'a' then
				// 'b'. A 16-byte MD5 digest yields 32 lowercase hex characters.
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			s = new String(str);

		} catch (Exception e) {
		}
		// Any failure in digesting leaves s null, and null is returned.
		return s;

	}

	private static String getSign() {

		System.out.println("###签名请求--getSign");
		PackageInfo packageInfo = null;
		String sign = "";

		try {
			PackageManager packageManager = _activity
					.getPackageManager();
			packageInfo = packageManager.getPackageInfo(
					_activity.getPackageName(), PackageManager.GET_SIGNATURES);
			if (packageInfo == null) {
				return null;
			}
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
		Signature[] signatures = packageInfo.signatures;
		// One 32-character MD5 string per signing certificate, concatenated in array order, so two
		// certificates give 64 characters.
		for (Signature signature : signatures) {
			sign += getMessageDigest(signature.toByteArray());
		}
		return sign;
	}

	/**
	 * 平台一些操作回调，操作类型在type字段中
	 * 
	 * @param type
	 * @param message
	 */
	public static void platformJavaCallLuaFunc(final String type,
			final String message) {
		System.out.println("###平台回调--platformJavaCallLuaFunc");
		_activity.runOnGLThread(new Runnable() {

			@Override
			public void run() {
				try {
					// Lua receives one string, type and message joined by an underscore; type
					// "exit" with an empty message arrives as "exit_".
					Cocos2dxLuaJavaBridge.callLuaGlobalFunctionWithString(
							"PlatformJavaCallLuaFunc", type + "_" + message);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		});

	}

	/**
	 * 平台支付操作回调
	 * 
	 * @param type
	 * @param message
	 */
	public static void platformJavaCallLuaFuncForCharge(final String type,
			final String message) {
		System.out.println("###平台支付回调--platformJavaCallLuaFuncForCharge");
		_activity.runOnGLThread(new Runnable() {

			@Override
			public void run() {
				try {
					// Same Lua entry as platformJavaCallLuaFunc but with an "onCharge" prefix,
					// e.g. "onCharge_succes_" followed by the SDK message.
					Cocos2dxLuaJavaBridge
							.callLuaGlobalFunctionWithString(
									"PlatformJavaCallLuaFunc", "onCharge"
											+ "_" + type + "_" + message);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		});

	}

	private static String productId;

	public static void onCharge(String code) {
		System.out.println("###支付请求--onCharge" + code);
		String orderId = "";
		int chargeType = 0;
		double price = 1;
		String iapId = "";
		JSONObject json;
		String currencyType = "";
		String paymentType = "";
		Log.d("onStartIap", "onStartIap, msg : " + code);
		try {
			json = new JSONObject(code);
			// opt returns null for a missing key, so each optional field keeps its default.
			if (json.opt("orderId") != null) {
				orderId = json.getString("orderId");
			}
			if (json.opt("charge_type") != null) {
				chargeType = json.getInt("charge_type");
			}
			// Unlike its neighbours this uses get, which throws for a missing productId; the catch
			// then skips everything after it, including the payment.
			if (json.get("productId") != null) {
				productId = json.getString("productId");
			}

			if (json.opt("currencyAmount") != null) {
				price = json.getDouble("currencyAmount");
			}
			if (json.opt("iapId") != null) {
				iapId = json.getString("iapId");
			}
			if (json.opt("currencyType") != null) {
				currencyType = json.getString("currencyType");
			}
			if (json.opt("paymentType") != null) {
				paymentType = json.getString("paymentType");
			}
			// Only charge_type 1 starts a payment, and only productId goes to the SDK; orderId,
			// price and iapId are just logged. {"productId":"p1","charge_type":1} calls pay("p1"),
			// while a missing charge_type keeps 0 and pays nothing.
			if (chargeType == 1) {
				//正式支付
				SGSDK.pay(productId);
				Log.d("onStartIap", "orderId = " + orderId);
				Log.d("onStartIap", "num = 1");
				Log.d("onStartIap", "price = " + price);
				Log.d("onStartIap", "productName = " + iapId);
				Log.d("onStartIap", "productDesc = " + "");
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/*微信分享到会话*/
	public static boolean weixinShareSession() {
		// The sharing entry points each return a constant without doing any work.
		return false;
	}

	/*微信分享到朋友圈*/
	public static int weixinShareTimeline() {
		return 0;
	}

	/*微博分享*/
	public static boolean weiboShare() {
		return false;
	}

	/*SDK更多游戏*/
	public static void moreGame(){
		System.out.println("###更多游戏请求--moreGame");
		SGSDK.showMoreGame();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		SGSDK.onNewIntent(intent);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		SGSDK.onRestart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		SGSDK.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		SGSDK.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		SGSDK.onStop();
	}

	/*游戏退出*/
	public void onExit(int callBack) {

		// When showExit returns false, the Activity's own confirmation dialog is shown instead,
		// with the same Lua handle.
		if(!SGSDK.showExit(new GameExitCallback(callBack))){
			exitWithoutSDK(callBack);
		}
		System.out.println("onExit End..");
	}

	/*安卓返回键*/
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean isExit = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) { //按了返回键

			// The back key passes -1, so a confirmed exit ends the app without calling Lua; if
			// showExit returns false, Lua is told through "exit_" and false is returned.
			if (SGSDK.showExit(new GameExitCallback(-1))) {
				isExit = true;
			} else {
				platformJavaCallLuaFunc("exit", "");
			}

		} else {
			isExit = super.onKeyDown(keyCode, event);
		}

		return isExit;
	}

	public void exitWithoutSDK(final int callBack) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// 创建退出对话框
				AlertDialog exitDialog = new AlertDialog.Builder(_activity).create();
				// 设置对话框标题
				exitDialog.setTitle("提示");
				// 设置对话框消息
				exitDialog.setMessage("确定退出吗");
				// 添加选择按钮并注册监听
				exitDialog.setIcon(android.R.drawable.ic_dialog_info);

				exitDialog.setButton(AlertDialog.BUTTON_POSITIVE, "确定",
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog,
									int which) {

								// Lua gets an empty string here, whereas the SDK path in
								// GameExitCallback sends "1"; the process then ends with finish
								// and System.exit(0).
								_activity.runOnGLThread(new Runnable() {
									@Override
									public void run() {
										System.out.println("确定退出 call lua exit luaCallback... ");
										Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callBack, "");
										Cocos2dxLuaJavaBridge.releaseLuaFunction(callBack);
										// 结束掉当前的activity
										_activity.finish();
										System.exit(0);
									}
								});
							}
						});
				exitDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消",
						new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog,
							int which) {
						dialog.dismiss();
					}
				});
				// 显示对话框
				exitDialog.show();
			}
		});
	}


	private class GameExitCallback implements SGExitCallback {

		/**
		 * Writes the outer Activity's luaCallback_, so the handle is shared by all instances and
		 * the most recently constructed callback decides which handle is used.
		 */
		private GameExitCallback(int callBack) {
			luaCallback_ = callBack;
		}
		@Override
		public void sgExitCallback(boolean ret) {
			if (ret) {
				// A -1 handle, as from the back key, exits at once without calling Lua; otherwise
				// the handle is copied to a local because luaCallback_ is reset below before the
				// GL runnable runs.
				if(luaCallback_ != -1) {
					Toast.makeText(_activity, "确认退出", Toast.LENGTH_LONG).show();
					final int callBack = luaCallback_;
					_activity.runOnGLThread(new Runnable() {
						@Override
						public void run() {
							System.out.println("确定退出 call lua exit luaCallback... ");
							Cocos2dxLuaJavaBridge.callLuaFunctionWithString(callBack, "1");
							Cocos2dxLuaJavaBridge.releaseLuaFunction(callBack);
							_activity.finish();
							System.exit(0);
						}
					});
				} else {
					Toast.makeText(_activity, "退出？？？", Toast.LENGTH_LONG).show();
					_activity.finish();
					System.exit(0);
				}
			} else {
				Toast.makeText(_activity, "取消退出", Toast.LENGTH_LONG).show();
			}
			// Reset on every answer, including cancel, so a later exit needs a fresh handle.
			luaCallback_ = -1;
		}

	}

}
