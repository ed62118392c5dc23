/*
 * Builds the name/value parameter list sent with each request. initCommonParams fills a static
 * list once with screen size, model, vendor, SDK level, dpi, the fixed sv and svn values, package
 * and app version, plus tk when a token exists; the class lock and the initialized flag keep this
 * to a single fill. buildParams calls it first, copies that list, then appends values read fresh
 * on every call: op and goid when non-empty, locale, ntt, the caller's ls, and aid when the
 * Android ID is non-empty.
 */
package gallalix;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.dianxinos.DXStatService.stat.TokenManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CommonParams {

    /**
     * Shared by all callers; it is written only inside the synchronized block of initCommonParams
     * and afterwards only copied by buildParams.
     */
    private static final List<NameValuePair> params = new ArrayList<NameValuePair>();
    private static boolean initialized = false;

    private CommonParams() {
    }

    public static void initCommonParams(Context context) {
        // Class-level lock so two threads calling at once cannot both see initialized as false and
        // add every pair twice.
        synchronized (CommonParams.class) {
            if (initialized) {
                return;
            } else {
                // h
                NameValuePair pair = new BasicNameValuePair("h", DeviceInfo.getScreenHeight(context));
                params.add(pair);
                // w
                pair = new BasicNameValuePair("w", DeviceInfo.getScreenWidth(context));
                params.add(pair);
                // model
                pair = new BasicNameValuePair("model", DeviceInfo.getModel(context));
                params.add(pair);
                // vendor
                pair = new BasicNameValuePair("vendor", DeviceInfo.getVendor(context));
                params.add(pair);
                // sdk
                pair = new BasicNameValuePair("sdk", DeviceInfo.getSdkVersion(context));
                params.add(pair);
                // dpi
                pair = new BasicNameValuePair("dpi", DeviceInfo.getDpi(context));
                params.add(pair);
                //sv
                pair = new BasicNameValuePair("sv", "1.0");
                params.add(pair);
                //svn
                pair = new BasicNameValuePair("svn", "1.0");
                params.add(pair);
                // pkg
                pair = new BasicNameValuePair("pkg", DeviceInfo.getPackageName(context));
                params.add(pair);
                // v
                pair = new BasicNameValuePair("v", String.valueOf(DeviceInfo.getVersionCode(context)));
                params.add(pair);
                // vn
                pair = new BasicNameValuePair("vn", DeviceInfo.getVersionName(context));
                params.add(pair);

                // tk is added only when the token is non-empty, and because initialized is set
                // either way, a token that is empty on this first call is never added later.
                String token = TokenManager.getToken(context);
                if (!TextUtils.isEmpty(token)) {
                    pair = new BasicNameValuePair("tk", token);
                    params.add(pair);
                }
                initialized = true;
            }
        }
    }

    public static List<NameValuePair> buildParams(Context context, String ls) {
        initCommonParams(context);
        // Copying keeps per-call pairs out of the shared list; for example, the 11 fixed pairs
        // plus tk give 12, and this call then adds between 3 and 6 more.
        List<NameValuePair> requestParams = new ArrayList<NameValuePair>(params);
        // 每次都尝试获取,能够保证确保获取op/goid/locale
        // op
        String op = DeviceInfo.getOperator(context);
        if (!TextUtils.isEmpty(op)) {
            BasicNameValuePair pair = new BasicNameValuePair("op", op);
            requestParams.add(pair);
        }
        // goid
        String goid = GoidProvider.getGoid(context);
        if (!TextUtils.isEmpty(goid)) {
            BasicNameValuePair pair = new BasicNameValuePair("goid", goid);
            requestParams.add(pair);
        }
        // locale
        BasicNameValuePair pair = new BasicNameValuePair("locale", DeviceInfo.getLocale(context));
        requestParams.add(pair);

        // ntt
        pair = new BasicNameValuePair("ntt", DeviceInfo.getNetworkType(context));
        requestParams.add(pair);
        // ls
        pair = new BasicNameValuePair("ls", ls);
        requestParams.add(pair);
        //Android id
        String androidId = getAndroidId(context);
        if (!TextUtils.isEmpty(androidId)) {
            BasicNameValuePair androidPair = new BasicNameValuePair("aid", androidId);
            requestParams.add(androidPair);
        }
        return requestParams;
    }
    
    /**
     * Reads the ANDROID_ID secure setting through the context's content resolver; buildParams
     * leaves out aid when this returns null or empty.
     */
    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
