/*
 * Payment helpers that read the OAID through VivoIdProvider, pull a trade token out of a pay
 * result string, store that token encrypted and fire a notification-page event through PayHelper's
 * callback. saveTradeToken runs parseTradeToken and then PrefStore.writeEncryptedPref, and it
 * reports failures rather than throwing them.
 */
package pay.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.archive.LogConfig;
import app.archive.Logger3;

import com.ixrivia.pay.PayHelper;

import java.io.PrintWriter;
import java.io.StringWriter;

import kotlin.jvm.functions.Function4;

import oaid.VivoIdObserver;
import oaid.VivoIdProvider;

import payment.PaymentEvent;

import stat.EventReporter;

public final class MiscUtils {
    public static String getOaid(Context context) {
        VivoIdProvider provider = VivoIdProvider.getInstance(context);
        String oaid = null;
        provider.getClass();
        // Returns null when the provider is not supported. When no OAID is cached yet, it queries
        // once, registers a content observer on the OAID URI if none is registered, and then
        // rereads whatever VivoIdProvider.oaid holds.
        if (VivoIdProvider.isSupported) {
            oaid = VivoIdProvider.oaid;
            if (oaid == null) {
                VivoIdProvider.queryId(0, null);
                if (VivoIdProvider.oaidObserver == null) {
                    Context providerContext = VivoIdProvider.context;
                    VivoIdObserver observer = new VivoIdObserver(VivoIdProvider.instance);
                    VivoIdProvider.oaidObserver = observer;
                    providerContext.getContentResolver().registerContentObserver(Uri.parse("content://com.vivo.vms.IdProvider/IdentifierId/OAID"), true, observer);
                }
                oaid = VivoIdProvider.oaid;
            }
        }

        return oaid;
    }

    // Extracts trade_token from the "result={...}" section of a pay result string.
    public static String parseTradeToken(String payResult) {
        if (TextUtils.isEmpty(payResult)) {
            return null;
        }
        String token = null;
        String[] sections = payResult.split(";");
        // Every section is scanned, so if several match "result={...}", the token from the last
        // one wins.
        for (int i = 0; i < sections.length; i++) {
            if (sections[i].startsWith("result={") && sections[i].endsWith("}")) {
                // 8 is the length of "result={", and the trailing "}" is cut off. For
                // resultStatus={9000};result={a=1&trade_token="abc"}, the fields are a=1 and
                // trade_token="abc", which gives abc.
                String[] fields = sections[i].substring(8, sections[i].length() - 1).split("&");
                for (int j = 0; j < fields.length; j++) {
                    // The quoted form is tested first so that its quotes get stripped; 13 is the
                    // length of trade_token=" and 12 the length of trade_token=.
                    if (fields[j].startsWith("trade_token=\"") && fields[j].endsWith("\"")) {
                        token = fields[j].substring(13, fields[j].length() - 1);
                        break;
                    }
                    if (fields[j].startsWith("trade_token=")) {
                        token = fields[j].substring(12);
                        break;
                    }
                }
            }
        }
        return token;
    }

 
    public static void saveTradeToken(Context context, PaymentEvent paymentEvent, String payResult) {
        try {
            String tradeToken = parseTradeToken(payResult);
            logDebug("", "trade token: " + tradeToken);
            // An empty or missing token writes nothing, leaving any token saved earlier in place.
            if (!TextUtils.isEmpty(tradeToken)) {
                PrefStore.writeEncryptedPref(context, paymentEvent, "pref_trade_token", tradeToken);
            }
        } catch (Throwable throwable) {
            EventReporter.reportException(paymentEvent, "", "SaveTradeTokenError", throwable);
            logStackTrace(throwable);
        }
    }

    public static void logMessage(String message) {
        int level = LogConfig.level;
        Object lock = Logger3.lock;
        Logger3.Handler handler = Logger3.handler;
        throw null;
    }

    public static void logDebug(String tag, String message) {
        String.format("", tag, message != null ? message : "");
    }

    public static void logStackTrace(Throwable throwable) {
        try {
            StringWriter stringWriter = new StringWriter();
            throwable.printStackTrace(new PrintWriter(stringWriter));
            stringWriter.toString();
        } catch (Throwable unused) {
        }
    }

  
    public static void showNotiDetailPage() {
        Function4 function4 = PayHelper.onPayCallback;
        // Does nothing when no callback is registered.
        if (function4 != null) {
            function4.invoke("show_noti_detail_page", "noti_detail_page", "noti_detail_page", 2);
        }
    }
}
