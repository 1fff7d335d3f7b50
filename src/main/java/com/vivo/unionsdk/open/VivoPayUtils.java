/*
 * Wraps two steps around the WeChat SDK plus one app-type lookup. weiXinPayInit hands the
 * Activity's launch Intent to an IWXAPI so the SDK can call the given handler. That handler is
 * expected to pass its BaseResp to weiXinPayResponse, which maps the result code onto f_2 calls
 * and closes the Activity. Both WeChat methods cast the Context to Activity, so any other Context
 * throws ClassCastException.
 */
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.vivo.sdkplugin.payment.f_2;
import com.vivo.sdkplugin.payment.l.a;
import com.vivo.unionsdk.l;
import com.vivo.unionsdk.u;
import com.vivo.unionsdk.y;

/**
 * <ul>
 * VivoPayUtils类提供能力封装的基本调用
 * 相关的接口为静态方法，开发者无需了解其实现，安全调用即可
 * </ul>
 */
public class VivoPayUtils {
    //日志TAG
    private static final String TAG = "VivoPayUtils";

    /**
     * <ul>
     * 获取app的类型。
     * </ul>
     * @param context 上下文环境
     * @param packagename 应用包名
     */
    public static int getAppType(Context context, String packagename) {
        // The value from y.b is returned unchanged, with no checks on context or packagename.
        return y.b(context, packagename);
    }

    /**
     * <ul>
     * 微信支付 初始化
     * </ul>
     * @param context 上下文环境
     * @param iwxapiEventHandler 微信支付回调
     */
    public static void weiXinPayInit(Context context, IWXAPIEventHandler iwxapiEventHandler) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, a.g);
        api.handleIntent(((Activity) context).getIntent(), iwxapiEventHandler);
    }

    /**
     * <ul>
     * 微信支付响应
     * 收到支付成功的消息后，请调用用户充值接口给用户进行充值。
     * </ul>
     * @param context 上下文环境
     * @param baseResp 微信支付结果
     */
    public static void weiXinPayResponse(Context context, BaseResp baseResp) {
        l.a(TAG, "onResp, resp.errCode = " + baseResp.errCode + " resp.getType() = " + baseResp.getType());
        String token = null;

        // prepayId is only read from a PayResp; any other BaseResp leaves token null, so a success
        // code below then reports nothing.
        if (baseResp instanceof PayResp) {
            PayResp payResp = (PayResp) baseResp;
            token = payResp.prepayId;
        }

        if (baseResp.getType() == 5) {  //ConstantsAPI.COMMAND_PAY_BY_WX
            switch (baseResp.errCode) {
                // Only codes -1 and -2 are mapped, to -501 and -500; -3, -4, -5 and any other code
                // fall to default and report nothing, yet the Activity is still finished.
                case -1: //ERR_OK = 0;ERR_COMM = -1;ERR_USER_CANCEL = -2;ERR_SENT_FAILED = -3;ERR_AUTH_DENIED = -4;ERR_UNSUPPORT = -5;
                    f_2.a(context).a(-501);

                    //相应失败
                    Toast.makeText(context, u.a("vivo_pay_weixin_failed"), Toast.LENGTH_SHORT).show();
                    break;
                case -2:
                    f_2.a(context).a(-500);
                    break;
                case 0:
                    if (token != null) {
                        f_2.a(context).a(f_2.a(context).d(token));
                    }
                    break;
                default:
                    break;
            }
            ((Activity) context).finish();
        }
    }
}
